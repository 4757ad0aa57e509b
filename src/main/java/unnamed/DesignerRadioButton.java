package unnamed;

import javax.swing.JRadioButton;

/** A radio button of the designer. */
public class DesignerRadioButton extends JRadioButton {
    public DesignerRadioButton(String text) {
        super(text);
    }

    public DesignerRadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
