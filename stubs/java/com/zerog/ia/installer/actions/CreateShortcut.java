/* Stand-in for the installer host's action that makes a shortcut to a file the project installs. */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.BindingWin32;
import java.util.Vector;

public class CreateShortcut extends FileAction {
    private FileAction targetAction;
    private String shortcutName;
    private BindingWin32 shortcutIcon;
    private String args;
    private Vector installParents = new Vector();

    /** Adds a piece whose installation also installs this shortcut. */
    public void addInstallParent(InstallPiece parent) {
        installParents.add(parent);
    }

    /** Takes the shortcut out of the project. */
    public void deleteShortcut() {
        if (getVisualParent() != null) {
            getVisualParent().removeVisualChild(this);
        }
    }

    public FileAction getTargetAction() {
        return targetAction;
    }

    public void setTargetAction(FileAction targetAction) {
        this.targetAction = targetAction;
    }

    /** The installed name of the file the shortcut leads to, or null. */
    public String getTargetName() {
        return targetAction == null ? null : targetAction.getDestinationName();
    }

    public String getShortcutName() {
        return shortcutName;
    }

    public void setShortcutName(String shortcutName) {
        this.shortcutName = shortcutName;
    }

    public BindingWin32 getShortcutIcon() {
        return shortcutIcon;
    }

    public void setShortcutIcon(BindingWin32 shortcutIcon) {
        this.shortcutIcon = shortcutIcon;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public String toString() {
        return shortcutName;
    }
}
