/* Stand-in for the installer host's file-installing action: it knows whether its files changed. */
package com.zerog.ia.installer;

public class FileAction extends HierarchicalScriptObject {
    private boolean contentsChanged = true;

    public boolean haveContentsChanged() {
        return contentsChanged;
    }

    public void setContentsChanged(boolean contentsChanged) {
        this.contentsChanged = contentsChanged;
    }
}
