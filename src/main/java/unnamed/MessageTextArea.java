package unnamed;

/** A designer text area for a message of a few rows. */
public class MessageTextArea extends DesignerTextArea {
    public MessageTextArea() {
        super("");
    }

    public void setRowCount(int rows) {
        setRows(rows);
    }

    public void addFieldEventListener(FieldEventListener l) {
        commits.onCommit(source -> l.handleFieldEvent(new FieldEvent(source)));
    }
}
