package standin;

import common.CommonDefine;
import common.CommonUtility;
import common.PreferenceManager;

import java.util.prefs.Preferences;

/**
 * Set-up step of a local try and the tests (stand-in for what the product's installer writes):
 * the preferences the Utilities read under -DprefPath, with the database password encrypted by
 * the program's own code. Arguments: installFolder httpsPort devConnectionPort dbPort dbUser
 * dbPassword.
 */
public class SetupPreferences {

	public static void main(String[] args) throws Exception {
		PreferenceManager prefManager = new PreferenceManager();
		prefManager.setPreference(CommonDefine.VK_SERVER_CONFIG_PATH, CommonDefine.PREF_INSTALL_FOLDER, args[0]);
		prefManager.setPreference(CommonDefine.VK_SERVER_CONFIG_PATH, CommonDefine.PREF_HTTPS_PORT, args[1]);
		prefManager.setPreference(CommonDefine.VK_SERVER_CONFIG_PATH, CommonDefine.PREF_RPC_PORT, String.valueOf(CommonDefine.RPC_PORT));
		prefManager.setPreference(CommonDefine.VK_SERVER_CONFIG_PATH, CommonDefine.PREF_TCP_PORT, args[2]);
		prefManager.setPreference(CommonDefine.POSTGRESQL_CONFIG_PATH, CommonDefine.PREF_DB_IP, CommonUtility.LOCALHOST_IP);
		prefManager.setPreference(CommonDefine.POSTGRESQL_CONFIG_PATH, CommonDefine.PREF_DB_PORT, args[3]);
		prefManager.setPreference(CommonDefine.POSTGRESQL_CONFIG_PATH, CommonDefine.PREF_DB_USERNAME, args[4]);
		if (!CommonUtility.writeStringToRegNEncrypt(CommonDefine.POSTGRESQL_CONFIG_PATH, CommonDefine.PREF_DB_PASSWORD, args[5])) {
			throw new IllegalStateException("the database password could not be encrypted");
		}
		Preferences.userRoot().flush();
	}
}
