package unnamed;

/** A push button; the same as DesignerButton. */
public class ZeroGButton extends DesignerButton {
    public ZeroGButton(String text) {
        super(text);
    }
}
