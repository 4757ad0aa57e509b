package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;

/** Window and image helpers. */
public class GuiUtils {
    public static Frame getParentFrame(Component c) {
        return WindowUtils.getParentFrame(c);
    }

    /** The image at path (a class path resource, else a file) at the given size, or null when there is none. */
    public static Image loadImage(String path, Object observer, int width, int height) {
        return ZeroGAwtUtil.loadScaledImage(path, width, height);
    }
}
