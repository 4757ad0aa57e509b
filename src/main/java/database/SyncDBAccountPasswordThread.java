/*
 * Runs a script named alterDBUserPwd.bat on a background thread and reports the outcome to an
 * optional listener. The script is taken from the Service\bat folder under the install folder
 * recorded in the preferences. It is passed the quoted install folder, then the user name,
 * password, ip and port. When it exits with 0, the thread sends RPC call 0 and reports 22;
 * otherwise it reports 23.
 */
package database;

import common.CommonUtility;
import common.PreferenceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.prefs.BackingStoreException;

import listener.UtilityEventListener;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SyncDBAccountPasswordThread extends Thread {

	private static final Logger logger = LogManager.getLogger(SyncDBAccountPasswordThread.class.getClass());

	private UtilityEventListener m_eventSender;
	public static final String JAVA_WRAPPER_PATH = "Service";
	private String m_password = "";
	private String m_userName = "";
	private String m_ip = "";
	private String m_port = "";

	public SyncDBAccountPasswordThread(UtilityEventListener listener, String userName, String pw, String ip, String port) {
		m_eventSender = listener;
		m_password = pw;
		m_userName = userName;
		m_ip = ip;
		m_port = port;
	}

	/**
	 * Leaves every argument as an empty string and has no listener, so the outcome is not reported
	 * to anyone.
	 */
	public SyncDBAccountPasswordThread() {
		m_eventSender = null;
	}

	@Override
	public void run() {

		// Starts as 23 and changes to 22 only on success, so an unreadable preference or a failed
		// script both report 23.
		int result = 23;
		try {
			PreferenceManager prefManager = new PreferenceManager();
			// A missing preference makes installFolder null, and the script path then begins with
			// the text "null".
			String installFolder = prefManager.getPreference("/aten/AtenUnizon", "installFolder");

			String batchFile = installFolder + File.separator + JAVA_WRAPPER_PATH + File.separator + "bat" + File.separator + "alterDBUserPwd.bat";
			// a script that fails leaves the service alone and reports the failure
			if (executeJavaWrapperBatch(batchFile, "\"" + installFolder + "\"", m_userName, m_password, m_ip, m_port)) {
				CommonUtility.sendRpcCall(0);
				result = 22;
			}

		} catch (BackingStoreException e) {

		}

		if (null != m_eventSender) {
			m_eventSender.onEvent(result);
		}

	}

	/**
	 * Runs a batch file with the given parameters and logs its output.
	 * 
	 * @param batchFileName
	 *            The absolute path of the file to execute
	 * @param params
	 *            The parameters to pass to the batch file
	 * @return true when the batch file ran and exited with 0
	 */
	private boolean executeJavaWrapperBatch(String batchFileName, String... params) {
		// The command array puts the script path first and then each parameter, for example {path,
		// "\"C:\\App\"", user, pw, ip, port}.
		String exeWin[] = new String[1 + params.length];
		exeWin[0] = batchFileName;
		for (int i = 0; i < params.length; i++) {
			exeWin[1 + i] = params[i];
		}
		System.out.println("Execute service wrapper batch: " + exeWin[0]);

		String logMsg = "";
		String separator = System.getProperty("line.separator");
		Process m_InstSrv = null;
		int exitCode = -1;

		try {
			m_InstSrv = Runtime.getRuntime().exec(exeWin);
			Thread.yield();
			// Waits two seconds before reading the script's standard output.
			Thread.sleep(2000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(m_InstSrv.getInputStream()));

			String line;
			// Reads until the script closes its output, then logs everything as a single message
			// before waiting for the exit code.
			while ((line = reader.readLine()) != null) {
				logMsg += line;
				logMsg += separator;
			}

			logger.info(logMsg);

			// exitCode stays -1 when starting or waiting fails, so the method then returns false.
			exitCode = m_InstSrv.waitFor();
		} catch (IOException e) {
			logger.error(e.getMessage());
		} catch (InterruptedException e) {
			logger.error(e.getMessage());
		}
		System.out.println("Done executing: " + exeWin[0]);
		return exitCode == 0;
	}
}
