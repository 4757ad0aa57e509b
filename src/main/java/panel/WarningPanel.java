/*
 * Sets up a warning panel at least 400 pixels wide and paints a warning-colored 50-pixel title bar
 * over a white body 206 pixels tall. The constructor stores the two message lines and the outer
 * listener, fixes the bounds and the width used for painting, then calls addComponent. Painting
 * works on a disposed copy of the Graphics so hint and color changes do not leak.
 */
package panel;

import common.WindowsDefine;

import components.CloseButton;
import components.WarningOKButton;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import listener.UtilityEventListener;

public class WarningPanel extends BasePanel implements UtilityEventListener, ActionListener{

	private static final long serialVersionUID = 4397493564931296786L;
	
	private String m_firstLineWarningMsg;
	private String m_secondLineWarningMsg;
	private CloseButton m_btnClose;
	private WarningOKButton m_warningOKButton;
	/**
	 * Painting width; stays 400 unless the given rectangle is wider.
	 */
	private int m_dialogW = 400;
	private Rectangle m_rect;

	public WarningPanel(String firstLineMsg, String secondLineMsg, Rectangle rect, UtilityEventListener listener){
		m_firstLineWarningMsg = firstLineMsg;
		m_secondLineWarningMsg = secondLineMsg;
		m_eventSender = listener;
		
		// Rectangles wider than 400 get 100 extra pixels, so 500 becomes 600, while 300 or exactly
		// 400 becomes 400; position and height are kept in both branches.
		if(rect.getWidth() > 400){
			m_dialogW = (int) rect.getWidth() + 100;
			m_rect = new Rectangle((int)rect.getX(), (int)rect.getY(), m_dialogW, (int)rect.getHeight());
			
			setBounds(m_rect);
		} else {
			setBounds((int)rect.getX(), (int)rect.getY(), 400, (int)rect.getHeight());
			m_rect = new Rectangle((int)rect.getX(), (int)rect.getY(), 400, (int)rect.getHeight());
		}
		
		addComponent();
		
	}
	
	public CloseButton getCloseButton(){
		return m_btnClose;
	}

	public WarningOKButton getWarningOKButton(){
		return m_warningOKButton;
	}
	
	public void addComponent(){
	}
	
	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		
		drawBackground(g);
	}
	
	private void drawBackground(Graphics g){
		
		Graphics2D g2d;
		g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// fill title
		g2d.setColor(WindowsDefine.COLOR_WARNNING_TITLEBAR);
		// Fills use m_dialogW rather than getWidth(); the two match because the constructor set
		// both from the same value.
		g2d.fillRect(0, 0, m_dialogW, 50);
		
		// fill white background
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 50, m_dialogW, 206);
		
		g2d.dispose();
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	@Override
	public void onEvent(int eventStatus) {
	}

}
