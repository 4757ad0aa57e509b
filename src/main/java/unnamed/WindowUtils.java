package unnamed;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.SwingUtilities;

/** Finds the frame a component is shown in (null when it is in none). */
public class WindowUtils {
    public static Frame getOwnerFrame(Component c) {
        return c instanceof Frame ? (Frame) c : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, c);
    }

    public static Frame getParentFrame(Component c) {
        return getOwnerFrame(c);
    }

    public static Frame getFrame(Component c) {
        return getOwnerFrame(c);
    }
}
