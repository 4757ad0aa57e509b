package components;

import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document that takes no more than a given number of characters, upper-cased when asked.
 */
public class JTextFieldLimit extends PlainDocument {
	private static final long serialVersionUID = 1L;
	private final int m_limit;
	private final boolean m_toUppercase;

	public JTextFieldLimit(int limit, boolean toUppercase) {
		m_limit = limit;
		m_toUppercase = toUppercase;
	}

	@Override
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
		if (str == null || getLength() + str.length() > m_limit) {
			return;
		}
		super.insertString(offset, m_toUppercase ? str.toUpperCase(Locale.ROOT) : str, attr);
	}
}
