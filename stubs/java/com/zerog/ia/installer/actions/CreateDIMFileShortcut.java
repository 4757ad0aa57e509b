/*
 * Stand-in for the installer host's shortcut to a file that a DIM installs: the file is named by a
 * path of the form $FOLDER_VARIABLE$$/$name.
 */
package com.zerog.ia.installer.actions;

public class CreateDIMFileShortcut extends CreateShortcut {
    public static String VISUAL_NAME = "Create DIM File Shortcut";
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTargetName() {
        int cut = filePath == null ? -1 : filePath.lastIndexOf("$/$");
        return cut < 0 ? filePath : filePath.substring(cut + 3);
    }
}
