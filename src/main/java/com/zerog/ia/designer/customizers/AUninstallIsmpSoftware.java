/*
 * Builds the designer's editing panel for an UninstallIsmpSoftware action. It has fields for a
 * UUID, an optional install location, an optional version comparison and a VPD location, and it
 * sets how the uninstaller runs: UI mode, arguments, an optional indeterminate dialog label, and
 * variables for stdout, stderr and the exit code. The identification widgets are owned by an
 * AIsmpGeneral helper and only aliased here, so refresh ends by asking that helper to update its
 * fields. refresh copies the action into the widgets. Value, item and action listeners then write
 * each change back through setActionProperty. Choosing a UI mode rewrites the argument text to add
 * or strip -silent and -console and stores the result as uninstallerArg.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.Exec;
import com.zerog.ia.installer.actions.UninstallIsmpSoftware;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import unnamed.ZeroGGridPanel;
import unnamed.ZeroGStringUtil;
import unnamed.ZeroGFonts;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGLabel;
import unnamed.ZeroGValueListener;
import unnamed.ZeroGTextField;
import unnamed.ZeroGStyleUtil;
import unnamed.ZeroGComboBox;
import unnamed.ZeroGRadioButton;
import unnamed.ZeroGValueEvent;
import unnamed.ZeroGButtonGroup;
import unnamed.ZeroGStrings;

public class AUninstallIsmpSoftware
  extends ActionDashboard
  implements ZeroGValueListener, ItemListener, ActionListener
{
  /**
   * Created with this panel as its argument. Several fields below hold the very same widget
   * objects as this helper's public fields, so a change to either is a change to both.
   */
  private AIsmpGeneral ismpGeneral;
  private ZeroGLabel uuidLabel;
  private ZeroGTextField uuidField;
  private ZeroGLabel vpdLocationLabel;
  private ZeroGTextField vpdLocationField;
  private ZeroGLabel ismpSoftwareLabel;
  private ZeroGCheckBox useVersionBox;
  private ZeroGComboBox versionModeCombo;
  private ZeroGTextField versionField;
  private ZeroGCheckBox useInstallLocationBox;
  private ZeroGTextField installLocationField;
  private ZeroGLabel uninstallOptionsLabel;
  private ZeroGLabel uninstallerArgsLabel;
  private ZeroGTextField uninstallerArgsField;
  private ZeroGCheckBox showIndeterminateBox;
  private ZeroGTextField dialogLabelField;
  private ZeroGLabel stdoutVarLabel;
  private ZeroGLabel stderrVarLabel;
  private ZeroGLabel exitCodeVarLabel;
  private ZeroGTextField stdoutVarField;
  private ZeroGTextField stderrVarField;
  private ZeroGTextField exitCodeVarField;
  private ZeroGLabel uiModeLabel;
  private ZeroGRadioButton uiModeNormalButton;
  private ZeroGRadioButton uiModeConsoleButton;
  private ZeroGRadioButton uiModeSilentButton;
  private ZeroGButtonGroup uiModeGroup;
  
  public AUninstallIsmpSoftware()
  {
    // The dashboard heading comes from a localized string key rather than from the action's
    // display name.
    super(ZeroGStrings.get("Designer.Customizer.UninstallIsmpSoftware.executeScript"));
    initComponents();
    layoutComponents();
    addListeners();
    ZeroGStyleUtil.applyStyle(contentPanel);
    setFont(ZeroGFonts.DIALOG_FONT);
  }
  
  public void initComponents()
  {
    // Must be created first, because the following assignments read its public widget fields.
    this.ismpGeneral = new AIsmpGeneral(this);
    this.uuidLabel = this.ismpGeneral.uuidLabel;
    this.uuidField = this.ismpGeneral.uuidField;
    this.ismpSoftwareLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.UninstallIsmpSoftware.ismpSoftware"));
    this.useVersionBox = this.ismpGeneral.useVersionBox;
    this.versionModeCombo = this.ismpGeneral.versionModeCombo;
    this.versionField = this.ismpGeneral.versionField;
    this.vpdLocationLabel = this.ismpGeneral.vpdLocationLabel;
    this.vpdLocationField = this.ismpGeneral.vpdLocationField;
    this.useInstallLocationBox = this.ismpGeneral.useInstallLocationBox;
    this.installLocationField = this.ismpGeneral.installLocationField;
    this.uninstallOptionsLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.UninstallIsmpSoftware.uninstallOptions"));
    this.uninstallerArgsLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.UninstallIsmpSoftware.uninstallerArguements"));
    this.uninstallerArgsField = new ZeroGTextField();
    this.stderrVarLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AExec.stderrVarL"));
    this.stderrVarField = new ZeroGTextField();
    this.stdoutVarLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AExec.stdoutVarL"));
    this.stdoutVarField = new ZeroGTextField();
    this.exitCodeVarLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AExec.exitVarL"));
    this.exitCodeVarField = new ZeroGTextField();
    this.showIndeterminateBox = new ZeroGCheckBox(ZeroGStrings.get("Designer.Customizer.AExec.showIndeterminateDialog"));
    this.dialogLabelField = new ZeroGTextField();
    this.uiModeNormalButton = new ZeroGRadioButton(ZeroGStrings.get("Execute.uninstaller.uimode.1"));
    this.uiModeConsoleButton = new ZeroGRadioButton(ZeroGStrings.get("Execute.uninstaller.uimode.2"));
    this.uiModeSilentButton = new ZeroGRadioButton(ZeroGStrings.get("Execute.uninstaller.uimode.3"));
    this.uiModeLabel = new ZeroGLabel(ZeroGStrings.get("Execute.uninstaller.uimode"));
    // Grouping the three radio buttons makes them mutually exclusive, which actionPerformed relies
    // on when it reads which one is selected.
    this.uiModeGroup = new ZeroGButtonGroup();
    this.uiModeGroup.add(this.uiModeNormalButton);
    this.uiModeGroup.add(this.uiModeConsoleButton);
    this.uiModeGroup.add(this.uiModeSilentButton);
  }
  
  public void layoutComponents()
  {
    int y = 0;
    // Top inset shared by every row of the form.
    int ins = 3;
    contentPanel.addComponent(this.ismpSoftwareLabel, 0, y, 2, 1, 0, new Insets(ins, 10, 0, 10), 17, 0.0D, 0.0D);
    y++;
    contentPanel.addComponent(this.uuidLabel, 0, y, 1, 1, 0, new Insets(ins, 30, 0, 10), 17, 0.0D, 0.0D);
    contentPanel.addComponent(this.uuidField, 1, y, 0, 1, 2, new Insets(ins, 5, 0, 10), 13, 1.0D, 0.0D);
    y++;
    contentPanel.addComponent(this.useInstallLocationBox, 0, y, 1, 1, 0, new Insets(ins, 30, 0, 0), 17, 0.0D, 0.0D);
    contentPanel.addComponent(this.installLocationField, 1, y, 0, 1, 2, new Insets(ins, 5, 0, 10), 17, 1.0D, 0.0D);
    y++;
    contentPanel.addComponent(this.useVersionBox, 0, y, 1, 1, 0, new Insets(ins, 30, 0, 0), 17, 0.0D, 0.0D);
    // The comparison combo and the version text share one cell of the main grid through this
    // nested grid.
    ZeroGGridPanel useVersionPanel = new ZeroGGridPanel();
    useVersionPanel.addComponent(this.versionModeCombo, 0, 0, 1, 1, 1, new Insets(ins, 0, 0, 0), 17, 0.0D, 1.0D);
    useVersionPanel.addComponent(this.versionField, 1, 0, 1, 1, 1, new Insets(ins, 0, 0, 0), 17, 1.0D, 1.0D);
    contentPanel.addComponent(useVersionPanel, 1, y, 0, 1, 2, new Insets(ins, 5, 0, 10), 17, 1.0D, 0.0D);
    y++;
    contentPanel.addComponent(this.vpdLocationLabel, 0, y, 1, 1, 0, new Insets(ins, 30, 0, 10), 17, 0.0D, 0.0D);
    contentPanel.addComponent(this.vpdLocationField, 1, y, 0, 1, 2, new Insets(ins, 5, 0, 10), 13, 1.0D, 0.0D);
    y++;
    contentPanel.addComponent(this.uninstallOptionsLabel, 0, y, 2, 1, 0, new Insets(ins, 10, 0, 10), 17, 0.0D, 0.0D);
    contentPanel.addComponent(this.showIndeterminateBox, 1, y, 1, 1, 0, new Insets(ins, 5, 0, 0), 17, 0.0D, 0.0D);
    contentPanel.addComponent(this.dialogLabelField, 2, y, 0, 1, 2, new Insets(ins, 5, 0, 10), 13, 1.0D, 0.0D);
    y++;
    // The UI mode caption and its three radio buttons sit on a single row through a nested grid.
    ZeroGGridPanel uimode = new ZeroGGridPanel();
    uimode.addComponent(this.uiModeLabel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 17, 0.0D, 1.0D);
    uimode.addComponent(this.uiModeNormalButton, 1, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 17, 0.0D, 1.0D);
    uimode.addComponent(this.uiModeConsoleButton, 2, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 17, 0.0D, 1.0D);
    uimode.addComponent(this.uiModeSilentButton, 3, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 17, 1.0D, 1.0D);
    contentPanel.addComponent(uimode, 1, y, 0, 1, 2, new Insets(ins, 10, 0, 10), 17, 1.0D, 0.0D);
    y++;
    contentPanel.addComponent(this.uninstallerArgsLabel, 0, y, 1, 1, 0, new Insets(ins, 30, 0, 10), 17, 0.0D, 0.0D);
    contentPanel.addComponent(this.uninstallerArgsField, 1, y, 0, 1, 2, new Insets(ins, 5, 0, 10), 13, 1.0D, 0.0D);
    y++;
    contentPanel.addComponent(this.stdoutVarLabel, 0, y, 1, 1, 0, new Insets(ins, 30, 0, 5), 17, 0.0D, 0.0D);
    contentPanel.addComponent(this.stdoutVarField, 1, y, 0, 1, 2, new Insets(ins, 5, 0, 10), 17, 1.0D, 0.0D);
    y++;
    contentPanel.addComponent(this.stderrVarLabel, 0, y, 1, 1, 0, new Insets(ins, 30, 0, 5), 17, 0.0D, 0.0D);
    contentPanel.addComponent(this.stderrVarField, 1, y, 0, 1, 2, new Insets(ins, 5, 0, 10), 17, 1.0D, 0.0D);
    y++;
    contentPanel.addComponent(this.exitCodeVarLabel, 0, y, 1, 1, 0, new Insets(ins, 30, 0, 5), 17, 0.0D, 0.0D);
    contentPanel.addComponent(this.exitCodeVarField, 1, y, 0, 1, 2, new Insets(ins, 5, 0, 10), 17, 1.0D, 0.0D);
    y++;
    // An empty label is placed after the last real row.
    contentPanel.addComponent(new ZeroGLabel(), 0, y, 0, 0, 1, new Insets(0, 0, 0, 0), 14, 1.0D, 1.0D);
  }
  
  /**
   * Text fields report to onValueChanged, the combo to itemStateChanged, and checkboxes and radio
   * buttons to actionPerformed.
   */
  public void addListeners()
  {
    this.uuidField.addValueListener(this);
    this.versionModeCombo.addItemListener(this);
    this.useVersionBox.addActionListener(this);
    this.versionField.addValueListener(this);
    this.vpdLocationField.addValueListener(this);
    this.uninstallerArgsField.addValueListener(this);
    this.useInstallLocationBox.addActionListener(this);
    this.installLocationField.addValueListener(this);
    this.stdoutVarField.addValueListener(this);
    this.stderrVarField.addValueListener(this);
    this.exitCodeVarField.addValueListener(this);
    this.uiModeNormalButton.addActionListener(this);
    this.uiModeConsoleButton.addActionListener(this);
    this.uiModeSilentButton.addActionListener(this);
    this.showIndeterminateBox.addActionListener(this);
    this.dialogLabelField.addValueListener(this);
  }
  
  public void refresh()
  {
    // Reads every property of the edited action into the widgets, then brings the derived state up
    // to date: the dialog label's enabled state, the argument flags and the helper's fields.
    UninstallIsmpSoftware action = (UninstallIsmpSoftware)editedAction;
    this.uuidField.setText(action.getUuid());
    this.vpdLocationField.setText(action.getVpdLocation());
    this.uninstallerArgsField.setText(action.getUninstallerArg());
    this.useInstallLocationBox.setSelected(action.getUseInstallLocation());
    this.installLocationField.setText(action.getInstallLocation());
    this.useVersionBox.setSelected(action.getUseCompareVersion());
    // The compare mode is stored as the combo's selected index, and itemStateChanged writes the
    // index back.
    this.versionModeCombo.setSelectedIndex(action.getCompareMode());
    this.versionField.setText(action.getVersion());
    this.stdoutVarField.setText(action.getStdoutVar());
    this.stderrVarField.setText(action.getStderrVar());
    this.exitCodeVarField.setText(action.getExitCodeVar());
    this.showIndeterminateBox.setSelected(action.getShowIndeterminateDialog());
    // Runs after the checkbox has been set, so the dialog label field is editable only when the
    // indeterminate dialog is shown.
    updateDialogLabelEnabled();
    
    // 0 = normal, 1 = console, 2 = silent
    int uiMode = action.getUiMode();
    // Any value other than 1 or 2, including 0, selects the normal button.
    if (uiMode == 2)
    {
      this.uiModeSilentButton.setSelected(true);
    }
    else if (uiMode == 1)
    {
      this.uiModeConsoleButton.setSelected(true);
    }
    else
    {
      this.uiModeNormalButton.setSelected(true);
    }
    this.dialogLabelField.setText(action.getDialogLabel());
    // This call can change the action: it rewrites the argument text to match the selected mode
    // and stores it as uninstallerArg, so with silent mode and a stored "-x" the action ends up
    // with "-x -silent".
    updateSilentFlags();
    // Lets the helper update the shared widgets it owns.
    this.ismpGeneral.updateFields();
  }
  
  public void onValueChanged(ZeroGValueEvent evt)
  {
    Component obj = (Component)evt.getSource();
    // The cast checks that the edited action is an UninstallIsmpSoftware, although the variable
    // itself is typed as Exec.
    Exec action = (UninstallIsmpSoftware)editedAction;
    if (obj == this.uuidField)
    {
      // The UUID, version, VPD location and install location are trimmed before storing; the three
      // variable fields and the dialog label are stored as typed.
      setActionProperty(action, "uuid", null, this.uuidField.getText().trim());
    }
    else if (obj == this.versionField)
    {
      setActionProperty(action, "version", null, this.versionField.getText().trim());
    }
    else if (obj == this.vpdLocationField)
    {
      setActionProperty(action, "vpdLocation", null, this.vpdLocationField.getText().trim());
    }
    else if (obj == this.uninstallerArgsField)
    {
      updateUninstallerArg();
    }
    else if (obj == this.ismpGeneral.installLocationField)
    {
      setActionProperty(action, "installLocation", null, this.ismpGeneral.installLocationField.getText().trim());
    }
    else if (obj == this.stdoutVarField)
    {
      // Unlike the other properties, the three variable fields pass the action's current value as
      // the old value instead of null.
      setActionProperty(action, "stdoutVar", action.getStdoutVar(), this.stdoutVarField.getText());
    }
    else if (obj == this.stderrVarField)
    {
      setActionProperty(action, "stderrVar", action.getStderrVar(), this.stderrVarField.getText());
    }
    else if (obj == this.exitCodeVarField)
    {
      setActionProperty(action, "exitCodeVar", action.getExitCodeVar(), this.exitCodeVarField.getText());
    }
    else if (obj == this.dialogLabelField)
    {
      setActionProperty(action, "dialogLabel", null, this.dialogLabelField.getText());
    }
  }
  
  public void itemStateChanged(ItemEvent e)
  {
    if (e.getSource() == this.versionModeCombo) {
      // The combo's index is boxed as an Integer for the "compareMode" property.
      setActionProperty(editedAction, "compareMode", null, new Integer(this.versionModeCombo.getSelectedIndex()));
    }
  }
  
  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    if (source == this.useVersionBox)
    {
      // Both checkboxes store their selection state as a Boolean property.
      setActionProperty(editedAction, "useCompareVersion", null, new Boolean(this.useVersionBox.isSelected()));
    }
    else if (source == this.useInstallLocationBox)
    {
      setActionProperty(editedAction, "useInstallLocation", null, new Boolean(this.useInstallLocationBox.isSelected()));
    }
    else if ((source == this.uiModeNormalButton) || (source == this.uiModeConsoleButton) || (source == this.uiModeSilentButton))
    {
      // Starts as 2 (silent), which is kept when neither the normal nor the console button is
      // selected.
      int uiMode = 2;
      if (this.uiModeNormalButton.isSelected())
      {
        uiMode = 0;
      }
      else if (this.uiModeConsoleButton.isSelected())
      {
        uiMode = 1;
      }
      // The mode is stored first, and then the argument flags are adjusted to it.
      setActionProperty(editedAction, "uiMode", null, new Integer(uiMode));
      updateSilentFlags();
    }
    else if (source == this.showIndeterminateBox)
    {
      // Toggling the checkbox also enables or disables the dialog label field.
      setActionProperty(editedAction, "showIndeterminateDialog", null, new Boolean(this.showIndeterminateBox.isSelected()));
      updateDialogLabelEnabled();
    }
  }
  
  /**
   * Stores the trimmed argument text as uninstallerArg; it is called both when the field is edited
   * and after updateSilentFlags rewrites the field.
   */
  public void updateUninstallerArg()
  {
    UninstallIsmpSoftware action = (UninstallIsmpSoftware)editedAction;
    setActionProperty(action, "uninstallerArg", null, this.uninstallerArgsField.getText().trim());
  }
  
  /**
   * In normal or console mode, every "-console" and "-silent" is removed from the argument text;
   * in silent mode, " -console" is removed and " -silent" is appended if missing. The rewritten
   * text is put back in the field and stored.
   */
  public void updateSilentFlags()
  {
    UninstallIsmpSoftware action = (UninstallIsmpSoftware)editedAction;
    String oldText = this.uninstallerArgsField.getText();
    if ((this.uiModeNormalButton.isSelected()) || (this.uiModeConsoleButton.isSelected()))
    {
      String newText = oldText;
      // For example, "-a -silent" becomes "-a " here, and the trailing space is then dropped by
      // the trim in updateUninstallerArg.
      if (newText.indexOf("-console") >= 0) {
        newText = ZeroGStringUtil.replace(newText, "-console", "");
      }
      if (newText.indexOf("-silent") >= 0) {
        newText = ZeroGStringUtil.replace(newText, "-silent", "");
      }
      this.uninstallerArgsField.setText(newText);
      updateUninstallerArg();
    }
    else if (this.uiModeSilentButton.isSelected())
    {
      String newText = oldText;
      if (newText.indexOf("-console") >= 0) {
        // Only an occurrence with a leading space is removed; for example, "-a -console" becomes
        // "-a".
        newText = ZeroGStringUtil.replace(newText, " -console", "");
      }
      if (newText.indexOf("-silent") < 0) {
        // For example, "-a" becomes "-a -silent", and empty text becomes " -silent", which is
        // stored as "-silent" after trimming.
        newText = newText + " -silent";
      }
      this.uninstallerArgsField.setText(newText);
      updateUninstallerArg();
    }
  }
  
  /**
   * Called from refresh and from the checkbox handler, so the field's enabled state always follows
   * the checkbox.
   */
  public void updateDialogLabelEnabled()
  {
    this.dialogLabelField.setEnabled(this.showIndeterminateBox.isSelected());
  }
}
