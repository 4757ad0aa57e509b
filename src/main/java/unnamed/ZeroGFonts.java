package unnamed;

import java.awt.Font;

/** The dialog font, taken from DesignerFonts. */
public class ZeroGFonts {
    public static Font DIALOG_FONT = DesignerFonts.defaultFont;
}
