/* Stand-in for the installer host's action that sets several installer variables. */
package com.zerog.ia.installer.actions;

import java.util.Vector;

public class EditMultipleVariables {
    private Vector propertyList;

    /** The variables to set (VariablePropertyData), or null when none were given yet. */
    public Vector getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(Vector propertyList) {
        this.propertyList = propertyList;
    }
}
