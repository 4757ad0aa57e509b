package unnamed;

/** A radio button; the same as DesignerRadioButton. */
public class ZeroGRadioButton extends DesignerRadioButton {
    public ZeroGRadioButton(String text) {
        super(text);
    }
}
