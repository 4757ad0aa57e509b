/* Stand-in for the installer host's action that copies a file at install time: a plain bean. */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

public class CopyFileAction extends InstallPiece {
    public static String VISUAL_NAME = "Copy File";
    private String source = "";
    private String target = "";
    private int targetCheckKind;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /** What to do when the target exists: 0 follows the installer's setting, 1-6 are the TargetCheckChooser kinds. */
    public int getTargetCheckKind() {
        return targetCheckKind;
    }

    public void setTargetCheckKind(int targetCheckKind) {
        this.targetCheckKind = targetCheckKind;
    }
}
