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
		int m = 4;
		g2d.drawLine(m, m, getWidth() - m, getHeight() - m);
		g2d.drawLine(getWidth() - m, m, m, getHeight() - m);
		g2d.dispose();
	}
}
