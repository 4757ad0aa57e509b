/*
 * Exercises CommonUtility's port check, the HTTPS port read from a wrapper file and the encrypted
 * storing of a password, with the prefPath property pointed at a temp folder.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The port, wrapper file and stored password rules that the Network and Database jobs rest on. */
class CommonUtilityTest {
	private static final String NODE = "/aten/AtenUnizon/Postgresql";

	@BeforeAll
	static void preferences() throws Exception {
		// Set once before any test, since two of the tests write preferences.
		System.setProperty("prefPath", Files.createTempDirectory("prefs").toString());
	}

	@Test
	void portCheckRefusesReservedUsedAndNonNumericPorts() throws Exception {
		// These two numbers and a non-numeric text are refused even with the false flag.
		assertFalse(CommonUtility.checkPortNotUsing("1829", false));
		assertFalse(CommonUtility.checkPortNotUsing("6667", false));
		assertFalse(CommonUtility.checkPortNotUsing("84a3", false));
		// Port 0 lets the OS pick a free port, which stays bound until the block ends; only the
		// true flag makes that bound port count as used.
		try (ServerSocket used = new ServerSocket(0)) {
			String port = String.valueOf(used.getLocalPort());
			assertFalse(CommonUtility.checkPortNotUsing(port, true));
			assertTrue(CommonUtility.checkPortNotUsing(port, false));
		}
	}

	@Test
	void httpsPortIsReadFromTheWrapperFileWhereverItsLineStands() throws Exception {
		File installFolder = Files.createTempDirectory("install").toFile();
		new PreferenceManager().setPreference("/aten/AtenUnizon", "installFolder", installFolder.getPath());
		// With no wrapper file the error constant comes back; passing it to setHttpPort leaves
		// getHttpPort empty.
		assertEquals(WindowsDefine.HTTPS_MSG_WARPER_ERROR, CommonUtility.retrieveHttpPort());
		CommonUtility.setHttpPort(CommonUtility.retrieveHttpPort());
		assertEquals("", CommonUtility.getHttpPort());
		File wrapper = new File(installFolder, "Service/conf/wrapper.tomcat.linux.conf");
		wrapper.getParentFile().mkdirs();
		// The port is taken from the -Dport.https= line though it sits mid-file behind a key, with
		// CRLF endings; the next write puts it bare on a last line without a newline.
		Files.writeString(wrapper.toPath(), "a=1\r\nwrapper.java.additional.3=-Dport.https=9443\r\nb=2\r\n");
		assertEquals("9443", CommonUtility.retrieveHttpPort());
		Files.writeString(wrapper.toPath(), "a=1\n-Dport.https=7443");
		assertEquals("7443", CommonUtility.retrieveHttpPort());
	}

	@Test
	void databasePasswordIsStoredEncryptedAndReadBack() throws Exception {
		PreferenceManager preferences = new PreferenceManager();
		assertTrue(CommonUtility.writeStringToRegNEncrypt(NODE, "password", "s3cret"));
		String stored = preferences.getPreference(NODE, "password");
		// The stored text must be uppercase hex only and must not contain the given hex run.
		assertTrue(stored.matches("[0-9A-F]+") && !stored.contains("733363726574"), stored);
		assertEquals("s3cret", CommonUtility.readStringFromRegNDecrypt(NODE, "password"));
		preferences.setPreference(NODE, "password", "00");
		// Overwriting the stored value with "00" makes the read return null.
		assertNull(CommonUtility.readStringFromRegNDecrypt(NODE, "password"));
	}
}
