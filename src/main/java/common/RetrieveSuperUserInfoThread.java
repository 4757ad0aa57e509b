/*
 * Background thread that refreshes the super-user password cached in CommonUtility from user
 * record 1. It stores an empty string if the record is missing or the query fails.
 */
package common;

import database.dao.impl.postgres.UserDaoImplPostgreSql;

import java.sql.SQLException;

import listener.UtilityEventListener;

import model.UserModel;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class RetrieveSuperUserInfoThread extends Thread {
	private static final Logger logger = LogManager
			.getLogger(RetrieveSuperUserInfoThread.class.getClass());
	private UtilityEventListener m_eventSender;

	public RetrieveSuperUserInfoThread(UtilityEventListener listener) {
		this.m_eventSender = listener;
	}

	public RetrieveSuperUserInfoThread() {
		this.m_eventSender = null;
	}

	@Override
	public void run() {
		UserDaoImplPostgreSql userDaoImp = new UserDaoImplPostgreSql();
		try {
			UserModel userModel = userDaoImp.findByUserId(1);
			if (userModel == null) {
				CommonUtility.setUnizonSuperUserPassword("");
			} else {
				CommonUtility.setUnizonSuperUserPassword(userModel
						.getPassword());
			}
		} catch (SQLException e) {
			logger.error(e.toString());
			CommonUtility.setUnizonSuperUserPassword("");
		}

		// Threads built with the no-argument constructor update the password silently. With a
		// listener, event 26 is sent whether or not the lookup succeeded.
		if (this.m_eventSender != null) {
			// retrieval finished
			this.m_eventSender.onEvent(26);
		}
	}
}
