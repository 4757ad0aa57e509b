/*
 * Stand-in for the installer host's launcher maker: the Unix launcher's file name, and a launcher's
 * main class, its kind and the launcher properties it writes.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.LAXPropertyData;
import java.util.Vector;

public class MakeExecutable extends FileAction {
    public static final String UNIX_LAUNCHER_NAME = "launcher";
    public static final String CLASSPATH_DESCRIPTION = "the classpath the launcher starts the main class with";

    private String mainClass;
    private boolean guiLauncher = true;
    private Vector propertyList = new Vector();
    private BindingWin32 executableIcon;

    /** The launcher's icons, or null for the default ones. */
    public BindingWin32 getExecutableIcon() {
        return executableIcon;
    }

    public void setExecutableIcon(BindingWin32 executableIcon) {
        this.executableIcon = executableIcon;
    }

    public String getMainClass() {
        return mainClass;
    }

    public void setMainClass(String mainClass) {
        this.mainClass = mainClass;
    }

    public boolean getGuiLauncher() {
        return guiLauncher;
    }

    public void setGuiLauncher(boolean guiLauncher) {
        this.guiLauncher = guiLauncher;
    }

    public Vector getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(Vector propertyList) {
        this.propertyList = propertyList;
    }

    /** Adds one launcher property. */
    public void setPropertyList(LAXPropertyData property) {
        propertyList.add(property);
    }
}
