/*
 * Builds and runs the designer's settings dashboard for an UpdateServiceClient action. It has a
 * General tab (registration link, destination folder, and an optional launcher with its name, GUI
 * or console type, icons and shortcut) and an Advanced tab (language, version, check interval,
 * server address and library path). The constructor loads the language tables, creates the
 * widgets, lays them out and wires the listeners, in that order. refreshFromAction copies the
 * action's state into the widgets. actionPerformed, itemStateChanged, onFieldUpdated and the focus
 * listeners write widget changes back through setProperty and notifyModified. An empty text field
 * shows placeholder text in a placeholder color, and the focus listeners clear it when editing
 * starts.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.UpdateServiceClient;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.InstallerInfoData;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.filechooser.FileFilter;

import unnamed.IconSelectionDialog;
import unnamed.GuiUtils;
import unnamed.MessageDialog;
import unnamed.GridBagPanel;
import unnamed.DesignerEnvironment;
import unnamed.ColorScheme;
import unnamed.StringUtils;
import unnamed.FileUtils;
import unnamed.DesignerButton;
import unnamed.DesignerFonts;
import unnamed.DesignerPanel;
import unnamed.DesignerCheckBox;
import unnamed.DesignerLabel;
import unnamed.PlainContainer;
import unnamed.FieldUpdateListener;
import unnamed.DesignerTextField;
import unnamed.ComponentStyler;
import unnamed.DesignerComboBox;
import unnamed.DesignerRadioButton;
import unnamed.DesignerFileChooser;
import unnamed.DashboardBase;
import unnamed.MagicFolderChooser;
import unnamed.FieldUpdateEvent;
import unnamed.DesignerStrings;

/**
 * Works on the inherited action field, which each handler casts to UpdateServiceClient. The class
 * is its own listener for buttons, radios, the folder chooser and text-field updates, and each
 * handler branches on the event source.
 */
public class AUpdateServiceClient extends ActionDashboard implements ItemListener, ActionListener, FieldUpdateListener {

  //////////////////////////////////////////////////////////
  //
  // Attributes
  //
  //////////////////////////////////////////////////////////

  //Tab pages
  public JTabbedPane tabbedPane;
  public DesignerPanel generalPanel;
  public DesignerPanel advancedPanel;

  //Labels
  private DesignerLabel updateServiceRegLabel;
  /**
   * Opens the browser on the registration page, with query parameters built from the installer's
   * product and version data in actionPerformed.
   */
  private DesignerButton updateServiceRegButton;

  private DesignerLabel destinationLabel;
  private DesignerLabel pathLabel;
  private DesignerLabel launcherNameLabel;
  private DesignerLabel launcherTypeLabel;
  /**
   * Picks the folder the action installs into; a change reaches itemStateChanged, which writes
   * destinationFolder.
   */
  private MagicFolderChooser destinationFolderChooser;
  /**
   * Read-only display of the action's destination path, filled in by refreshFromAction.
   */
  private DesignerTextField pathField;
  /**
   * Holds the launcher name. onFieldUpdated stores edits as destinationName and also copies them
   * to the MakeExecutable action.
   */
  private DesignerTextField destinationNameField;
  private DesignerButton createShortcutButton;
  private DesignerLabel launcherIconLabel;
  private DesignerCheckBox addLauncherCheckBox;
  private DesignerRadioButton guiLauncherRadio;
  private DesignerRadioButton cuiLauncherRadio;

  //Advanced panel
  private DesignerLabel aliasShortcutIconLabel;

  private DesignerLabel updateIntervalLabel;
  /**
   * Text of the update check interval; onFieldUpdated stores it as scheduleInterval without
   * parsing it.
   */
  private DesignerTextField updateIntervalField;

  private DesignerLabel languageLabel;
  private ButtonGroup languageGroup;
  private DesignerRadioButton runtimeLanguageRadio;
  private DesignerRadioButton customLanguageRadio;
  /**
   * Shows the entries of languageNames; the selected index is used to look up languageCodes, so
   * both arrays must keep the same length and order.
   */
  private DesignerComboBox languageCombo;

  private DesignerLabel serverSettingLabel;
  private DesignerLabel libraryPathLabel;

  private DesignerRadioButton defaultLibraryRadio;
  private DesignerRadioButton customLibraryRadio;
  private ButtonGroup libraryGroup;
  private DesignerTextField customIsusLibField;
  private DesignerTextField customIsusUrlField;

  private DesignerRadioButton defaultUrlRadio;
  private DesignerRadioButton customUrlRadio;
  private ButtonGroup serverGroup;

  private DesignerLabel customVersionLabel;
  private DesignerRadioButton defaultVersionRadio;
  private DesignerRadioButton customVersionRadio;
  /**
   * Editable only while the custom version radio is selected; otherwise updateCustomVersionField
   * blanks it.
   */
  private DesignerTextField customVersionField;

  private DesignerButton chooseLibraryButton;

  //flags and arrays
  private String[] languageNames;
  /**
   * Parallel to languageNames: entry i is the code stored for the name shown at combo index i.
   */
  private String[] languageCodes;
  /**
   * Built once in initComponents and reused by chooseLibrary, so its title, filter and other
   * settings carry over between uses.
   */
  private DesignerFileChooser fileChooser;

  //launcher icons
  private static final Dimension largeIconSize = new Dimension(32, 32);
  /**
   * The default images are loaded at these sizes, 32x32 for the large icon and 16x16 for the small
   * one.
   */
  private static final Dimension smallIconSize = new Dimension(16, 16);
  /**
   * Resource paths of the default launcher icons, set once by the static block below. updateIcons
   * falls back to them whenever no custom image can be loaded.
   */
  private static String smallIconPath;
  private static String largeIconPath;
  /**
   * These ImageIcon objects are reused: updateIcons swaps their images instead of creating new
   * icons.
   */
  private ImageIcon largeIcon;
  private ImageIcon smallIcon;
  private DesignerLabel largeIconLabel;
  private DesignerLabel smallIconLabel;
  private DesignerButton changeIconButton;
  private DesignerButton defaultIconButton;
  private DesignerLabel iconCaptionLabel;

  static {
    // On any platform other than macOS, the Windows executable icons are used.
    if (DesignerEnvironment.isMacOS) {
      //We're on the mac
      smallIconPath = "com/zerog/ia/designer/images/macIconSmall.png";
      largeIconPath = "com/zerog/ia/designer/images/macIconLarge.png";
    }
    else {
      //We're not on the mac, so assume Windows.
      smallIconPath = "com/zerog/ia/designer/images/winExeSmall.png";
      largeIconPath = "com/zerog/ia/designer/images/winExeLarge.png";
    }
  }

  //////////////////////////////////////////////////////////
  //
  // Constructor
  //
  //////////////////////////////////////////////////////////

  public AUpdateServiceClient() {
    super(UpdateServiceClient.getResourceString("Designer.Action.AUpdateServiceClient.visualName"));
    setFont(DesignerFonts.defaultFont);
    /*
     * Language list must be loaded *before* initComponents is
     * invoked so that the languageCombo can be created properly.
     */
    loadLanguages();
    // initComponents must run before layoutPanels and addListeners, because both use the widgets
    // it creates.
    initComponents();
    layoutPanels();
    addListeners();
  }

  //////////////////////////////////////////////////////////
  //
  // Listener methods
  //
  //////////////////////////////////////////////////////////

