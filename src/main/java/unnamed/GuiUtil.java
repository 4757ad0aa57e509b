/*
 * Finds images on the class path and places windows.
 */
package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;

/** Images from the class path and window placement. */
public class GuiUtil {
    /**
     * The path is resolved against the class path root, as in images/logo.png; null when no
     * resource matches.
     */
    public static URL getImageResource(String path) {
        return GuiUtil.class.getClassLoader().getResource(path);
    }

    public static Image loadImage(String path, Component component) {
        URL url = getImageResource(path);
        return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
    }

    /**
     * Passing null to setLocationRelativeTo centres the window on the screen.
     */
    public static void centerOnScreen(Window window) {
        window.setLocationRelativeTo(null);
    }
}
