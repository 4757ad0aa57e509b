/* Stand-in for the installer host's action that runs another installer: the class it runs. */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

public class Subinstaller extends InstallPiece {
    private Class installerClass = Object.class;

    public Class getInstallerClass() {
        return installerClass;
    }
}
