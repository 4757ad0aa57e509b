package components;

import common.WindowsDefine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

/**
 * The "X" of a title bar.
 */
public class CloseButton extends JButton {
	private static final long serialVersionUID = 1L;

	public CloseButton() {
		setPreferredSize(new Dimension(WindowsDefine.WARNNING_CLOSEBUTTON_W, WindowsDefine.WARNNING_CLOSEBUTTON_H));
		setContentAreaFilled(false);
		setBorderPainted(false);
		setFocusPainted(false);
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(getModel().isRollover() ? Color.LIGHT_GRAY : Color.WHITE);
		g2d.setStroke(new BasicStroke(2.0f));
		// the X fills a square in the middle, whatever the layout makes of the button's height
		int size = Math.min(getWidth(), getHeight()) - 8;
		int x = (getWidth() - size) / 2;
		int y = (getHeight() - size) / 2;
		g2d.drawLine(x, y, x + size, y + size);
		g2d.drawLine(x + size, y, x, y + size);
		g2d.dispose();
	}
}