  public void actionPerformed(ActionEvent e) {
    Component component = (Component) e.getSource();
    // The action is cast once here; every branch below assumes the dashboard is bound to an
    // UpdateServiceClient.
    UpdateServiceClient client = (UpdateServiceClient) action;
    if (component == createShortcutButton) {
      // Creates a shortcut that targets this action and adds it to the visual tree under the
      // action's visual parent. It is also recorded in the action's shortcut vector, where the
      // uncheck branch below finds and deletes it.
      CreateShortcut newChild = new CreateShortcut();
      client.getVisualParent().addVisualChild(newChild);
      MagicFolder magicFolder = MagicFolder.get(158);
      String tt = magicFolder.getShortVisualName();
      newChild.setDestinationFolder(magicFolder);
      newChild.setTargetAction(client);
      newChild.addInstallParent((InstallPiece) client.getResourceComponent());
      newChild.setDestinationName(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.defaultShortcutLabel"));
      client.getShortcutV().add(newChild);
      notifyModified(null);
    }
    else if (component == customLanguageRadio || component == runtimeLanguageRadio) {
      // Stores the radio state first; updateLanguageCombo then reads the radio to enable or
      // disable the combo.
      setProperty(client, "useCustomLanguage", null, new Boolean(customLanguageRadio.isSelected()));
      updateLanguageCombo();
    }
    else if (component == customLibraryRadio || component == defaultLibraryRadio) {
      setProperty(client, "useCustomIsuslib", null,
                  new Boolean(customLibraryRadio.isSelected()));
      //If no explicit path was set and the user is
      //switching to specifying an explicit path, populate the
      //field with a reasonable guess.
      if (component == customLibraryRadio &&(client.getCustomIsusLib() == null || client.getCustomIsusLib().equals(""))) {
    	String directory = client.getUsJarDirectory();
        String path = directory + File.separator + "us.jar";
        customIsusLibField.setText(path);
        // The piece that installs us.jar is pointed at the same directory and file name, so the
        // installed file matches the path shown.
        client.getInstallUsJar().setSourcePath(directory);
        client.getInstallUsJar().setSourceName("us.jar");
        client.getInstallUsJar().setDestinationName("us.jar");
        setProperty(client, "customIsusLib", null, path);
      }

      // Refreshed after the property is set, so the field matches the new radio state. With the
      // custom radio it is editable and shows the value or the placeholder; with the default radio
      // it is blank.
      updateCustomLibraryField();
      notifyModified(null);
    }
    else if (component == customUrlRadio || component == defaultUrlRadio) {
      setProperty(client, "useCustomIsusUrl", null,
                  new Boolean(customUrlRadio.isSelected()));
      updateCustomUrlField();
      notifyModified(null);
    }
    else if (component == guiLauncherRadio || component == cuiLauncherRadio) {
      // The launcher type goes straight to the MakeExecutable action rather than through
      // setProperty, and no notifyModified call follows it here.
      client.getMakeExecutableAction().setGuiLauncher(guiLauncherRadio.isSelected());
    }
    else if (component == updateServiceRegButton) {
      String urlBase = "http://services.vendor.example/tooluser/toollogin.asp";
      // Start with base URL
      String url = urlBase + "?";
      // Add info from installer
      InstallerInfoData iid = client.getInstaller().getInstallerInfoData();

      // The product ID is wrapped in percent-encoded curly braces and is not passed through
      // encodeParameter.
      url += "pguid=%7B" + iid.getProductID() + "%7D";
      url += "&";
      // Spaces in the product name become '+', so 'My App' gives 'My+App'; all other characters
      // pass through unchanged.
      String pname = encodeParameter(iid.getProductName());

      url += "pname=" + pname;
      url += "&";

      //Use the custom version if one is configured
      String versionName;
      // The custom version is sent only when the action says to use it; otherwise the installer's
      // own version string is sent.
      if (client.getUseCustomVersion()) {
        versionName = client.getCustomVersion();
      }
      else {
        versionName = iid.getVersionString();
      }

      url += "vname=" + versionName;
      url += "&";

      // The display name joins name and version with '+', which a query string reads as a space.
      // For 'My App' at version 2.1 this gives vdispname=My+App+2.1.
      url += "vdispname=" + pname + "+" + versionName;

      // Add default info
      url += "&tool=tool";
      url += "&startervisible=false";
      try {
        // If the browser cannot be launched, the error goes to stderr and to a dialog; the dialog
        // names only the base address, without the query parameters.
        BrowserLauncher.openURL(url);
      }
      catch (IOException ioexcep) {
        System.err.println(ioexcep);
        IAStatement statement =
        new IAStatement(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.errorOpeningISUrl"));
        // The #URL# token in the localized message is replaced by the base address.
        statement.replaceToken("#URL#", urlBase);
        new MessageDialog(GuiUtils.getParentFrame(this),
                                DesignerStrings.get("Designer.Customizer.DesignerGUI.iaAdvancedDesigner"),
                                DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.errorOpeningISUpdate"),
                                statement.toString()).show();
      }
    }
    else if (component == languageCombo) {
      // The combo's index selects the matching code from the parallel languageCodes array. The
      // property key is written exactly as customLangage, to match getCustomLangage in
      // updateLanguageCombo.
      setProperty(client, "customLangage", null, languageCodes[languageCombo.getSelectedIndex()]);
    }
    else if (component == customVersionRadio || component == defaultVersionRadio) {
      setProperty(client, "useCustomVersion", null,
                  new Boolean(customVersionRadio.isSelected()));
      updateCustomVersionField();
      notifyModified(null);
    }
    else if (component == chooseLibraryButton) {
      chooseLibrary();
    }
    else if (component == addLauncherCheckBox) {
      setProperty(client, "isAddLauncher", null, new Boolean(addLauncherCheckBox.isSelected()));
      // The launcher widgets follow the check box; when it is unchecked, setFieldsEnabled also
      // blanks the name field.
      setFieldsEnabled(addLauncherCheckBox.isSelected());
      //If the user has unchecked, then the create shortcut must be removed).
      updateDestinationNameField();
      //So long as the panel automatically adds the shortcut to the list,
      //the logic below is needed.
      if (addLauncherCheckBox.isSelected() == false) {
        // Each shortcut whose target is this action is deleted. After the loop the whole shortcut
        // vector is cleared, including any entries aimed at other targets.
        Enumeration existingShortcuts = client.getShortcutV().elements();

            while (existingShortcuts.hasMoreElements()) {
              CreateShortcut shortcut = (CreateShortcut)existingShortcuts.nextElement();
              if (shortcut.getTargetAction() == client) {
                shortcut.deleteShortcut();
              }
            }
            client.getShortcutV().clear();
            notifyModified(null);
      }
    }
  }

  /**
   * Turns the launcher widgets on or off together. The name field is made read-only rather than
   * disabled. Its text is cleared when switching off, so callers run updateDestinationNameField
   * afterwards to set the field's content.
   */
  private void setFieldsEnabled(boolean enabled) {
    destinationNameField.setEditable(enabled);
    guiLauncherRadio.setEnabled(enabled);
    cuiLauncherRadio.setEnabled(enabled);
    launcherIconLabel.setEnabled(enabled);
    createShortcutButton.setEnabled(enabled);
    changeIconButton.setEnabled(enabled);
    defaultIconButton.setEnabled(enabled);
      // Reset field contents if disabled
    if (enabled == false) {
      destinationNameField.setText("");
    }
  }
  /**
   * Wires every widget to its handler. Buttons, radios and the combo go to actionPerformed, text
   * fields go to onFieldUpdated, and four fields also get focus listeners that manage placeholder
   * text. It must run after initComponents, which creates every component touched here.
   */
  private void addListeners() {
    updateServiceRegButton.addActionListener(this);
    guiLauncherRadio.addActionListener(this);
    cuiLauncherRadio.addActionListener(this);

    destinationNameField.addFieldUpdateListener(this);

    // Leaving the name field marks the project modified. Entering it clears the placeholder when
    // no name is stored, so typed text does not get appended to the placeholder.
    destinationNameField.addFocusListener(new FocusAdapter() {
            // Captures the enclosing dashboard so the handlers can reach its action and its
            // methods.
            private final AUpdateServiceClient owner;

      {
              owner = AUpdateServiceClient.this;
      }
      public void focusLost(FocusEvent e) {
        owner.notifyModified(null);
      }
      public void focusGained(FocusEvent e) {
        UpdateServiceClient client = (UpdateServiceClient)owner.action;
        if (client != null && (client.getDestinationName() == null || client.getDestinationName().equals(""))) {
          // The static accessors near the end of the class give this listener its access to the
          // private field.
          getDestinationNameField(AUpdateServiceClient.this).setText("");
          getDestinationNameField(AUpdateServiceClient.this).setForeground(ColorScheme.getTextColor());
        }
      }
    });

    createShortcutButton.addActionListener(this);
    addLauncherCheckBox.addActionListener(this);
    updateIntervalField.addFieldUpdateListener(this);

    customLanguageRadio.addActionListener(this);
    runtimeLanguageRadio.addActionListener(this);
    languageCombo.addActionListener(this);

    defaultVersionRadio.addActionListener(this);
    customVersionRadio.addActionListener(this);
    customVersionField.addFieldUpdateListener(this);

    customVersionField.addFocusListener(new FocusAdapter() {
            private final AUpdateServiceClient owner;

      {
              owner = AUpdateServiceClient.this;
      }
      public void focusLost(FocusEvent e) {
        // On leaving, the version field is redrawn from the stored value, which brings the
        // placeholder back if the value is still empty, and then the project is marked modified.
        refreshCustomVersion(AUpdateServiceClient.this);
        owner.notifyModified(null);
      }
      public void focusGained(FocusEvent e) {
        UpdateServiceClient client = (UpdateServiceClient)owner.action;
        if (client != null && (client.getCustomVersion() == null || client.getCustomVersion().equals(""))) {
          getCustomVersionField(AUpdateServiceClient.this).setText("");
          getCustomVersionField(AUpdateServiceClient.this).setForeground(ColorScheme.getTextColor());
        }
      }
    });

    defaultUrlRadio.addActionListener(this);
    customUrlRadio.addActionListener(this);
    customIsusUrlField.addFieldUpdateListener(this);

    customIsusUrlField.addFocusListener(new FocusAdapter() {
            private final AUpdateServiceClient owner;

      {
              owner = AUpdateServiceClient.this;
      }
      public void focusGained(FocusEvent e) {
        UpdateServiceClient client = (UpdateServiceClient)owner.action;
        if (client != null && (client.getCustomIsusUrl() == null || client.getCustomIsusUrl().equals(""))) {
          getCustomIsusUrlField(AUpdateServiceClient.this).setText("");
          getCustomIsusUrlField(AUpdateServiceClient.this).setForeground(ColorScheme.getTextColor());
        }
      }

      public void focusLost(FocusEvent e) {
        UpdateServiceClient client = (UpdateServiceClient)owner.action;
        String URL = getCustomIsusUrlField(AUpdateServiceClient.this).getText().trim();

        if (URL.equals("")) {
          getCustomIsusUrlField(AUpdateServiceClient.this).setText(DesignerStrings.get("Designer.Customizer.ACreateShortcut.noNameSpecified"));
          getCustomIsusUrlField(AUpdateServiceClient.this).setForeground(ColorScheme.getPlaceholderColor());
        }
        else {
          if (URL.indexOf("$") < 0) {
            if (!URL.endsWith("/")) {
              URL += "/";
            }
            if (!URL.startsWith("http://")) {
              URL = "http://" + URL;
            }
          }
          getCustomIsusUrlField(AUpdateServiceClient.this).setText(URL);
        }
        owner.setProperty(client, "customIsusUrl", null, URL);
        owner.notifyModified(null);
      }
    });

    defaultLibraryRadio.addActionListener(this);
    customLibraryRadio.addActionListener(this);
    customIsusLibField.addFieldUpdateListener(this);

    customIsusLibField.addFocusListener(new FocusAdapter() {
            private final AUpdateServiceClient owner;

      {
              owner = AUpdateServiceClient.this;
      }
      public void focusGained(FocusEvent e) {
        UpdateServiceClient client = (UpdateServiceClient)owner.action;
        if (client != null && (client.getCustomIsusLib() == null || client.getCustomIsusLib().equals(""))) {
          getCustomIsusLibField(AUpdateServiceClient.this).setText("");
          getCustomIsusLibField(AUpdateServiceClient.this).setForeground(ColorScheme.getTextColor());
        }
      }

      // An emptied library field gets its placeholder back; the typed value itself is stored by
      // onFieldUpdated, not here.
      public void focusLost(FocusEvent e) {
        UpdateServiceClient client = (UpdateServiceClient)owner.action;
        if (getCustomIsusLibField(AUpdateServiceClient.this).getText().trim().equals("")) {
          getCustomIsusLibField(AUpdateServiceClient.this).setText(DesignerStrings.get("Designer.Customizer.ACreateShortcut.noNameSpecified"));
          getCustomIsusLibField(AUpdateServiceClient.this).setForeground(ColorScheme.getPlaceholderColor());
        }
        owner.notifyModified(null);
      }
    });

    chooseLibraryButton.addActionListener(this);

    // Both icon buttons are routed to handleIconAction through these listeners; actionPerformed
    // has no branch for either button.
    changeIconButton.addActionListener(new ActionListener() {
      private final AUpdateServiceClient owner;
      {
              owner = AUpdateServiceClient.this;
      }
      public void actionPerformed(ActionEvent e) {
        Component component = (Component) e.getSource();
        owner.handleIconAction(component);
      }
    });
    defaultIconButton.addActionListener(new ActionListener() {
      private final AUpdateServiceClient owner;
      {
              owner = AUpdateServiceClient.this;
      }
      public void actionPerformed(ActionEvent e) {
        Component component = (Component) e.getSource();
        owner.handleIconAction(component);
      }
    });
  }

  //////////////////////////////////////////////////////////////////
  // Method Invocation ///////////////////////////
  //////////////////////////////////////////////////////////////////

  /*****************
  / Object Creation / Initialization /
  *****************/
  public void initComponents() {

    // Creates every widget and the library file chooser, but lays nothing out and attaches no
    // listeners except those added in loadIcons. The languageNames array must already be loaded.
    tabbedPane = new JTabbedPane();
    // With transparent tabs the dashboard background shows through; otherwise the tabs copy the
    // dashboard's background color.
    if (DesignerEnvironment.transparentTabs) {
      tabbedPane.setOpaque(false);
    }
    else {
      tabbedPane.setBackground(getBackground());
    }
    tabbedPane.setFont(DashboardBase.tabFont);

    //Tab Panels
    generalPanel = new DesignerPanel();
    advancedPanel = new DesignerPanel();

    //Labels
    updateServiceRegLabel = new DesignerLabel(UpdateServiceClient.getResourceString("Designer.Customizer.AUpdateServiceClient.updateServiceRegLbl"));
    updateServiceRegButton = new DesignerButton(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.updateServiceRegBttn"));

    destinationLabel = new DesignerLabel(UpdateServiceClient.getResourceString("Designer.Customizer.AUpdateServiceClient.destLbl"));
    pathLabel = new DesignerLabel(DesignerStrings.get("Designer.Customizer.path"));
    addLauncherCheckBox = new DesignerCheckBox(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.useLauncherCheckbox"));
    launcherNameLabel = new DesignerLabel(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.laucnherName"));
    launcherTypeLabel = new DesignerLabel(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.laxTypeLbl"));
    guiLauncherRadio = new DesignerRadioButton(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.guiLauncherRb"));
    cuiLauncherRadio = new DesignerRadioButton(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.cuiLauncherRb"));
    // The group is local, because it is needed only to make the two launcher-type radios
    // exclusive; no field keeps it.
    ButtonGroup launcherGroup = new ButtonGroup();
    launcherGroup.add(guiLauncherRadio);
    launcherGroup.add(cuiLauncherRadio);


    // Destination folder chooser
    this.destinationFolderChooser = DashboardBase.createMagicFolderChooser();
    this.destinationFolderChooser.setFolderContext(134927);
    this.destinationFolderChooser.addMagicFolder(MagicFolder.get(1111));
    this.destinationFolderChooser.addItemListener(this);
    // Path of the destination folder
    this.pathField = new DesignerTextField();
    this.pathField.setEditable(false);
    // Launcher name; these characters are not allowed in it
    this.destinationNameField = new DesignerTextField();
    // These are the characters Windows forbids in file names.
    this.destinationNameField.invalidCharacters = "\\/:*?\"<>|";
    this.createShortcutButton = new DesignerButton(DesignerStrings.get("Designer.Action.CreateShortcut.visualNameMacOSX"));
    this.launcherIconLabel = new DesignerLabel(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.launcherIconLbl"));

    aliasShortcutIconLabel = new DesignerLabel(DesignerStrings.get("Designer.Customizer.ACreateShortcut.aliasShortcutIcon"));


    updateIntervalLabel = new DesignerLabel("" + DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.updateCheckInterval") + " ");
    updateIntervalField = new DesignerTextField();
    updateIntervalField.allowsDynamicValue = true;

    customIsusUrlField = new DesignerTextField();

    languageLabel = new DesignerLabel(UpdateServiceClient.getResourceString("Designer.Customizer.AUpdateServiceClient.languageLbl"));
    languageGroup = new ButtonGroup();
    runtimeLanguageRadio = new DesignerRadioButton("" + DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.runtimeLangRb") + " ");
    customLanguageRadio = new DesignerRadioButton("" + DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.customRb") + " ");
    languageGroup.add(runtimeLanguageRadio);
    languageGroup.add(customLanguageRadio);
    languageCombo = new DesignerComboBox(languageNames);

    serverSettingLabel = new DesignerLabel(UpdateServiceClient.getResourceString("Designer.Customizer.AUpdateServiceClient.serverSettingLabel"));
    defaultUrlRadio = new DesignerRadioButton("" + UpdateServiceClient.getResourceString("Designer.Customizer.AUpdateServiceClient.defaultUSServerRb") + " ");
    customUrlRadio = new DesignerRadioButton("" + DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.customUSServerRb") + " ");
    serverGroup = new ButtonGroup();
    serverGroup.add(defaultUrlRadio);
    serverGroup.add(customUrlRadio);

    customIsusUrlField = new DesignerTextField();
    libraryPathLabel = new DesignerLabel(UpdateServiceClient.getResourceString("Designer.Customizer.AUpdateServiceClient.libraryPathSettingLabel"));

    defaultLibraryRadio = new DesignerRadioButton("" + UpdateServiceClient.getResourceString("Designer.Customizer.AUpdateServiceClient.defaultUSLibraryRb") + " ");
    customLibraryRadio = new DesignerRadioButton("" + DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.customUSLibraryRb") + " ");
    customIsusLibField = new DesignerTextField();
    libraryGroup = new ButtonGroup();
    libraryGroup.add(defaultLibraryRadio);
    libraryGroup.add(customLibraryRadio);

    customIsusUrlField = new DesignerTextField();

    customVersionLabel = new DesignerLabel(UpdateServiceClient.getResourceString("Designer.Customizer.AUpdateServiceClient.customVersionLabel"));
    defaultVersionRadio = new DesignerRadioButton("" + DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.defaultVersionRb") + " ");
    customVersionRadio = new DesignerRadioButton("" + DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.customRb") + " ");
    ButtonGroup versionGroup = new ButtonGroup();
    versionGroup.add(defaultVersionRadio);
    versionGroup.add(customVersionRadio);
    customVersionField = new DesignerTextField();

    chooseLibraryButton = new DesignerButton(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.chooseLibBttn"));

    // loadIcons creates the icon labels and icon buttons that createIconLayout and addListeners
    // use later.
    loadIcons();

    //Local copy of the file chooser
    String title = UpdateServiceClient.getResourceString("Designer.Customizer.AUpdateServiceClient.usLibChooser");
    // Starts in the designer's last-used directory; chooseLibrary sets the start directory again
    // each time it opens the dialog.
    this.fileChooser = new DesignerFileChooser(DesignerEnvironment.getLastDirectory());
    fileChooser.setDialogTitle(title);
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setApproveButtonToolTipText(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.chooseLibBttn"));
    fileChooser.setApproveButtonText(DesignerStrings.get("Designer.Gui.DFolderSelectDialog.select"));
    fileChooser.setMultiSelectionEnabled(false);
    fileChooser.setAcceptAllFileFilterUsed(false);
    fileChooser.addChoosableFileFilter(new FileFilter() {
            private final AUpdateServiceClient owner;

      {
              owner = AUpdateServiceClient.this;
      }
      // Directories are accepted so the user can browse into them. Files are accepted only with a
      // .jar extension, compared case-insensitively, so LIB.JAR is offered too.
      public boolean accept(File file) {
        if (file.isDirectory() ||
                    file.getName().toLowerCase().endsWith(".jar")) {
          return true;
        }
        return false;
      }

      public String getDescription() {
        return DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.jarFiles");
      }
    });

  }

  /**
   * Puts the folder chooser and the read-only path field on one row, chooser first.
   */
  public GridBagPanel createDestinationLayout() {
    //Horizontal layout component for the destination widgets
    GridBagPanel panel = new GridBagPanel();

    //Layout the destinationFolderChooser
    panel.addConstrained(this.destinationFolderChooser,
                   0, 0, // start col,row
                   1, 1, // colspan, rowspan
                   0, // fill
                   new Insets(0, 5, 0, 0), // margin
                   18, 0.0, 0.0);

    //...and the path beside it
    panel.addConstrained(this.pathField,
                   1, 0, // start col, row
                   0, 1, // colspan, rowspan
                   2, // fill
                   new Insets(0, 5, 0, 0), // margin
                   13, 0.5, 0.0);
    return panel;
  }

  /**
   * Builds a caption beside a small grid. The grid has the large and then the small icon on its
   * first row, and below them the Change and Default buttons in one row of two equal-width cells
   * with a 5-pixel gap.
   */
  public GridBagPanel createIconLayout() {
    Container panel = new PlainContainer();
    panel.setLayout(new GridLayout(1, 2, 5, 0));
    panel.add(this.changeIconButton);
    panel.add(this.defaultIconButton);

    GridBagPanel iconLayout = new GridBagPanel();
    //Place the large icon
    iconLayout.addConstrained(this.largeIconLabel,
                 0, 0, // start col, row
                 1, 1, // colspan, rowspan
                 0, // fill
                 new Insets(0, 0, 0, 0),
                 18, 0.0, 0.0);
    //...and the small icon to the right of it
    iconLayout.addConstrained(this.smallIconLabel,
                 1, 0, // start col, row
                 1, 1, // colspan, rowspan
                 0, // fill
                 new Insets(0, 5, 0, 0), // margin
                 18, 0.0, 0.0);
    //...and the buttons below the icons
    iconLayout.addConstrained(panel,
                 0, 1, // start col, row
                 0, 1, // colspan, rowspan
                 2, // fill
                 new Insets(5, 0, 0, 0), // margin
                 18, 1.0, 0.0);
    //Now lay out the caption and icon panel
    GridBagPanel outerLayout = new GridBagPanel();

    //Layout the caption
    outerLayout.addConstrained(this.iconCaptionLabel,
                       0, 0, // start col,row
                       1, 1, // colspan, rowspan
                       0, // fill
                       new Insets(3, 5, 0, 5), // margin
                       18, 0.0, 0.0);

    //...and the icon panel beside it
    outerLayout.addConstrained(iconLayout,
                       1, 0, // start col, row
                       0, 1, // colspan, rowspan
                       2, // fill
                       new Insets(0, 5, 0, 0), // margin
                       13, 0.5, 0.0);
    return outerLayout;
  }

  /**
   * Creates the icon labels from the platform default images, scaled to 32x32 and 16x16, together
   * with the Change and Default buttons and the caption.
   */
  public void loadIcons() {
    this.largeIcon = new ImageIcon(GuiUtils.loadImage(largeIconPath, null, 32, 32));
    this.largeIconLabel = new DesignerLabel(this.largeIcon);

    this.smallIcon = new ImageIcon(GuiUtils.loadImage(smallIconPath, null, 16, 16));
    this.smallIconLabel = new DesignerLabel(this.smallIcon);

    this.changeIconButton = new DesignerButton(DesignerStrings.get("Designer.Customizer.change"));
    this.changeIconButton.addActionListener(this);

    this.largeIcon = new ImageIcon(GuiUtils.loadImage(largeIconPath, null, 32, 32));
    this.largeIconLabel = new DesignerLabel(this.largeIcon);

    this.smallIcon = new ImageIcon(GuiUtils.loadImage(smallIconPath, null, 16, 16));
    this.smallIconLabel = new DesignerLabel(this.smallIcon);

    this.defaultIconButton = new DesignerButton(DesignerStrings.get("Designer.Customizer.default"));
    this.defaultIconButton.addActionListener(this);

    this.iconCaptionLabel = new DesignerLabel(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.launcherIconLbl"));
  }

  /**
   * One row: caption, default and custom version radios, then the version text field.
   */
  public GridBagPanel createCustomVersionLayout() {
    //Horizontal layout component for the custom version widgets
    GridBagPanel panel = new GridBagPanel();

    panel.addConstrained(this.customVersionLabel,
                   0, 0, // start col,row
                   1, 1, // colspan, rowspan
                   0, // fill
                   new Insets(0, 0, 0, 0), // margin
                   17, 0.0, 0.0);
    panel.addConstrained(this.defaultVersionRadio,
                   1, 0, // start col,row
                   1, 1, // colspan, rowspan
                   0, // fill
                   new Insets(0, 5, 0, 0), // margin
                   17, 0.0, 0.0);
    panel.addConstrained(this.customVersionRadio,
                   2, 0, // start col,row
                   1, 1, // colspan, rowspan
                   0, // fill
                   new Insets(0, 5, 0, 0), // margin
                   17, 0.0, 0.0);
    panel.addConstrained(this.customVersionField,
                   3, 0, // start col,row
                   0, 1, // colspan, rowspan
                   2, // fill
                   new Insets(0, 0, 0, 0), // margin
                   17, 1.0, 0.0);

    return panel;
  }

  public GridBagPanel createIntervalLayout() {
    GridBagPanel panel = new GridBagPanel();
    panel.addConstrained(this.updateIntervalLabel,
                   0, 0, // start col,row
                   1, 1, // colspan, rowspan
                   0, // fill
                   new Insets(0, 0, 0, 0), // margin
                   17, 0.0, 0.0);

    //...and the custom field beside it
    panel.addConstrained(this.updateIntervalField,
                   1, 0, // start col, row
                   0, 1, // colspan, rowspan
                   2, // fill
                   new Insets(0, 5, 0, 0), // margin
                   17, 1.0, 0.0);
    return panel;
  }

  /**
   * One row: caption, runtime and custom language radios, then the language combo.
   */
  public GridBagPanel createLanguageLayout() {
    GridBagPanel panel = new GridBagPanel();
    //Horizontal layout component for the language widgets
    GridBagPanel languagePanel = new GridBagPanel();

    panel.addConstrained(this.languageLabel,
      0, 0, // start col,row
      1, 1, // colspan, rowspan
      0, // fill
      new Insets(0, 0, 0, 0), // margin
      17, 0.0, 0.0);
    panel.addConstrained(this.runtimeLanguageRadio,
              1, 0, // start col,row
              1, 1, // colspan, rowspan
              0, // fill
              new Insets(0, 5, 0, 0), // margin
              17, 0.0, 0.0);
    panel.addConstrained(this.customLanguageRadio,
              2, 0, // start col,row
              1, 1, // colspan, rowspan
              0, // fill
              new Insets(0, 5, 0, 0), // margin
              13, 0.0, 0.0);

    //Language combo
    panel.addConstrained(this.languageCombo,
      3, 0, // start col,row
      0, 1, // colspan, rowspan
      2, // fill
      new Insets(0, 0, 0, 0), // margin
      17, 1.0, 0.0);

    return panel;
  }


  /**
   * Two rows. The default-library radio is alone on the first row. The second row has the custom
   * radio, then the path field with the Choose button beside it. The line++ in the first call
   * moves the next two components to row 1.
   */
  public GridBagPanel createCustomLibraryLayout() {
    GridBagPanel panel = new GridBagPanel();
    //Horizontal layout component for the library widgets
    GridBagPanel lineOnePanel = new GridBagPanel();

    //custom field
    lineOnePanel.addConstrained(this.customIsusLibField,
                            0, 0, // start col,row
                            1, 1, // colspan, rowspan
                            2, // fill
                            new Insets(0, 0, 0, 0), // margin
                            17, 1.0, 0.0);

    //...and the file chooser button to the right of it
    lineOnePanel.addConstrained(this.chooseLibraryButton,
                            1, 0, // start col,row
                            0, 1, // colspan, rowspan
                            0, // fill
                            new Insets(0, 5, 0, 0), // margin
                            13, 0.0, 0.0);


    int line = 0;
    //Radio buttons on the left hand side
    panel.addConstrained(this.defaultLibraryRadio,
                    0, line++, // start col,row
                    0, 1, // colspan, rowspan
                    2, // fill
                    new Insets(0, 0, 0, 0), // margin
                    17, 1.0, 0.0);
    panel.addConstrained(this.customLibraryRadio,
                    0, line, // start col,row
                    1, 1, // colspan, rowspan
                    0, // fill
                    new Insets(0, 0, 0, 0), // margin
                    17, 0.0, 0.0);
    panel.addConstrained(lineOnePanel,
                    1, line, // start col, row
                    0, 1, // colspan, rowspan
                    2, // fill
                    new Insets(0, 5, 0, 0), // margin
                    17, 1.0, 0.0);

    return panel;
  }

  /**
   * Same two-row shape as the library layout, built from the server radios and the server address
   * field.
   */
  public GridBagPanel createCustomUrlLayout() {
    GridBagPanel panel = new GridBagPanel();
    //Horizontal layout component for the server widgets
    GridBagPanel lineOnePanel = new GridBagPanel();

    //custom field
    lineOnePanel.addConstrained(this.customIsusUrlField,
                            0, 0, // start col,row
                            1, 1, // colspan, rowspan
                            2, // fill
                            new Insets(0, 0, 0, 0), // margin
                            17, 1.0, 0.0);

    //...and the file chooser button to the right of it
    lineOnePanel.addConstrained(this.chooseLibraryButton,
                            1, 0, // start col,row
                            0, 1, // colspan, rowspan
                            0, // fill
                            new Insets(0, 5, 0, 0), // margin
                            13, 0.0, 0.0);


    int line = 0;
    //Radio buttons on the left hand side
    panel.addConstrained(this.defaultUrlRadio,
                    0, line++, // start col,row
                    0, 1, // colspan, rowspan
                    2, // fill
                    new Insets(0, 0, 0, 0), // margin
                    17, 1.0, 0.0);
    panel.addConstrained(this.customUrlRadio,
                    0, line, // start col,row
                    1, 1, // colspan, rowspan
                    0, // fill
                    new Insets(0, 0, 0, 0), // margin
                    17, 0.0, 0.0);
    panel.addConstrained(lineOnePanel,
                    1, line, // start col, row
                    0, 1, // colspan, rowspan
                    2, // fill
                    new Insets(0, 5, 0, 0), // margin
                    17, 1.0, 0.0);

    return panel;
  }

  /**
   * Stores a newly picked destination folder only when it is non-null and differs from the
   * action's current folder. Setting the chooser to the folder already stored, as
   * refreshFromAction does, therefore writes nothing and does not mark the project modified.
   */
  public void itemStateChanged(ItemEvent ie) {
    final Component component = (Component)ie.getSource();
    FileAction client = (UpdateServiceClient) action;
    if (component == this.destinationFolderChooser)
    {
      final MagicFolder magicFolder = this.destinationFolderChooser.getSelectedFolder();
      if ( magicFolder != null && magicFolder != client.getDestinationFolder() ) {
        this.setProperty(client, "destinationFolder", null, magicFolder);
        notifyModified(null);
      }
    }
  }

  public void layoutPanels()
  {
    // Replaces the inherited content panel with the tab pane, so the two tabs take over the
    // dashboard's area.
    remove(contentPanel);
    addToDashboard(tabbedPane, 0, 0, 0, 0, 1, new Insets(-3, 5, 5, 5), 10, 1.0, 1.0);
    tabbedPane.add(generalPanel, DesignerStrings.get("Designer.Customizer.InstallPanelActionDashboard.generalSettings"));
    tabbedPane.add(advancedPanel, DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.advancedSettingTab"));
    GridBagPanel emptyLayout = new GridBagPanel();
    // Counts grid rows on the General tab. A row++ inside an argument list starts a new row for
    // the next widget, while a plain row keeps the next widget on the same row.
    int row = 0;
    //Panel widgets (tab 1) ////////////////////////////////////////////
    GridBagPanel buttonLayout = new GridBagPanel();
    //Registration label in the first column
    buttonLayout.addConstrained(updateServiceRegLabel,
                   0, 0, // start col, row
                   1, 1, // colspan, rowspan
                   0, // fill
                   new Insets(0, 0, 0, 0), // margin
                   18, 0.0, 0.0);
    //Registration button on the right hand side of the layout
    buttonLayout.addConstrained(updateServiceRegButton,
                   1, 0, // start col, row
                   1, 1, // colspan, rowspan
                   0, // fill
                   new Insets(0, 5, 0, 0), // margin
                   13, 0.0, 0.0);

    generalPanel.addGridComponent(buttonLayout, 0, row++, 0, 1, 0, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);

    // Caption "Panel installation settings"
    generalPanel.addGridComponent(destinationLabel,
                   0, row++, // start col, row
                   0, 1, // colspan, rowspan
                   0, // fill
                   new Insets(5, 10, 0, 10), // margin
                   17, 1.0, 0.0);

    // The path caption in column 0 and the destination widgets in column 1 share one row.
    generalPanel.addGridComponent(pathLabel,
                   0, row, // start col, row
                   1, 1, // colspan, rowspan
                   0, // fill
                   new Insets(3, 30, 0, 0), // margin
                   17, 0.0, 0.0);

    //Add destination path widgets on the right hand side of the layout

    generalPanel.addGridComponent(createDestinationLayout(),
                   1, row++, // start col, row
                   0, 1, // colspan, rowspan
                   2, // fill
                   new Insets(3, 5, 0, 10), // margin
                   17, 1.0, 0.0);


    //Now lay out the check box "Add application launcher to the menu"
    generalPanel.addGridComponent(addLauncherCheckBox,
                   0, row++, // start col, row
                   0, 1, // colspan, rowspan
                   0, // fill
                   new Insets(5, 10, 0, 10), // margin
                   17, 1.0, 0.0);

    //...and the name label
    generalPanel.addGridComponent(launcherNameLabel,
                   0, row, // start col, row
                   1, 1, // colspan, rowspan
                   0, // fill
                   new Insets(5, 30, 0, 0), // margin
                   17, 0.0, 0.0);

    //destination name
    generalPanel.addGridComponent(destinationNameField,
                   1, row++, // start col, row
                   0, 1, // colspan, rowspan
                   2, // fill
                   new Insets(5, 5, 0, 10), // margin
                   17, 1.0, 0.0);

    Container launcherPanel = new PlainContainer();
    launcherPanel.setLayout(new GridLayout(1, 2, 5, 0));
    launcherPanel.add(guiLauncherRadio);
    launcherPanel.add(cuiLauncherRadio);
    // The launcher-type caption and the two type radios, which sit in one row of equal-width
    // cells.
    generalPanel.addGridComponent(launcherTypeLabel, 0, row, 1, 1, 0, new Insets(5, 20, 0, 0), 17, 0.0, 0.0);
    generalPanel.addGridComponent(launcherPanel, 1, row++, 0, 1, 0, new Insets(5, 5, 0, 0), 17, 0.0, 0.0);
    // The icon block goes in column 3 and spans two rows.
    generalPanel.addGridComponent(createIconLayout(),
                    3, row++, // start col,row
                    0, 2, // colspan, rowspan
                    2, // fill
                    new Insets(5, 30, 0, 10), // margin
                    17, 1.0, 0.0);

    generalPanel.addGridComponent(createShortcutButton,
                   0, row++, // start col, row
                   1, 1, // colspan, rowspan
                   0, // fill
                   new Insets(3, 30, 0, 0), // margin
                   17, 0.0, 0.0);

    DesignerLabel spacer = new DesignerLabel("");
    generalPanel.addGridComponent(spacer,
                   0, row, // start col, row
                   0, 0, // colspan, rowspan
                   1, // fill
                   new Insets(0, 0, 0, 0), // margin
                   14, 1.0, 1.0);

    ComponentStyler.applyStyle(emptyLayout);

    //Advanced panel /////////////////////////////////////////////////////
    DesignerLabel spacer1 = new DesignerLabel();

    //Language, version and interval settings
    row = 0;
    // The Advanced tab restarts the row count. Its rows are language, version, interval, the
    // server caption, the server block, the library caption and the library block, with the spacer
    // below them.
    final GridBagPanel languageOuterLayout = createLanguageLayout();
    advancedPanel.addGridComponent(languageOuterLayout,
                    0, row++, // start col,row
                    0, 1, // colspan, rowspan
                    2, // fill
                    new Insets(5, 10, 0, 10), // margin
                    17, 1.0, 0.0);

    final GridBagPanel versionOuterLayout = createCustomVersionLayout();

    advancedPanel.addGridComponent(versionOuterLayout,
                    0, row++, // start col,row
                    0, 1, // colspan, rowspan
                    2, // fill
                    new Insets(5, 10, 0, 10), // margin
                    17, 1.0, 0.0);

    final GridBagPanel intervalOuterLayout = createIntervalLayout();

    advancedPanel.addGridComponent(intervalOuterLayout,
                    0, row++, // start col,row
                    0, 1, // colspan, rowspan
                    2, // fill
                    new Insets(5, 10, 0, 10), // margin
                    17, 1.0, 0.0);

    advancedPanel.addGridComponent(serverSettingLabel,
                    0, row++, // start col,row
                    0, 1, // colspan, rowspan
                    0, // fill
                    new Insets(10, 10, 0, 10), // margin
                    17, 1.0, 0.0);

    final GridBagPanel urlOuterLayout = createCustomUrlLayout();
    advancedPanel.addGridComponent(urlOuterLayout,
                    0, row++, // start col,row
                    0, 1, // colspan, rowspan
                    2, // fill
                    new Insets(0, 30, 0, 10), // margin
                    17, 1.0, 0.0);

    advancedPanel.addGridComponent(libraryPathLabel,
                    0, row++, // start col,row
                    0, 1, // colspan, rowspan
                    0, // fill
                    new Insets(5, 10, 0, 10), // margin
                    17, 1.0, 0.0);

    final GridBagPanel libraryOuterLayout = createCustomLibraryLayout();
    advancedPanel.addGridComponent(libraryOuterLayout,
                    0, row++, // start col,row
                    0, 1, // colspan, rowspan
                    2, // fill
                    new Insets(0, 30, 0, 10), // margin
                    17, 1.0, 0.0);

    advancedPanel.addGridComponent(spacer1,
                    0, row, // start col, row
                    0, 0, // colspan, rowspan
                    1, // fill
                    new Insets(0, 30, 0, 10), // margin
                    17, 1.0, 1.0);

    // Both tabs take the dashboard's background and the default font before ComponentStyler runs,
    // so the style is applied last.
    generalPanel.setBackground(getBackground());
    advancedPanel.setBackground(getBackground());

    generalPanel.setFont(DesignerFonts.defaultFont);
    advancedPanel.setFont(DesignerFonts.defaultFont);

    ComponentStyler.applyStyle(generalPanel);
    ComponentStyler.applyStyle(advancedPanel);
  }

  //////////////////////////////////////////////////////////////////
  // Updating methods
  //////////////////////////////////////////////////////////////////

  public void refreshFromAction() {
    // Copies the action's state into the widgets. Each radio pair is set before its update method
    // runs, because those methods read the radio to decide whether the field is editable and what
    // it shows.
    UpdateServiceClient client = (UpdateServiceClient) action;

    destinationFolderChooser.setSelectedFolder(client.getDestinationFolder());
    pathField.setText(client.getDestinationPath());

    addLauncherCheckBox.setSelected(client.getIsAddLauncher());
    // The check box must be set first, because setFieldsEnabled and updateDestinationNameField
    // both read it.
    setFieldsEnabled(addLauncherCheckBox.isSelected());
    updateDestinationNameField();

    updateIntervalField.setText(client.getScheduleInterval());

    customVersionRadio.setSelected(client.getUseCustomVersion());
    defaultVersionRadio.setSelected(!client.getUseCustomVersion());
    updateCustomVersionField();

    if ( client.getUseCustomIsuslib() ) {
      customLibraryRadio.setSelected(true);
    }
    else {
      defaultLibraryRadio.setSelected(true);
    }
    updateCustomLibraryField();

    if ( client.getUseCustomIsusUrl() ) {
      customUrlRadio.setSelected(true);
    }
    else {
      defaultUrlRadio.setSelected(true);
    }
    updateCustomUrlField();

    //and make sure the right path is specified
    String destPath = client.getXmlLibraryDirectory();
    // Points the Xerces and XML APIs install pieces at the action's XML library directory on every
    // refresh, so they follow any change to that directory.
    client.getInstallXercesImpl().setSourcePath(destPath);
    client.getInstallXmlApis().setSourcePath(destPath);

    if (client.getUseCustomLanguage()) {
      customLanguageRadio.setSelected(true);
    }
    else {
      runtimeLanguageRadio.setSelected(true);
    }
    updateLanguageCombo();

    // The icons are refreshed before the launcher-type radio is selected from the same
    // MakeExecutable action.
    updateIcons(client.getMakeExecutableAction());

    if (client.getMakeExecutableAction().getGuiLauncher()) {
      this.guiLauncherRadio.setSelected(true);
    }
    else {
      this.cuiLauncherRadio.setSelected(true);
    }
  }

  /**
   * Shows the executable's custom icons only when its binding names both a large and a small icon.
   * If there is no binding, or an image load returns null, that size falls back to the platform
   * default. The same ImageIcon objects get the new images, and the labels are reset and repainted
   * so the change shows.
   */
  public void updateIcons(final MakeExecutable make) {
    BindingWin32 binding = make.getExecutableIcon();
    Image largeImage = null;
    Image smallImage = null;
    if (binding != null && binding.getLargeIconName() != null && binding.getSmallIconName() != null) {
      largeImage = GuiUtils.loadImage(DesignerEnvironment.joinPath(binding.getLargeIconPath(), binding.getLargeIconName()), null, 32, 32);
      smallImage = GuiUtils.loadImage(DesignerEnvironment.joinPath(binding.getSmallIconPath(), binding.getSmallIconName()), null, 16, 16);
    }

    //reset to default if null
    if (largeImage == null) {
      largeImage = GuiUtils.loadImage(largeIconPath, null, 32, 32);
    }
    if (smallImage == null) {
      smallImage = GuiUtils.loadImage(smallIconPath, null, 16, 16);
    }
    this.largeIcon.setImage(largeImage);
    this.smallIcon.setImage(smallImage);
    this.largeIconLabel.setIcon(this.largeIcon);
    this.smallIconLabel.setIcon(this.smallIcon);
    this.largeIconLabel.repaint();
    this.smallIconLabel.repaint();

  }

  /**
   * Stores typed text from the text fields in the matching property. Only the name field also
   * resets its color, copies the text to the MakeExecutable action and refreshes the visual.
   */
  public void onFieldUpdated(final FieldUpdateEvent event) {
    Component component = (Component) event.getSource();
    UpdateServiceClient serviceClient = (UpdateServiceClient) action;
    if (component == this.destinationNameField) {
      setProperty(serviceClient, "destinationName", null, destinationNameField.getText());
      destinationNameField.setForeground(ColorScheme.getTextColor());
      serviceClient.getMakeExecutableAction().setDestinationName(destinationNameField.getText());
      updateVisual();
    }
    else if (component == customVersionField) {
      setProperty(serviceClient, "customVersion", null, customVersionField.getText());
    }
    else if (component == customIsusLibField) {
      setProperty(serviceClient, "customIsusLib", null, customIsusLibField.getText());
    }
    else if (component == updateIntervalField) {
      setProperty(serviceClient, "scheduleInterval", null, updateIntervalField.getText());
    }
  }

  /**
   * Enables the combo only for the custom choice. It selects the stored code, or
   * UpdateServiceClient.defaultLanguage when none is stored; a code missing from the table selects
   * index 0.
   */
  private void updateLanguageCombo() {
    UpdateServiceClient client = (UpdateServiceClient)action;

    languageCombo.setEnabled(customLanguageRadio.isSelected());
    if (client.getCustomLangage() != null) {
      languageCombo.setSelectedIndex(findLanguageIndex(client.getCustomLangage()));
    }
    else {
      languageCombo.setSelectedIndex(findLanguageIndex(UpdateServiceClient.defaultLanguage));
    }
  }

  /**
   * Makes the library field editable only while the custom radio is selected. In that case it
   * shows the stored path in text color, or the placeholder in placeholder color when the path is
   * null or empty; otherwise the field is blanked. The URL, name and version updaters below follow
   * the same pattern.
   */
  private void updateCustomLibraryField()
  {
    UpdateServiceClient client = (UpdateServiceClient) action;
    customIsusLibField.setEditable(customLibraryRadio.isSelected());
    String ivar = client.getCustomIsusLib();
    if (customLibraryRadio.isSelected()) {
      if ( ivar != null && !ivar.equals("") ) {
        customIsusLibField.setForeground(ColorScheme.getTextColor());
        customIsusLibField.setText(ivar);
      }
      else {
        customIsusLibField.setForeground(ColorScheme.getPlaceholderColor());
        customIsusLibField.setText(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.noTextSpecified"));
      }
    }
    else {
      customIsusLibField.setText("");
    }
  }

  private void updateCustomUrlField()
  {
    UpdateServiceClient client = (UpdateServiceClient) action;
    customIsusUrlField.setEditable(customUrlRadio.isSelected());
    String ivar = client.getCustomIsusUrl();
    if (customUrlRadio.isSelected()) {
      if ( ivar != null && !ivar.equals("") ) {
        customIsusUrlField.setForeground(ColorScheme.getTextColor());
        customIsusUrlField.setText(ivar);
      }
      else {
        customIsusUrlField.setForeground(ColorScheme.getPlaceholderColor());
        customIsusUrlField.setText(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.noTextSpecified"));
      }
    }
    else {
      customIsusUrlField.setText("");
    }
  }


  /**
   * Same pattern, keyed to the launcher check box; setFieldsEnabled handles whether the field is
   * editable.
   */
  private void updateDestinationNameField()
  {
    UpdateServiceClient client = (UpdateServiceClient) action;
    String ivar = client.getDestinationName();
    if (addLauncherCheckBox.isSelected()) {
      if ( ivar != null && !ivar.equals("") ) {
        destinationNameField.setForeground(ColorScheme.getTextColor());
        destinationNameField.setText(ivar);
      }
      else {
        destinationNameField.setForeground(ColorScheme.getPlaceholderColor());
        destinationNameField.setText(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.noTextSpecified"));
      }
    }
    else {
      destinationNameField.setText("");
    }
  }


  private void updateCustomVersionField()
  {
    UpdateServiceClient client = (UpdateServiceClient) action;
    customVersionField.setEditable(customVersionRadio.isSelected());
    String ivar = client.getCustomVersion();
    if (customVersionRadio.isSelected()) {
      if ( ivar != null && !ivar.equals("") ) {
        customVersionField.setForeground(ColorScheme.getTextColor());
        customVersionField.setText(ivar);
      }
      else {
        customVersionField.setForeground(ColorScheme.getPlaceholderColor());
        customVersionField.setText(DesignerStrings.get("Designer.Customizer.AUpdateServiceClient.noTextSpecified"));
      }
    }
    else {
      customVersionField.setText("");
    }
  }

  /**
   * Only spaces are replaced, each by '+'; 'A B C' gives 'A+B+C'.
   */
  private String encodeParameter(String input) {
    return StringUtils.replace(input, " ", "+");
  }


  /**
   * Builds the combo's display names and the stored codes from the two rows of
   * UpdateServiceClient.localeTable. Row 0 supplies the key suffix for the localized name, and row
   * 1 at the same index supplies the code to store. A locale whose name lookup gives null or an
   * empty string is skipped in both arrays, which keeps them aligned index for index. Example: if
   * the third locale has no name, the fourth becomes index 2 in both arrays.
   */
  private void loadLanguages() {
    Vector localCodes = new Vector();
    Vector languageCodes = new Vector();
    Vector languageNames = new Vector();
    String[] defaultLanguageCodes = UpdateServiceClient.localeTable[0];
    for (int i = 0; i < defaultLanguageCodes.length; i++) {
      String name = DesignerStrings.get("Designer.ZGLocales." + defaultLanguageCodes[i]);
      //Only offer languages that have a localized name
      if(null != name && !name.equals("")){
	      localCodes.add(defaultLanguageCodes[i]);
	      languageCodes.add(UpdateServiceClient.localeTable[1][i]);
	      languageNames.add(name);
      }
    }
    this.languageNames = (String[])languageNames.toArray(new String[0]);
    this.languageCodes = (String[])languageCodes.toArray(new String[0]);

  }


  /**
   * Linear search for the code's position; an unknown code falls back to 0, the first language
   * offered. Example: with codes [a, b, c], 'c' gives 2 and 'z' gives 0.
   */
  private int findLanguageIndex(String langCode) {
    for (int i = 0; i < languageCodes.length; i++) {
      if (languageCodes[i].equals(langCode)) {
        return i;
      }
    }
    return 0;
  }

  /**
   * Opens the jar chooser at the last-used directory. When a file is selected, the value
   * FileUtils.getPath gives for it is saved as the last directory even if the dialog was
   * cancelled, and a cancel then discards the value. A non-blank result is trimmed, shown in the
   * library field and stored as customIsusLib.
   */
  private void chooseLibrary() {
    Frame parent = GuiUtils.getParentFrame(this);
    String dir = null;

    String defaultDir = DesignerEnvironment.getLastDirectory();
    //Set up initial selections
    fileChooser.setInitialDirectory(defaultDir);
    //Show dialog box
    int returnVal = fileChooser.showDialog(parent, null);

    File selectedFile = fileChooser.getSelectedFile();
    if ( selectedFile != null ) {
      dir = FileUtils.getPath(selectedFile);
      DesignerEnvironment.setLastDirectory(dir);
      if (returnVal == JFileChooser.CANCEL_OPTION) {
        dir = null;
      }
    }

    boolean canceled = false;
    if ( (dir == null) || dir.trim().equals("") ) {
      canceled = true;
    }
    else {
      customIsusLibField.setText(dir.trim());
      setProperty((UpdateServiceClient) action, "customIsusLib", null, dir.trim());
    }
  }

  /**
   * The Default button clears the executable's icon binding. The Change button opens
   * IconSelectionDialog on the current binding, or on an all-null binding when there is none.
   * After approval, a binding is attached here only if the action still has none and at least one
   * of the large, small or macOS icon names is set. In every case the widgets are then refreshed
   * from the action and the visual is updated.
   */
  public void handleIconAction(Component component) {
    MakeExecutable make = ((UpdateServiceClient) this.action).getMakeExecutableAction();
    if (component == this.defaultIconButton) {
      make.setExecutableIcon(null);
    }
    else if (component == this.changeIconButton) {
      //Get the old binding, as a start point, if one exists
      BindingWin32 binding = make.getExecutableIcon();
      if (binding == null) {
        binding = new BindingWin32((String) null, (String) null, (String) null,
            (String) null, (String) null, (String) null);
      }
      IconSelectionDialog dialog = new IconSelectionDialog(GuiUtils.getParentFrame(this), make.getInstaller(), binding, true);
      dialog.setVisible(true);
      if (dialog.approved) {
        if (make.getExecutableIcon() == null) {
          boolean iconSelected = false;
          if (binding.getLargeIconName() != null) {
            iconSelected = true;
          }
          if (binding.getSmallIconName() != null) {
            iconSelected = true;
          }
          if (binding.getMacOSXIconName() != null) {
            iconSelected = true;
          }
          if (iconSelected) {
            make.setExecutableIcon(binding);
          }
        }
      }
      // The dialog is hidden and disposed after use, whether or not it was approved.
      dialog.setVisible(false);
      dialog.dispose();
    }
    refreshFromAction();
    updateVisual();
  }

  /**
   * These static accessors take an explicit dashboard reference; the anonymous listeners in
   * addListeners use them to reach private fields and updateCustomVersionField.
   */
  public static DesignerTextField getDestinationNameField(AUpdateServiceClient ausc) {
	  return ausc.destinationNameField;
  }
  
  public static void refreshCustomVersion(AUpdateServiceClient ausc) {
	  ausc.updateCustomVersionField();
  }

  public static DesignerTextField getCustomVersionField(AUpdateServiceClient ausc) {
	  return ausc.customVersionField;
  }

  public static DesignerTextField getCustomIsusUrlField(AUpdateServiceClient ausc) {
	  return ausc.customIsusUrlField;
  }
  
  public static DesignerTextField getCustomIsusLibField(AUpdateServiceClient ausc) {
	  return ausc.customIsusLibField;
  }
  
}
