/*
 * Forwards colour lookups to DesignerColors.
 */
package unnamed;

import java.awt.Color;

/** The background of the designer's windows (DesignerColors). */
public class ColorScheme {
    public static Color getPlaceholderColor() {
        return DesignerColors.getPlaceholderColor();
    }

    public static Color getTextColor() {
        return DesignerColors.getTextColor();
    }

    /**
     * Reads the field at each call, so it reflects any later reassignment.
     */
    public static Color getBackground() {
        return DesignerColors.defaultBackground;
    }
}
