/*
 * Shows a modal, undecorated popup with a painted title band, a message label and, depending on
 * the style number, a button row, and records whether the user applied or cancelled. Style 2 shows
 * Cancel and Continue, style 3 a single OK, and styles 0 and 1 no buttons but extra space; each
 * button stores its answer through setApply and disposes the dialog. For waiting styles an
 * AnimationThread is started and reports statuses to onEvent, which stores the status and repaints
 * so paintComponent draws one to four coloured dots. Callers read isApply after the modal dialog
 * closes.
 */
package dialog;

import common.AnimationThread;
import common.CommonUtility;
import common.ComponentMover;
import common.WindowsDefine;

import components.ApplyButton;
import components.DiscardButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import listener.UtilityEventListener;

public class PopupDialog extends JDialog implements UtilityEventListener {
	private static final long serialVersionUID = 1L;
	private boolean m_animation;
	private int m_style;
	private int m_animationStatus;
	private AnimationThread m_animationThread;
	private Dimension m_labelMsgDimension;
	/**
	 * Stays false unless a button or the style 1 finish event sets it, so a dialog closed any
	 * other way reads as not applied.
	 */
	private boolean m_buttonFlag = false;

	public static void main(String[] args) {
		
	}
	
    public PopupDialog(Frame owner, String title, String msg , Rectangle rect, int dialogStyle) {
        super(owner);
        ComponentMover cm = new ComponentMover();
        m_labelMsgDimension = new Dimension(0,0);
        m_style = dialogStyle;
        setUndecorated( true );
        setModal(true);
        // The size must be set before addComponent, which measures the message against getWidth()
        // + 20.
        setSize((int)rect.getWidth(), (int)rect.getHeight());
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        // The horizontal position centres the dialog as if it were 100 px wider, shifting it 50 px
        // left of centre; on a 1920 px screen a 400 px dialog gets x = (1920 - 500) / 2 = 710.
        setLocation((int) ((screenSize.getWidth() - (100 + getWidth())) / 2.0), (int) ((screenSize.getHeight() - getHeight()) / 2));
        addComponent(title, msg);
        cm.registerComponent(this);
    }
    
