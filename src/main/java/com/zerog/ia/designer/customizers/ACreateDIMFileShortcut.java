/*
 * Shortcut customizer whose target is picked from the project tree, not typed: it gives
 * ACreateShortcut a row holding a read-only path field and a choose-target button. The button
 * opens an ActionChooserDialog limited to DIM references, installed files, ghost directories and
 * comments. The chosen item's classpath becomes the filePath property, and its destination name,
 * minus any .exe suffix, becomes destinationName; the panel then reloads and redraws. loadFilePath
 * shows a dimmed placeholder while no path is set, and action events from other controls fall
 * through to the superclass.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.actions.Comment;
import com.zerog.ia.installer.actions.CreateDIMFileShortcut;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.dim.DIMReference;

import java.awt.Insets;
import java.awt.event.ActionEvent;

import unnamed.ActionChooserDialog;
import unnamed.CustomizerPanel;
import unnamed.DesignerButton;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.GridBagPanel;
import unnamed.LocalizedStrings;
import unnamed.ObjectFilter;
import unnamed.ThemeColors;
import unnamed.WindowUtils;

public class ACreateDIMFileShortcut extends ACreateShortcut {
    private DesignerTextField filePathField;
    private DesignerLabel installedFileLabel;
    private DesignerButton chooseTargetButton;
    /**
     * Class caches filled lazily through class$ by chooseTarget; both stay null until the first
     * chooser opens.
     */
    public static Class dimReferenceClass;
    public static Class commentClass;

    public ACreateDIMFileShortcut() {
        super(CreateDIMFileShortcut.VISUAL_NAME);
    }

    @Override
    public GridBagPanel createTargetPanel() {
        GridBagPanel panel = new GridBagPanel();
        // The inner panel keeps the field and button together in one cell of the outer row, beside
        // the label.
        GridBagPanel targetPanel = new GridBagPanel();
        this.filePathField = new DesignerTextField();
        this.installedFileLabel = new DesignerLabel(LocalizedStrings.getString("Designer.Customizer.installedFile"));
        // Read-only: the path changes only through chooseTarget.
        this.filePathField.setEditable(false);
        this.chooseTargetButton = new DesignerButton(LocalizedStrings.getString("Designer.Customizer.chooseTarget"));
        targetPanel.addComponent(this.filePathField, 0, 0, 1, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        targetPanel.addComponent(this.chooseTargetButton, 1, 0, 0, 1, 0, new Insets(0, 5, 0, 0), 13, 0.0, 0.0);
        panel.addComponent(this.installedFileLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        panel.addComponent(targetPanel, 1, 0, 0, 1, 2, new Insets(0, 33, 0, 0), 17, 1.0, 0.0);
        return panel;
    }

    @Override
    public void addTargetListeners() {
        // Requires createTargetPanel to have run first, because the button is created there.
        this.chooseTargetButton.addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // The choose button is handled here; every other source goes to ACreateShortcut.
        if (actionEvent.getSource() == this.chooseTargetButton) {
            this.chooseTarget();
        } else {
            super.actionPerformed(actionEvent);
        }
    }

    @Override
    public void loadFilePath() {
        String string = ((CreateDIMFileShortcut)((CustomizerPanel)this).customizedObject).getFilePath();
        // Only null or zero length counts as unset; a whitespace-only path is displayed as is.
        if (string == null || string.length() == 0) {
            this.filePathField.setText(LocalizedStrings.getString("Designer.Customizer.noTargetSelected"));
            this.filePathField.setForeground(ThemeColors.getDimmedTextColor());
        } else {
            this.filePathField.setText(string);
            this.filePathField.setForeground(ThemeColors.getTextColor());
        }
    }

    private String stripExeExtension(String string) {
        // Case-sensitive: "setup.exe" (length 9) becomes substring(0, 5) = "setup", while
        // "SETUP.EXE" and null come back unchanged.
        if (string != null && string.endsWith(".exe")) {
            return string.substring(0, string.length() - 4);
        }
        return string;
    }

    private void chooseTarget() {
        ObjectFilter filter = new ObjectFilter(){

            @Override
            public boolean accept(Object object) {
                // Accepts exactly DIMReference, InstallFile, GhostDirectory or Comment instances:
                // the ternary gives true for the first three, otherwise the Comment test, so a
                // Comment yields true and any other object false.
                return !(object instanceof DIMReference) && !(object instanceof InstallFile) && !(object instanceof GhostDirectory) ? object instanceof Comment : true;
            }
        };
        ActionChooserDialog chooser = new ActionChooserDialog(WindowUtils.getOwnerFrame(this), this.getProjectRoot(), filter, null, true);
        chooser.setTitle(LocalizedStrings.getString("Designer.Customizer.ACreateShortcut.chooseAliasLinkShortcutTarget"));
        // The first use loads the class by name and stores it in the static field; later choosers
        // reuse the cached Class.
        chooser.addFilterClass(dimReferenceClass == null ? (dimReferenceClass = class$("com.zerog.ia.installer.dim.DIMReference")) : dimReferenceClass);
        chooser.addFilterClass(commentClass == null ? (commentClass = class$("com.zerog.ia.installer.actions.Comment")) : commentClass);
        chooser.setVisible(true);
        // The selection is read as soon as setVisible returns; null means nothing was chosen and
        // the customized object is left untouched.
        FileAction fileAction = (FileAction)chooser.getSelectedObject();
        if (fileAction != null) {
            this.setBeanProperty(((CustomizerPanel)this).customizedObject, "filePath", null, fileAction.getClasspath());
            this.setBeanProperty(((CustomizerPanel)this).customizedObject, "destinationName", null, this.stripExeExtension(fileAction.getDestinationName()));
            // Reloads after both properties are set so the path field and name show the new
            // values.
            this.loadValues();
            this.refreshDisplay();
        }
    }

    // Looks up a class by name, as done for cached class literals.
    public static Class class$(String string) {
        try {
            return Class.forName(string);
        }
        catch (ClassNotFoundException classNotFoundException) {
            // Turns the checked exception into an Error, so callers such as chooseTarget need no
            // try block.
            throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
    }

}
