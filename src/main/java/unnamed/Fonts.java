package unnamed;

import java.awt.Font;

/** Title and plain text fonts of the designer's windows (DesignerFonts). */
public class Fonts {
    public static Font titleFont = DesignerFonts.titledBorderFont;
    public static Font plainFont = DesignerFonts.defaultFont;
}
