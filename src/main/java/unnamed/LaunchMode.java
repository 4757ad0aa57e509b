package unnamed;

import java.awt.GraphicsEnvironment;

/** How the designer was started: with a window, or on a console or silently (no one to answer a dialog). */
public class LaunchMode {
    public static boolean isConsole = false;
    public static boolean isSilent = false;
    public static boolean isGui = !GraphicsEnvironment.isHeadless();
}
