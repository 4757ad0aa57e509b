/*
 * Adds string-friendly access to a JComboBox.
 */
package unnamed;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/** A combo box of the designer, holding strings. */
public class DesignerComboBox extends JComboBox {
    public DesignerComboBox() {
    }

    public DesignerComboBox(String[] items) {
        super(items);
    }

    /**
     * Replaces the whole model; the selection moves to the first item, or to none if the list is
     * empty.
     */
    public void setItems(Vector items) {
        setModel(new DefaultComboBoxModel(items));
    }

    /**
     * Returns null when nothing is selected, and otherwise the item's toString.
     */
    public String getSelectedString() {
        Object item = getSelectedItem();
        return item == null ? null : item.toString();
    }

    public void selectItem(Object item) {
        setSelectedItem(item);
    }
}
