/* Stand-in for the installer host's project root: a plain bean holding the project's actions. */
package com.zerog.ia.installer;

import com.zerog.ia.designer.build.BuildSettings;

import java.io.File;
import java.util.Vector;

public class Installer extends InstallPiece {
    private Vector visualChildren = new Vector();

    public Vector getVisualChildren() {
        return visualChildren;
    }

    public void setVisualChildren(Vector visualChildren) {
        this.visualChildren = visualChildren;
    }

    public void addVisualChild(Object child) {
        visualChildren.add(child);
    }

    private BuildSettings buildSettings = new BuildSettings();
    private boolean supportsAWTUI;
    private boolean supportsSwingUI = true;
    private boolean supportsConsoleUI = true;
    private boolean supportsSilentUI = true;
    private SolutionInstallPackage onlySolutionInstallPackage = new SolutionInstallPackage();
    private boolean saveDirty;
    private boolean buildDirty;
    private File projectFile;

    public Object getBuildSettings() {
        return buildSettings;
    }

    public void setBuildSettings(Object buildSettings) {
        this.buildSettings = (BuildSettings) buildSettings;
    }

    public boolean getSupportsAWTUI() {
        return supportsAWTUI;
    }

    public void setSupportsAWTUI(boolean supportsAWTUI) {
        this.supportsAWTUI = supportsAWTUI;
    }

    public boolean getSupportsSwingUI() {
        return supportsSwingUI;
    }

    public void setSupportsSwingUI(boolean supportsSwingUI) {
        this.supportsSwingUI = supportsSwingUI;
    }

    public boolean getSupportsConsoleUI() {
        return supportsConsoleUI;
    }

    public void setSupportsConsoleUI(boolean supportsConsoleUI) {
        this.supportsConsoleUI = supportsConsoleUI;
    }

    public boolean getSupportsSilentUI() {
        return supportsSilentUI;
    }

    public void setSupportsSilentUI(boolean supportsSilentUI) {
        this.supportsSilentUI = supportsSilentUI;
    }

    public SolutionInstallPackage getOnlySolutionInstallPackage() {
        return onlySolutionInstallPackage;
    }

    public void setOnlySolutionInstallPackage(SolutionInstallPackage onlySolutionInstallPackage) {
        this.onlySolutionInstallPackage = onlySolutionInstallPackage;
    }

    /** The file the project was opened from or last saved to; it is not part of the saved project. */
    public File getProjectFile() {
        return projectFile;
    }

    public void setProjectFile(File projectFile) {
        this.projectFile = projectFile;
    }

    public boolean getSaveDirty() {
        return saveDirty;
    }

    public void setSaveDirty(boolean saveDirty) {
        this.saveDirty = saveDirty;
    }

    public boolean getBuildDirty() {
        return buildDirty;
    }

    public void setBuildDirty(boolean buildDirty) {
        this.buildDirty = buildDirty;
    }

    /** Marks the project as changed since it was last saved and built. */
    public void setDirtyFlags() {
        saveDirty = true;
        buildDirty = true;
    }
}
