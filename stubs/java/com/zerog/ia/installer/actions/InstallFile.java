/* Stand-in for the installer host's action that installs one file: where its source lies. */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

public class InstallFile extends FileAction {
    private String sourceName;
    private String sourcePath;

    /** The source file's name. */
    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /** The folder the source file lies in. */
    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String toString() {
        return sourceName;
    }
}
