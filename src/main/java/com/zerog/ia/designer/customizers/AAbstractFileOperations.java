/*
 * Builds the shared editor for the file copy and delete actions and keeps its fields in step with
 * the edited action through bean getters and setters. The constructor runs four steps in order:
 * make the widgets, lay them out, attach listeners, then enable or disable the overwrite row.
 * refresh pulls the target, source and targetCheckKind properties from action, and each edit
 * pushes one value back through updateProperty. The hooks allowsFolderTarget, allowsOverwrite and
 * getDisplayName run from this constructor, before a subclass's own field initializers, so
 * overrides must not depend on subclass fields.
 */
package com.zerog.ia.designer.customizers;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyDescriptor;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;

import unnamed.CustomizerListener;
import unnamed.DesignerButton;
import unnamed.DesignerFileChooser;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.EditFinishedEvent;
import unnamed.EditFinishedListener;
import unnamed.FileOperationCustomizer;
import unnamed.GridBagPanel;
import unnamed.LayoutHelper;
import unnamed.LocalizedStrings;
import unnamed.TextCommitEvent;
import unnamed.TextCommitListener;

/**
 * The shared customizer of the copy and delete actions: the source with its browse button, the
 * target, what to do when the target exists, and a panel of options. The subclasses drop the parts
 * their action lacks after the layout. The action's properties are source, target and
 * targetCheckKind.
 */
