/*
 * Starts the Utilities once inside the test JVM and checks the main window's size, the menu's view
 * switching, and the Network view's web-console link and failed-apply path. Before starting, the
 * setup writes a temporary install folder whose wrapper config names a free port and stores that
 * folder in the preferences, so the Network view shows that port. The static helpers poll AWT's
 * window list and walk component trees, and the other test classes reuse them. All tests here
 * share the one dialog in `dialog`.
 */
package dialog;

import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.PreferenceManager;
import common.WindowsDefine;

import components.ApplyButton;
import components.PlaceholderRoundTextField;
import components.WarningOKButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import panel.AboutPanel;
import panel.AdministratorPanel;
import panel.BasePanel;
import panel.DatabasePanel;
import panel.LeftMenuPanel;
import panel.NetworkPanel;

/** The Utilities started as a user starts it: the view switch and the Network view's link and failure path. */
public class PrimaryDialogTest {
	static PrimaryDialog dialog;
	static File wrapperFile;
	static int port;

	/** Settings with an install folder whose wrapper file names a free HTTPS port, then the start. */
	@BeforeAll
	static void start() throws Exception {
		System.setProperty("prefPath", Files.createTempDirectory("prefs").toString());
		File installFolder = Files.createTempDirectory("install").toFile();
		wrapperFile = new File(installFolder, "Service/conf/wrapper.tomcat.linux.conf");
		wrapperFile.getParentFile().mkdirs();
		port = freePort();
		// This is the line the link test looks for as ":" + port and the failure test expects to
		// stay unchanged.
		Files.writeString(wrapperFile.toPath(), "wrapper.java.additional.1=-Dport.https=" + port + "\n");
		new PreferenceManager().setPreference("/aten/AtenUnizon", "installFolder", installFolder.getPath());
		dialog = startUtilities();
	}

	/** Another Utilities on this machine holds the single-instance port and would end this one: wait for it, then fail. */
	public static void awaitSingleInstancePortFree() throws InterruptedException {
		// Tries up to 100 times at 100 ms, about 10 s. Binding succeeds only while no other
		// process holds 1830, and try-with-resources closes the probe at once so the port is left
		// free.
		for (int i = 0; i < 100; i++) {
			try (ServerSocket probe = new ServerSocket(1830)) {
				return;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		fail("another Utilities holds port 1830");
	}

	public static PrimaryDialog startUtilities() throws Exception {
		awaitSingleInstancePortFree();
		PrimaryDialog.main(new String[0]);
		// The window is found by polling the shown windows rather than taken from main.
		return waitForWindow(PrimaryDialog.class);
	}

	static int freePort() throws Exception {
		// Port 0 lets the system pick a free port. The socket is closed before returning, so the
		// number is free at that moment but not reserved.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	public static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException {
		// Up to 300 rounds of 100 ms, about 30 s. Only showing windows count, so a hidden window
		// of the same class is skipped.
		for (int i = 0; i < 300; i++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					return type.cast(window);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError(type.getSimpleName() + " did not show");
	}

	/**
	 * Depth-first and pre-order: a matching component is returned before its own children are
	 * searched. Returns null when nothing matches.
	 */
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component c : root.getComponents()) {
			// Compares the exact class, so a subclass of `type` never matches.
			if (c.getClass() == type && test.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T inner = find((Container) c, type, test);
				if (inner != null) {
					return inner;
				}
			}
		}
		return null;
	}

	public static <T extends Component> T find(Container root, Class<T> type) {
		return find(root, type, c -> true);
	}

	@Test
	void startShowsTheWindowAndTheMenuSwitchesViews() throws Exception {
		assertEquals(800, dialog.getWidth());
		assertEquals(600, dialog.getHeight());
		LeftMenuPanel menu = find(dialog, LeftMenuPanel.class);
		BasePanel[] views = { find(dialog, NetworkPanel.class), find(dialog, AdministratorPanel.class),
				find(dialog, DatabasePanel.class), find(dialog, AboutPanel.class) };
		assertTrue(views[0].isVisible());
		JButton[] buttons = { menu.getNetworkButton(), menu.getAdminiButton(), menu.getDatabaseButton(), menu.getAboutButton() };
		// Clicks Administrator, About, Database and then Network, so each view is switched away
		// from and the test ends on the starting view that the other tests expect.
		for (int shown : new int[] { 1, 3, 2, 0 }) {
			// invokeAndWait lets the visibility checks see the click's result.
			SwingUtilities.invokeAndWait(buttons[shown]::doClick);
			for (int v = 0; v < views.length; v++) {
				assertEquals(v == shown, views[v].isVisible(), "view " + v + " after menu " + shown);
			}
		}
	}

	/** The link names the wrapper's port; a click browses where the desktop supports it and fails nothing elsewhere. */
	@Test
	void webConsoleLinkShowsThePortAndOpensWhereSupported() throws Exception {
		JLabel link = find(find(dialog, NetworkPanel.class), JLabel.class, l -> l.getText().contains("<a href"));
		assertTrue(link.getText().contains(":" + port + "</a>"), link.getText());
		// A synthetic single left click at (5, 5). invokeAndWait passes on any exception from the
		// handler, so the test passes as long as the click throws nothing.
		SwingUtilities.invokeAndWait(() -> link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
	}

	/** With no service listening, each try's reply closes the waiting dialog, warns and keeps the port. */
	@Test
	void failedReplyClosesTheWaitingDialogAndKeepsThePort() throws Exception {
		NetworkPanel network = find(dialog, NetworkPanel.class);
		PlaceholderRoundTextField field = find(network, PlaceholderRoundTextField.class);
		// If the first free port equals the configured one, for example both 40000, the new port
		// is 40001; otherwise a second freePort call supplies it.
		int newPort = freePort() == port ? port + 1 : freePort();
		// Three rounds show that a retry after the failure behaves the same as the first try.
		for (int attempt = 0; attempt < 3; attempt++) {
			SwingUtilities.invokeAndWait(() -> field.setText(String.valueOf(newPort)));
			// invokeLater leaves the test thread free to wait for the confirmation that the click
			// opens.
			SwingUtilities.invokeLater(find(network, ApplyButton.class)::doClick);
			PopupDialog confirm = waitForWindow(PopupDialog.class);
			SwingUtilities.invokeLater(find(confirm, ApplyButton.class)::doClick);
			WarningDialog warning = waitForWindow(WarningDialog.class);
			assertTrue(find(warning, JLabel.class, l -> WindowsDefine.CONNECT_SERVER_FAILED.equals(l.getText())) != null);
			for (Window window : Window.getWindows()) {
				assertFalse(window instanceof PopupDialog && window.isShowing(), "a popup is left open");
			}
			assertTrue(Files.readString(wrapperFile.toPath()).contains("-Dport.https=" + port + "\n"));
			SwingUtilities.invokeLater(find(warning, WarningOKButton.class)::doClick);
			// Waiting for the warning to hide keeps the next round's waitForWindow from returning
			// this same warning.
			while (warning.isShowing()) {
				Thread.sleep(50);
			}
		}
	}
}
