package unnamed;

/** A label; the same as DesignerLabel. */
public class ZeroGLabel extends DesignerLabel {
    public ZeroGLabel() {
    }

    public ZeroGLabel(String text) {
        super(text);
    }
}
