package unnamed;

/** A designer text field whose value listeners hear of each commit. */
public class ZeroGTextField extends DesignerTextField {
    public ZeroGTextField() {
    }

    public ZeroGTextField(int columns) {
        super(columns);
    }

    public void addValueListener(ZeroGValueListener l) {
        commits.onCommit(source -> l.onValueChanged(new ZeroGValueEvent(source)));
    }
}
