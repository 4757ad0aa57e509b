/*
 * Holds the designer's colours; the two text colours are each reachable under two names.
 */
package unnamed;

import java.awt.Color;

/** The designer's colours: backgrounds, and the normal and dimmed (placeholder) text colour. */
public class DesignerColors {
    /**
     * Public and not final, so other code can reassign it; ComponentStyler reads it each time it
     * styles a component.
     */
    public static Color defaultBackground = new Color(238, 238, 238);
    public static Color alternateBackground = new Color(224, 228, 234);
    private static final Color TEXT = Color.black;
    private static final Color DIMMED = Color.gray;

    /**
     * The same colour as getTextColor.
     */
    public static Color getActiveTextColor() {
        return TEXT;
    }

    /**
     * The same colour as getPlaceholderColor.
     */
    public static Color getInactiveTextColor() {
        return DIMMED;
    }

    public static Color getTextColor() {
        return TEXT;
    }

    public static Color getPlaceholderColor() {
        return DIMMED;
    }
}
