/* Stand-in for the installer host's install set: a named choice of features. */
package com.zerog.ia.installer;

public class InstallSet extends InstallPiece {
    private String installSetName;
    private String description;

    public String getInstallSetName() {
        return installSetName;
    }

    public void setInstallSetName(String installSetName) {
        this.installSetName = installSetName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return installSetName;
    }
}
