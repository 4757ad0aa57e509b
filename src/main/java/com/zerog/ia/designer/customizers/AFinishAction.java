/*
 * Builds a designer panel that edits a FinishAction. The panel has a window-title field, an
 * install-status section and a reboot-status section, and each section has a checkbox, a status
 * combo and a message area. The constructor creates the widgets, lays them out and registers
 * listeners. setObject and setup copy the action's current values into the widgets, and the
 * listener callbacks write user edits back through setPropertyValue. Subclasses supply the install
 * status choices and the choice-to-property mapping, and can switch on uninstall wording or a
 * files-not-installed checkbox.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.FinishAction;
import com.zerog.ui.gui.liteweight.ZGGridBagContainer;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JSeparator;

import unnamed.ComponentStyler;
import unnamed.DebugLog;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerComboBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.FieldEvent;
import unnamed.FieldEventListener;
import unnamed.Localizer;
import unnamed.MessageTextArea;
import unnamed.PanelHelper;

/**
 * getChoices, isUninstall and isFilesListShown are called from this constructor, so a subclass
 * override runs before that subclass's own fields are initialized and must not depend on them.
 */
public abstract class AFinishAction extends InstallPanelActionDashboard implements FieldEventListener, ActionListener, ItemListener {

    private DesignerLabel titleLabel;
    private DesignerLabel installStatusLabel;
    private DesignerLabel restartStatusLabel;
    private DesignerLabel showMessageLabel;
    private DesignerLabel restartMessageLabel;
    private DesignerTextField titleField;
    private DesignerCheckBox rebootStatusCheckBox;
    private DesignerCheckBox allowUserChoiceCheckBox;
    public DesignerCheckBox installStatusCheckBox;
    public DesignerCheckBox showFilesNotInstalledCheckBox;
    private DesignerComboBox installStatusCombo;
    private DesignerComboBox rebootStatusCombo;
    private MessageTextArea installMessageArea;
    private MessageTextArea rebootMessageArea;
    private PanelHelper panelHelper;
    /**
     * Holds customizedObject cast to FinishAction; it is assigned in setup and setObject, and
     * re-read in actionPerformed if still null.
     */
    public FinishAction finishAction;

    public AFinishAction(String title) {
        this(title, true);
    }

    /**
     * The order matters: widgets must exist before layoutComponents places them and before
     * registerListeners attaches this panel to them, and the style pass runs last so it reaches
     * the containers that layout has just added.
     */
    public AFinishAction(String title, boolean have_container) {
        super(title);
        setFont(DesignerFonts.defaultFont);
        createComponents();
        layoutComponents();
        registerListeners();
        ComponentStyler.applyStyle(contentContainer);
        ComponentStyler.applyStyle(panelHelper);
    }

    /**
     * The message areas are loaded with the install-success and reboot-not-needed messages, and
     * both combos are reset to their first entry.
     */
    public void setup() {
        super.setup();
        finishAction = (FinishAction) customizedObject;
        String stepTitle = finishAction.getWindowTitle();
        // A title that is null, empty or only whitespace (for example "   ", which trims to "") is
        // shown as the NONE_YET placeholder in the inactive colour instead of as real text.
        if (stepTitle == null || stepTitle.trim().equals("")) {
            System.err.println("stepTitleTf" + titleField);
            System.err.println("InstallPanelAction.NONE_YET" + InstallPanelAction.NONE_YET);
            titleField.setText(InstallPanelAction.NONE_YET);
            titleField.setForeground(DesignerColors.getInactiveTextColor());
        } else {
            DebugLog.log("AFinishAction.setup():setText:stepTitleTF:" + stepTitle);
            titleField.setText(stepTitle);
            titleField.setForeground(DesignerColors.getActiveTextColor());
        }
        installStatusCheckBox.setSelected(finishAction.getShowsInstallStatusMessage());
        rebootStatusCheckBox.setSelected(finishAction.getShowsRebootStatusMessage());
        installMessageArea.setText(finishAction.getInstallSuccessMessage());
        rebootMessageArea.setText(finishAction.getRebootNotNeededMessage());
        allowUserChoiceCheckBox.setSelected(finishAction.getAllowUserChoice());
        // These enable states follow the same rules that actionPerformed applies when a checkbox
        // is toggled, so the two places must be changed together.
        installStatusCombo.setEnabled(installStatusCheckBox.isSelected());
        installStatusCombo.setSelectedIndex(0);
        installMessageArea.setEnabled(installStatusCheckBox.isSelected());
        allowUserChoiceCheckBox.setEnabled(rebootStatusCheckBox.isSelected());
        rebootStatusCombo.setEnabled(rebootStatusCheckBox.isSelected());
        rebootStatusCombo.setSelectedIndex(0);
        rebootMessageArea.setEnabled(rebootStatusCheckBox.isSelected());
    }

