/*
 * Stand-in for the installer host's merge module taken in when the project is built; n() makes it
 * read its module again, which the stand-in holds in the project already.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

public class BuildTimeMergeModule extends InstallPiece {
    public void n() {
    }
}
