package unnamed;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** A table model of the designer with one object of the project a row; the subclass gives the columns. */
public abstract class DesignerTableModel extends AbstractTableModel {
    protected Vector objects;

    public DesignerTableModel(Vector objects) {
        this.objects = objects;
    }

    public int getRowCount() {
        return objects.size();
    }

    public Object getObjectAt(int row) {
        return objects.get(row);
    }

    public void removeObject(Object object) {
        objects.remove(object);
        fireTableDataChanged();
    }
}
