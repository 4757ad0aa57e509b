/*
 * Reads and writes string values under a java.util.prefs node path. It uses the system root on
 * Windows and the user root on Unix, where the constructor first points java.util.prefs.userRoot
 * at the prefPath system property, so the instance should be built before Preferences is used.
 */
package common;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class PreferenceManager {
	public PreferenceManager() {
		if (OSValidator.isUnix()) {
			String prefPath = System.getProperty("prefPath");
			System.setProperty("java.util.prefs.userRoot", prefPath);
		}
	}

	public String getPreference(String nodePath, String key)
			throws BackingStoreException {
		String val = "";
		Preferences prefs = null;
		if (OSValidator.isWindows()) {
			prefs = Preferences.systemRoot().node(nodePath);
		}
		if (OSValidator.isUnix()) {
			prefs = Preferences.userRoot().node(nodePath);
		}
		// Passing null as the default means an absent key returns null, not the empty string that
		// val started with.
		val = prefs.get(key, null);
		return val;
	}

	public void setPreference(String nodePath, String key, String value) {
		Preferences prefs = null;
		if (OSValidator.isWindows()) {
			prefs = Preferences.systemRoot().node(nodePath);
		}
		if (OSValidator.isUnix()) {
			prefs = Preferences.userRoot().node(nodePath);
		}
		prefs.put(key, value);
	}

	public boolean isNodeExists(String nodePath) throws BackingStoreException {
		boolean exists = false;
		if (OSValidator.isWindows()) {
			exists = Preferences.systemRoot().nodeExists(nodePath);
		}
		if (OSValidator.isUnix()) {
			exists = Preferences.userRoot().nodeExists(nodePath);
		}
		return exists;
	}
}
