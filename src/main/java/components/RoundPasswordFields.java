package components;

import common.WindowsDefine;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

/**
 * Rounded password field that shows a placeholder while it is empty.
 */
public class RoundPasswordFields extends JPasswordField {
	private static final long serialVersionUID = 1L;
	private String m_placeholder = "";

	public RoundPasswordFields(int columns) {
		super(columns);
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
	}

	public void setPlaceholder(String placeholder) {
		m_placeholder = placeholder == null ? "" : placeholder;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		paintRound(this, g);
		super.paintComponent(g);
		if (getDocument().getLength() == 0) {
			paintPlaceholder(this, (Graphics2D) g, m_placeholder);
		}
	}

	/** Fills the rounded background of a field in its background colour. */
	static void paintRound(JTextComponent field, Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(field.getBackground());
		g2d.fillRoundRect(0, 0, field.getWidth() - 1, field.getHeight() - 1, 10, 10);
		g2d.dispose();
	}

	/** Draws the placeholder text in grey where the text would start. */
	static void paintPlaceholder(JTextComponent field, Graphics2D g, String placeholder) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setColor(WindowsDefine.COLOR_BUTTON_DISCARD_DISABLE);
		g2d.setFont(field.getFont());
		int y = (field.getHeight() + g2d.getFontMetrics().getAscent() - g2d.getFontMetrics().getDescent()) / 2;
		g2d.drawString(placeholder, field.getInsets().left, y);
		g2d.dispose();
	}
}
