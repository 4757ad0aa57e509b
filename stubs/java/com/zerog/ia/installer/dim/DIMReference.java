/* Stand-in for the installer host's reference to a DIM file that a project installs. */
package com.zerog.ia.installer.dim;

import java.util.Vector;

public class DIMReference {
    private String dimName;
    private String sourcePath;
    private boolean inInstallTree;
    private String destinationPath;
    private String uuid;
    private String version;
    private Vector dimMetaTags = new Vector();
    private Vector buildVariables = new Vector();
    private Vector runtimeVariables = new Vector();
    private boolean dirty;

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

    /** Where the DIM's files go, below their folders. */
    public String getDestinationPath() {
        return destinationPath;
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Vector getDIMMetaTags() {
        return dimMetaTags;
    }

    public void setDIMMetaTags(Vector dimMetaTags) {
        this.dimMetaTags = dimMetaTags;
    }

    public Vector getBuildVariables() {
        return buildVariables;
    }

    public void setBuildVariables(Vector buildVariables) {
        this.buildVariables = buildVariables;
    }

    public Vector getRuntimeVariables() {
        return runtimeVariables;
    }

    public void setRuntimeVariables(Vector runtimeVariables) {
        this.runtimeVariables = runtimeVariables;
    }

    /** Takes over what was read from a DIM file: its name, file, id, version, tags and variables. */
    public void copyAttributesFrom(DIMReference read) {
        dimName = read.dimName;
        sourcePath = read.sourcePath;
        uuid = read.uuid;
        version = read.version;
        dimMetaTags = read.dimMetaTags;
        buildVariables = read.buildVariables;
        runtimeVariables = read.runtimeVariables;
        dirty = true;
    }

    /** Whether the reference changed since the project was saved. */
    public boolean getDirty() {
        return dirty;
    }

    public void setDirtyFlags() {
        dirty = true;
    }

    public String toString() {
        return dimName;
    }
}
