package unnamed;

import java.awt.Color;

/** The normal and dimmed text colours, taken from DesignerColors. */
public class ZeroGColors {
    public static Color inactiveTextColor() {
        return DesignerColors.getInactiveTextColor();
    }

    public static Color activeTextColor() {
        return DesignerColors.getActiveTextColor();
    }
}
