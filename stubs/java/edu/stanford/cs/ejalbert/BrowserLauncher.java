/* Stand-in for the third-party browser launcher: hands the address on to java.awt.Desktop. */
package edu.stanford.cs.ejalbert;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

public class BrowserLauncher {
    public static void openURL(String url) throws IOException {
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            throw new IOException("No browser to open " + url);
        }
        Desktop.getDesktop().browse(URI.create(url));
    }
}
