/* Stand-in for the installer host's action that copies a folder at install time: a plain bean. */
package com.zerog.ia.installer.actions;

public class CopyFolderAction extends CopyFileAction {
    public static String VISUAL_NAME = "Copy Folder";
}
