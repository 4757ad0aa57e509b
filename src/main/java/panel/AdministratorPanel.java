package panel;

import com.obterel.rest.domain.license.LicenseCertificateModel;

import common.CommonDefine;
import common.CommonUtility;
import common.RestfulCommandSender;
import common.WindowsDefine;

import components.ApplyButton;

import database.dao.impl.postgres.UserDaoImplPostgreSql;

import dialog.PopupDialog;
import dialog.WarningDialog;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import listener.UtilityEventListener;

import model.UserModel;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONObject;
import org.springframework.dao.DataAccessException;

/**
 * The Administrator view: resets the administrator password to the default (users row 1, then
 * the server through PUT /rest/users) and asks the server to reload the licence certificate.
 */
public class AdministratorPanel extends BasePanel implements UtilityEventListener {
	private static final Logger logger = LogManager.getLogger(AdministratorPanel.class);
	private static final long serialVersionUID = 1L;

	private PopupDialog m_waitingDialog;

	/** CommonDefine.ADMINISTRATOR_BTN_* of the running job */
	private int m_currentButton;

	public AdministratorPanel(UtilityEventListener listener, Rectangle adminiRect, Frame owner) {
		m_eventSender = listener;
		m_owner = owner;

		JLabel labelTitle = new JLabel(WindowsDefine.ADMINI_TITLE);
		labelTitle.setBounds(WindowsDefine.ADMINI_TITLE_X, WindowsDefine.ADMINI_TITLE_Y, WindowsDefine.ADMINI_TITLE_W,
				WindowsDefine.ADMINI_TITLE_H);
		labelTitle.setFont(WindowsDefine.FONT_ADMINI_TITLE);
		labelTitle.setForeground(WindowsDefine.COLOR_ADMINI_TITLE);
		add(labelTitle);

		ApplyButton btnPassword = new ApplyButton();
		btnPassword.setText(WindowsDefine.ADMINI_RESET);
		btnPassword.setBounds(WindowsDefine.ADMINI_RESET_BUTTON_X, WindowsDefine.ADMINI_RESET_BUTTON_Y,
				WindowsDefine.ADMINI_RESET_BUTTON_W, WindowsDefine.ADMINI_RESET_BUTTON_H);
		btnPassword.setFont(WindowsDefine.FONT_ADMINI_BUTTON);
		btnPassword.addActionListener(e -> resetPassword());
		add(btnPassword);

		ApplyButton btnCertificate = new ApplyButton();
		btnCertificate.setText(WindowsDefine.CERTIFI);
		btnCertificate.setBounds(WindowsDefine.ADMINI_RESET_BUTTON_X, WindowsDefine.ADMINI_RESET_BUTTON_Y
				+ WindowsDefine.ADMINI_RESET_BUTTON_H + 12, WindowsDefine.ADMINI_RESET_BUTTON_W, WindowsDefine.ADMINI_RESET_BUTTON_H);
		btnCertificate.setFont(WindowsDefine.FONT_ADMINI_BUTTON);
		btnCertificate.addActionListener(e -> resetCertificate());
		add(btnCertificate);

		setBounds(adminiRect);
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(WindowsDefine.COLOR_RIGHTOPERATION);
		g2d.fillRect(180, 31, 619, 568);
		g2d.setColor(WindowsDefine.COLOR_ATEN_BULE);
		g2d.fillRect(180, 599, 619, 1);
		g2d.fillRect(799, 31, 1, 568);
		g2d.dispose();
	}

	/** Writes the default administrator into users row 1, then tells the server. */
	private void resetPassword() {
		if (!confirm(WindowsDefine.ADMINI_TITLE, WindowsDefine.ADMINI_CHECK)) {
			return;
		}
		UserModel user = new UserModel();
		user.setUserId(CommonDefine.SUPER_USER_ID);
		user.setUserName(CommonDefine.SUPER_USER_NAME);
		user.setPassword(CommonDefine.SUPER_USER_DEFAULT_PW);
		user.setPrivilege(CommonDefine.SUPER_USER_PRIVILEGE);
		try {
			new UserDaoImplPostgreSql().update(user);
		} catch (SQLException | DataAccessException e) {
			logger.error(e.toString());
			showWarningDialog(WindowsDefine.DB_ERROR_STR);
			return;
		}
		CommonUtility.setUnizonSuperUserPassword(CommonDefine.SUPER_USER_DEFAULT_PW);
		JSONObject detail = new JSONObject();
		detail.put("userId", user.getUserId());
		detail.put("userName", user.getUserName());
		detail.put("password", user.getPassword());
		detail.put("privilege", user.getPrivilege());
		m_currentButton = CommonDefine.ADMINISTRATOR_BTN_PASSWORD;
		sendToServer(CommonDefine.VK7000_REST_USERS, detail.toString(), CommonDefine.REQUEST_METHOD_PUT, false);
	}

