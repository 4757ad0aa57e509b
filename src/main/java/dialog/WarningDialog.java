/*
 * Shows a modal, undecorated confirmation box with a coloured title bar, a message and an OK
 * button, and records which button dismissed it. The constructor positions the dialog from the
 * given rectangle and builds the content with a GroupLayout. A caller calls setVisible(true),
 * which blocks until OK or the close button disposes the dialog, and then reads isClose. OK sets
 * the flag to true; the close button sets it to false, which is also the starting value.
 */
package dialog;

import common.CommonUtility;
import common.ComponentMover;
import common.WindowsDefine;

import components.CloseButton;
import components.WarningOKButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 *  The warning dialog.
 *
 */
public class WarningDialog extends JDialog
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The caller reads this after the modal dialog returns; within this class only the OK button
     * sets it to true.
     */
    private boolean m_closeFlag;
    
    /**
     * Shows the box on its own for a quick look; the owner frame is never made visible.
     */
    public static void main(String[] args)
    {
        JFrame myFrame = new JFrame("");
        myFrame.setUndecorated(true);
        myFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        Rectangle warningRect = new Rectangle(0, 0, 400, 258);
        WarningDialog dialog1 = new WarningDialog (myFrame, WindowsDefine.WARNING_CLOSE, warningRect);   
        dialog1.setVisible(true);     
    }  
    
    public WarningDialog(Frame owner, String Msg, Rectangle rect)
    {
        super(owner);
        setCloseFlag(false);
        ComponentMover cm = new ComponentMover();
        setUndecorated(true);
        // Modal, so that the caller's setVisible call blocks until one of the buttons disposes the
        // dialog.
        setModal(true);
        setLayout(null);
        // This size feeds the location and width calculations below. pack at the end of
        // addComponent then replaces it with the layout's preferred size.
        setSize((int)rect.getWidth(), (int)rect.getHeight()); 
        
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
	    // Centres vertically, but horizontally as if the box were 100 px wider, which moves it 50
	    // px left of centre; on a 1920x1080 screen with a 400x258 rectangle the origin is
	    // ((1920-500)/2, (1080-258)/2) = (710, 411).
	    setLocation((int)((screenSize.getWidth() - (100 + this.getWidth())) / 2.0),(int)(screenSize.getHeight() - this.getHeight()) / 2);
        
        addComponent(Msg);
   
        cm.registerComponent(this);
    }
    
    /**
     * Add JPanel on JDialog.
     */
    private void addComponent(String msg)
    {
    	Container pane = getContentPane();

        // The GroupLayout on the content pane replaces the null layout set on the dialog.
        // setAutoCreateGaps adds default gaps between neighbouring components on top of the
        // explicit gaps.
        GroupLayout gl = new GroupLayout(pane);
        pane.setLayout(gl); 
        pane.setBackground(Color.WHITE);
        gl.setAutoCreateGaps(true);
        
        JPanel titleBar = new JPanel();   
		titleBar.setLayout(new BorderLayout());
		// Makes the title bar 20 px wider than the dialog (420 for a 400 px rectangle) and 50 px
		// tall.
		int width = this.getWidth() + 20;
		Dimension titleDemension = new Dimension(width,50);
		titleBar.setPreferredSize(titleDemension);
		titleBar.setBackground(WindowsDefine.COLOR_WARNNING_TITLEBAR);
		
		JLabel labelTitle = new JLabel(WindowsDefine.WARNING_TITLE);
		labelTitle.setFont(new Font(labelTitle.getFont().getName(),Font.PLAIN,18));
		labelTitle.setForeground(Color.white);
		titleBar.add(labelTitle, BorderLayout.BEFORE_LINE_BEGINS);
		
		CloseButton btnClose = new CloseButton();
		btnClose.addActionListener( new ActionListener() {			
			public void actionPerformed(ActionEvent e) {	
				setCloseFlag(false);
				dispose();
				}
		});
	    titleBar.add(btnClose, BorderLayout.EAST);  
	    
        JLabel labelMsg = new JLabel();
        // This helper's width and height are used below as both the preferred and the maximum size
        // of the message label, so the label never grows beyond them.
        Dimension labelMsgDimension = CommonUtility.getPreferredSize(msg, true,this.getWidth()+20);  
        labelMsg.setText(msg);
        labelMsg.validate();
        
        WarningOKButton okButton = new WarningOKButton();
        Dimension okButtonDimension = new Dimension(WindowsDefine.POPUP_CONTINUE_BUTTON_W, 32);
        okButton.setText(WindowsDefine.POPUP_OK);
        okButton.addActionListener( new ActionListener() {		
			public void actionPerformed(ActionEvent e) {
				setCloseFlag(true);
				dispose();
				}
		});
        GroupLayout.SequentialGroup rootSequenHorizontal = gl.createSequentialGroup();   
	    // Trailing alignment right-aligns the three rows: the title bar, the message after a 10 px
	    // gap, and the OK button with 10 px after it.
	    GroupLayout.ParallelGroup  subParaHorizontal1 = gl.createParallelGroup(GroupLayout.Alignment.TRAILING);
	    subParaHorizontal1.addComponent(titleBar);
	    
	    GroupLayout.SequentialGroup  subSequenHorizonta1 =gl.createSequentialGroup();
	    subSequenHorizonta1.addGap(10);
	    subSequenHorizonta1.addComponent(labelMsg,  GroupLayout.DEFAULT_SIZE,labelMsgDimension.width, labelMsgDimension.width); 
   	    subParaHorizontal1.addGroup(subSequenHorizonta1);
   	   	
   	   	GroupLayout.SequentialGroup  subSequenHorizonta2 = gl.createSequentialGroup();	    
	    subSequenHorizonta2.addComponent(okButton,  GroupLayout.DEFAULT_SIZE,okButtonDimension.width, okButtonDimension.width);
        subSequenHorizonta2.addGap(10);
	    subParaHorizontal1.addGroup(subSequenHorizonta2);
	    rootSequenHorizontal.addGroup(subParaHorizontal1);
	    
	    // Stacks the rows top to bottom: title bar, message, a fixed 100 px gap, the OK button and
	    // a 10 px bottom margin.
	    GroupLayout.SequentialGroup rootSequenVertical = gl.createSequentialGroup(); 
	    rootSequenVertical.addComponent(titleBar);
	    rootSequenVertical.addComponent(labelMsg,GroupLayout.DEFAULT_SIZE, labelMsgDimension.height, labelMsgDimension.height); 
	    rootSequenVertical.addGap(100);
	    
	    GroupLayout.ParallelGroup   subParaVertical1 = gl.createParallelGroup(GroupLayout.Alignment.TRAILING);
	    subParaVertical1.addComponent(okButton,GroupLayout.DEFAULT_SIZE, okButtonDimension.height, okButtonDimension.height);
	    rootSequenVertical.addGroup(subParaVertical1);
	    rootSequenVertical.addGap(10);
         	 
	    gl.setHorizontalGroup(rootSequenHorizontal);
	    gl.setVerticalGroup(rootSequenVertical);     
        pack();
    }

	public boolean isClose() {
		return m_closeFlag;
	}

	public void setCloseFlag(boolean m_closeFlag) {
		this.m_closeFlag = m_closeFlag;
	}
    
}
