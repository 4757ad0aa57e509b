/* Stand-in for the installer host's Windows icon binding of a shortcut. */
package com.zerog.ia.installer.util;

public class BindingWin32 {
    private String largeIconPath;
    private String largeIconName;
    private String smallIconName;
    private String smallIconPath;
    private String macOSXIconName;
    private String macOSXIconPath;

    public BindingWin32() {
    }

    public BindingWin32(String largeIconName, String largeIconPath, String smallIconName, String smallIconPath,
            String macOSXIconName, String macOSXIconPath) {
        this.largeIconName = largeIconName;
        this.largeIconPath = largeIconPath;
        this.smallIconName = smallIconName;
        this.smallIconPath = smallIconPath;
        this.macOSXIconName = macOSXIconName;
        this.macOSXIconPath = macOSXIconPath;
    }

    public String getSmallIconName() {
        return smallIconName;
    }

    public void setSmallIconName(String smallIconName) {
        this.smallIconName = smallIconName;
    }

    public String getSmallIconPath() {
        return smallIconPath;
    }

    public void setSmallIconPath(String smallIconPath) {
        this.smallIconPath = smallIconPath;
    }

    public String getMacOSXIconName() {
        return macOSXIconName;
    }

    public void setMacOSXIconName(String macOSXIconName) {
        this.macOSXIconName = macOSXIconName;
    }

    public String getMacOSXIconPath() {
        return macOSXIconPath;
    }

    public void setMacOSXIconPath(String macOSXIconPath) {
        this.macOSXIconPath = macOSXIconPath;
    }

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
