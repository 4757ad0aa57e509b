/*
 * Stand-in for the installer host's file-installing action: the file it installs, the name and
 * folder it installs to, whether its files changed and whether it is in the install tree.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

public class FileAction extends HierarchicalScriptObject {
    private boolean contentsChanged = true;
    private String sourceFile = "";

    /** The file this action installs. */
    public String getSourceFile() {
        return sourceFile;
    }

    public void setSourceFile(String sourceFile) {
        this.sourceFile = sourceFile;
    }

    public boolean haveContentsChanged() {
        return contentsChanged;
    }

    public void setContentsChanged(boolean contentsChanged) {
        this.contentsChanged = contentsChanged;
    }

    private String destinationName;
    private MagicFolder destinationFolder;
    private boolean inInstallTree;
    /** The piece of the project this action was added to (set by InstallPiece.addVisualChild). */
    InstallPiece visualParent;

    public InstallPiece getVisualParent() {
        return visualParent;
    }

    /** The project this action was added to, or null. */
    public Installer getInstaller() {
        return visualParent instanceof Installer ? (Installer) visualParent : null;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public MagicFolder getDestinationFolder() {
        return destinationFolder;
    }

    public void setDestinationFolder(MagicFolder destinationFolder) {
        this.destinationFolder = destinationFolder;
    }

    public boolean getInInstallTree() {
        return inInstallTree;
    }

    public void setInInstallTree(boolean inInstallTree) {
        this.inInstallTree = inInstallTree;
    }

    /** The installed file as a path of the project: its folder's variable, "$/$", then its name. */
    public String getClasspath() {
        return destinationFolder.getVariableName() + "$/$" + destinationName;
    }

    public void addToInstallTree() {
        inInstallTree = true;
    }
}
