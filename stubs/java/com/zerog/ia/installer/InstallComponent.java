/* Stand-in for the installer host's component: the files and actions that install together. */
package com.zerog.ia.installer;

public class InstallComponent extends InstallPiece {
    private String componentName;
    private Installer installer;

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    /** The project the component belongs to; the project holds the component, not the reverse. */
    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    public String toString() {
        return componentName;
    }
}
