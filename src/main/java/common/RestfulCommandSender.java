/*
 * Background thread that logs in to the local HTTP service and then sends one REST command. It
 * refreshes the shared super-user password from user record 1, requests a session id with it, and
 * may retry once with a default password. On success it stores the session in CommonUtility and
 * passes the request to sentRestfulToServer with feedback on, so the listener hears the outcome.
 */
package common;

import database.dao.impl.postgres.UserDaoImplPostgreSql;

import java.sql.SQLException;

import listener.UtilityEventListener;

import model.UserModel;

public class RestfulCommandSender extends Thread {
	private UtilityEventListener m_eventSender;
	private boolean m_allwoDefault;
	private String m_url;
	private String m_parameters;
	private String m_method;
	private boolean m_isReloadCertificate = false;

	public RestfulCommandSender(boolean allowDefault,
			UtilityEventListener listener, String url, String parameters,
			String method, boolean isReloadCertificate) {
		this.m_eventSender = listener;
		this.m_allwoDefault = allowDefault;
		this.m_url = url;
		this.m_parameters = parameters;
		this.m_method = method;
		this.m_isReloadCertificate = isReloadCertificate;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		// A missing user or an SQL error leaves the shared password empty, so the login below
		// tries an empty password, not an older one.
		UserDaoImplPostgreSql userDaoImp = new UserDaoImplPostgreSql();
		try {
			UserModel userModel = userDaoImp.findByUserId(1);
			if (userModel == null) {
				CommonUtility.setUnizonSuperUserPassword("");
			} else {
				CommonUtility.setUnizonSuperUserPassword(userModel.getPassword());
			}
		} catch (SQLException e) {
			CommonUtility.setUnizonSuperUserPassword("");
		}
		String sessionId = CommonUtility.getSessionId(
				CommonUtility.getHttpPort(),
				CommonUtility.getSuperUserPassword(), this.m_isReloadCertificate);
		// An empty session id means the login was refused. The built-in password is tried only
		// when allowDefault was true, and a second refusal ends the thread with the same event.
		if (sessionId.equals("")) {
			if (!m_allwoDefault) {
				// login failed
				this.m_eventSender.onEvent(29);
				return;
			} else {
				sessionId = CommonUtility.getSessionId(
						CommonUtility.getHttpPort(), "password", this.m_isReloadCertificate);
				if (sessionId.equals("")) {
					// login failed
					this.m_eventSender.onEvent(29);
					return;
				}
			}
		}
		int relogStatus = CommonUtility.getSettingStatus();
		// A status of 0 stops the run before setSeeionId, so CommonUtility keeps whatever session
		// it held before.
		if (relogStatus == 0) {
			// setting status unavailable
			this.m_eventSender.onEvent(28);
			return;
		}
		CommonUtility.setSeeionId(sessionId);
		CommonUtility.sentRestfulToServer(sessionId, this.m_url,
				this.m_parameters, this.m_method, this.m_eventSender, true);
		long endTime = System.currentTimeMillis();
		long totalTime = endTime - startTime;
		System.out.println("Send restful command time: " + totalTime);
	}

	/**
	 * @return the m_isReloadCertificate
	 */
	public boolean isIsReloadCertificate() {
		return m_isReloadCertificate;
	}

	/**
	 * @param m_isReloadCertificate
	 *            the m_isReloadCertificate to set
	 */
	public void setIsReloadCertificate(boolean m_isReloadCertificate) {
		this.m_isReloadCertificate = m_isReloadCertificate;
	}

}
