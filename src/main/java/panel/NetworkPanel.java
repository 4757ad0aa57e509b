/*
 * A Swing settings panel for changing the server's HTTPS port. It also shows the fixed
 * notification and keep-alive ports and a clickable link to the current HTTPS address. Every edit
 * of the port field is checked, and Apply and Discard are enabled only while the field holds a
 * valid new port. Apply leads to a confirmation popup, then applyChange: it checks that the port
 * is free, rewrites the wrapper configuration file and preference, posts the old and new ports to
 * a local REST endpoint, and shows a waiting dialog. The reply comes back through onEvent, which
 * either runs the completion popups and adopts the new port or writes the old port back
 * everywhere. m_oldHttpsPort, m_newHttpsPort, m_url and m_networkInfo are the state shared along
 * that path.
 */
package panel;

import common.CommonUtility;
import common.OSValidator;
import common.PreferenceManager;
import common.RestfulCommandSender;
import common.WindowsDefine;

import components.ApplyButton;
import components.DiscardButton;
import components.JTextFieldLimit;
import components.PlaceholderRoundTextField;

import dialog.PopupDialog;
import dialog.WarningDialog;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.prefs.BackingStoreException;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import listener.UtilityEventListener;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Implements DocumentListener to validate the port field on each edit, and UtilityEventListener so
 * it can pass itself to RestfulCommandSender and get the result of the port change request.
 */
public class NetworkPanel extends BasePanel implements UtilityEventListener,DocumentListener {
	
	/*
	 * Log4j instance.
	 */
	private final static Logger logger = LogManager.getLogger(NetworkPanel.class.getClass());	
	
    /**
	 * Default version id
	 */
	private static final long serialVersionUID = -172517013071239228L;
	
	/**
	 * An empty field means no pending change; its placeholder shows the port currently in use.
	 */
	private PlaceholderRoundTextField	m_textFieldHttps; //Https Port number
	private ApplyButton				 	m_btnApply;		  //Apply button
	private DiscardButton				m_btnDiscard;	  //Discard button
	private JLabel						m_labelHyperLink; //hyper link label
	/**
	 * Created by showWaitingView and closed by closeWaitingView when the request's reply arrives;
	 * null until the first apply.
	 */
	private PopupDialog					m_waitingDialog;  //waiting dialog
	
	/*
	 * String used to keep new https port.
	 */
	private String m_newHttpsPort;
	
	/*
	 * String used to keep current https port.
	 */
	private String m_oldHttpsPort;
	
	/*
	 * String used to keep network info
	 */
	private String m_networkInfo;
	
	/*
	 * InetAddress used to contain current IP
	 */
	private InetAddress m_address;
	
