/* Stand-in for the installer host's Windows icon binding of a shortcut. */
package com.zerog.ia.installer.util;

public class BindingWin32 {
    private String largeIconPath;
    private String largeIconName;

    /** The folder of the icon file. */
    public String getLargeIconPath() {
        return largeIconPath;
    }

    public void setLargeIconPath(String largeIconPath) {
        this.largeIconPath = largeIconPath;
    }

    public String getLargeIconName() {
        return largeIconName;
    }

    public void setLargeIconName(String largeIconName) {
        this.largeIconName = largeIconName;
    }
}