    private void addComponent(final String title, final String msg) {
    	JPanel panel = new JPanel() {
			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				Graphics2D g2d = (Graphics2D)g.create();
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2d.setColor(WindowsDefine.COLOR_REBOOT_TITLEBAR);
				// The title band is the top 50 px, with the title baseline at y = 30; the layout's
				// 55 px top gap keeps the label below it.
				g2d.fillRect(0, 0, getWidth(), 50);
				g2d.setFont(new Font(new JLabel().getFont().getName(), Font.PLAIN, 18));
				g2d.setColor(Color.white);
				g2d.drawString(title, 10, 30);
				// 下边的区域背景色
				g2d.setColor(Color.WHITE);
				g2d.fillRect(0, 50, getWidth(), getHeight());
				
				// 最外围框
				g2d.setColor(WindowsDefine.COLOR_REBOOT_TITLEBAR);
				g2d.drawRect(0, 50, 0, getHeight());
				g2d.fillRect(0, 50, 0, getHeight());
				g2d.drawRect(getWidth() - 1, 50, 1, getHeight());
				g2d.fillRect(getWidth() - 1, 50, 1, getHeight());
				g2d.drawRect(0, getHeight() - 1, getWidth(), 1);
				g2d.fillRect(0, getHeight() - 1, getWidth(), 1);
				
				if (m_animation) {
					// The dots sit below the message: with a 40 px label height the upper-left dot
					// is drawn at y = 126 and the lower-right one at y = 151.
					int leftUpY = 86 + (int)m_labelMsgDimension.getHeight();
					int rightUpY = 91 + (int)m_labelMsgDimension.getHeight();
					int rightDownY = 111 + (int)m_labelMsgDimension.getHeight();
					int leftDownY = 105 + (int)m_labelMsgDimension.getHeight();
					// the number of drawn dots follows the animation status
					if (m_animationStatus == 8) {
						g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_LEFTUP);
						g2d.fillArc(24, leftUpY, 15, 15, 0, 360);
					}
					else if (m_animationStatus == 9) {
						g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_LEFTUP);
						g2d.fillArc(24, leftUpY, 15, 15, 0, 360);
						g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_RIGHTUP);
						g2d.fillArc(44, rightUpY, 15, 15, 0, 360);
					}
					else if (m_animationStatus == 10) {
						g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_LEFTUP);
						g2d.fillArc(24, leftUpY, 15, 15, 0, 360);
						g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_RIGHTUP);
						g2d.fillArc(44, rightUpY, 15, 15, 0, 360);
						g2d.setColor(WindowsDefine.COLOR_REBOOT_ARC_RIGHTDOWN);
						g2d.fillArc(38, rightDownY, 15, 15, 0, 360);
					}
					else {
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
				
			}
		};
		
		GroupLayout gl = new GroupLayout(panel);
		panel.setLayout(gl);
		
		final JLabel labelMsg = new JLabel();

		// The preferred label size is computed before the layout groups are built, because both
		// the label's horizontal maximum and its vertical height come from it.
		m_labelMsgDimension = CommonUtility.getPreferredSize(msg, true, getWidth() + 20);
		labelMsg.setFont(new Font(labelMsg.getFont().getName(), Font.PLAIN, 12));
		labelMsg.setText(msg);
		labelMsg.validate();
		
		Dimension cancelDi = new Dimension(WindowsDefine.POPUP_CANCEL_BUTTON_W, 32);
		Dimension continuesBtnDi = new Dimension(WindowsDefine.POPUP_CONTINUE_BUTTON_W, 32);
		
		GroupLayout.SequentialGroup rootSequenHorizontal = gl.createSequentialGroup();
		GroupLayout.SequentialGroup rootSequenVertical = gl.createSequentialGroup();
		
		GroupLayout.ParallelGroup subParaVertical = gl.createParallelGroup();
		// TRAILING alignment right-aligns the button row under the message row; the message row
		// opens with a 10 px gap and the button row closes with one.
		GroupLayout.ParallelGroup subParaHorizontal = gl.createParallelGroup(GroupLayout.Alignment.TRAILING);
		GroupLayout.SequentialGroup subSequenHorizontal = gl.createSequentialGroup();
		subSequenHorizontal.addGap(10);
		subSequenHorizontal.addComponent(labelMsg, GroupLayout.DEFAULT_SIZE, m_labelMsgDimension.width, m_labelMsgDimension.width);
		subParaHorizontal.addGroup(subSequenHorizontal);
		
		GroupLayout.SequentialGroup subSequenHorizontal2 = gl.createSequentialGroup();
		// Styles other than 2 and 3 add no buttons, leaving both button groups empty.
		if (m_style == 2) {
			final DiscardButton btnCancle = new DiscardButton();
			btnCancle.setText(WindowsDefine.POPUP_CANCEL);
			btnCancle.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setApply(false);
					dispose();
				}
			});
			subSequenHorizontal2.addComponent(btnCancle, GroupLayout.DEFAULT_SIZE, cancelDi.width, cancelDi.width);
			subSequenHorizontal2.addGap(10);
			final ApplyButton btnContinue = new ApplyButton();
			btnContinue.setText(WindowsDefine.POPUP_CONTINUE);
			btnContinue.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setApply(true);
					dispose();
				}
			});
			subSequenHorizontal2.addComponent(btnContinue, GroupLayout.DEFAULT_SIZE, continuesBtnDi.width, continuesBtnDi.width);
			subSequenHorizontal2.addGap(10);
			subParaVertical.addComponent(btnCancle, GroupLayout.DEFAULT_SIZE, cancelDi.height, cancelDi.height);
			subParaVertical.addComponent(btnContinue, GroupLayout.DEFAULT_SIZE, continuesBtnDi.height, continuesBtnDi.height);
		}
		else if (m_style == 3) {
			final ApplyButton btnOk = new ApplyButton();
			btnOk.setText(WindowsDefine.POPUP_OK);
			btnOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setApply(true);
					dispose();
				}
			});
			subSequenHorizontal2.addComponent(btnOk, GroupLayout.DEFAULT_SIZE, continuesBtnDi.width, continuesBtnDi.width);
			subSequenHorizontal2.addGap(10);
			subParaVertical.addComponent(btnOk, GroupLayout.DEFAULT_SIZE, continuesBtnDi.height, continuesBtnDi.height);
		}
		subParaHorizontal.addGroup(subSequenHorizontal2);
		rootSequenHorizontal.addGroup(subParaHorizontal);
		
		rootSequenVertical.addGap(55);
		rootSequenVertical.addComponent(labelMsg, GroupLayout.DEFAULT_SIZE, m_labelMsgDimension.height, m_labelMsgDimension.height);
		
		// Styles 0 and 1 get 27 px more; the 100 px gap that follows holds the animation dots,
		// which are drawn from 31 to 71 px below the label.
		if (m_style == 0 || m_style == 1) {
			rootSequenVertical.addGap(27);
		}
		rootSequenVertical.addGap(100);
		
		rootSequenVertical.addGroup(subParaVertical);
		rootSequenVertical.addGap(10);
		
		gl.setHorizontalGroup(rootSequenHorizontal);
		gl.setVerticalGroup(rootSequenVertical);
		
		setContentPane(panel);
		// pack resizes the dialog to the layout's preferred size, so the final size follows the
		// content rather than rect, while the location computed from rect is kept.
		pack();
    }
    
    /**
     * A waiting setup must run before setVisible, since the dialog is modal and showing it blocks
     * the calling thread until it is disposed; the two setups differ only in the boolean passed to
     * AnimationThread.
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
    
    /**
     * Events are ignored until a waiting style is set up. Status 13 closes the dialog as applied
     * only in style 1 and otherwise does nothing; every other status is stored and repainted.
     */
    @Override
    public void onEvent(int eventStatus) {
		if (m_animation) {
	    	switch (eventStatus) {
	    		case 13:
	    			if (m_style == 1) {
	    				setApply(true);
	    				dispose();
	    			}
	    			break;
	    			
	    		default:
	    			m_animationStatus = eventStatus;
	    			repaint();
	    			revalidate();
	    			break;
	    	}
		}
    }
    
    public boolean isApply() {
    	return m_buttonFlag;
    }
    
    public void setApply(boolean buttonFlag) {
    	m_buttonFlag = buttonFlag;
    }
    
    /**
     * Only style 0 stops the thread here, and it needs a waiting setup first, since
     * m_animationThread is otherwise null.
     */
    public void stopAnimation() {
    	if (m_style == 0) {
    		m_animationThread.stopAnimation();
    	}
    }
}
