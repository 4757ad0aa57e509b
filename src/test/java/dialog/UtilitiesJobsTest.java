/*
 * Drives the Utilities end to end in a fixed order: the network port change, storing database
 * settings, the database password reset, and the administrator reset with the certificate refusal.
 * setUp runs the setup script to build a home folder and database, points prefPath into that home,
 * and gives the RPC side a free port. It then starts a ServiceStandIn subclass that records every
 * answer in RPC_ANSWERS, and then starts the one shared dialog. Later tests build on earlier ones:
 * test 2 stores SECOND_USER, and test 3 expects it still stored and RPC_ANSWERS still empty. The
 * helpers at the end schedule clicks with invokeLater and find dialogs by their label text.
 */
package dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static dialog.PrimaryDialogTest.find;
import static dialog.PrimaryDialogTest.freePort;

import com.obterel.service.model.RpcResponseModel;
import com.obterel.service.model.ServiceMessageDefine;

import common.CommonDefine;
import common.CommonUtility;
import common.PreferenceManager;
import common.WindowsDefine;

import components.ApplyButton;
import components.DiscardButton;
import components.PlaceholderRoundTextField;
import components.RoundPasswordFields;
import components.WarningOKButton;

import database.dao.impl.postgres.UserDaoImplPostgreSql;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import panel.AdministratorPanel;
import panel.DatabasePanel;
import panel.LeftMenuPanel;
import panel.NetworkPanel;
import standin.ServiceStandIn;

