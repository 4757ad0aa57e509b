/*
 * Builds a popup panel with a white title label, a colored title bar and a white body holding two
 * blocks of message text. Depending on the style code, it adds either action buttons or an
 * animated four-dot waiting indicator. The constructor sizes the panel, precomputes button x
 * positions and reflectively calls a setup method chosen from the style code. Waiting setups start
 * an AnimationThread that calls back into onEvent, which records the step in m_animationStatus and
 * notifies the outer listener. drawBackground then reads that step to decide how many dots to
 * paint.
 */
package panel;

import common.AnimationThread;
import common.WindowsDefine;

import components.ApplyButton;
import components.CloseButton;
import components.DiscardButton;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

import listener.UtilityEventListener;

public class PopupPanel extends BasePanel implements UtilityEventListener, ActionListener {

	private static final long serialVersionUID = 9213615190076769495L;
	
	/**
	 * Style code: 2 and 3 pick a button layout through m_styleManager, 1 shifts the waiting dots
	 * down, and 0 is the only style for which disableView stops the animation thread.
	 */
	private int m_style;
	/**
	 * Set only by the waiting setups; drawBackground paints dots and onEvent reacts only while it
	 * is true.
	 */
	private boolean m_animation;
	private AnimationThread m_animationThread;
	private ApplyButton m_btnContinue;
	private ApplyButton m_btnOk;
	private DiscardButton m_btnCancle;
	private CloseButton m_btnClose;
	/**
	 * Maps a style code to the name of a public no-argument setup method; only 2 and 3 are
	 * present, so other styles get no buttons from the constructor.
	 */
	private HashMap<Integer, String> m_styleManager;
	private List<JButton> m_buttonManager;

	private String m_firstLineMsg;
	private String m_secondLineMsg;

	private int m_continusButtonX;
	private int m_cancelButtonX;
	private int m_closeButtonX;
	/**
	 * Last step received through onEvent; 8, 9 and 10 paint one, two and three dots, and any other
	 * value paints all four.
	 */
	private int m_animationStatus;
	
