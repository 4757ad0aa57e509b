package panel;

import common.WindowsDefine;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The About view: logo, title, version and copyright in a group box.
 */
public class AboutPanel extends BasePanel {
	private static final long serialVersionUID = 1L;

	private Image m_logo;

	public AboutPanel(Rectangle aboutRect) {
		URL urlLogo = getClass().getClassLoader().getResource("utility_32px.png");
		if (urlLogo != null) {
			m_logo = Toolkit.getDefaultToolkit().getImage(urlLogo);
		}
		addLabel(WindowsDefine.ABOUT_TITLE, new Rectangle(WindowsDefine.ABOUT_TITLE_X, WindowsDefine.ABOUT_TITLE_Y,
				WindowsDefine.ABOUT_TITLE_W, WindowsDefine.ABOUT_TITLE_H)).setFont(WindowsDefine.FONT_ABOUT_TITLE);
		// centred on the version bounds, wide enough for a fallback font
		addLabel(WindowsDefine.VERSION, new Rectangle(WindowsDefine.ABOUT_VERSION_X - 20, WindowsDefine.ABOUT_VERSION_Y,
				WindowsDefine.ABOUT_VERSION_W + 40, WindowsDefine.ABOUT_VERSION_H)).setFont(WindowsDefine.FONT_ABOUT_VERSION);
		addLabel(WindowsDefine.ABOUT_COPYRIGHT, new Rectangle(WindowsDefine.ABOUT_COPYRIGHT_X, WindowsDefine.ABOUT_COPYRIGHT_Y,
				WindowsDefine.ABOUT_COPYRIGHT_W, WindowsDefine.ABOUT_COPYRIGHT_H));
		addLabel(WindowsDefine.ABOUT_COPYRIGHT_STR, new Rectangle(WindowsDefine.ABOUT_COPYRIGHT_X, WindowsDefine.ABOUT_COPYRIGHT_Y
				+ WindowsDefine.ABOUT_COPYRIGHT_H + 5, WindowsDefine.ABOUT_COPYRIGHT_W, WindowsDefine.ABOUT_COPYRIGHT_H));
		setBounds(aboutRect);
	}

	private JLabel addLabel(String text, Rectangle bounds) {
		JLabel label = new JLabel(text, SwingConstants.CENTER);
		label.setBounds(bounds);
		label.setForeground(WindowsDefine.COLOR_ABOUT_TITLE);
		add(label);
		return label;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(WindowsDefine.COLOR_RIGHTOPERATION);
		g2d.fillRect(180, 31, 619, 568);
		g2d.setColor(WindowsDefine.COLOR_DATABASE_GROUPBOX);
		g2d.drawRoundRect(WindowsDefine.ABOUT_GROUPBOX_X, WindowsDefine.ABOUT_GROUPBOX_Y, WindowsDefine.ABOUT_GROUPBOX_W,
				WindowsDefine.ABOUT_GROUPBOX_H, 10, 10);
		g2d.setColor(WindowsDefine.COLOR_ATEN_BULE);
		g2d.fillRect(180, 599, 619, 1);
		g2d.fillRect(799, 31, 1, 568);
		if (m_logo != null) {
			g2d.drawImage(m_logo, WindowsDefine.ABOUT_LOGO_X, WindowsDefine.ABOUT_LOGO_Y, WindowsDefine.ABOUT_LOGO_W,
					WindowsDefine.ABOUT_LOGO_H, this);
		}
		g2d.dispose();
	}
}