/**
 * The network, database and administrator jobs of the Utilities as a user runs them, against the
 * local PostgreSQL (set up by stubs/setup-utilities.sh) and the service stand-in.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UtilitiesJobsTest {
	static final String DB_USER = "utilities_test";
	static final String SECOND_USER = "utilities_second";
	/**
	 * A thread-safe list, because doOperation can run on a thread other than the test's while the
	 * tests read the list.
	 */
	static final List<RpcResponseModel> RPC_ANSWERS = new CopyOnWriteArrayList<RpcResponseModel>();
	static Path home;
	static PrimaryDialog dialog;

	@BeforeAll
	static void setUp() throws Exception {
		PrimaryDialogTest.awaitSingleInstancePortFree();
		home = Files.createTempDirectory("utilities");
		// Passes the home folder, a free port, the first database user and two passwords.
		// inheritIO shows the script's output, and the setup only goes on if the script exits with
		// 0.
		ProcessBuilder setup = new ProcessBuilder("stubs/setup-utilities.sh", home.toString(),
				String.valueOf(freePort()), DB_USER, "first1", "admin1234").inheritIO();
		// Java that the script starts sees the same classes as the tests.
		setup.environment().put("CLASSPATH", System.getProperty("java.class.path"));
		assertEquals(0, setup.start().waitFor());
		// Set after the script has filled the home folder, so the Utilities reads the preferences
		// under it.
		System.setProperty("prefPath", home.resolve("prefs").toString());
		// a free RPC port of its own, beside any service on this machine
		new PreferenceManager().setPreference(CommonDefine.VK_SERVER_CONFIG_PATH, CommonDefine.PREF_RPC_PORT, String.valueOf(freePort()));
		new ServiceStandIn() {
			@Override
			public RpcResponseModel doOperation(int serviceType, String data) {
				// The answer of the superclass is recorded and returned unchanged.
				RpcResponseModel answer = super.doOperation(serviceType, data);
				RPC_ANSWERS.add(answer);
				return answer;
			}
		}.start();
		dialog = PrimaryDialogTest.startUtilities();
	}

	@Test
	@Order(1)
	void networkPortChangeMovesTheServiceAndAPortInUseChangesNothing() throws Exception {
		NetworkPanel view = find(dialog, NetworkPanel.class);
		PlaceholderRoundTextField port = find(view, PlaceholderRoundTextField.class);
		Path wrapper = home.resolve("install/Service/conf/wrapper.tomcat.linux.conf");
		String oldPort = CommonUtility.getHttpPort();
		// The open ServerSocket keeps a port in use for the whole block, so applying that number
		// must meet the occupied warning. The port is released at the end of the block.
		try (ServerSocket used = new ServerSocket(0)) {
			type(port, String.valueOf(used.getLocalPort()));
			apply(view, WindowsDefine.POPUP_NETWORK_REBOOT_TEXT1 + WindowsDefine.POPUP_REBOOT_TEXT2);
			press(await(WindowsDefine.HTTPS_MSG_OCCUPIED), WarningOKButton.class);
			assertTrue(Files.readString(wrapper).contains("-Dport.https=" + oldPort + "\n"));
			assertEquals(oldPort, preference(CommonDefine.VK_SERVER_CONFIG_PATH, CommonDefine.PREF_HTTPS_PORT));
		}
		// Discard empties the field before the valid port is typed.
		SwingUtilities.invokeAndWait(find(view, DiscardButton.class)::doClick);
		assertEquals("", port.getText());

		String newPort = String.valueOf(freePort());
		type(port, newPort);
		apply(view, WindowsDefine.POPUP_NETWORK_REBOOT_TEXT1 + WindowsDefine.POPUP_REBOOT_TEXT2);
		Window completing = await(WindowsDefine.POPUP_NETWORK_COMPLETING_TEXT);
		assertTrue(Files.readString(wrapper).contains("-Dport.https=" + newPort + "\n"));
		assertEquals(newPort, preference(CommonDefine.VK_SERVER_CONFIG_PATH, CommonDefine.PREF_HTTPS_PORT));
		// Waits until something accepts connections on the new port, that is, the service has
		// moved.
		awaitTrue(() -> {
			try (Socket socket = new Socket(CommonUtility.LOCALHOST_IP, Integer.parseInt(newPort))) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		finishWaiting(completing, WindowsDefine.POPUP_NETWORK_COMPELETED_TEXT);
		// The link is checked by polling, because it shows the new port only some time after the
		// completed message.
		awaitTrue(() -> find(view, JLabel.class, label -> label.getText().contains(":" + newPort + "</a>")) != null);
	}

	@Test
	@Order(2)
	void databaseSettingsAreStoredEncryptedAndTakenByTheService() throws Exception {
		DatabasePanel view = showView(find(dialog, LeftMenuPanel.class).getDatabaseButton(), DatabasePanel.class);
		PlaceholderRoundTextField user = userField(view);
		// psql fills :"user" and :'password' with SECOND_USER and second2. Dropping the role first
		// lets the statement run again on a database where the role already exists.
		psql("DROP ROLE IF EXISTS :\"user\"; CREATE ROLE :\"user\" LOGIN PASSWORD :'password'; GRANT ALL ON users, rpc_auth TO :\"user\";");
		type(user, SECOND_USER);
		type(find(view, RoundPasswordFields.class), "second2");
		apply(view, WindowsDefine.POPUP_DATABASE_REBOOT_TEXT1 + WindowsDefine.POPUP_REBOOT_TEXT2);
		// shown once the service answered that it connects with the new settings
		Window completing = await(WindowsDefine.POPUP_DATABASE_COMPLETING_TEXT);
		assertEquals(SECOND_USER, preference(CommonDefine.POSTGRESQL_CONFIG_PATH, CommonDefine.PREF_DB_USERNAME));
		// The stored password differs from the typed one, yet it decrypts back to it.
		assertNotEquals("second2", preference(CommonDefine.POSTGRESQL_CONFIG_PATH, CommonDefine.PREF_DB_PASSWORD));
		assertEquals("second2", CommonUtility.readStringFromRegNDecrypt(CommonDefine.POSTGRESQL_CONFIG_PATH, CommonDefine.PREF_DB_PASSWORD));
		finishWaiting(completing, WindowsDefine.POPUP_DATABASE_COMPELETED_TEXT);
		// After completion the user field's placeholder shows the newly stored user.
		assertEquals(SECOND_USER, user.getPlaceholder());
	}

	@Test
	@Order(3)
	void databasePasswordResetRunsTheScriptAndRestartsTheServiceUnlessTheScriptFails() throws Exception {
		DatabasePanel view = showView(find(dialog, LeftMenuPanel.class).getDatabaseButton(), DatabasePanel.class);
		PlaceholderRoundTextField user = userField(view);
		RoundPasswordFields password = find(view, RoundPasswordFields.class);
		JCheckBox resetPassword = find(view, JCheckBox.class);

		// An unknown user makes the script fail: the failure warning shows, the stored user stays,
		// and no RPC call reaches the service.
		type(user, "nosuchuser");
		type(password, "third3");
		SwingUtilities.invokeAndWait(resetPassword::doClick);
		apply(view, WindowsDefine.POPUP_DATABASE_REBOOT_TEXT1 + WindowsDefine.POPUP_REBOOT_TEXT2);
		press(await(WindowsDefine.DATABASE_MSG_FAILED), WarningOKButton.class);
		assertEquals(SECOND_USER, preference(CommonDefine.POSTGRESQL_CONFIG_PATH, CommonDefine.PREF_DB_USERNAME));
		assertTrue(RPC_ANSWERS.isEmpty());

		// With the user field empty, the reset applies to the stored user, as the later login as
		// SECOND_USER with third3 proves.
		type(user, "");
		type(password, "third3");
		SwingUtilities.invokeAndWait(resetPassword::doClick);
		apply(view, WindowsDefine.POPUP_DATABASE_REBOOT_TEXT1 + WindowsDefine.POPUP_REBOOT_TEXT2);
		Window completing = await(WindowsDefine.POPUP_DATABASE_COMPLETING_TEXT);
		// This reset's RPC call is the first one recorded, so its answer is at index 0.
		awaitTrue(() -> !RPC_ANSWERS.isEmpty());
		assertEquals(ServiceMessageDefine.RPC_ERROR_CODE.SUCCESS, RPC_ANSWERS.get(0).getErrorCode());
		DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/vk7000db", SECOND_USER, "third3").close();
		finishWaiting(completing, WindowsDefine.POPUP_DATABASE_COMPELETED_TEXT);
	}

	@Test
	@Order(4)
	void administratorPasswordResetAndTheCertificateStaysRefused() throws Exception {
		AdministratorPanel view = showView(find(dialog, LeftMenuPanel.class).getAdminiButton(), AdministratorPanel.class);
		// Both buttons are ApplyButtons, so each one is picked by its text.
		SwingUtilities.invokeLater(find(view, ApplyButton.class, button -> button.getText().equals(WindowsDefine.ADMINI_RESET))::doClick);
		press(await(WindowsDefine.ADMINI_CHECK), ApplyButton.class);
		press(await(WindowsDefine.ADMINI_SUCCESS), ApplyButton.class);
		// Reads the password straight from the database, not through the view.
		assertEquals(CommonDefine.SUPER_USER_DEFAULT_PW, new UserDaoImplPostgreSql().findByUserId(CommonDefine.SUPER_USER_ID).getPassword());
		// Logs in over the current HTTPS port with the default password and expects a session id
		// back.
		assertFalse(CommonUtility.getSessionId(CommonUtility.getHttpPort(), CommonDefine.SUPER_USER_DEFAULT_PW, false).isEmpty());

		SwingUtilities.invokeLater(find(view, ApplyButton.class, button -> button.getText().equals(WindowsDefine.CERTIFI))::doClick);
		press(await(WindowsDefine.RESET_CERTIFICATE_MSG), ApplyButton.class);
		press(await(WindowsDefine.CANT_FIND_CERTIFICATE_FILE), WarningOKButton.class);
	}

	static String preference(String node, String key) throws Exception {
		// A new PreferenceManager on each call reads the values as currently stored.
		return new PreferenceManager().getPreference(node, key);
	}

	/** Runs SQL in vk7000db as the operating-system user's superuser role that the set-up made. */
	static void psql(String sql) throws Exception {
		// -X skips the user's psqlrc. ON_ERROR_STOP=1 makes any failed statement end psql with a
		// nonzero exit code, which the assertion below catches. The SQL goes in through stdin.
		Process process = new ProcessBuilder("psql", "-X", "-q", "-v", "ON_ERROR_STOP=1", "-v", "user=" + SECOND_USER,
				"-v", "password=second2", "-d", "vk7000db").inheritIO().redirectInput(ProcessBuilder.Redirect.PIPE).start();
		// Closing stdin ends psql's input; without it, waitFor would block.
		try (OutputStream in = process.getOutputStream()) {
			in.write(sql.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(0, process.waitFor());
	}

	/** The Database view's user name field: the one that shows the stored user name. */
	static PlaceholderRoundTextField userField(DatabasePanel view) {
		// The view may hold several text fields; the user field is the one whose placeholder
		// equals the stored user name, which is SECOND_USER after test 2.
		return find(view, PlaceholderRoundTextField.class, field -> field.getPlaceholder().equals(CommonUtility.getDbUserName()));
	}

	static <T extends Component> T showView(AbstractButton menuItem, Class<T> type) throws Exception {
		SwingUtilities.invokeAndWait(menuItem::doClick);
		return find(dialog, type);
	}

	static void type(JTextComponent field, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> field.setText(text));
	}

	/** Apply, then Continue in the confirmation that shows the given text. */
	static void apply(Container view, String confirmation) throws Exception {
		ApplyButton apply = find(view, ApplyButton.class);
		// An enabled Apply button shows that the view accepted the typed values.
		assertTrue(apply.isEnabled());
		// Scheduled rather than waited on, so the test thread can go on to find the confirmation.
		SwingUtilities.invokeLater(apply::doClick);
		press(await(confirmation), ApplyButton.class);
	}

	static void press(Window window, Class<? extends AbstractButton> type) {
		SwingUtilities.invokeLater(find(window, type)::doClick);
	}

	/** Ends the service's restart wait as its 50 s animation does, then confirms the completed message. */
	static void finishWaiting(Window completing, String completed) throws Exception {
		((PopupDialog) completing).onEvent(13);
		press(await(completed), ApplyButton.class);
		// The main window's glass pane hides once the restart wait is over, and the next test
		// needs the window free again.
		awaitTrue(() -> !dialog.getGlassPane().isVisible());
	}

	/** Waits for a dialog over the main window that shows the given text. */
	static Window await(String text) throws Exception {
		// A one-element array, because the lambda cannot assign to a local variable.
		Window[] shown = new Window[1];
		awaitTrue(() -> {
			for (Window window : Window.getWindows()) {
				// Skips the main window and hidden windows, and matches the label text exactly.
				if (window != dialog && window.isShowing()
						&& find(window, JLabel.class, label -> text.equals(label.getText())) != null) {
					shown[0] = window;
					return true;
				}
			}
			return false;
		});
		return shown[0];
	}

	static void awaitTrue(BooleanSupplier condition) throws Exception {
		// Up to 300 tries at 100 ms, about 30 s. The final assertion checks the condition again,
		// so a condition that turns true at the last moment still passes.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}
}
