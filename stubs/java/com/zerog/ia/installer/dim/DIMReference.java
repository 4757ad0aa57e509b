/* Stand-in for the installer host's reference to a DIM file that a project installs. */
package com.zerog.ia.installer.dim;

public class DIMReference {
    private String dimName;
    private String sourcePath;
    private boolean inInstallTree;

    public String getDimName() {
        return dimName;
    }

    public void setDimName(String dimName) {
        this.dimName = dimName;
    }

    /** The DIM file. */
    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public boolean getInInstallTree() {
        return inInstallTree;
    }

    public void setInInstallTree(boolean inInstallTree) {
        this.inInstallTree = inInstallTree;
    }

    public void addToInstallTree() {
        inInstallTree = true;
    }

    public String toString() {
        return dimName;
    }
}
