package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

/** Window and image helpers. */
public class ZeroGAwtUtil {
    public static Frame getParentFrame(Component c) {
        return WindowUtils.getParentFrame(c);
    }

    /**
     * The image at path (a class path resource, else a file) scaled to width by height, or null when
     * there is none.
     */
    public static Image loadScaledImage(String path, int width, int height) {
        URL url = ZeroGAwtUtil.class.getClassLoader().getResource(path.replace('\\', '/'));
        ImageIcon icon = url != null ? new ImageIcon(url) : new File(path).isFile() ? new ImageIcon(path) : null;
        if (icon == null || icon.getIconWidth() <= 0)
            return null;
        return icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH);
    }
}
