/* Stand-in for the installer host's action that makes a shortcut to a file the project installs. */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.util.BindingWin32;

public class CreateShortcut extends FileAction {
    private FileAction targetAction;
    private String shortcutName;
    private BindingWin32 shortcutIcon;
    private String args;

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
