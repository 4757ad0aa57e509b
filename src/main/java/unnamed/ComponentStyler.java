package unnamed;

import java.awt.Component;
import java.awt.Container;

import javax.swing.text.JTextComponent;

/** Gives a component and the panels and labels in it the designer's background and font. */
public class ComponentStyler {

    public static void applyStyle(Component c) {
        if (c == null) {
            return;
        }
        if (!(c instanceof JTextComponent)) {
            c.setBackground(DesignerColors.defaultBackground);
        }
        c.setFont(DesignerFonts.defaultFont);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                applyStyle(child);
            }
        }
    }

    public static void apply(Component c) {
        applyStyle(c);
    }
}
