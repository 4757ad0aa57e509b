/*
 * Paints the 800 by 31 pixel title bar: a filled strip, a bold 12 point title and a 16 by 16 icon,
 * all redrawn by paintComponent through drawBackground.
 */
package panel;

import common.WindowsDefine;

import components.CloseButton;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.net.URL;

import listener.UtilityEventListener;

public class IconBarPanel extends BasePanel {

	private static final long serialVersionUID = -3399176306545184514L;

	/** Windows icon */
	private Image m_icon;

	/** UI close button */
	private CloseButton m_closeButton;

	/**
	 * Icon bar windows
	 * @param listener
	 */
	public IconBarPanel(UtilityEventListener listener) {

		m_eventSender = listener;

		try {

			// The file name is resolved against the class-loader resource URL; a missing resource
			// makes the constructor throw, the exception is swallowed and m_icon stays null, so
			// drawBackground skips the icon.
			URL urlIcon = new URL(getClass().getClassLoader().getResource("utility_16px.png"), "utility_16px.png");
			m_icon = Toolkit.getDefaultToolkit().getImage(urlIcon);
		}
		catch (Exception e) {

		}

		Rectangle iconBarRect = new Rectangle(0, 0, 800, 31);
		setBounds(iconBarRect);		
	}

	public CloseButton getCloseButton() {

		return m_closeButton;
	}

	@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);

		drawBackground(g);
	}

	/** Draw background image icon title */
	private void drawBackground(Graphics g) {

		// A copy keeps hint, color and font changes out of the caller's Graphics; dispose releases
		// it.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2d.setColor(WindowsDefine.COLOR_TITLE_BAR);
		g2d.drawRect(0, 0, 800, 31);
		g2d.fillRect(0, 0, 800, 31);
		g2d.setFont(new Font(g2d.getFont().getName(), Font.BOLD, 12));
		g2d.setColor(WindowsDefine.COLOR_WINDOWS_TITLE);
		g2d.drawString(WindowsDefine.WINDOWSBAR_TITLE, 36, 20);
		if (m_icon != null) {
			g2d.drawImage(m_icon, 7, 8, 16, 16, this);
		}

		g2d.dispose();
	}
}
