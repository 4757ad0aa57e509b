package unnamed;

import java.awt.Font;

/** The designer's fonts. */
public class DesignerFonts {
    public static Font defaultFont = new Font("Dialog", Font.PLAIN, 12);
    public static Font titledBorderFont = new Font("Dialog", Font.BOLD, 12);

    /** Points by which the folder choosers' fonts are smaller than their default. */
    public static int getSizeReduction() {
        return 1;
    }
}
