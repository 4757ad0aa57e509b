package dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import panel.AboutPanel;
import panel.AdministratorPanel;
import panel.BasePanel;
import panel.DatabasePanel;
import panel.LeftMenuPanel;
import panel.NetworkPanel;

/** Starts the Utilities as a user does and switches its views through the left menu. */
class PrimaryDialogTest {

	/** Starts the program through its main and waits for the main dialog to show. */
	static PrimaryDialog start() throws Exception {
		if (System.getProperty("prefPath") == null) {
			System.setProperty("prefPath", Files.createTempDirectory("prefs").toString());
		}
		PrimaryDialog.main(new String[0]);
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof PrimaryDialog && window.isShowing()) {
					return (PrimaryDialog) window;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("the main dialog did not show");
	}

	static <T> T find(PrimaryDialog dialog, Class<T> type) {
		for (Component c : dialog.getContentPane().getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
		}
		throw new AssertionError(type + " missing");
	}

	@Test
	void startShowsTheWindowAndTheMenuSwitchesViews() throws Exception {
		PrimaryDialog dialog = start();
		assertEquals(800, dialog.getWidth());
		assertEquals(600, dialog.getHeight());
		LeftMenuPanel menu = find(dialog, LeftMenuPanel.class);
		BasePanel[] views = { find(dialog, NetworkPanel.class), find(dialog, AdministratorPanel.class),
				find(dialog, DatabasePanel.class), find(dialog, AboutPanel.class) };
		assertTrue(views[0].isVisible());
		javax.swing.JButton[] buttons = { menu.getNetworkButton(), menu.getAdminiButton(), menu.getDatabaseButton(), menu.getAboutButton() };
		for (int shown : new int[] { 1, 3, 2, 0 }) {
			SwingUtilities.invokeAndWait(buttons[shown]::doClick);
			for (int v = 0; v < views.length; v++) {
				assertEquals(v == shown, views[v].isVisible(), "view " + v + " after menu " + shown);
			}
		}
		SwingUtilities.invokeAndWait(dialog::dispose);
	}
}
