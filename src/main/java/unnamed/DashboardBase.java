package unnamed;

import java.awt.Font;

/** What the dashboards share: the font of their tabs and their magic folder choosers. */
public class DashboardBase {
    public static Font tabFont = DesignerFonts.defaultFont;

    public static MagicFolderChooser createMagicFolderChooser() {
        MagicFolderChooser chooser = new MagicFolderChooser();
        chooser.setFont(DesignerFonts.defaultFont);
        return chooser;
    }
}
