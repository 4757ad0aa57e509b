package com.zerog.ia.installer.util.magicfolders;

/**
 * Stand-in for the host's shortcuts folder (magic folder 158).
 */
public class ShortcutsMF extends MagicFolder {

  ShortcutsMF() {
    super(158, "Shortcuts Folder");
    variableName = "USER_SHORTCUTS";
  }
}
