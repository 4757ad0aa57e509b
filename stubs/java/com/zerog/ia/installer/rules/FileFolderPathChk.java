/* Stand-in for the installer host's rule that a file or folder exists on the target. */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;

public class FileFolderPathChk extends Rule {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
