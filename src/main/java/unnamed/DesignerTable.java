package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/** A table of the designer listing objects of the project, one of which may be selected. */
public class DesignerTable extends JTable {
    public DesignerTable(DesignerTableModel model) {
        super(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public Object getSelectedObject() {
        int row = getSelectedRow();
        return row < 0 ? null : ((DesignerTableModel) getModel()).getObjectAt(row);
    }

    /** The object is gone from the model: nothing is selected any more. */
    public void objectRemoved(Object object) {
        clearSelection();
    }
}
