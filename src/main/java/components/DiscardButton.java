package components;

import common.WindowsDefine;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Secondary button (Discard, Cancel): outlined, with the same style flags as ApplyButton.
 */
public class DiscardButton extends ApplyButton {
	private static final long serialVersionUID = 1L;

	public DiscardButton() {
		super();
	}

	@Override
	protected Color getTextColor() {
		return m_styleFlag == WindowsDefine.BUTTON_MOUSE_DISABLE ? WindowsDefine.COLOR_BUTTON_DISCARD_DISABLE : super.getFillColor();
	}

	@Override
	protected Color getFillColor() {
		return Color.WHITE;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(getTextColor());
		g2d.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 6, 6);
		g2d.dispose();
	}
}
