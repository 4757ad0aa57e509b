/*
 * Runs the Utilities in child JVMs, so that an exit or the single-instance check ends a separate
 * process and not the test runner. `child` starts a JVM with the current classpath and its own
 * temporary prefPath, and `finish` waits up to 60 seconds and returns the child's merged stdout
 * and stderr. The tests check that text and the exit code. `main` is the child program for the
 * close test: it prints a marker line after cancelling the warning, then confirms it. Its last
 * print runs only if the process is still alive 15 seconds after the confirm.
 */
package dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import components.CloseButton;
import components.WarningOKButton;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Closing and the single instance, each in its own Utilities process. */
class PrimaryDialogProcessTest {

	/** In the child: starts the Utilities, cancels the close confirmation once, then confirms it. */
	public static void main(String[] args) throws Exception {
		PrimaryDialog dialog = PrimaryDialogTest.startUtilities();
		CloseButton close = PrimaryDialogTest.find(dialog, CloseButton.class);
		SwingUtilities.invokeLater(close::doClick);
		WarningDialog warning = PrimaryDialogTest.waitForWindow(WarningDialog.class);
		SwingUtilities.invokeLater(PrimaryDialogTest.find(warning, CloseButton.class)::doClick);
		// Waiting until the warning has hidden makes sure the cancel has been handled before the
		// main window's visibility is read.
		while (warning.isShowing()) {
			Thread.sleep(100);
		}
		System.out.println("still running after cancel: " + dialog.isShowing());
		SwingUtilities.invokeLater(close::doClick);
		warning = PrimaryDialogTest.waitForWindow(WarningDialog.class);
		SwingUtilities.invokeLater(PrimaryDialogTest.find(warning, WarningOKButton.class)::doClick);
		// Gives the confirmed close time to end this JVM.
		Thread.sleep(15000);
		System.out.println("not closed");
	}

	@BeforeEach
	void noOtherUtilities() throws InterruptedException {
		// The children bind port 1830 too, so each test starts only once no other instance holds
		// it.
		PrimaryDialogTest.awaitSingleInstancePortFree();
	}

	private static Process child(String mainClass) throws IOException {
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-DprefPath=" + Files.createTempDirectory("prefs"), "-cp", System.getProperty("java.class.path"), mainClass)
				.redirectErrorStream(true).start();
	}

	private static String finish(Process process) throws Exception {
		boolean exited = process.waitFor(60, TimeUnit.SECONDS);
		if (!exited) {
			// Kills a child that hangs, so it does not outlive the test; the assertion below then
			// fails.
			process.destroyForcibly();
		}
		assertTrue(exited, "the Utilities did not exit");
		// The stream holds stderr as well, because of redirectErrorStream(true), and the child has
		// exited by now, so readAllBytes returns all of its output.
		return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	void closeAsksAndOnlyOkExits() throws Exception {
		Process process = child(PrimaryDialogProcessTest.class.getName());
		String output = finish(process);
		assertTrue(output.contains("still running after cancel: true"), output);
		assertEquals(0, process.exitValue(), output);
	}

	@Test
	void secondStartExitsWhileOneRuns() throws Exception {
		Process first = child(PrimaryDialog.class.getName());
		try {
			// Polls up to 300 times at 100 ms, about 30 s, until the first instance accepts a
			// connection on 1830, so the second starts only once the port is held.
			for (int i = 0; i < 300 && !listening(); i++) {
				Thread.sleep(100);
			}
			assertTrue(first.isAlive(), "the first Utilities did not keep running");
			Process second = child(PrimaryDialog.class.getName());
			String output = finish(second);
			assertTrue(output.contains("The Utilities is already running."), output);
			assertEquals(0, second.exitValue());
		} finally {
			// Ends the first instance even when an assertion fails, so port 1830 is free for the
			// next test.
			first.destroy();
			first.waitFor();
		}
	}

	private static boolean listening() {
		try (Socket socket = new Socket("127.0.0.1", 1830)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
