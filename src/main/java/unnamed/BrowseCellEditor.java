package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a table cell that holds a path: the text can be typed, or a file chosen with the button
 * beside it. The mode is the chooser's file selection mode.
 */
public class BrowseCellEditor extends AbstractCellEditor implements TableCellEditor {
    private final JPanel panel = new JPanel(new BorderLayout());
    private final DesignerTextField field = new DesignerTextField();

    public BrowseCellEditor(String title, int mode) {
        DesignerButton browse = new DesignerButton("...");
        browse.addActionListener(e -> {
            DesignerFileChooser chooser = new DesignerFileChooser(title, JFileChooser.OPEN_DIALOG);
            chooser.setFileSelectionMode(mode);
            if (chooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION) {
                field.setText(chooser.getSelectedFile().getPath());
                stopCellEditing();
            }
        });
        field.addActionListener(e -> stopCellEditing());
        panel.add(field, BorderLayout.CENTER);
        panel.add(browse, BorderLayout.EAST);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
        field.setText(value == null ? "" : value.toString());
        return panel;
    }

    public Object getCellEditorValue() {
        return field.getText();
    }
}