    /**
     * The label and checkbox wording depends on isUninstall, which is consulted once for the
     * status label and once for the status checkbox.
     */
    public void createComponents() {
        panelHelper = new PanelHelper();
        titleLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.title"));
        if (isUninstall()) {
            installStatusLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.AFinishAction.whenUninstallStatusEquals"));
        } else {
            installStatusLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.AFinishAction.whenInstallStatusEquals"));
        }
        restartStatusLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.AFinishAction.whenRestartNeededequals"));
        showMessageLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.AFinishAction.showThisMessage"));
        // This uses the same text as showMessageLabel but is a separate instance, because a Swing
        // component can have only one parent and each section needs its own label.
        restartMessageLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.AFinishAction.showThisMessage"));
        titleField = new DesignerTextField(65);
        if (isUninstall()) {
            installStatusCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.AFinishAction.shoUninstallStatusMessage"));
        } else {
            installStatusCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.AFinishAction.showInstallStatusMessage"));
        }
        rebootStatusCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.AFinishAction.showRestartNeededMessage"));
        // Install choices come from the subclass, while reboot choices are the fixed list on
        // FinishAction.
        installStatusCombo = new DesignerComboBox(getChoices());
        rebootStatusCombo = new DesignerComboBox(FinishAction.REBOOT_CHOICES);
        installMessageArea = new MessageTextArea();
        installMessageArea.setRowCount(3);
        rebootMessageArea = new MessageTextArea();
        rebootMessageArea.setRowCount(3);
        allowUserChoiceCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.AFinishAction.askWantRestart"));
        showFilesNotInstalledCheckBox = new DesignerCheckBox(Localizer.getString("Designer.Customizer.AFinishAction.showFilesNotInstalledList"));
    }

