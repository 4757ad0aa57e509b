/*
 * A thin JLabel subclass whose constructors build an empty label, a text label or an icon label,
 * as JLabel does.
 */
package unnamed;

import javax.swing.Icon;
import javax.swing.JLabel;

/** A label of the designer. */
public class DesignerLabel extends JLabel {
    public DesignerLabel() {
    }

    public DesignerLabel(String text) {
        super(text);
    }

    public DesignerLabel(Icon icon) {
        super(icon);
    }
}
