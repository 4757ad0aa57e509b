package unnamed;

import javax.swing.JCheckBox;

/** A check box of the designer. */
public class DesignerCheckBox extends JCheckBox {
    public DesignerCheckBox(String text) {
        super(text);
    }
}
