package unnamed;

/** A check box; the same as DesignerCheckBox. */
public class ZeroGCheckBox extends DesignerCheckBox {
    public ZeroGCheckBox(String text) {
        super(text);
    }
}
