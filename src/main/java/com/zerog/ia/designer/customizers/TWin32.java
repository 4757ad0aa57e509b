/*
 * Edits the Windows-specific build settings: the default install folder and default shortcut
 * folder, each as a magic folder plus a subpath, the launcher type, and, when the windowsUIMode
 * feature flag is on, the default installer UI mode. The class is the listener for its own
 * controls, and user edits are written with setBeanProperty onto the two magic folders or the
 * installer's BuildSettings. refresh runs the other way, pushing the model into the controls while
 * updatingFromSettings is set, so item and action events raised by those programmatic changes
 * return early instead of writing values back. createUI must run before refresh, since refresh
 * uses the controls it creates.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

import unnamed.FeatureFlags;
import unnamed.DesignerFonts;
import unnamed.GridBagPanel;
import unnamed.PanelBorder;
import unnamed.CustomizerDescriptors;
import unnamed.DesignerLabel;
import unnamed.FillerPanel;
import unnamed.TextEditListener;
import unnamed.DesignerTextField;
import unnamed.ComponentStyler;
import unnamed.DesignerComboBox;
import unnamed.DesignerRadioButton;
import unnamed.DesignerColors;
import unnamed.MagicFolderChooser;
import unnamed.TextEditEvent;
import unnamed.Localizer;

public class TWin32 extends TaskCustomizer implements ItemListener, ActionListener, TextEditListener {

  private MagicFolderChooser shortcutsFolderChooser;
  private MagicFolderChooser installFolderChooser;
  private DesignerRadioButton consoleLauncherButton;
  private DesignerRadioButton graphicalLauncherButton;
  private ButtonGroup launcherButtonGroup;
  private DesignerLabel uiModeLabel;
  private DesignerComboBox uiModeChooser;
  private DesignerLabel shortcutFolderLabel;
  private DesignerLabel installFolderLabel;
  private DesignerTextField shortcutFolderPathField;
  private DesignerTextField installFolderPathField;
  /**
   * The UI mode names currently offered in uiModeChooser; rebuilt on each refresh.
   */
  private Vector uiModes = new Vector();
  /**
   * Fixed order of the mode names, and also the exact strings stored as the default Windows UI
   * mode.
   */
  private String[] uiModeNames = {"GUI", "Console", "Silent"};
  /**
   * True for the span of refresh; itemStateChanged and actionPerformed ignore events while it is
   * set.
   */
  private boolean updatingFromSettings = false;

  public TWin32(ZGTaskButton zgtaskbutton, DesignerHost designerhost) {
    super(zgtaskbutton, designerhost);
  }

  /**
   * Sets up the customizer and creates its controls.
   */
  public void createUI() {
    this.taskDescriptor = CustomizerDescriptors.forWin32();
    this.setForeground(Color.black);
    this.setBackground(DesignerColors.alternateBackground);
    this.setFont(DesignerFonts.defaultFont);
    createControls();
    ComponentStyler.apply(this);
  }

  private void createControls () {


    shortcutsFolderChooser = new MagicFolderChooser();
    // Each chooser keeps its default font name and style, with the size reduced by
    // DesignerFonts.getSizeReduction.
    shortcutsFolderChooser.setFont(new Font(
        shortcutsFolderChooser.getFont().getName(),
        shortcutsFolderChooser.getFont().getStyle(),
        shortcutsFolderChooser.getFont().getSize() - DesignerFonts.getSizeReduction()));

    installFolderChooser = new MagicFolderChooser();
    installFolderChooser.setFont(new Font(
        installFolderChooser.getFont().getName(),
        installFolderChooser.getFont().getStyle(),
        installFolderChooser.getFont().getSize() - DesignerFonts.getSizeReduction()));

    // The backslash label sits between chooser and path field, showing the field as a subfolder of
    // the chosen magic folder.
    shortcutFolderLabel = new DesignerLabel("\\");
    installFolderLabel = new DesignerLabel("\\");
    shortcutFolderPathField = new DesignerTextField(20);
    // Rejects the characters Windows forbids in file names; the backslash stays allowed so nested
    // subfolders can be typed.
    shortcutFolderPathField.invalidCharacters = "/:*?\"<>|";
    installFolderPathField = new DesignerTextField(20);
    installFolderPathField.invalidCharacters = "/:*?\"<>|";

    // Filter flags and magic folder ids are passed as given; 158 and 155 are the ids that
    // getShortcutsFolder and getInstallFolder fetch.
    shortcutsFolderChooser.setFilterFlags(132609);
    shortcutsFolderChooser.addMagicFolder(MagicFolder.get(158));
    installFolderChooser.setFilterFlags(134927);
    installFolderChooser.addMagicFolder(MagicFolder.get(155));
    installFolderChooser.addMagicFolder(MagicFolder.get(996));
    installFolderChooser.addMagicFolder(MagicFolder.get(156));
    installFolderChooser.addMagicFolder(MagicFolder.get(158));
    installFolderChooser.addMagicFolder(MagicFolder.get(993));
    installFolderChooser.addMagicFolder(MagicFolder.get(1111));
    installFolderChooser.addMagicFolder(MagicFolder.get(1112));
    installFolderChooser.addMagicFolder(MagicFolder.get(995));
    installFolderChooser.addMagicFolder(MagicFolder.get(987));
    installFolderChooser.addMagicFolder(MagicFolder.get(986));
    installFolderChooser.addMagicFolder(MagicFolder.get(983));
    installFolderChooser.addMagicFolder(MagicFolder.get(998));
    installFolderChooser.addMagicFolder(MagicFolder.get(997));
    installFolderChooser.addMagicFolder(MagicFolder.get(999));
    installFolderChooser.addMagicFolder(MagicFolder.get(981));
    shortcutsFolderChooser.addMagicFolder(MagicFolder.get(1111));
    shortcutsFolderChooser.addMagicFolder(MagicFolder.get(1112));
    shortcutsFolderChooser.addMagicFolder(MagicFolder.get(983));
    shortcutsFolderChooser.addMagicFolder(MagicFolder.get(998));
    shortcutsFolderChooser.addMagicFolder(MagicFolder.get(997));
    shortcutsFolderChooser.addMagicFolder(MagicFolder.get(999));
    shortcutsFolderChooser.addMagicFolder(MagicFolder.get(981));

    // The group makes the two launcher buttons mutually exclusive; graphical starts selected until
    // refresh reads the setting.
    launcherButtonGroup = new ButtonGroup();
    graphicalLauncherButton = new DesignerRadioButton(Localizer.getString("Designer.Customizer.AExecutableGeneral.graphicalLauncher"), true);
    consoleLauncherButton = new DesignerRadioButton(Localizer.getString("Designer.Customizer.AExecutableGeneral.consoleLauncher"), false);
    launcherButtonGroup.add(graphicalLauncherButton);
    launcherButtonGroup.add(consoleLauncherButton);

    // With the flag off, uiModeLabel and uiModeChooser stay null, so each later use checks for
    // null or sits behind the same flag.
    if (FeatureFlags.isEnabled(FeatureFlags.windowsUIMode)) {
      uiModeLabel = new DesignerLabel(Localizer.getString("Designer.Customizer.TSolaris.installerUIMode"));
      uiModeChooser = new DesignerComboBox();
    }

    // This object handles the events of every control and tells them apart by source in
    // textEdited, itemStateChanged and actionPerformed.
    shortcutFolderPathField.addTextEditListener(this);
    installFolderPathField.addTextEditListener(this);
    shortcutsFolderChooser.addItemListener(this);
    installFolderChooser.addItemListener(this);
    graphicalLauncherButton.addActionListener(this);
    consoleLauncherButton.addActionListener(this);
    if (uiModeChooser != null)
      uiModeChooser.addActionListener(this);

    // Shared spacing in pixels; rows inside the folder panels use gap - 2, that is 8, below.
    int gap = 10;

    GridBagPanel defaultShortcutFolder = new GridBagPanel();
    defaultShortcutFolder.setBackground(getBackground());
    defaultShortcutFolder.setBorder(
        BorderFactory.createTitledBorder(
            new PanelBorder(),
            " " + Localizer.getString("Designer.Customizer.TWin32.defaultShortcutFolder") + " ",
            TitledBorder.LEFT,
            TitledBorder.TOP,
            DesignerFonts.titledBorderFont));
    defaultShortcutFolder.addComponent(shortcutsFolderChooser, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, gap, gap - 2, 0), GridBagConstraints.CENTER, 0.0, 00);
    defaultShortcutFolder.addComponent(shortcutFolderLabel, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, gap, gap - 2, 0), GridBagConstraints.CENTER, 0.0, 00);
    // Only the path field has weightx 1.0 and width REMAINDER, so it takes the row's spare width.
    defaultShortcutFolder.addComponent(shortcutFolderPathField, 2, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, gap, gap - 2, gap), GridBagConstraints.CENTER, 1.0, 00);

    GridBagPanel defaultInstallFolder = new GridBagPanel();
    defaultInstallFolder.setBackground(getBackground());
    defaultInstallFolder.setBorder(
        BorderFactory.createTitledBorder(
            new PanelBorder(),
            " " + Localizer.getString("Designer.Customizer.defaultInstallFolder") + " ",
            TitledBorder.LEFT,
            TitledBorder.TOP,
            DesignerFonts.titledBorderFont));
    defaultInstallFolder.addComponent(installFolderChooser, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, gap, gap - 2, 0), GridBagConstraints.CENTER, 0.0, 00);
    defaultInstallFolder.addComponent(installFolderLabel, 1, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, gap, gap - 2, 0), GridBagConstraints.CENTER, 0.0, 00);
    defaultInstallFolder.addComponent(installFolderPathField, 2, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, gap, gap - 2, gap), GridBagConstraints.CENTER, 1.0, 00);

    GridBagPanel accessToLauncher = new GridBagPanel();
    accessToLauncher.setBackground(getBackground());
    accessToLauncher.setBorder(
        BorderFactory.createTitledBorder(
            new PanelBorder(),
            " " + Localizer.getString("Designer.Customizer.TWin32.installLauncherType") + " ",
            TitledBorder.LEFT,
            TitledBorder.TOP,
            DesignerFonts.titledBorderFont));
    accessToLauncher.addComponent(graphicalLauncherButton, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 0.0, 00);
    accessToLauncher.addComponent(consoleLauncherButton, 1, 0, 0, 1, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), GridBagConstraints.WEST, 1.0, 00);

    GridBagPanel windowsUserInterface = null;
    if (FeatureFlags.isEnabled(FeatureFlags.windowsUIMode)) {
      windowsUserInterface = new GridBagPanel();
      windowsUserInterface.setBackground(getBackground());
      windowsUserInterface.setBorder(
          BorderFactory.createTitledBorder(
              new PanelBorder(),
              " " + Localizer.getString("Designer.Customizer.TWin32.defaultWindowsInstallerUI") + " ",
              TitledBorder.LEFT,
              TitledBorder.TOP,
              DesignerFonts.titledBorderFont));
      windowsUserInterface.addComponent(uiModeLabel, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(0, gap, gap, 0), GridBagConstraints.WEST, 0.0, 00);
      windowsUserInterface.addComponent(uiModeChooser, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, gap, gap, gap), GridBagConstraints.WEST, 1.0, 00);
    }

    // Panels stack in column 0 at rows 1 to 4, anchored to the top; the UI mode panel exists only
    // when the flag is on.
    addComponent(defaultInstallFolder, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.NORTH, 1.0, 00);
    addComponent(defaultShortcutFolder, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.NORTH, 1.0, 00);
    addComponent(accessToLauncher, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.NORTH, 1.0, 00);
    if (windowsUserInterface != null)
      addComponent(windowsUserInterface, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(gap, gap, 0, gap), GridBagConstraints.NORTH, 1.0, 00);
    // The filler has weight 1.0 both ways and takes the spare height, so the panels keep their
    // preferred height.
    addComponent(new FillerPanel(), 0, 3, 0, 0, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0D, 1.0D);
  }

  /**
   * Stores the edited folder path for whichever path field changed.
   */
  public void textEdited(TextEditEvent event) {
    // Each path field writes its raw text to win32MagicFolderPath on its own folder; events from
    // any other source are ignored.
    Component source = (Component) event.getSource();
    if (source == shortcutFolderPathField) {
      setBeanProperty(
          getShortcutsFolder(),
          "win32MagicFolderPath",
          null,
          shortcutFolderPathField.getText());
    } else {
      if (source == installFolderPathField) {
        setBeanProperty(
            getInstallFolder(),
            "win32MagicFolderPath",
            null,
            installFolderPathField.getText());
      }
    }
  }

  

  /**
   * Implmentation of ItemListener
   */
  public void itemStateChanged(ItemEvent e) {
    // Skips events that refresh causes by selecting folders, so reading the model does not write
    // it back through this handler.
    if (updatingFromSettings)
      return;
    Component source = (Component) e.getSource();
    if (source == shortcutsFolderChooser) {
      // The chosen magic folder replaces the folder's win32MagicFolder; its subpath is left as it
      // was.
      setBeanProperty(
          getShortcutsFolder(),
          "win32MagicFolder",
          null,
          shortcutsFolderChooser.getSelectedMagicFolder());
    } else {
      if (source == installFolderChooser) {
        setBeanProperty(getInstallFolder(), "win32MagicFolder", null, installFolderChooser.getSelectedMagicFolder());
      }
    }
  }

  public void actionPerformed(ActionEvent e) {
    if (updatingFromSettings)
      return;
    Component source = (Component) e.getSource();
    if (source == graphicalLauncherButton) {
      // Graphical stores false and console stores true, so the setting answers whether to use the
      // console launcher.
      setBeanProperty((BuildSettings) getInstaller().getBuildSettings(), "useWindowsConsoleLauncher", null, new Boolean(false));
    } else {
      if (source == consoleLauncherButton) {
        setBeanProperty((BuildSettings) getInstaller().getBuildSettings(), "useWindowsConsoleLauncher", null, new Boolean(true));
      } else {
        // The null check covers the flag being off, when the chooser was never built.
        if (uiModeChooser != null && source == uiModeChooser) {
          // A null selection, as with an empty list, is not written.
          if (uiModeChooser.getSelectedItem() != null)
            setBeanProperty((BuildSettings) getInstaller().getBuildSettings(), "defaultWindowsUIMode", null, (String) uiModeChooser.getSelectedItem());
          // refresh rebuilds the mode list and resyncs every control; its guard makes the
          // chooser's own action events during the rebuild return early instead of re-entering
          // this branch.
          refresh();
        }
      }
    }
  }


  /**
   * We really aren't supporting bound properties in our customizer so we can
   * live a peaceful existence with these empty methods.
   */
  public void addPropertyChangeListener(PropertyChangeListener propertychangelistener) {
  }

  public void removePropertyChangeListener(PropertyChangeListener propertychangelistener) {
  }


  /**
   * Copies each folder's magic folder and subpath, the launcher flag and the UI mode into the
   * controls, holding updatingFromSettings true throughout.
   */
  public synchronized void refresh() {
    updatingFromSettings = true;
    shortcutsFolderChooser.selectMagicFolder(getShortcutsFolder().getWin32MagicFolder());
    shortcutFolderPathField.setText(getShortcutsFolder().getWin32MagicFolderPath());
    installFolderChooser.selectMagicFolder(getInstallFolder().getWin32MagicFolder());
    installFolderPathField.setText(getInstallFolder().getWin32MagicFolderPath());

    BuildSettings bd = (BuildSettings) getInstaller().getBuildSettings();

    // Selecting one button in the group clears the other, so only the stored choice shows.
    if (launcherButtonGroup != null) {
      if (bd.getUseWindowsConsoleLauncher())
        consoleLauncherButton.setSelected(true);
      else
        graphicalLauncherButton.setSelected(true);
    }

    updateUiModeChoices();
    updatingFromSettings = false;
  }

  /**
   * Lists GUI, Console and Silent in that order, each only if the installer supports it; GUI
   * counts as supported when either AWT or Swing UI is.
   */
  private void updateUiModeChoices() {
    Vector v = new Vector();
    boolean supportsUI = getInstaller().getSupportsAWTUI() || getInstaller().getSupportsSwingUI();
    boolean supportsConsoleUI = getInstaller().getSupportsConsoleUI();
    boolean supportsSilentUI = getInstaller().getSupportsSilentUI();
    if (supportsUI)
      v.addElement(uiModeNames[0]);
    if (supportsConsoleUI)
      v.addElement(uiModeNames[1]);
    if (supportsSilentUI)
      v.addElement(uiModeNames[2]);

    // The list is computed even with the flag off, but is applied only when the chooser exists.
    if (uiModeChooser != null) {
      uiModes = v;
      uiModeChooser.removeAllItems();
      for (int i = 0; i < v.size(); i++)
        uiModeChooser.insertItemAt(v.elementAt(i), i);

      BuildSettings st = (BuildSettings) getInstaller().getBuildSettings();
      String currentMode = st.getDefaultWindowsUIMode();
      // Keeps the stored mode when it is still offered, else falls back to the first offered one.
      // Example: an installer supporting Swing and Silent with Console stored offers GUI and
      // Silent and shows GUI; the stored mode is not rewritten here.
      if (currentMode != null && uiModes.contains(currentMode)) {
        uiModeChooser.selectItem(currentMode);
      } else {
        if (uiModes.size() > 0)
          uiModeChooser.setSelectedItem(uiModes.elementAt(0));
        else {
          // With no supported modes the list is empty, and GUI is requested by name.
          uiModeChooser.selectItem(uiModeNames[0]);
        }
      }
    }
  }

  /**
   * Looked up by id on each call and cast to the shortcuts folder type; the install folder getter
   * below works the same way.
   */
  private static ShortcutsMF getShortcutsFolder() {
    return (ShortcutsMF) MagicFolder.get(158);
  }

  private static InstallDirMF getInstallFolder() {
    return (InstallDirMF) MagicFolder.get(155);
  }
}
