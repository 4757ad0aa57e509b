package unnamed;

import java.awt.Component;

/** Styles components the way ComponentStyler does. */
public class ZeroGStyleUtil {
    public static void applyStyle(Component c) {
        ComponentStyler.applyStyle(c);
    }
}
