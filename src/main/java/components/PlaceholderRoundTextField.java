package components;

import common.WindowsDefine;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * Rounded text field that shows a grey placeholder (the current value) while it is empty.
 */
public class PlaceholderRoundTextField extends JTextField {
	private static final long serialVersionUID = 1L;
	private String m_placeholder = "";

	public PlaceholderRoundTextField(int columns) {
		super(columns);
		setOpaque(false);
		setFont(WindowsDefine.FONT_TEXTFILED);
		setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
	}

	public String getPlaceholder() {
		return m_placeholder;
	}

	public void setPlaceholder(String placeholder) {
		m_placeholder = placeholder == null ? "" : placeholder;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		RoundPasswordFields.paintRound(this, g);
		super.paintComponent(g);
		if (getDocument().getLength() == 0) {
			RoundPasswordFields.paintPlaceholder(this, (Graphics2D) g, m_placeholder);
		}
	}
}
