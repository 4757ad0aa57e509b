package com.zerog.ia.installer.util.magicfolders;

/**
 * Stand-in for the host's install folder (magic folder 155).
 */
public class InstallDirMF extends MagicFolder {

  InstallDirMF() {
    super(155, "Install Folder");
    variableName = "USER_INSTALL_DIR";
  }

  private String macMagicFolderPath = "";
  private String macXMagicFolderPath = "";
  private String solarisMagicFolderPath = "";

  public String getMacMagicFolderPath() {
    return macMagicFolderPath;
  }

  public void setMacMagicFolderPath(String macMagicFolderPath) {
    this.macMagicFolderPath = macMagicFolderPath;
  }

  public String getMacXMagicFolderPath() {
    return macXMagicFolderPath;
  }

  public void setMacXMagicFolderPath(String macXMagicFolderPath) {
    this.macXMagicFolderPath = macXMagicFolderPath;
  }

  public String getSolarisMagicFolderPath() {
    return solarisMagicFolderPath;
  }

  public void setSolarisMagicFolderPath(String solarisMagicFolderPath) {
    this.solarisMagicFolderPath = solarisMagicFolderPath;
  }
}
