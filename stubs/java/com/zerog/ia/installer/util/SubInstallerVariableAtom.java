/* Stand-in for the installer host's variable that a merge module advertises to its project. */
package com.zerog.ia.installer.util;

import java.util.Vector;

public class SubInstallerVariableAtom {
    private String name = "";
    private String value = "";
    private String comment = "";
    private int type;
    private int phase;

    /** Brings advertised variables of an older project into this form; they are in it already. */
    public static void convertAdvertisedVariables(Vector variables) {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getPhase() { return phase; }
    public void setPhase(int phase) { this.phase = phase; }
}
