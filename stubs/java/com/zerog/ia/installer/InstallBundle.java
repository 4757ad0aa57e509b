/* Stand-in for the installer host's feature: a named group of components a user can choose. */
package com.zerog.ia.installer;

public class InstallBundle extends InstallPiece {
    private String shortName;
    private String bundleName;
    private String description;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return shortName;
    }
}
