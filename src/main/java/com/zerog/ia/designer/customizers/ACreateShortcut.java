/*
 * Forms the base of the shortcut editors: a row for the shortcut name, then a target panel that
 * the subclass supplies. The constructor calls the hooks createTargetPanel and addTargetListeners
 * while the superclass is still constructing, before subclass field initializers run. refresh
 * fills the name from the edited FileAction and then calls loadFilePath so the subclass can fill
 * its target part.
 */
package com.zerog.ia.designer.customizers;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.zerog.ia.installer.FileAction;

import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.GridBagPanel;
import unnamed.LayoutHelper;
import unnamed.LocalizedStrings;

/**
 * Base of the shortcut customizers: the shortcut's name, then the target part that the subclass
 * makes with createTargetPanel and loads with loadFilePath.
 */
public class ACreateShortcut extends ActionDashboard implements ActionListener {
    protected DesignerTextField nameField = new DesignerTextField();

    public ACreateShortcut(String title) {
        super(title);
        Insets insets = new Insets(5, 10, 0, 10);
        contentPanel.addComponent(new DesignerLabel(LocalizedStrings.getString("Designer.Customizer.ACreateShortcut.shortcutName")),
                0, 0, 1, 1, 0, insets, GridBagConstraints.WEST, 0.0, 0.0);
        contentPanel.addComponent(nameField, 1, 0, 0, 1, GridBagConstraints.HORIZONTAL, insets, GridBagConstraints.WEST, 1.0, 0.0);
        // The target panel spans the rest of the row and, alone here, takes the spare height.
        contentPanel.addComponent(createTargetPanel(), 0, 1, 0, 1, GridBagConstraints.HORIZONTAL, insets,
                GridBagConstraints.NORTHWEST, 1.0, 1.0);
        // Writes destinationName on customizedObject each time the name text is committed.
        nameField.addTextCommitListener(e -> setBeanProperty(customizedObject, "destinationName", null, nameField.getText()));
        addTargetListeners();
        LayoutHelper.finishLayout(contentPanel);
    }

    public GridBagPanel createTargetPanel() {
        return new GridBagPanel();
    }

    public void addTargetListeners() {
    }

    public void refresh() {
        // customizedObject must be a FileAction, or the cast throws ClassCastException.
        nameField.setText(((FileAction) customizedObject).getDestinationName());
        loadFilePath();
    }

    public void loadFilePath() {
    }

    public void actionPerformed(ActionEvent e) {
    }
}