	public PopupPanel(String title, String firstLineMsg, String secondLineMsg, int style, UtilityEventListener eventLisetner, Rectangle rect) {
		setBounds(rect);
		m_closeButtonX = getWidth() - 30;
		// The cancel button's left edge moves left by three pixels per label character; with a
		// width of 400 and a six-character label this gives 400 - (230 + 18) = 152.
		m_cancelButtonX = getWidth() - (230 + WindowsDefine.POPUP_CANCEL.length() * 3);
		// The continue button starts 23 pixels past the cancel button's width from the cancel x,
		// pulled left two pixels per character of its own label; the OK button reuses this x.
		m_continusButtonX = m_cancelButtonX + WindowsDefine.POPUP_CANCEL_BUTTON_W + 18 - WindowsDefine.POPUP_CONTINUE.length() * 2 + 5;
		m_buttonManager = new ArrayList<JButton>();
		
		m_style = style;
		m_eventSender = eventLisetner;
		m_styleManager = new HashMap<Integer, String>();
		m_styleManager.put(2, "setupRebootViewStyle");
		m_styleManager.put(3, "setupCompletedViewStyle");
		
		m_firstLineMsg = firstLineMsg;
		m_secondLineMsg = secondLineMsg;
		
		Rectangle labelRectTitle = new Rectangle(10, 15, getWidth(), 20);
		JLabel labelTitle = new JLabel(title);
		labelTitle.setBounds(labelRectTitle);
		labelTitle.setFont(new Font(labelTitle.getFont().getName(), Font.PLAIN, 18));
		labelTitle.setForeground(Color.white);
		add(labelTitle);
		
		// getMethod finds only public members, which is why the setup methods are public; any
		// lookup or invocation failure is swallowed, leaving the panel with only its title label.
		if(m_styleManager.get(m_style) != null){
			
			//invoke by method name
			try {
				Method setNameMethod = this.getClass().getMethod(m_styleManager.get(m_style));
				setNameMethod.invoke(this);
			} catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
					| InvocationTargetException e) {
			}
			
		}
	}
	
	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		drawBackground(g);
		
	}
	
	// draws each '^'-separated part of the text on its own line
	private void drawString(Graphics2D g2d, String text, int x, int y){
		g2d.setFont(new Font(g2d.getFont().getName(), Font.PLAIN, 12));
		g2d.setColor(WindowsDefine.COLOR_REBOOT_TEXT);
		
		// The compound assignment advances y by one line height before each draw, so the first
		// baseline sits one line below the given y; with y 72 and a 15-pixel line height, lines
		// land at 87, 102 and so on.
		for (String line : text.split("\\^"))
			g2d.drawString(line, x, y += g2d.getFontMetrics().getHeight());
	}
	private void drawBackground(Graphics g){
		Graphics2D g2d;
		// Drawing on a copy keeps the hint, color and font changes out of the Graphics Swing
		// passes on to other painting; the copy is disposed at the end.
		g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// fill title
		g2d.setColor(WindowsDefine.COLOR_REBOOT_TITLEBAR);
		g2d.fillRect(0, 0, getWidth(), 50);
		
		// fill white background
		g2d.setColor(Color.WHITE);
		// The white body spans y 50 to 256, below the 50-pixel bar that holds the title label
		// placed at y 15.
		g2d.fillRect(0, 50, getWidth(), 206);
		
		// draw rect
		g2d.setColor(WindowsDefine.COLOR_REBOOT_TITLEBAR);
		g2d.drawRect(0, 50, 0, 206);
		g2d.fillRect(0, 50, 0, 206);
		
		g2d.drawRect(getWidth() - 1, 50, 1, 206);
		g2d.fillRect(getWidth() - 1, 50, 1, 206);
		
		g2d.drawRect(0, 257, getWidth(), 1);
		g2d.fillRect(0, 257, getWidth(), 1);

		// draw text
		
		drawString(g2d, m_firstLineMsg, 10, 72);
		// Both message strings must be non-null, since drawString splits them.
		drawString(g2d, m_secondLineMsg, 10, 108);
		
		if(m_animation){
			
			int leftUpY = 86;
			int rightUpY = 91;
			int rightDownY = 111;
			int leftDownY = 105;
			
			// Style 1 moves every dot 20 pixels down, e.g. the left-up dot from y 86 to 106.
			if(m_style == 1){
				leftUpY = 106;
				rightUpY = 111;
				rightDownY = 131;
				leftDownY = 125;
			}
			
			// Each step repaints the earlier dots as well, so the indicator fills in clockwise:
			// left-up, right-up, right-down, then left-down for any other status.
			if(m_animationStatus == 8){
				//left up
				g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_LEFTUP);
				g2d.fillArc(24, leftUpY, 15, 15, 0, 360);
			} else if(m_animationStatus == 9){
				//right up
				g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_LEFTUP);
				g2d.fillArc(24, leftUpY, 15, 15, 0, 360);
				g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_RIGHTUP);
				g2d.fillArc(44, rightUpY, 15, 15, 0, 360);
			} else if(m_animationStatus == 10){
				// right down
				g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_LEFTUP);
				g2d.fillArc(24, leftUpY, 15, 15, 0, 360);
				g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_RIGHTUP);
				g2d.fillArc(44, rightUpY, 15, 15, 0, 360);
				g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_RIGHTDOWN);
				g2d.fillArc(38, rightDownY, 15, 15, 0, 360);
			} else {
				// left down
				g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_LEFTUP);
				g2d.fillArc(24, leftUpY, 15, 15, 0, 360);
				g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_RIGHTUP);
				g2d.fillArc(44, rightUpY, 15, 15, 0, 360);
				g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_RIGHTDOWN);
				g2d.fillArc(38, rightDownY, 15, 15, 0, 360);
				g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_LEFTDOWN);
				g2d.fillArc(19, leftDownY, 15, 15, 0, 360);
			}
		}
		
		g2d.dispose();
	}
	
	/**
	 * Waiting setups are not in m_styleManager, so callers run them after construction; each
	 * creates and starts a new AnimationThread with this panel as its listener, this one passing
	 * false and the next passing true.
	 */
	public void setupWaitingStyle() {
		m_animationThread = new AnimationThread(this, false);
		m_animation = true;
		m_animationThread.start();
	}
	
	public void setupWaitingRebootStyle() {
		m_animationThread = new AnimationThread(this, true);
		m_animation = true;
		m_animationThread.start();
	}
	
	public void setupRebootViewStyle() {
		
		// Both button layouts sit at y 212, inside the white body that ends at 256.
		addContinueButton(m_continusButtonX, 212);
		addCancelButton(m_cancelButtonX, 212);
		addCloseButton(m_closeButtonX, m_closeButtonX);
	}
	
	public void setupCompletedViewStyle() {
		
		addOKButton(m_continusButtonX, 212);
		addCloseButton(m_closeButtonX, m_closeButtonX);
	}
	
	/**
	 * Each add method adds its button as a child, records it in m_buttonManager and registers this
	 * panel as its ActionListener.
	 */
	public void addContinueButton(int x, int y) {
		
		Rectangle buttonContinueRec = new Rectangle(x, y, WindowsDefine.POPUP_CONTINUE_BUTTON_W, 32);
        m_btnContinue = new ApplyButton();
        m_btnContinue.setBounds(buttonContinueRec);
        m_btnContinue.setText(WindowsDefine.POPUP_CONTINUE);
        m_btnContinue.addActionListener(this);
        
        add(m_btnContinue);
        m_buttonManager.add(m_btnContinue);
	}
	
	public void addOKButton(int x, int y) {
		
		Rectangle buttonContinueRec = new Rectangle(x, y, WindowsDefine.POPUP_CONTINUE_BUTTON_W, 32);
        m_btnOk = new ApplyButton();
        m_btnOk.setBounds(buttonContinueRec);
        m_btnOk.setText(WindowsDefine.POPUP_OK);
        m_btnOk.addActionListener(this);
        
        add(m_btnOk);
        m_buttonManager.add(m_btnOk);
	}
	
	public void addCancelButton(int x, int y) {
		
		Rectangle buttonCancelRec = new Rectangle(x, y, WindowsDefine.POPUP_CANCEL_BUTTON_W, 32);
	    m_btnCancle = new DiscardButton();
	    m_btnCancle.setBounds(buttonCancelRec);
	    m_btnCancle.setText(WindowsDefine.POPUP_CANCEL);
	    m_btnCancle.addActionListener(this);
	    
	    add(m_btnCancle);
	    m_buttonManager.add(m_btnCancle);
	}
	
	public void addCloseButton(int x, int y) {
		
	    m_btnClose = new CloseButton();
	    m_btnClose.setBounds(x, y, 18, 18);
	    m_btnClose.addActionListener(this);
	    
	    add(m_btnClose);
	    m_buttonManager.add(m_btnClose);
	}
	
	public void disableView(){
		
		// The thread field is set only after a waiting setup has run.
		if(m_style == 0){
			m_animationThread.stopAnimation();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	@Override
	public void onEvent(int eventStatus) {
		
		if(m_animation){
			// Status 13 never changes m_animationStatus: it forwards 21 to the outer listener when
			// the style is 1 and is otherwise dropped; the break ends the case either way.
			switch(eventStatus){
			case 13: 
				if(m_style == 1) m_eventSender.onEvent(21); break;
			default:
				// Every other status becomes the dot step, and the listener is told 20.
				m_animationStatus = eventStatus;
				m_eventSender.onEvent(20);
			}
		}
		
	}

	/**
	 * Only hides the panel; it does not stop any animation thread.
	 */
	public void onCancel() {
		setVisible(false);
	}
}