    /**
     * The row counters place each section's widgets top to bottom. For the install section, row 0
     * holds the checkbox, row 1 the label, row 2 the combo beside the "show this message" label,
     * row 3 the message area, and row 4 the files checkbox only when isFilesListShown is true. The
     * reboot section follows the same pattern, with the allow-choice checkbox always on row 4.
     */
    public void layoutComponents() {
        int installRow = 0;
        int rebootRow = 0;
        ZGGridBagContainer bannerContainer = new ZGGridBagContainer();
        ZGGridBagContainer installContainer = new ZGGridBagContainer();
        ZGGridBagContainer rebootContainer = new ZGGridBagContainer();
        bannerContainer.addComponent(titleLabel, 0, 0, 1, 1, 0, new Insets(5, 10, 5, 5), 17, 0.0, 0.0);
        bannerContainer.addComponent(titleField, 1, 0, 1, 1, 2, new Insets(5, 0, 5, 10), 17, 1.0, 0.0);
        ComponentStyler.applyStyle(bannerContainer);
        installContainer.addComponent(installStatusCheckBox, 0, installRow, 0, 1, 0, new Insets(5, 10, 5, 10), 17, 1.0, 0.0);
        installRow++;
        installContainer.addComponent(installStatusLabel, 0, installRow, 0, 1, 0, new Insets(0, 20, 0, 10), 17, 1.0, 0.0);
        installRow++;
        installContainer.addComponent(installStatusCombo, 0, installRow, 1, 1, 0, new Insets(5, 20, 5, 5), 17, 0.0, 0.0);
        installContainer.addComponent(showMessageLabel, 1, installRow, 1, 1, 0, new Insets(5, 5, 5, 10), 17, 1.0, 0.0);
        installRow++;
        // The bottom inset drops to 0 only when the files checkbox will sit directly beneath the
        // message area.
        installContainer.addComponent(installMessageArea, 0, installRow, 0, 1, 1, new Insets(5, 20, isFilesListShown() ? 0 : 5, 10), 10, 1.0, 1.0);
        if (isFilesListShown()) {
            installRow++;
            installContainer.addComponent(showFilesNotInstalledCheckBox, 0, installRow, 0, 1, 0, new Insets(2, 20, 0, 10), 16, 1.0, 0.0);
        }
        ComponentStyler.applyStyle(installContainer);
        rebootContainer.addComponent(rebootStatusCheckBox, 0, rebootRow, 0, 1, 0, new Insets(5, 10, 5, 10), 17, 1.0, 0.0);
        rebootRow++;
        rebootContainer.addComponent(restartStatusLabel, 0, rebootRow, 0, 1, 0, new Insets(0, 20, 0, 10), 17, 1.0, 0.0);
        rebootRow++;
        rebootContainer.addComponent(rebootStatusCombo, 0, rebootRow, 1, 1, 0, new Insets(5, 20, 5, 5), 17, 0.0, 0.0);
        rebootContainer.addComponent(restartMessageLabel, 1, rebootRow, 1, 1, 0, new Insets(5, 5, 5, 10), 17, 1.0, 0.0);
        rebootRow++;
        rebootContainer.addComponent(rebootMessageArea, 0, rebootRow, 0, 1, 1, new Insets(5, 20, 0, 10), 10, 1.0, 1.0);
        rebootRow++;
        rebootContainer.addComponent(allowUserChoiceCheckBox, 0, rebootRow, 0, 1, 0, new Insets(2, 20, 0, 10), 16, 1.0, 0.0);
        ComponentStyler.applyStyle(rebootContainer);
        ZGGridBagContainer panelContainer = new ZGGridBagContainer();
        // Orientation 1 is SwingConstants.VERTICAL, so this line divides the install and reboot
        // sections.
        JSeparator separator = new JSeparator(1);
        panelContainer.addComponent(installContainer, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 17, 1.0, 1.0);
        panelContainer.addComponent(separator, 1, 0, 1, 1, 3, new Insets(0, 0, 5, 0), 10, 0.0, 1.0);
        panelContainer.addComponent(rebootContainer, 2, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 13, 1.0, 1.0);
        contentContainer.addComponent(bannerContainer, 0, 0, 1, 1, 2, new Insets(5, 0, 5, 0), 11, 1.0, 0.0);
        contentContainer.addComponent(panelContainer, 0, 1, 1, 1, 1, new Insets(0, 0, 5, 0), 10, 1.0, 1.0);
    }

    /**
     * The object must be a FinishAction, otherwise the cast throws ClassCastException. setup then
     * repopulates every widget from it.
     */
    public void setObject(Object object) {
        customizedObject = object;
        finishAction = (FinishAction) object;
        setup();
    }

    public void registerListeners() {
        titleField.addFieldEventListener(this);
        installStatusCheckBox.addActionListener(this);
        rebootStatusCheckBox.addActionListener(this);
        installStatusCombo.addItemListener(this);
        installMessageArea.addFieldEventListener(this);
        rebootStatusCombo.addItemListener(this);
        rebootMessageArea.addFieldEventListener(this);
        allowUserChoiceCheckBox.addActionListener(this);
    }