public class AAbstractFileOperations extends ActionDashboard
        implements ActionListener, TextCommitListener, FileOperationCustomizer, EditFinishedListener, CustomizerListener {
    /**
     * Looked up once, when the class loads; getDisplayName returns it.
     */
    public static String DEFAULT_NAME = LocalizedStrings.get("Designer.Customizer.AAbstractFileOperations.file");
    public static String folderDisplayName = LocalizedStrings.get("Designer.Customizer.AAbstractFileOperations.folder");

    /** False when the subclass shows only the target part. */
    protected boolean layoutAllComponents = true;
    protected DesignerLabel sourceLabel;
    protected DesignerTextField sourceField;
    protected DesignerButton sourceBrowseButton;
    protected DesignerLabel targetLabel;
    protected DesignerTextField targetField;
    protected DesignerLabel overwriteLabel;
    protected TargetCheckChooser overwriteChoice;
    protected GridBagPanel optionsPanel;
    protected ButtonGroup optionsGroup;

    public AAbstractFileOperations(String visualName) {
        super(visualName);
        initComponents();
        layoutComponents();
        addListeners();
        onInit();
    }

    public void initComponents() {
        initializeComponents();
    }

    public void initializeComponents() {
        sourceLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AAbstractFileOperations.source"));
        sourceField = new DesignerTextField();
        sourceBrowseButton = new DesignerButton(LocalizedStrings.get("Designer.Customizer.AAbstractFileOperations.browse"));
        // The label reads "target" when a folder may be the target, and otherwise shows the name
        // from getDisplayName.
        targetLabel = new DesignerLabel(allowsFolderTarget() ? LocalizedStrings.get("Designer.Customizer.AAbstractFileOperations.target") : getDisplayName());
        targetField = new DesignerTextField();
        overwriteLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AAbstractFileOperations.overwrite"));
        overwriteChoice = new TargetCheckChooser(false);
        optionsPanel = new GridBagPanel();
        optionsPanel.setOpaque(false);
        optionsGroup = new ButtonGroup();
    }

    public void layoutComponents() {
        // In each row the label sits at column 0 and its editor at column 1. A width of 0 matches
        // GridBagConstraints.REMAINDER, so the browse button, target field and overwrite choice
        // each close their row.
        Insets insets = new Insets(5, 10, 0, 5);
        int west = GridBagConstraints.WEST;
        int across = GridBagConstraints.HORIZONTAL;
        contentPanel.addComponent(sourceLabel, 0, 0, 1, 1, 0, insets, west, 0.0, 0.0);
        contentPanel.addComponent(sourceField, 1, 0, 1, 1, across, insets, west, 1.0, 0.0);
        contentPanel.addComponent(sourceBrowseButton, 2, 0, 0, 1, 0, insets, west, 0.0, 0.0);
        contentPanel.addComponent(targetLabel, 0, 1, 1, 1, 0, insets, west, 0.0, 0.0);
        contentPanel.addComponent(targetField, 1, 1, 0, 1, across, insets, west, 1.0, 0.0);
        contentPanel.addComponent(overwriteLabel, 0, 2, 1, 1, 0, insets, west, 0.0, 0.0);
        contentPanel.addComponent(overwriteChoice, 1, 2, 0, 1, 0, insets, west, 0.0, 0.0);
        // Only the options panel has a vertical weight, so it takes all spare height, pinned to
        // the top left.
        contentPanel.addComponent(optionsPanel, 0, 3, 0, 1, across, insets, GridBagConstraints.NORTHWEST, 1.0, 1.0);
        LayoutHelper.finishLayout(contentPanel);
    }

    public void addListeners() {
        sourceField.addTextCommitListener(this);
        targetField.addEditFinishedListener(this);
        sourceBrowseButton.addActionListener(this);
        overwriteChoice.addActionListener(this);
    }

    /** Enables the overwrite choice only for actions that have one. */
    public void onInit() {
        // Both widgets follow one hook, so a subclass that returns false greys out the whole
        // overwrite row.
        overwriteLabel.setEnabled(allowsOverwrite());
        overwriteChoice.setEnabled(allowsOverwrite());
    }

    public void refresh() {
        // The action must already be set through setObject, because read looks up the getter on
        // action's class.
        targetField.setText((String) read("target"));
        if (layoutAllComponents) {
            sourceField.setText((String) read("source"));
            overwriteChoice.setTargetKind((Integer) read("targetCheckKind"));
        }
    }

    private Object read(String property) {
        try {
            // PropertyDescriptor(String, Class) needs both a getter and a setter named after the
            // property, such as getSource and setSource. If either is missing, or the call fails,
            // the failure comes back as an IllegalArgumentException that names the property and
            // class.
            return new PropertyDescriptor(property, action.getClass()).getReadMethod().invoke(action);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read " + property + " of " + action.getClass().getName(), e);
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == sourceBrowseButton) {
            // The chooser is titled with the source label's text and accepts both files and
            // folders. The path is written only when the user approves.
            DesignerFileChooser chooser = new DesignerFileChooser(sourceLabel.getText(), JFileChooser.OPEN_DIALOG);
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                sourceField.setText(chooser.getSelectedFile().getPath());
                // The old value is passed as null. setBeanProperty ignores it, calls the setter,
                // then marks the project dirty and repaints.
                updateProperty(action, "source", null, sourceField.getText());
            }
        } else if (e.getSource() == overwriteChoice && action != null) {
            // The stored kind is read again on each choice, so the comparison below is against the
            // action's current value rather than a cached copy.
            Integer kind = (Integer) read("targetCheckKind");
            // The separator is no choice: the stored one stays.
            if (overwriteChoice.getSelectedIndex() != 1 && overwriteChoice.getTargetKind() != kind) {
                // The write happens only on a real change, so picking the kind already stored does
                // not mark the project as changed.
                updateProperty(action, "targetCheckKind", kind, overwriteChoice.getTargetKind());
            }
        }
    }

    public void onTextCommitted(TextCommitEvent event) {
        // The source is written when its text is committed, not on every keystroke.
        updateProperty(action, "source", null, sourceField.getText());
    }

    public void editingFinished(EditFinishedEvent event) {
        // The target is written only when editing in the target field finishes.
        updateProperty(action, "target", null, targetField.getText());
    }

    public boolean allowsFolderTarget() {
        return true;
    }

    public boolean allowsOverwrite() {
        return true;
    }

    /** The name of what the action works on, shown when the target can't be a folder. */
    public String getDisplayName() {
        return DEFAULT_NAME;
    }
}
