/*
 * Flat Swing menu button that paints its own background and label and switches between a normal
 * look and a highlighted look. Mouse enter and exit set m_mouseEventFlag, which paintComponent
 * reads. setButtonStatus can pin the highlighted look so that leaving the button does not clear
 * it.
 */
package components;

import common.WindowsDefine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.SwingConstants;

public class MenuButton extends JButton implements MouseListener {
	private static final long serialVersionUID = -563695629001365893L;
	/**
	 * 0 draws the normal look and 1 the highlighted one. Other values paint nothing.
	 */
	private int m_mouseEventFlag = 0;
	/**
	 * Last value given to setButtonStatus. While it is 4, mouseExited keeps the highlight; any
	 * other value lets leaving the button reset the look.
	 */
	private int m_mouseKeepHoverFlag;

	public MenuButton() {
		init();
	}

	private void init() {
		this.m_mouseKeepHoverFlag = 0;
		addMouseListener(this);
		setOpaque(true);
		setContentAreaFilled(false);
		setBorderPainted(false);
		setHorizontalTextPosition(SwingConstants.CENTER);
		setFont(new Font(this.getFont().getName(), Font.PLAIN, 16));
		setForeground(Color.WHITE);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setStroke(new BasicStroke(5.0f));

		if (this.m_mouseEventFlag == 0) {
			g2d.setPaint(WindowsDefine.COLOR_ATEN_BULE);
			g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
			g2d.setPaint(Color.WHITE);
			// The text is drawn at x 0 with its baseline at the font size, so y is 16 for the
			// default 16-point font. It is not centred.
			g2d.drawString(getText(), 0, getFont().getSize());
			// This font change applies to later paints, not to the text just drawn. This branch
			// makes the font plain, and the highlighted branch below makes it bold.
			setFont(new java.awt.Font(this.getFont().getName(), Font.PLAIN, 16));
			g2d.dispose();
		} else if (this.m_mouseEventFlag == 1) {
			g2d.setPaint(WindowsDefine.COLOR_ATEN_BULE);
			g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 0, 0);
			g2d.setPaint(Color.WHITE);
			g2d.drawString(getText(), 0, getFont().getSize());
			setFont(new java.awt.Font(this.getFont().getName(), Font.BOLD, 16));
			g2d.dispose();
		}

	}

	public void setButtonStatus(int status) {
		this.m_mouseKeepHoverFlag = status;

		if (this.m_mouseKeepHoverFlag == 4) { // keep the highlighted look
			this.m_mouseEventFlag = 1;
		}
		if (this.m_mouseKeepHoverFlag == 0) { // back to the normal look
			this.m_mouseEventFlag = 0;
		}

		// updateUI reinstalls the button's UI delegate, which asks for a repaint so the new flag
		// shows straight away.
		updateUI();
	}

	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {
		this.m_mouseEventFlag = 1;
		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (this.m_mouseKeepHoverFlag != 4) {
			this.m_mouseEventFlag = 0;
		}
		this.setCursor(Cursor.getDefaultCursor());
	}


}
