/*
 * Builds and paints the 180 pixel wide left navigation column: a logo, a text label and four menu
 * buttons stacked 49 pixels apart. Each button is stored in m_buttonEventManager with an event id
 * (network 1, admin 2, database 3, about 4). A click reaches actionPerformed, which highlights
 * that button and resets the rest through the same map, then forwards its id to the listener given
 * to the constructor.
 */
package panel;

import common.WindowsDefine;

import components.MenuButton;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;

import listener.UtilityEventListener;

public class LeftMenuPanel extends BasePanel implements UtilityEventListener, ActionListener {

	private static final long serialVersionUID = 9173025641236154433L;

	/** Aten logo image */
	Image m_atenLogo;

	/** Network menu button */
	private MenuButton m_networkButton;
	/** Admin menu button */
	private MenuButton m_adminiButton;
	/** Database menu button */
	private MenuButton m_databaseButton;
	/** About menu button */
	private MenuButton m_aboutButton;
	/** Menu buttons mapped to the event id they send */
	private HashMap<JButton, Integer> m_buttonEventManager = new HashMap<JButton, Integer>();

	/**
	 * Constructor
	 * @param listener
	 */
	public LeftMenuPanel(UtilityEventListener listener) {

		m_eventSender = listener;		

		try {

			// Loaded like the title-bar icon: a missing resource throws inside the try, leaving
			// m_atenLogo null so drawBackground skips the logo.
			URL urlLogo = new URL(getClass().getClassLoader().getResource("atenLogo.png"), "atenLogo.png");			
			m_atenLogo = Toolkit.getDefaultToolkit().getImage(urlLogo);
		}
		catch (Exception e) {

		}

		addComponent();

		Rectangle leftmenuRect = new Rectangle(0,0,180,600);
		setBounds(leftmenuRect);
	}

	/** Highlight the clicked button and reset the others */
	public void changeCurrentClickedButton(Object btn) {

		// Status 4 marks the clicked button and 0 the rest; every map key is a MenuButton, so the
		// cast holds, and a btn that is no key leaves all four at 0.
		for (JButton jb : m_buttonEventManager.keySet()) {

			MenuButton mb = (MenuButton)jb;
			if (btn != mb) {

				mb.setButtonStatus(0);
			}
			else {

				mb.setButtonStatus(4);
			}
		}
	}

	public MenuButton getNetworkButton() {

		return m_networkButton;
	}

	public MenuButton getAdminiButton() {

		return m_adminiButton;
	}

	public MenuButton getDatabaseButton() {

		return m_databaseButton;
	}

	public MenuButton getAboutButton() {

		return m_aboutButton;
	}

	/** Add component to window */
	private void addComponent() {

		// Unizon label
		Rectangle labelRectHttps = new Rectangle(91, 50, 77, 18);
		JLabel labelHttps = new JLabel("Unizon");
		labelHttps.setForeground(Color.white);
		labelHttps.setBounds(labelRectHttps);
		labelHttps.setFont(new Font(labelHttps.getFont().getName(), Font.PLAIN, 14));	

		// Index 0 puts each newly added component first in the child list, which Swing paints
		// last, on top of earlier ones.
		add(labelHttps, 0);		

		// Network button
		Rectangle buttonRectNetwork = new Rectangle(34, 87, 149, 22);
		m_networkButton = new MenuButton();
		m_networkButton.setBounds(buttonRectNetwork);
		m_networkButton.setText(WindowsDefine.NETWORK);
		m_networkButton.addActionListener(this);

		add(m_networkButton, 0);
		// The id stored here is what actionPerformed sends to the listener when this button is
		// clicked.
		m_buttonEventManager.put(m_networkButton, 1);

		// Admini button
		Rectangle buttonRectAdmnin = new Rectangle(34, 136, 149, 22);
		m_adminiButton = new MenuButton();
		m_adminiButton.setBounds(buttonRectAdmnin);		
		m_adminiButton.setText(WindowsDefine.ADMINI);
		m_adminiButton.addActionListener(this);

		add(m_adminiButton, 0);
		m_buttonEventManager.put(m_adminiButton, 2);

		// Database button
		m_databaseButton = new MenuButton();
		Rectangle buttonRectDatabase = new Rectangle(34, 185, 149, 22);
		m_databaseButton = new MenuButton();
		m_databaseButton.setBounds(buttonRectDatabase);
		m_databaseButton.setText(WindowsDefine.DATABASE);
		m_databaseButton.addActionListener(this);

		add(m_databaseButton, 0);
		m_buttonEventManager.put(m_databaseButton, 3);

		// About button
		Rectangle buttonRectAbout = new Rectangle(34, 234, 149, 22);
		m_aboutButton = new MenuButton();
		m_aboutButton.setBounds(buttonRectAbout);
		m_aboutButton.setText(WindowsDefine.ABOUT);
		m_aboutButton.addActionListener(this);		

		add(m_aboutButton, 0);
		m_buttonEventManager.put(m_aboutButton, 4);		

		// Network button starts highlighted
		m_networkButton.setButtonStatus(4);		
	}

	@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);
		drawBackground(g);
	}

	/** Draw menu background, logo and separator line */
	private void drawBackground(Graphics g) {

		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// The fill starts at y 31, just below the 31 pixel title bar, and a white 1 pixel line
		// marks that border.
		g2d.setColor(WindowsDefine.COLOR_LEFTMENU);
		g2d.drawRect(0, 31, 180, 571);
		g2d.fillRect(0, 31, 180, 571);
		g2d.setColor(Color.white);
		g2d.fillRect(0, 31, 180, 1);

		if (m_atenLogo != null) {

			g2d.drawImage(m_atenLogo, 20, 45, 66, 19, this);
		}

		// The separator at y 74 sits between the logo, drawn from y 45 to 64, and the first button
		// at y 87.
		g2d.setColor(WindowsDefine.COLOR_MENU_LINE);
		g2d.drawRect(0, 74, 179, 1);
		g2d.fillRect(0, 74, 179, 1);

		g2d.dispose();
	}

	/**
	 * Events sent to this panel are ignored.
	 */
	@Override
	public void onEvent(int eventStatus) {

	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Only the four menu buttons register this listener, so the source is always a map key and
		// the lookup yields an id from 1 to 4.
		Object btn = e.getSource();
		// Highlighting happens before the event is sent, so the listener already sees the new
		// button state.
		changeCurrentClickedButton(btn);		

		// Send event to listener
		m_eventSender.onEvent(m_buttonEventManager.get(btn));
	}
}
