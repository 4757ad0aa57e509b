/* Stand-in for the installer host's ghost directory: what a project puts into one magic folder. */
package com.zerog.ia.installer;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

public class GhostDirectory extends InstallPiece {
    private MagicFolder destinationFolder;

    public MagicFolder getDestinationFolder() {
        return destinationFolder;
    }

    public void setDestinationFolder(MagicFolder destinationFolder) {
        this.destinationFolder = destinationFolder;
    }
}
