/*
 * Drives the update check end to end against message folders written under a temp folder: the
 * isus.dir property points the code at them, ia.home and designer.preferences at other temp paths,
 * and the tests wait for files or dialogs that appear asynchronously.
 */
package com.zerog.ia.designer.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Updates from the local update service folder: a critical update is applied, a manual check tells what it found. */
class UpdateTest {
    @TempDir
    Path dir;

    /**
     * Disposes every window after each test so a dialog left open cannot satisfy dialog() in the
     * next test.
     */
    @AfterEach
    void close() {
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    /**
     * Polls all windows up to 200 times with 50 ms pauses, about ten seconds, for a visible dialog
     * with exactly this title; otherwise it fails.
     */
    private static Dialog dialog(String title) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isVisible() && title.equals(((Dialog) window).getTitle())) {
                    return (Dialog) window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    @Test
    void criticalUpdateIsCopiedIntoTheInstallFolder() throws Exception {
        Path messages = Files.createDirectories(dir.resolve("isus/{1f131b75-1ed8-11b2-bf3e-f87e86adb9e4}/messages"));
        // A message with LocalSyncDir set to <TARGETDIR>; its fix folder's contents are expected
        // under the ia.home folder, so fix/lib/fix.txt arrives as home/lib/fix.txt.
        Files.writeString(messages.resolve("fix.properties"), "Title=Fix\nMediaType=10\nLocalSyncDir=<TARGETDIR>\n");
        Files.createDirectories(messages.resolve("fix/lib"));
        Files.writeString(messages.resolve("fix/lib/fix.txt"), "fixed");
        System.setProperty("isus.dir", dir.resolve("isus").toString());
        System.setProperty("ia.home", dir.resolve("home").toString());
        UpdateDriver.main(new String[0]);
        Path copied = dir.resolve("home/lib/fix.txt");
        // main may return before the copy finishes, so the test waits up to about ten seconds for
        // the file.
        for (int i = 0; i < 200 && !Files.exists(copied); i++) {
            Thread.sleep(50);
        }
        assertEquals("fixed", Files.readString(copied));
    }

    @Test
    void checkForUpdatesTellsWhatItFound() throws Exception {
        Path messages = Files.createDirectories(dir.resolve("isus/{00000000-0000-0000-0000-000000000000}/messages"));
        System.setProperty("isus.dir", dir.resolve("isus").toString());
        System.setProperty("designer.preferences", dir.resolve("prefs").toString());
        // An empty messages folder must lead to the "No updates available" dialog.
        UpdateFacade.getInstance().checkForUpdates();
        dialog("No updates available").dispose();

        Files.writeString(messages.resolve("news.properties"), "Title=Designer 8.1 is out\nMediaType=1\n");
        UpdateFacade.getInstance().checkForUpdates();
        // The first component of the dialog's content pane is taken to be the JOptionPane, whose
        // message must start with the message file's Title.
        JOptionPane pane = (JOptionPane) ((javax.swing.JDialog) dialog("Updates")).getContentPane().getComponent(0);
        assertTrue(pane.getMessage().toString().startsWith("Designer 8.1 is out"));
    }

    @Test
    void checkForUpdatesWithoutTheServiceFails() throws Exception {
        System.setProperty("isus.dir", dir.resolve("missing").toString());
        System.setProperty("designer.preferences", dir.resolve("prefs").toString());
        UpdateFacade.getInstance().checkForUpdates();
        // Only the dialog's appearance is checked; dialog() throws if it never shows.
        dialog("Update Check Failed");
    }
}
