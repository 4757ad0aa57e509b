/*
 * Swing panel for editing the database connection settings (IP, port, user name, password),
 * checking them as the user types, and applying them. Fields start empty, with placeholders
 * showing the committed values loaded by getServerInfo. Every edit runs checkTextField, which
 * switches Apply and Discard on or off. Apply asks for confirmation, writes the preferences, then
 * starts either SyncDBAccountPasswordThread (checkbox ticked) or a REST post. Both are given this
 * panel, and onEvent handles the status codes: success promotes the "new" values to "old", and
 * failure writes the "old" values back.
 */
package panel;

import common.CommonUtility;
import common.PreferenceManager;
import common.ReservedKeywords;
import common.RestfulCommandSender;
import common.WindowsDefine;

import components.ApplyButton;
import components.DiscardButton;
import components.JTextFieldLimit;
import components.PlaceholderRoundTextField;
import components.RoundPasswordFields;

import database.SyncDBAccountPasswordThread;

import dialog.PopupDialog;
import dialog.WarningDialog;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.prefs.BackingStoreException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import listener.UtilityEventListener;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabasePanel extends BasePanel implements
		UtilityEventListener, DocumentListener {
	private static final Logger logger = LogManager
			.getLogger(DatabasePanel.class.getClass());
	private static final long serialVersionUID = -7915368350142036852L;

	private PlaceholderRoundTextField m_textFieldIp;
	private PlaceholderRoundTextField m_textFieldPort;
	private PlaceholderRoundTextField m_textFieldUserName;
	private RoundPasswordFields m_passwordTextField;
	private PopupDialog m_waitingDialog;
	private ApplyButton m_btnApply;
	private DiscardButton m_btnDiscard;
	private Container m_ContentPane;
	private JCheckBox m_checkBox;
	private JLabel m_WraningForTextField;
	// old info
	private String m_oldIP;
	private String m_oldPort;
	private String m_oldUserName;
	private String m_oldPassword;
	// new info
	private String m_newIP;
	private String m_newPort;
	private String m_newUserName;
	private String m_newPassword;
	private Frame m_owner;

	public static void main(String[] args) {

	}

	public DatabasePanel(UtilityEventListener listener, Rectangle databaseRect,
			Frame owner) {
		logger.info("DatabasePanel Init.");
		m_owner = owner;
		m_btnDiscard = new DiscardButton();
		m_btnApply = new ApplyButton();
		m_textFieldIp = new PlaceholderRoundTextField(10);
		m_textFieldPort = new PlaceholderRoundTextField(10);
		m_textFieldUserName = new PlaceholderRoundTextField(10);
		m_passwordTextField = new RoundPasswordFields(10);
		m_eventSender = listener;
		// getServerInfo must run before addComponent, because addComponent uses the old values as
		// placeholders.
		getServerInfo();
		addComponent();
		setBounds(databaseRect);

	}

	/**
	 * Clearing a non-empty field fires removeUpdate, so once all four are empty checkTextField
	 * disables both buttons.
	 */
	public void updateTextField() {
		m_textFieldIp.setText("");
		m_textFieldPort.setText("");
		m_textFieldUserName.setText("");
		m_passwordTextField.setText("");
	}

	private void addComponent() {
		int lableW = WindowsDefine.DATABASE_LABEL_W;
		int ipTextFieldX = WindowsDefine.DATABASE_TEXTFIELD_IP_X;
		int portTextFieldX = WindowsDefine.DATABASE_PORT_TEXTFIELD_X;
		int userTextFieldX = WindowsDefine.DATABASE_USERNAME_TEXTFIELD_X;
		int passwordTextFieldX = WindowsDefine.DATABASE_PASSWORD_TEXTFIELD_X;

		// database title
		Rectangle labelRectDatabase = new Rectangle(204, 52, 200, 14);
		JLabel labelDatabase = new JLabel(WindowsDefine.DATABASE_TITLE);
		labelDatabase.setBounds(labelRectDatabase);
		labelDatabase.setFont(new Font(labelDatabase.getFont().getName(),
				Font.BOLD, 12));
		add(labelDatabase);

		// database ip
		Rectangle labelRectIp = new Rectangle(216, 97, lableW, 14);
		JLabel labelIp = new JLabel(WindowsDefine.DATABASE_IP);
		labelIp.setBounds(labelRectIp);
		labelIp.setFont(new Font(labelIp.getFont().getName(), Font.BOLD, 12));
		add(labelIp);
		Rectangle textFieldRecIp = new Rectangle(ipTextFieldX, 86, 240, 33);
		m_textFieldIp.setBounds(textFieldRecIp);
		// While the field is empty the placeholder shows the committed IP, and an empty field
		// means "keep the old value" in updateNewDatabaseInfo.
		m_textFieldIp.setPlaceholder(m_oldIP);
		m_textFieldIp.setBackground(WindowsDefine.COLOR_DATABASE_TEXTFIELD);
		m_textFieldIp.getDocument().addDocumentListener(this);
		add(m_textFieldIp);

		// database port
		Rectangle labelRectPort = new Rectangle(216, 136, lableW, 14);
		JLabel labelPort = new JLabel(WindowsDefine.DATABASE_PORT);
		labelPort.setBounds(labelRectPort);
		labelPort
				.setFont(new Font(labelPort.getFont().getName(), Font.BOLD, 12));
		add(labelPort);
		Rectangle textFieldRecPort = new Rectangle(portTextFieldX, 127, 240, 33);
		// Replaces the instance made in the constructor, so only the settings applied from here on
		// affect the field that is added to the panel.
		m_textFieldPort = new PlaceholderRoundTextField(10);
		m_textFieldPort.setBounds(textFieldRecPort);
		m_textFieldPort.setDocument(new JTextFieldLimit(5, false));
		m_textFieldPort.setPlaceholder(m_oldPort);
		m_textFieldPort.setBackground(WindowsDefine.COLOR_DATABASE_TEXTFIELD);
		// The listener has to be attached after setDocument, since a listener on the replaced
		// document would never see the edits.
		m_textFieldPort.getDocument().addDocumentListener(this);
		add(m_textFieldPort);

		// database username
		Rectangle labelRectUsername = new Rectangle(216, 175, lableW, 14);
		JLabel labelUsername = new JLabel(WindowsDefine.DATABASE_USERNAME);
		labelUsername.setBounds(labelRectUsername);
		labelUsername.setFont(new Font(labelUsername.getFont().getName(),
				Font.BOLD, 12));
		add(labelUsername);
		Rectangle textFieldRecUserName = new Rectangle(userTextFieldX, 168,
				240, 33);
		m_textFieldUserName = new PlaceholderRoundTextField(10);
		m_textFieldUserName.setBounds(textFieldRecUserName);
		m_textFieldUserName.getDocument().addDocumentListener(this);
		m_textFieldUserName.setPlaceholder(m_oldUserName);
		m_textFieldUserName.setBackground(WindowsDefine.COLOR_DATABASE_TEXTFIELD);
		add(m_textFieldUserName);

		// database password
		Rectangle labelRectPassword = new Rectangle(216, 219, lableW, 14);
		JLabel labelPassword = new JLabel(WindowsDefine.DATABASE_PASSWORD);
		labelPassword.setBounds(labelRectPassword);
		labelPassword.setFont(new Font(labelPassword.getFont().getName(),
				Font.BOLD, 12));
		add(labelPassword);
		Rectangle textFieldRecPassword = new Rectangle(passwordTextFieldX, 209,
				240, 33);
		m_passwordTextField = new RoundPasswordFields(10);
		m_passwordTextField.setBounds(textFieldRecPassword);
		// The placeholder is a fixed mask rather than the stored password, so the committed
		// password is never shown.
		m_passwordTextField.setPlaceholder("********");
		m_passwordTextField.setBackground(WindowsDefine.COLOR_DATABASE_TEXTFIELD);
		m_passwordTextField.getDocument().addDocumentListener(this);

		m_passwordTextField.setEchoChar('*');
		m_passwordTextField.setAlignmentY(RIGHT_ALIGNMENT);
		m_passwordTextField.setFont(new Font(m_passwordTextField.getFont()
				.getName(), Font.PLAIN, 18));
		m_passwordTextField.setFont(WindowsDefine.FONT_PASSWORD_TEXT_DEFAULT);
		add(m_passwordTextField);

		// database Discard button
		Rectangle buttonDiscardRec = new Rectangle(WindowsDefine.DATABASE_BUTTON_DISCARD_X,
				257, WindowsDefine.DATABASE_BUTTON_W, 32);
		m_btnDiscard.setBounds(buttonDiscardRec);
		m_btnDiscard.setText(WindowsDefine.DATABASE_DISCARD);
		m_btnDiscard.setButtonDiscard(false);
		m_btnDiscard.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				discardChange();
			}
		});
		add(m_btnDiscard);

		// database Apply button
		Rectangle buttonApplydRec = new Rectangle(WindowsDefine.DATABASE_BUTTON_APPLY_X, 257,
				WindowsDefine.DATABASE_BUTTON_W, 32);
		m_btnApply.setBounds(buttonApplydRec);
		m_btnApply.setText(WindowsDefine.APPLY);
		m_btnApply.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				showRebootView();
			}
		});
		add(m_btnApply);
		// Both buttons start disabled and only checkTextField turns them on, after an edit passes
		// validation.
		disableButton();

		// checkbox
		Rectangle checkBoxRectPort = new Rectangle(216, 298, 20, 20);
		URL unCheck = null;
		URL checked = null;
		// Both icons are resolved through the class loader, so the images must be on the
		// classpath.
		try {
			unCheck = new URL(getClass().getClassLoader().getResource(
					"checkbox.png"), "checkbox.png");
			checked = new URL(getClass().getClassLoader().getResource(
					"checkboxChecked.png"), "checkboxChecked.png");
		} catch (MalformedURLException e1) {
			logger.error(e1.toString());
			e1.printStackTrace();
		}
		Icon uncheckedIcon = new ImageIcon(unCheck);
		Icon checkedIcon = new ImageIcon(checked);
		m_checkBox = new JCheckBox();
		m_checkBox.setBounds(checkBoxRectPort);
		m_checkBox.setIcon(uncheckedIcon);
		m_checkBox.setSelectedIcon(checkedIcon);
		m_checkBox.setBackground(new Color(255, 255, 255));
		add(m_checkBox);
		// reset DB password
		Rectangle labelRectResetDBPW = new Rectangle(241, 285,
				WindowsDefine.DATABASE_LABEL_RESETDBPW_TEXT_W, 50);
		JLabel labelResetDBPW = new JLabel(WindowsDefine.RESET_DB_PW_CHECKBOX_TEXT);
		labelResetDBPW.setBounds(labelRectResetDBPW);
		labelResetDBPW.setFont(new Font(labelPassword.getFont().getName(),
				Font.BOLD, 12));
		add(labelResetDBPW);

		// WarningForTextField
		Rectangle labelRectUserInvalid = new Rectangle(204, 357,
				WindowsDefine.DATABASE_LABEL_WARNING_TEXT_W, 30);
		// Hidden until verifyDatabaseTextField finds a bad field; it shows one message at a time,
		// for the first rule that fails.
		m_WraningForTextField = new JLabel();
		m_WraningForTextField.setBounds(labelRectUserInvalid);
		m_WraningForTextField.setFont(new Font(m_WraningForTextField.getFont()
				.getName(), Font.BOLD, 12));
		m_WraningForTextField.setOpaque(true);
		m_WraningForTextField.setBackground(new Color(255, 128, 128));
		m_WraningForTextField.setVisible(false);
		add(m_WraningForTextField);
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		drawBackground(g);
	}

	private void drawBackground(Graphics g) {
		// Draws on a copy of the Graphics, so the antialiasing hint and colours don't leak to
		// other painting; the copy is disposed at the end.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// right operation area
		g2d.setColor(WindowsDefine.COLOR_RIGHTOPERATION);
		g2d.drawRect(180, 31, 619, 568);
		g2d.fillRect(180, 31, 619, 568);

		g2d.setColor(WindowsDefine.COLOR_DATABASE_GROUPBOX);
		g2d.drawRoundRect(204, 74, WindowsDefine.DATABASE_GROUPBOX_W, 274, 10, 10);

		// horizontal line
		g2d.setColor(WindowsDefine.COLOR_ATEN_BULE);
		g2d.drawRect(180, 599, 619, 1);
		g2d.fillRect(180, 599, 619, 1);

		// vertical line
		g2d.setColor(WindowsDefine.COLOR_ATEN_BULE);
		g2d.drawRect(799, 31, 1, 568);
		g2d.fillRect(799, 31, 1, 568);

		g2d.dispose();
	}

	/**
	 * Fires event 14 before showing the confirmation, then reads isApply once setVisible returns.
	 * Confirming runs applyChange, and any other choice fires event 15.
	 */
	public void showRebootView() {
		m_eventSender.onEvent(14);

		String msg = WindowsDefine.POPUP_DATABASE_REBOOT_TEXT1 + WindowsDefine.POPUP_REBOOT_TEXT2;
		Rectangle r = new Rectangle(0, 0, 400, 258);
		PopupDialog popup = new PopupDialog(m_owner, WindowsDefine.DATABASE_TITLE, msg, r,
				2);
		popup.setVisible(true);

		if (popup.isApply()) {
			applyChange();
		} else {
			m_eventSender.onEvent(15);
		}

	}

	public void showWarningDialog(String msg) {
		Rectangle warningRect = new Rectangle(0, 0, 400, 258);
		WarningDialog dialog = new WarningDialog(m_owner, msg, warningRect);
		dialog.setVisible(true);
		// Event 15 is sent only after setVisible returns.
		m_eventSender.onEvent(15);
	}

	/**
	 * Refilling an empty field fires insertUpdate. checkTextField then sees "********", which the
	 * letters-and-digits password rule rejects, so the buttons are disabled and the password
	 * warning is shown.
	 */
	public void checkPasswordTextField() {
		char[] chPassword = m_passwordTextField.getPassword();
		String strPassword = new String(chPassword);
		if (strPassword.equals("")) {
			m_passwordTextField.setText("********");
		}
	}

	public void disableTextField() {
		m_textFieldIp.setEditable(false);
		m_textFieldPort.setEditable(false);
		m_textFieldUserName.setEditable(false);
		m_passwordTextField.setEditable(false);
	}

	public void enableTextField() {
		m_textFieldIp.setEditable(true);
		m_textFieldPort.setEditable(true);
		m_textFieldUserName.setEditable(true);
		m_passwordTextField.setEditable(true);

	}

	/**
	 * The counterpart of enableButton: both buttons get the same style flag, discard flag and
	 * enabled state, so they always switch together.
	 */
	public void disableButton() {
		m_btnDiscard.setButtonStyleFlag(3);
		m_btnDiscard.setButtonDiscard(true);
		m_btnDiscard.setEnabled(false);

		m_btnApply.setButtonStyleFlag(3);
		m_btnApply.setButtonDiscard(true);
		m_btnApply.setEnabled(false);
	}

	public void enableButton() {
		m_btnDiscard.setButtonStyleFlag(0);
		m_btnDiscard.setButtonDiscard(false);
		m_btnDiscard.setEnabled(true);

		m_btnApply.setButtonStyleFlag(0);
		m_btnApply.setButtonDiscard(false);
		m_btnApply.setEnabled(true);
	}

	/**
	 * The order matters here. The new values are gathered first, the preferences are written
	 * before any worker starts, and a failed write is undone before the warning is shown.
	 */
	private void applyChange() {
		/* Step 0: update the new Database info */
		updateNewDatabaseInfo();

		/* Step 0.1: check the HTTPS port */
		CommonUtility.checkHttpsPort();

		/* Step 1: Update Db setting */
		if (updateDatabaseSetting()) {
			// The sync thread gets the new credentials and address. The tick is cleared only after
			// showWaitingView returns, which happens once the waiting dialog is closed.
			if (m_checkBox.isSelected() == true) {
				SyncDBAccountPasswordThread thread = new SyncDBAccountPasswordThread(
						this, m_newUserName, m_newPassword, m_newIP, m_newPort);
				thread.start();
				showWaitingView();
				m_checkBox.setSelected(false);
			} else {
				/* Step 2: Change server info to database */
				JSONObject detail = new JSONObject();
				try {
					detail.append("oldIP", m_oldIP);
					detail.append("newIP", m_newIP);
				} catch (JSONException e) {
					logger.error(e.toString());
					e.printStackTrace();
				}
				// The port comes from CommonUtility.getHttpPort after checkHttpsPort has run at
				// step 0.1, and the request always goes to the local loopback address.
				String url = "https://127.0.0.1:" + CommonUtility.getHttpPort()
						+ "/rest/system/windowsUtility/" + "database";
				RestfulCommandSender commandSander = new RestfulCommandSender(
						true, this, url, detail.toString(), "post", false);
				commandSander.start();
				showWaitingView();
			}
		} else {
			recoverDatabaseSetting();
			showWarningDialog(WindowsDefine.DATABASE_MSG_FAILED);
		}
	}

	/**
	 * Reached after a success reply; confirming it moves on to showRebootDoneView.
	 */
	public void showWaitingRebootView() {
		Rectangle r = new Rectangle(0, 0, 400, 258);
		PopupDialog popup = new PopupDialog(m_owner, WindowsDefine.DATABASE_TITLE,
				WindowsDefine.POPUP_DATABASE_COMPLETING_TEXT, r, 1);
		popup.setupWaitingRebootStyle();
		popup.setVisible(true);
		if (popup.isApply()) {
			showRebootDoneView();
		}
	}

	/**
	 * The dialog is kept in m_waitingDialog so that closeWaitingView can stop it from onEvent;
	 * each call replaces the earlier reference.
	 */
	public void showWaitingView() {
		Rectangle r = new Rectangle(0, 0, 400, 258);
		m_waitingDialog = new PopupDialog(m_owner, WindowsDefine.DATABASE_TITLE, "", r,
				0);
		m_waitingDialog.setupWaitingStyle();
		m_waitingDialog.setVisible(true);
	}

	/**
	 * Replies are handled on the event thread, so they run once showWaitingView shows the dialog.
	 */
	public void closeWaitingView() {
		// Null only before the first showWaitingView has run. After that the field keeps the last
		// dialog, and it is not cleared after dispose.
		if (m_waitingDialog != null) {
			m_waitingDialog.stopAnimation();
			m_waitingDialog.dispose();
		}
	}

	public void showRebootDoneView() {
		Rectangle r = new Rectangle(0, 0, 400, 258);
		PopupDialog popup = new PopupDialog(m_owner, WindowsDefine.DATABASE_TITLE,
				WindowsDefine.POPUP_DATABASE_COMPELETED_TEXT, r, 3);
		popup.setVisible(true);

		// Only a confirmed dialog disables the buttons and fires event 15.
		if (popup.isApply()) {
			disableButton();
			m_eventSender.onEvent(15);
		}
	}

	public void updateOptionDialog() {
		m_ContentPane.validate();
		m_ContentPane.repaint();
	}

	/**
	 * Copies each old value into its "new" field, so an apply with no edits writes back exactly
	 * the current settings. The port is turned into a String here because the rest of the panel
	 * validates and stores it as text.
	 */
	public void getServerInfo() {
		m_oldPort = String.valueOf(CommonUtility.getDbPort());
		m_oldIP = CommonUtility.getDbIpAddress();
		m_oldUserName = CommonUtility.getDbUserName();
		m_oldPassword = CommonUtility.getDbPassword();

		m_newPort = m_oldPort;
		m_newIP = m_oldIP;
		m_newUserName = m_oldUserName;
		m_newPassword = m_oldPassword;
	}

	/**
	 * Clearing the fields resets validation through the document events. The extra steps run only
	 * while the checkbox is ticked: they re-check, make the fields editable again and untick the
	 * box.
	 */
	public void discardChange() {
		updateTextField();
		if (m_checkBox.isSelected() == true) {
			checkTextField();
			enableTextField();
			m_checkBox.setSelected(false);
		}

	}

	@Override
	public void onEvent(int eventStatus) {
		// replies come from worker threads; the handlers touch Swing, so they run on the event thread
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> onEvent(eventStatus));
			return;
		}
		// Codes not listed here fall through the switch with no effect. Every failure branch
		// restores the preferences before closing the waiting dialog.
		switch (eventStatus) {
		case 21:
			showRebootDoneView();
			break;
		// server accepted the new settings
		case 22:
			// finalUpdate runs before the dialogs change, so the placeholders and CommonUtility
			// already hold the new values when the reboot wait dialog appears.
			finalUpdate();
			closeWaitingView();
			showWaitingRebootView();
			break;
		// failure cases: restore the old settings and warn
		case 23:
			recoverDatabaseSetting();
			closeWaitingView();
			showWarningDialog(WindowsDefine.DATABASE_MSG_FAILED);
			break;
		case 28:
			recoverDatabaseSetting();
			closeWaitingView();
			showWarningDialog(WindowsDefine.RELOGMSG);
			break;
		case 29:
			recoverDatabaseSetting();
			closeWaitingView();
			showWarningDialog(WindowsDefine.CONNECT_SERVER_FAILED);
			break;
		}
	}

	/**
	 * All three document callbacks revalidate, so any insert, removal or attribute change in any
	 * of the four fields updates the buttons.
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
		checkTextField();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		checkTextField();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		checkTextField();
	}

	private void checkTextField() {
		char[] password = m_passwordTextField.getPassword();
		String passwordStr = new String(password);
		// With all four fields empty there is nothing to apply, so the buttons are disabled
		// without validating. The warning label is left as it was.
		if (m_textFieldIp.getText().equals("")
				&& m_textFieldPort.getText().equals("")
				&& m_textFieldUserName.getText().equals("")
				&& passwordStr.equals("")) {
			disableButton();
		} else {
			if (!verifyDatabaseTextField()) {
				disableButton();
			} else {
				enableButton();
			}
		}

	}

	/**
	 * Works on the merged values from updateNewDatabaseInfo, so empty fields are checked using
	 * their old values. For example, typing only "5433" in the port field also re-checks the
	 * committed IP, user name and password. The rules run in the order IP, user name, password,
	 * port, reserved word and leading digit, and the first one to fail sets the warning.
	 */
	private boolean verifyDatabaseTextField() {
		updateNewDatabaseInfo();
		String ipRegex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\."
				+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
				+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
				+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";

		m_WraningForTextField.setVisible(false);
		if (!m_newIP.matches(ipRegex)) {
			m_WraningForTextField.setText(WindowsDefine.WARNING_IP_INVALID);
			m_WraningForTextField.setVisible(true);
			return false;
		}
		// The user name must be one or more letters, digits or underscores; the password below
		// allows only letters and digits.
		if (!m_newUserName.matches("[a-zA-Z0-9_]+")) {
			m_WraningForTextField.setText(WindowsDefine.WARNING_USER_INVALID);
			m_WraningForTextField.setVisible(true);
			return false;
		}
		if (!m_newPassword.matches("[a-zA-Z0-9]+")) {
			m_WraningForTextField.setText(WindowsDefine.WARNING_PASSOWRD_INVALID);
			m_WraningForTextField.setVisible(true);
			return false;
		}
		// Only digits are required here; this regex sets no numeric range.
		if (!m_newPort.matches("[0-9]+")) {
			m_WraningForTextField.setText(WindowsDefine.WARNING_PORT_INVALID);
			m_WraningForTextField.setVisible(true);
			return false;
		}

		if (ReservedKeywords.isReservedKeyword(m_newUserName)) {
			m_WraningForTextField
					.setText(getKeyWordText(m_newUserName));
			m_WraningForTextField.setVisible(true);
			return false;
		}

		// substring(0,1) cannot fail here, because the user-name regex above already required at
		// least one character. It rejects names such as "1admin".
		if (m_newUserName.substring(0,1).matches("[0-9]+")) {
			m_WraningForTextField.setText(WindowsDefine.WARNING_USER_INVALID);
			m_WraningForTextField.setVisible(true);
			return false;
		}
		return true;
	}
	
	private String getKeyWordText(String keyword) {
		String tip = WindowsDefine.WARNING_KEYWORD;
		int index = tip.indexOf('@');
		if (index < 0) {
			index = tip.length();
		}
		tip = tip.substring(0, index) + "\"" + keyword + "\" " + tip.substring(index, tip.length());
		tip = tip.replace("@", "");
		
		return tip;
	}

	/* update db settings */
	private boolean updateDatabaseSetting() {
		// Returns false without writing anything if the Postgresql node is missing. If a
		// BackingStoreException occurs after some keys were written, those keys stay changed;
		// applyChange then calls recoverDatabaseSetting.
		PreferenceManager prefManager = new PreferenceManager();
		try {
			if (!prefManager.isNodeExists("/aten/AtenUnizon/Postgresql")) {
				return false;
			}
			prefManager.setPreference("/aten/AtenUnizon/Postgresql", "port", m_newPort);
			prefManager.setPreference("/aten/AtenUnizon/Postgresql", "ip", m_newIP);
			prefManager.setPreference("/aten/AtenUnizon/Postgresql", "username",
					m_newUserName);
			// The password goes through writeStringToRegNEncrypt, while port, IP and user name are
			// stored as plain preferences.
			CommonUtility.writeStringToRegNEncrypt("/aten/AtenUnizon/Postgresql", "password",
					m_newPassword);
		} catch (BackingStoreException e) {
			logger.error(e.toString());
			return false;
		}
		return true;
	}

	/* read the new db info from the text fields, falling back to the old values */
	private void updateNewDatabaseInfo() {
		// getPassword returns a char array, so emptiness is tested by its length rather than by
		// comparing to "".
		char[] password = m_passwordTextField.getPassword();
		if (!m_textFieldIp.getText().equals("")) {
			m_newIP = m_textFieldIp.getText();
		} else {
			m_newIP = m_oldIP;
		}
		if (!m_textFieldPort.getText().equals("")) {
			m_newPort = m_textFieldPort.getText();
		} else {
			m_newPort = m_oldPort;
		}
		if (!m_textFieldUserName.getText().equals("")) {
			m_newUserName = m_textFieldUserName.getText();
		} else {
			m_newUserName = m_oldUserName;
		}
		if (password.length != 0) {
			m_newPassword = new String(password);
		} else {
			m_newPassword = m_oldPassword;
		}
	}

	/**
	 * Writes the old values back only if the node exists; a BackingStoreException is logged and
	 * not reported to the caller.
	 */
	public void recoverDatabaseSetting() {
		PreferenceManager prefManager = new PreferenceManager();
		try {
			if (prefManager.isNodeExists("/aten/AtenUnizon/Postgresql")) {
				CommonUtility.writeStringToRegNEncrypt("/aten/AtenUnizon/Postgresql",
						"password", m_oldPassword);
				prefManager.setPreference("/aten/AtenUnizon/Postgresql", "port", m_oldPort);
				prefManager.setPreference("/aten/AtenUnizon/Postgresql", "ip", m_oldIP);
				prefManager.setPreference("/aten/AtenUnizon/Postgresql", "username",
						m_oldUserName);
			}
		} catch (BackingStoreException e) {
			logger.error(e.toString());
		}
	}

	/* final operation after the server reported success */
	private void finalUpdate() {
		// Pushes the applied values into CommonUtility first, so the rest of the program sees the
		// new settings.
		CommonUtility.setDbIpAddress(m_newIP);
		CommonUtility.setDbPort(m_newPort);
		CommonUtility.setDbUserName(m_newUserName);
		CommonUtility.setDbPassword(m_newPassword);

		System.out.println(m_newUserName);

		// Promoting the new values to old makes later fallbacks, placeholders and recoveries use
		// the settings that were just committed.
		m_oldPort = m_newPort;
		m_oldIP = m_newIP;
		m_oldUserName = m_newUserName;
		m_oldPassword = m_newPassword;

		m_textFieldIp.setPlaceholder(m_oldIP);
		// Clearing the fields fires document events; once all are empty, checkTextField disables
		// the buttons until the next edit.
		m_textFieldIp.setText("");
		m_textFieldPort.setPlaceholder(m_oldPort);
		m_textFieldPort.setText("");
		m_textFieldUserName.setPlaceholder(m_oldUserName);
		m_textFieldUserName.setText("");
		m_passwordTextField.setText("");

		/* refresh the super user password from the database */
		String sueperPassword = CommonUtility
				.retrieveUnizonSuperUserPasswordFormDB();
		CommonUtility.setUnizonSuperUserPassword(sueperPassword);
	}
}
