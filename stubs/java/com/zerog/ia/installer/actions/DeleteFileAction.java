/* Stand-in for the installer host's action that deletes a file at install time: a plain bean. */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

public class DeleteFileAction extends InstallPiece {
    public static String VISUAL_NAME = "Delete File";
    private String target = "";

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
