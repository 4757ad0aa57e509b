/*
 * Gives the normal and dimmed text colours by passing each request on to DesignerColors.
 */
package unnamed;

import java.awt.Color;

/** Text colours, taken from DesignerColors. */
public class ThemeColors {
    public static Color getDimmedTextColor() {
        return DesignerColors.getInactiveTextColor();
    }

    public static Color getTextColor() {
        return DesignerColors.getActiveTextColor();
    }
}