	/** Hands the certificate to the server, logging in with the reload flag. */
	private void resetCertificate() {
		if (!confirm(WindowsDefine.RESET_CERTIFICATE_TITLE, WindowsDefine.RESET_CERTIFICATE_MSG)) {
			return;
		}
		LicenseCertificateModel certificate = CommonUtility.readCertificate();
		if (certificate == null) {
			showWarningDialog(WindowsDefine.CANT_FIND_CERTIFICATE_FILE);
			return;
		}
		m_currentButton = CommonDefine.ADMINISTRATOR_BTN_CERTIFICATION;
		sendToServer(CommonDefine.VK7000_REST_WINDOWSUTILITY + CommonDefine.CERTIFICATE, certificate.toString(),
				CommonDefine.REQUEST_METHOD_POST, true);
	}

	private void sendToServer(String path, String body, String method, boolean reloadCertificate) {
		CommonUtility.checkHttpsPort();
		String url = CommonDefine.HTTP_PROTOCOL + ":" + CommonUtility.getHttpPort() + path;
		RestfulCommandSender commandSender = new RestfulCommandSender(true, this, url, body, method, reloadCertificate);
		m_eventSender.onEvent(14);
		m_waitingDialog = new PopupDialog(m_owner, WindowsDefine.ADMINI, "", new Rectangle(0, 0, 400, 258), 0);
		m_waitingDialog.setupWaitingStyle();
		commandSender.start();
		m_waitingDialog.setVisible(true);
	}

	private boolean confirm(String title, String msg) {
		m_eventSender.onEvent(14);
		PopupDialog popup = new PopupDialog(m_owner, title, msg, new Rectangle(0, 0, 400, 258), 2);
		popup.setVisible(true);
		m_eventSender.onEvent(15);
		return popup.isApply();
	}

	private void showWarningDialog(String msg) {
		m_eventSender.onEvent(14);
		WarningDialog warningDialog = new WarningDialog(m_owner, msg, new Rectangle(0, 0, 400, 258));
		warningDialog.setVisible(true);
		m_eventSender.onEvent(15);
	}

	private void showDoneView(String msg) {
		m_eventSender.onEvent(14);
		PopupDialog popup = new PopupDialog(m_owner, WindowsDefine.MESSAGES, msg, new Rectangle(0, 0, 400, 258), 3);
		popup.setVisible(true);
		m_eventSender.onEvent(15);
	}

	@Override
	public void onEvent(int eventStatus) {
		// replies come from the worker thread; the handlers touch Swing, so they run on the event thread
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> onEvent(eventStatus));
			return;
		}
		boolean password = m_currentButton == CommonDefine.ADMINISTRATOR_BTN_PASSWORD;
		switch (eventStatus) {
		case 22:
			closeWaitingView();
			showDoneView(password ? WindowsDefine.ADMINI_SUCCESS : WindowsDefine.CERTIFI_SUCCESS);
			break;
		case 23:
			closeWaitingView();
			showWarningDialog(password ? WindowsDefine.ADMINI_FAILED : WindowsDefine.CERTIFI_FAILED);
			break;
		case 28:
			closeWaitingView();
			showWarningDialog(WindowsDefine.RELOGMSG);
			break;
		case 29:
			closeWaitingView();
			showWarningDialog(WindowsDefine.CONNECT_SERVER_FAILED);
			break;
		default:
			break;
		}
	}

	private void closeWaitingView() {
		m_waitingDialog.stopAnimation();
		m_waitingDialog.dispose();
		m_eventSender.onEvent(15);
	}
}
