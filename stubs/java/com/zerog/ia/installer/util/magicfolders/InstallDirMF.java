package com.zerog.ia.installer.util.magicfolders;

/**
 * Stand-in for the host's install folder (magic folder 155).
 */
public class InstallDirMF extends MagicFolder {

  InstallDirMF() {
    super(155, "Install Folder");
  }
}
