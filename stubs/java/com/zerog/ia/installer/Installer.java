/* Stand-in for the installer host's project root: a plain bean holding the project's actions. */
package com.zerog.ia.installer;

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
}
