package components;

import common.WindowsDefine;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

/**
 * Flat rounded button of the primary action. Its look follows the style flag
 * (WindowsDefine.BUTTON_MOUSE_*); while the discard flag is set the mouse leaves it alone and it
 * shows the disabled look.
 */
public class ApplyButton extends JButton implements MouseListener {
	private static final long serialVersionUID = 1L;
	protected int m_styleFlag = WindowsDefine.BUTTON_MOUSE_DEFAULT;
	private boolean m_discard = false;

	public ApplyButton() {
		setFont(WindowsDefine.FONT_OPERATE_BUTTON);
		setContentAreaFilled(false);
		setBorderPainted(false);
		setFocusPainted(false);
		setOpaque(false);
		addMouseListener(this);
	}

	public void setButtonStyleFlag(int flag) {
		m_styleFlag = flag;
		repaint();
	}

	public void setButtonDiscard(boolean discard) {
		m_discard = discard;
	}

	/** Fill colour of the current style. */
	protected Color getFillColor() {
		switch (m_styleFlag) {
		case WindowsDefine.BUTTON_MOUSE_HOVER:
			return WindowsDefine.COLOR_BUTTON_HOVER;
		case WindowsDefine.BUTTON_MOUSE_CLICK:
		case WindowsDefine.BUTTON_MOUSE_CLICKED:
			return WindowsDefine.COLOR_BUTTON_CLICK;
		case WindowsDefine.BUTTON_MOUSE_DISABLE:
			return WindowsDefine.COLOR_BUTTON_APPLY_DISABLE;
		default:
			return WindowsDefine.COLOR_BUTTON_DEFAULT;
		}
	}

	/** Text colour of the current style. */
	protected Color getTextColor() {
		return m_styleFlag == WindowsDefine.BUTTON_MOUSE_DISABLE ? WindowsDefine.COLOR_BUTTON_APPLY_STRING_DISABLE : Color.WHITE;
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(getFillColor());
		g2d.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 6, 6);
		g2d.setFont(getFont());
		g2d.setColor(getTextColor());
		FontMetrics fm = g2d.getFontMetrics();
		g2d.drawString(getText(), (getWidth() - fm.stringWidth(getText())) / 2, (getHeight() + fm.getAscent() - fm.getDescent()) / 2);
		g2d.dispose();
	}

	private void setMouseStyle(int flag) {
		if (!m_discard && isEnabled()) {
			setButtonStyleFlag(flag);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {
		setMouseStyle(WindowsDefine.BUTTON_MOUSE_CLICK);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		setMouseStyle(WindowsDefine.BUTTON_MOUSE_HOVER);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		setMouseStyle(WindowsDefine.BUTTON_MOUSE_HOVER);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		setMouseStyle(WindowsDefine.BUTTON_MOUSE_DEFAULT);
	}
}
