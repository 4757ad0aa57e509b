/*
 * Shows the project's DIM references in a two-column table built on the installer's reference
 * list, with an ADIMReference editor under it. Selecting a row loads that reference into the
 * editor through setObject and shows it. Clearing the selection hides the editor. The add button
 * appends a new reference, marks the project changed, reloads the table and selects the last row,
 * which in turn opens the new reference in the editor.
 */
package com.zerog.ia.designer.customizers;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JScrollPane;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.dim.DIMReference;

import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerTable;
import unnamed.DesignerTableModel;
import unnamed.LocalizedStrings;

/**
 * The project's DIM references: a table of them, a button that adds a new one, and the customizer
 * of the selected one below.
 */
public class TDIMReferences extends TaskCustomizer {
    private DesignerTable dimTable;
    private ADIMReference dashboard;

    public TDIMReferences(ZGTaskButton taskButton, DesignerHost host) {
        super(taskButton, host);
    }

    public void createUI() {
        setBackground(DesignerColors.defaultBackground);
        // Column 0 shows the DIM name and column 1 the source path. Both are read from the
        // reference at the row on each repaint.
        dimTable = new DesignerTable(new DesignerTableModel(getInstaller().getDIMReferences()) {
            public int getColumnCount() {
                return 2;
            }

            public String getColumnName(int column) {
                return LocalizedStrings.get(column == 0 ? "Designer.Customizer.ADIMReference.general.name" : "Designer.Customizer.ADIMReference.general.srcPath");
            }

            public Object getValueAt(int row, int column) {
                DIMReference dim = (DIMReference) getObjectAt(row);
                return column == 0 ? dim.getDimName() : dim.getSourcePath();
            }
        });
        DesignerButton addButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.TDIMReferences.add"));
        dashboard = new ADIMReference();
        // Gives the editor this view through its parentView field.
        dashboard.parentView = this;
        // The editor stays hidden until a row is selected.
        dashboard.setVisible(false);
        JScrollPane tablePane = new JScrollPane(dimTable);
        tablePane.setPreferredSize(new Dimension(400, 100));
        // The minimum equals the preferred 400×100 size, so the table keeps its height when the
        // window is small.
        tablePane.setMinimumSize(tablePane.getPreferredSize());
        addComponent(tablePane, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(10, 10, 0, 5), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        addComponent(addButton, 1, 0, 0, 1, GridBagConstraints.NONE, new Insets(10, 0, 0, 10), GridBagConstraints.NORTH, 0.0, 0.0);
        // Placed below, the editor takes all remaining space in both directions.
        addComponent(dashboard, 0, 1, 0, 0, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 1.0, 1.0);
        // This fires on every selection change, including while the selection is still adjusting,
        // so setObject may run more than once for one click.
        dimTable.getSelectionModel().addListSelectionListener(e -> {
            Object selected = dimTable.getSelectedObject();
            dashboard.setVisible(selected != null);
            if (selected != null) {
                dashboard.setObject(selected);
            }
        });
        addButton.addActionListener(e -> {
            getInstaller().addDIMReference(new DIMReference());
            getInstaller().setDirtyFlags();
            refresh();
            // Relies on the model's list having the new reference last. The full data-change event
            // from refresh clears the JTable's selection, which hides the editor. Selecting the
            // last row then fires the listener that shows it again with the new reference.
            dimTable.setRowSelectionInterval(dimTable.getRowCount() - 1, dimTable.getRowCount() - 1);
        });
    }

    public void refresh() {
        ((DesignerTableModel) dimTable.getModel()).fireTableDataChanged();
    }

    public DesignerTable getDimTable() {
        return dimTable;
    }
}
