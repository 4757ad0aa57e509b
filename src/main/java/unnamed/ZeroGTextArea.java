package unnamed;

/** A designer text area whose value listeners hear of each commit. */
public class ZeroGTextArea extends DesignerTextArea {
    public ZeroGTextArea(int rows, int columns) {
        super("");
        setRows(rows);
        setColumns(columns);
    }

    public void addValueListener(ZeroGValueListener l) {
        commits.onCommit(source -> l.onValueChanged(new ZeroGValueEvent(source)));
    }
}