	/*
	 * String used to keep the address
	 */
	private String m_url;
	
	
	/*
	 * Constructor
	 */
	public NetworkPanel(UtilityEventListener listener, Rectangle networkRect, Frame owner) {
		
		logger.info("DatabasePanel Init.");
				
		//initial parameters
		m_owner = owner;
		m_eventSender = listener;
		m_btnDiscard = new DiscardButton();
		m_btnApply = new ApplyButton();
		m_waitingDialog = null;
		// The port in effect when the panel is built; the placeholder, the link and the validation
		// all compare against it.
		m_oldHttpsPort = CommonUtility.getHttpPort();
		m_address = null;
		/*
		 * get IP
		 */
		try {
			m_address = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			logger.error(e.toString());
		}
	    m_url = new StringBuilder("https://").append(m_address.getHostAddress()).append(":").append(m_oldHttpsPort).toString();

		// Must run after m_oldHttpsPort and m_url are set, because the placeholder and the link
		// text read them.
		addComponent();
		
		setBounds(networkRect);
	}
	
	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		//paint picture
		drawBackground(g);
	}
	
	/*
	 * Private method drawBackground.
	 * 
	 * This method is used to draw the picture
	 */
	private void drawBackground(Graphics g){
		// Works on a copy so the antialiasing hint and colors do not carry over into the caller's
		// Graphics; the copy is disposed at the end.
		Graphics2D g2d = (Graphics2D)g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
		        RenderingHints.VALUE_ANTIALIAS_ON);//Anti-Alias.
		
		// Fill Panel Rectangle
		g2d.setColor(WindowsDefine.COLOR_RIGHTOPERATION);
		// All coordinates are fixed pixels that line up with the component bounds set in
		// addComponent.
		g2d.drawRect(180, 31, 619, 568);
		g2d.fillRect(180, 31, 619, 568);
		
		// Network Setting Groupbox
		g2d.setColor(WindowsDefine.COLOR_DATABASE_GROUPBOX);
		g2d.drawRoundRect(202, 88, WindowsDefine.NETWORK_GROUPBOX_W, 144, 10, 10);
		
		g2d.setColor(WindowsDefine.COLOR_ATEN_BULE);
		// One-pixel lines along the bottom and right edges of the panel area.
		g2d.drawRect(180, 599, 619, 1);
		g2d.fillRect(180, 599, 619, 1);
		
		g2d.setColor(WindowsDefine.COLOR_ATEN_BULE);
		g2d.drawRect(799, 31, 1, 568);
		g2d.fillRect(799, 31, 1, 568);
		
		// Ports Groupbox
		g2d.setColor(WindowsDefine.COLOR_DATABASE_GROUPBOX);
		g2d.drawRoundRect(202, 284, WindowsDefine.NETWORK_SECOND_GROUPBOX_W, 144, 10, 10);
		
		// Notification port
		g2d.setColor(WindowsDefine.COLOR_NETWORK_TEXTFIELD);
		// The two port boxes are painted rather than built from components, so they are read-only;
		// the notification port is re-read from CommonUtility on every repaint.
		g2d.drawRoundRect(214, 314, 243, 33, 10, 10);
		g2d.fillRoundRect(214, 314, 243, 33, 10, 10);
		
		g2d.setColor(WindowsDefine.COLOR_BUTTON_DISCARD_DISABLE);
		g2d.drawString(CommonUtility.getTcpPort(), 214, 335);
		
		// keep alive port
		g2d.setColor(WindowsDefine.COLOR_NETWORK_TEXTFIELD);
		g2d.drawRoundRect(214, 368, 243, 33, 10, 10);
		g2d.fillRoundRect(214, 368, 243, 33, 10, 10);
		
		g2d.setColor(WindowsDefine.COLOR_BUTTON_DISCARD_DISABLE);
		// The keep-alive port is a literal and never changes with settings.
		g2d.drawString("5683", 214, 386);
		
		g2d.dispose();
	}
	
	/**
	 * Each component is added at index 0, which puts it at the front of the panel's z-order, above
	 * the painted background.
	 */
	private void addComponent(){
		
		// label Network Setting
		Rectangle labelRectTitle = new Rectangle(202, 55, 400, 17);
		JLabel labelTitle = new JLabel(WindowsDefine.NETWORK_TITLE);
		labelTitle.setBounds(labelRectTitle);
		labelTitle.setFont(new Font(labelTitle.getFont().getName(), Font.BOLD, 12));
		add(labelTitle, 0);
		
		// label https
		Rectangle labelRectHttps = new Rectangle(214, 100, 400, 15);
		JLabel labelHttps = new JLabel(WindowsDefine.NETWORK_HTTPS);
		labelHttps.setBounds(labelRectHttps);
		labelHttps.setFont(new Font(labelHttps.getFont().getName(), Font.PLAIN, 12));
		add(labelHttps, 0);
		
		//text field
		Rectangle textFieldRecHttps = new Rectangle(214, 118, 243, 33);
		m_textFieldHttps = new PlaceholderRoundTextField(10);
		m_textFieldHttps.setBounds(textFieldRecHttps);
		// The document is replaced before the listener is added; a listener attached to the old
		// document would never see edits.
		m_textFieldHttps.setDocument(new JTextFieldLimit(5,false));
		m_textFieldHttps.setBackground(WindowsDefine.COLOR_NETWORK_TEXTFIELD);
		m_textFieldHttps.getDocument().addDocumentListener(this);
		m_textFieldHttps.setPlaceholder(m_oldHttpsPort);
		add(m_textFieldHttps,0);
		
		//apply button
		Rectangle buttonApplydRec = new Rectangle(WindowsDefine.NETWORK_APPLY_X, 188, WindowsDefine.NETWORK_APPLY_W, 32);
		m_btnApply.setBounds(buttonApplydRec);
		m_btnApply.setText(WindowsDefine.APPLY);
		// Apply does not change anything directly; it first asks for confirmation in
		// showRebootView.
		m_btnApply.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				showRebootView();
			}
		});
		add(m_btnApply,0);
		
		//discard button
		Rectangle buttonDiscardRec = new Rectangle(WindowsDefine.NETWORK_DISCARD_X, 188, WindowsDefine.NETWORK_DISCARD_W, 32);
		m_btnDiscard = new DiscardButton();
		m_btnDiscard.setBounds(buttonDiscardRec);
		m_btnDiscard.setText(WindowsDefine.DATABASE_DISCARD);
		m_btnDiscard.setButtonDiscard(false);
		m_btnDiscard.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				discardChange();
			}
		});
		add(m_btnDiscard,0);
		
		// hyper link label
		Rectangle labelRectHyperLink = new Rectangle(208, 244, 420, 40);
		m_labelHyperLink = new JLabel(getHyperText());
		m_labelHyperLink.setBounds(labelRectHyperLink);
		m_labelHyperLink.setFont(new Font(m_labelHyperLink.getFont().getName(), Font.PLAIN, 12));
		// Only clicks matter; the other mouse callbacks are deliberately empty.
		m_labelHyperLink.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
				openUrl();
			}
		});
		add(m_labelHyperLink, 0);
		
		// notification port label
		Rectangle labelRectNotification = new Rectangle(214, 296, 420, 15);
		JLabel labelNotification = new JLabel(WindowsDefine.NETWORK_NOTIFICATION_PORT);
		labelNotification.setBounds(labelRectNotification);
		labelNotification.setFont(new Font(labelNotification.getFont().getName(), Font.PLAIN, 12));
		add(labelNotification, 0);
		
		// KeepAlive port label
		Rectangle labelRectKeepAlive = new Rectangle(214, 350, 420, 15);
		JLabel labelKeepAlive = new JLabel(WindowsDefine.NETWORK_COMMUCATION_PORT);
		labelKeepAlive.setBounds(labelRectKeepAlive);
		labelKeepAlive.setFont(new Font(labelKeepAlive.getFont().getName(), Font.PLAIN, 12));
		add(labelKeepAlive, 0);
		
		// The field starts empty, so both buttons start disabled.
		disableButton();
	}
	
	private String getHyperText(){
		
		String openTip = WindowsDefine.NETWORK_HYPERLINK;
		String urlStr = new StringBuilder("<a href="+"\"").append(m_url).append("\">").append(m_url).append("</a>").toString();
		// the link is inserted at the '@' marker of the tip text, or at its end without one
		int index = openTip.indexOf('@');
		if (index < 0) {
			index = openTip.length();
		}
		openTip = new StringBuilder(openTip.substring(0, index)).append(urlStr).append(openTip.substring(index, openTip.length())).toString();
		// Drops the marker, which is still at the start of the tail after the split; any other '@'
		// in the tip is removed too.
		openTip = openTip.replace("@", "");
		String hyperlink = new StringBuilder("<HTML>").append(openTip).append("</HTML>").toString();
		return hyperlink;
	}
	
	private void openUrl(){
		
		// Where browsing is unsupported, a click does nothing.
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
		    try {
		    	// Rebuilt from m_oldHttpsPort on each click so the browser opens whatever port is
		    	// current at that moment.
		    	m_url = new StringBuilder("https://").append(m_address.getHostAddress()).append(":").append(m_oldHttpsPort).toString();
		        URI uri = new URI(m_url);
		        Desktop.getDesktop().browse(uri);
		    } catch (IOException | URISyntaxException e) {
		    	logger.error(e.toString());
		    	System.out.println(e.getMessage());
		    }
		}
	}
	
	/**
	 * Brings m_oldHttpsPort up to date with the port stored in CommonUtility. While the field is
	 * empty it also refreshes the placeholder and disables the buttons; with text present, the
	 * buttons are left as they are.
	 */
	public void checkHttpsSetting(){
		
		String textFieldPort = m_textFieldHttps.getText();
		String SystemHttpsPort = CommonUtility.getHttpPort();
		if(SystemHttpsPort.equals(m_oldHttpsPort) == false){
			m_oldHttpsPort = SystemHttpsPort;
		}
		
		if(textFieldPort.equals("")){
			m_textFieldHttps.setPlaceholder(m_oldHttpsPort);
			disableButton();
		}
	}
	
	/**
	 * Sets the disabled look and state on both buttons together; enableButton is the exact
	 * reverse.
	 */
	private void disableButton(){
		m_btnDiscard.setButtonStyleFlag(3);
		m_btnDiscard.setButtonDiscard(true);
		m_btnDiscard.setEnabled(false);
		
		m_btnApply.setButtonStyleFlag(3);
		m_btnApply.setButtonDiscard(true);
		m_btnApply.setEnabled(false);
	}
	
	private void enableButton(){
		m_btnDiscard.setButtonStyleFlag(0);
		m_btnDiscard.setButtonDiscard(false);
		m_btnDiscard.setEnabled(true);
		
		m_btnApply.setButtonStyleFlag(0);
		m_btnApply.setButtonDiscard(false);
		m_btnApply.setEnabled(true);
	}

	@Override
	public void showView(boolean show) {
		setVisible(show);		
	}
	
	/**
	 * Checks in order: digits only, then 1024 to 65535, then different from the current port. With
	 * a current port of 443, "80" fails the range, "443" fails the last check and "8443" passes.
	 * m_newHttpsPort is set as soon as the range check passes, even when the last check then
	 * fails.
	 */
	private boolean verifyHttpTextField(){
		
		String input = m_textFieldHttps.getText();
		int httpsP = 0;
		
		if(input == null || !input.matches("[0-9]+")){
			return false;
		}
		
		/*
		 * https port between 1024-65535 are permitted
		 */
		try{
			httpsP = Integer.valueOf(input);
		}catch(NumberFormatException e){
			logger.error(e.toString());
			return false;
		}
		if(httpsP < 1024 || httpsP > 65535){
			return false;
		}
		
		/*
		 * new port must not equals to old port
		 */
		m_newHttpsPort = m_textFieldHttps.getText();
		
		if(m_oldHttpsPort.equals(m_newHttpsPort)){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns an empty string on success or a message constant on failure. It reads the install
	 * folder from preferences, picks the Windows or Unix wrapper file, swaps the -Dport.https=
	 * entry, writes the file back and stores serverPort.
	 */
	private String modifyWarpperFile(String port){
		
		PreferenceManager prefManager = new PreferenceManager();
		String PARAM_HTTPS_PORT = "-Dport.https=";
		String installFolder = "";
		
		try {
			installFolder = prefManager.getPreference("/aten/AtenUnizon", "installFolder");
		} catch (BackingStoreException e) {
			logger.error(e.toString());
			return WindowsDefine.HTTPS_MSG_FAILED;
		}
		
		String wrapperConfName = "";
		
		if (OSValidator.isWindows()) {
			wrapperConfName = new StringBuilder(String.valueOf(installFolder)).append(File.separator)
					.append("Service").append(File.separator).append("conf").append(File.separator)
					.append("wrapper.tomcat.conf").toString();
		}
		if (OSValidator.isUnix()) {
			wrapperConfName = new StringBuilder(String.valueOf(installFolder)).append(File.separator)
					.append("Service").append(File.separator).append("conf").append(File.separator)
					.append("wrapper.tomcat.linux.conf").toString();
		}
		
		String content = null;
		File file = new File(wrapperConfName);
		
		if (!file.exists()) {
			return WindowsDefine.HTTPS_MSG_WARPER_ERROR;
		}
		FileReader reader= null;
		try {
			
			reader = new FileReader(file);
			// The whole file is read in a single read into a buffer sized from the file length.
			char[] chars = new char[(int) file.length()];
			reader.read(chars);
			content = new String(chars);
			reader.close();
			
		} catch (IOException e) {
			logger.error(e.toString());
			return WindowsDefine.HTTPS_MSG_WARPER_ERROR;
		}
		finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					logger.error(e.toString());
					return WindowsDefine.HTTPS_MSG_WARPER_ERROR;
				}
			}
		}
		
		if(content.contains(PARAM_HTTPS_PORT)){
			int beginIndex = content.indexOf(PARAM_HTTPS_PORT);
			// The entry runs to the end of its line, or to the end of the content when it is on
			// the last line. For example, "-Dport.https=443\n" yields "-Dport.https=443", which is
			// replaced by "-Dport.https=8443".
			int endIndex = content.indexOf("\n", beginIndex);
			if (endIndex < 0) {
				endIndex = content.length();
			}
			String oldPort = content.substring(beginIndex, endIndex);
			content = content.replaceAll(oldPort, new StringBuilder(PARAM_HTTPS_PORT).append(port).toString());
			
			FileWriter fw = null;
			try {
					
				// false opens the file to overwrite, not append, so the full updated content
				// replaces the old file.
				fw = new FileWriter(wrapperConfName, false);
				fw.write(content);
				fw.close();
					
			} catch (IOException e) {
				logger.error(e.toString());
				return WindowsDefine.HTTPS_MSG_WARPER_ERROR;
			}
			finally{
				if(fw != null){
					try {
						fw.close();
					} catch (IOException e) {
						logger.error(e.toString());
						return WindowsDefine.HTTPS_MSG_WARPER_ERROR;
					}
				}
			}
		}
		// Stored even when the file has no -Dport.https= entry; in that case the file is left
		// untouched and this still returns success.
		prefManager.setPreference("/aten/AtenUnizon", "serverPort", port);
		return "";
	}
	
	/**
	 * Runs only after the user confirms the popup. checkHttpsSetting runs first so the old port in
	 * the payload and in the request URL is current.
	 */
	private void applyChange() {
		
		String errMsg = "";
		
		/*
		 * check https port effect
		 */
		checkHttpsSetting();
		
		setNetworkInfo(m_oldHttpsPort,m_newHttpsPort);
		
		/*
		 * check port occupied and modify wrapper.conf 
		 */
		if(CommonUtility.checkPortNotUsing(m_newHttpsPort, true)){
			
			errMsg = modifyWarpperFile(m_newHttpsPort);
		}
		else{
			errMsg = WindowsDefine.HTTPS_MSG_OCCUPIED;
		}
		
		if(errMsg.equals("")){
			// The request goes to the loopback address on the old port; the new port has only been
			// written to the wrapper file and preferences so far.
			String url = new StringBuilder("https://127.0.0.1:").append(m_oldHttpsPort).append("/rest/").append("system/windowsUtility/").append("network").toString();
			RestfulCommandSender commandSander = new RestfulCommandSender(true, this, url, m_networkInfo, "post", false);
			// The sender reports back through onEvent on this panel, which is what closes the
			// waiting dialog opened next.
			commandSander.start();
			showWaitingView();
		}
		else{
			// Either the port is taken or the file update failed; the old port is written back
			// before the warning is shown.
			recoverHttpsPortSetting();
			showWarningDialog(errMsg);
		}
	}
	
	/**
	 * Reached only when the last popup is confirmed. Until then m_oldHttpsPort keeps the previous
	 * value even though CommonUtility already holds the new one; checkHttpsSetting brings them
	 * back in line.
	 */
	private void changeCompleted(){
		m_oldHttpsPort = m_newHttpsPort;
		m_textFieldHttps.setText("");
		m_url = new StringBuilder("https://").append(m_address.getHostAddress()).append(":").append(m_oldHttpsPort).toString();
		m_labelHyperLink.setText(getHyperText());
		// Makes the label pick up its new HTML text and redraw.
		m_labelHyperLink.updateUI();
		disableButton();
	}

	/**
	 * All three document callbacks apply the same rule: empty or invalid text disables the
	 * buttons, and valid text enables them.
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
		if(m_textFieldHttps.getText().equals("")){
			disableButton();
		}
		else if(!verifyHttpTextField()){
			disableButton();
		}
		else{
			enableButton();
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		if(m_textFieldHttps.getText().equals("")){
			disableButton();
		}
		else if(!verifyHttpTextField()){
			disableButton();
		}
		else{
			enableButton();
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		if(m_textFieldHttps.getText().equals("")){
			disableButton();
		}
		else if(!verifyHttpTextField()){
			disableButton();
		}
		else{
			enableButton();
		}
	}
	
	/*
	 * onEvent
	 * 
	 * Method used to handle some listener events.
	 * 
	 */
	@Override
	public void onEvent(int eventStatus) {
		// replies come from worker threads; the handlers touch Swing, so they run on the event thread
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> onEvent(eventStatus));
			return;
		}
		// Case 22 is the only case that adopts the new port and starts the completion popups.
		// Cases 23, 28 and 29 close the waiting dialog and roll back, each with its own message.
		// Case 19 only warns and leaves the waiting dialog open.
		switch(eventStatus){
			default:
				break;
			case 22:
				CommonUtility.setHttpPort(m_newHttpsPort);
				m_textFieldHttps.setPlaceholder(m_newHttpsPort);
				// Clearing the field fires removeUpdate, which disables the buttons.
				m_textFieldHttps.setText("");
				closeWaitingView();
				// Leads to showRebootDoneView and then changeCompleted, but only if each popup is
				// confirmed.
				showWaitingRebootView();
				break;
			case 23:
				closeWaitingView();
				recoverHttpsPortSetting();
				showWarningDialog(WindowsDefine.HTTPS_MSG_FAILED);
				break;
			case 28:
				closeWaitingView();
				recoverHttpsPortSetting();
				showWarningDialog(WindowsDefine.RELOGMSG);
				break;
			case 29:
				closeWaitingView();
				recoverHttpsPortSetting();
				showWarningDialog(WindowsDefine.CONNECT_SERVER_FAILED);
				break;
			case 19:
				showWarningDialog(WindowsDefine.WARNING_MSG_SENT_FAILED);
				break;
		}
	}
	
	/**
	 * The explicit disable covers an already empty field, where clearing the text fires no
	 * document event.
	 */
	private void discardChange(){
		m_textFieldHttps.setText("");
		disableButton();
	}
	
	/**
	 * Writes the old port back to preferences (only if the node exists), to CommonUtility, to the
	 * placeholder and to the wrapper file. The wrapper rewrite's result is not checked.
	 */
	private void recoverHttpsPortSetting(){
		
		PreferenceManager prefManager = new PreferenceManager();
		
		try {
			if(prefManager.isNodeExists("/aten/AtenUnizon")){
				prefManager.setPreference("/aten/AtenUnizon", "serverPort", m_oldHttpsPort);
			}
		} catch (BackingStoreException e) {
			logger.error(e.toString());
		}
		CommonUtility.setHttpPort(m_oldHttpsPort);
		m_textFieldHttps.setPlaceholder(m_oldHttpsPort);
		modifyWarpperFile(m_oldHttpsPort);
	}
    
	private void setNetworkInfo(String oldHttpPort, String newHttpPort){
    	// For example, ports 443 and 8443 give {"oldPort":"443","newPort":"8443"}; both values are
    	// sent as JSON strings.
    	m_networkInfo = new StringBuilder("{\"oldPort\":\"").append(oldHttpPort).append("\",").append("\"newPort\":").append("\"").append(newHttpPort).append("\"}").toString();
    }
	
	//show warning dialog
	private void showWarningDialog(String msg){
		
		// Event 14 is sent before each dialog and 15 after it closes, so the listener sees every
		// dialog bracketed by this pair.
		m_eventSender.onEvent(14);
		Rectangle warningRect = new Rectangle(0,0,400,258);
		WarningDialog warningDialog = new WarningDialog(m_owner,msg,warningRect);
		warningDialog.setVisible(true);
		m_eventSender.onEvent(15);
		
	}
	
	//show remind dialog
	private void showRebootView() {
		
		m_eventSender.onEvent(14);

		String msg = new StringBuilder(String.valueOf(WindowsDefine.POPUP_NETWORK_REBOOT_TEXT1)).append(WindowsDefine.POPUP_REBOOT_TEXT2).toString();
		
		Rectangle r = new Rectangle(0, 0, 400, 258);
		PopupDialog popup = new PopupDialog(m_owner, WindowsDefine.POPUP_NETWORK_SETTINGS_TITLE, msg, r, 2);
		popup.setVisible(true);
		
		m_eventSender.onEvent(15);

		// The choice is read once setVisible(true) returns; only a confirmation goes on to
		// applyChange.
		if(popup.isApply() == true){
			applyChange();
		}
	}
	
	private void showWaitingRebootView() {
		
		m_eventSender.onEvent(14);
		
		Rectangle r = new Rectangle(0, 0, 400, 258);
		PopupDialog popup = new PopupDialog(m_owner, WindowsDefine.POPUP_NETWORK_SETTINGS_TITLE, WindowsDefine.POPUP_NETWORK_COMPLETING_TEXT , r, 1);
		popup.setupWaitingRebootStyle();
		popup.setVisible(true);
		
		m_eventSender.onEvent(15);

		if(popup.isApply()) {
			showRebootDoneView();
		}
	}
	
	private void showRebootDoneView() {
		
		m_eventSender.onEvent(14);
		
		Rectangle r = new Rectangle(0, 0, 400, 258);
		PopupDialog popup = new PopupDialog(m_owner, WindowsDefine.POPUP_NETWORK_SETTINGS_TITLE, WindowsDefine.POPUP_NETWORK_COMPELETED_TEXT, r, 3);
		popup.setVisible(true);
		
		m_eventSender.onEvent(15);
				
		if(popup.isApply()) {
			changeCompleted();
		}
	}
	
	// show waiting dialog
	private void showWaitingView() {
		
		// Sends only 14; the matching 15 comes from closeWaitingView when the request's reply is
		// handled.
		m_eventSender.onEvent(14);

		Rectangle r = new Rectangle(0, 0, 400, 258);
		m_waitingDialog= new PopupDialog(m_owner, WindowsDefine.POPUP_NETWORK_SETTINGS_TITLE, "", r, 0);
		m_waitingDialog.setupWaitingStyle();
		m_waitingDialog.setVisible(true);

	}
	
	private void closeWaitingView() {
		// Does nothing, and sends no 15, when no waiting dialog was ever created.
		if(m_waitingDialog != null){
			m_waitingDialog.stopAnimation();
			m_waitingDialog.dispose();
			m_eventSender.onEvent(15);
		}
	}
	
}