    /**
     * A combo change swaps in the stored message for the newly chosen status. If both a deselect
     * and a select event arrive, each reads the current selection, so the area ends up showing the
     * same text either way.
     */
    public void itemStateChanged(ItemEvent ie) {
        Component component = (Component) ie.getSource();
        if (component == installStatusCombo) {
            String choice = installStatusCombo.getSelectedString();
            String s = finishAction.getMessageFor(choice);
            installMessageArea.setText(s);
        } else if (component == rebootStatusCombo) {
            String choice = rebootStatusCombo.getSelectedString();
            String s = finishAction.getMessageFor(choice);
            rebootMessageArea.setText(s);
        }
    }

    /**
     * Title edits are written to the windowTitle property and switch the field to the active
     * colour, which clears the grey placeholder look. Message edits are saved under the property
     * that propertyNameFor maps the currently selected combo status to. So text typed while the
     * combo shows a given status is stored as that status's message.
     */
    public void handleFieldEvent(FieldEvent fe) {
        Component component = (Component) fe.getSource();
        if (component == titleField) {
            setPropertyValue(finishAction, "windowTitle", null, titleField.getText());
            titleField.setForeground(DesignerColors.getActiveTextColor());
            refreshDisplay();
        } else if (component == installMessageArea) {
            String propertyName = propertyNameFor(installStatusCombo.getSelectedString());
            setPropertyValue(finishAction, propertyName, null, installMessageArea.getText());
        } else if (component == rebootMessageArea) {
            String propertyName = propertyNameFor(rebootStatusCombo.getSelectedString());
            setPropertyValue(finishAction, propertyName, null, rebootMessageArea.getText());
        }
    }

    /**
     * finishAction is recovered from customizedObject if an event arrives before setup has run.
     */
    public void actionPerformed(ActionEvent ae) {
        Component component = (Component) ae.getSource();
        if (finishAction == null) {
            finishAction = (FinishAction) customizedObject;
        }
        if (component == installStatusCheckBox) {
            // The checkbox state is stored as a Boolean, and the combo and message area for this
            // section are enabled only while the box is ticked.
            setPropertyValue(finishAction, "showsInstallStatusMessage", null, new Boolean(installStatusCheckBox.isSelected()));
            installStatusCombo.setEnabled(installStatusCheckBox.isSelected());
            installMessageArea.setEnabled(installStatusCheckBox.isSelected());
        } else if (component == rebootStatusCheckBox) {
            setPropertyValue(finishAction, "showsRebootStatusMessage", null, new Boolean(rebootStatusCheckBox.isSelected()));
            rebootStatusCombo.setEnabled(rebootStatusCheckBox.isSelected());
            rebootMessageArea.setEnabled(rebootStatusCheckBox.isSelected());
            // Letting the user choose whether to restart only makes sense while a reboot message
            // is shown, so this checkbox is tied to the reboot checkbox.
            allowUserChoiceCheckBox.setEnabled(rebootStatusCheckBox.isSelected());
        } else if (component == allowUserChoiceCheckBox) {
            setPropertyValue(finishAction, "allowUserChoice", null, new Boolean(allowUserChoiceCheckBox.isSelected()));
        }
    }

    /**
     * Called during construction to fill the install status combo, so it must not rely on subclass
     * fields.
     */
    public abstract String[] getChoices();

    // Maps a status choice to the name of the FinishAction property that holds its message.
    public abstract String propertyNameFor(String combo_choice);

    /**
     * Called twice during layout, once for an inset and once for the extra row, so it must return
     * the same value both times; the files checkbox is only added to the layout when it returns
     * true.
     */
    public boolean isFilesListShown() {
        return false;
    }

    /**
     * Selects the uninstall wording for the status label and checkbox; it is read while the
     * constructor runs.
     */
    public boolean isUninstall() {
        return false;
    }

}
