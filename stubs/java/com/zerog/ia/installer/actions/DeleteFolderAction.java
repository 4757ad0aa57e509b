/* Stand-in for the installer host's action that deletes a folder at install time: a plain bean. */
package com.zerog.ia.installer.actions;

public class DeleteFolderAction extends DeleteFileAction {
    public static String VISUAL_NAME = "Delete Folder";
    private int folderOptions;

    /** 2: the folder is removed only if it is empty. */
    public int getFolderOptions() {
        return folderOptions;
    }

    public void setFolderOptions(int folderOptions) {
        this.folderOptions = folderOptions;
    }
}
