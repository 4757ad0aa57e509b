/* Stand-in for the installer host's model object with children. */
package com.zerog.ia.installer;

import com.zerog.ia.script.ScriptObject;
import java.util.Enumeration;
import java.util.Vector;

public class HierarchicalScriptObject extends ScriptObject {
    private Vector children = new Vector();

    public Enumeration getVisualChildren() {
        return children.elements();
    }

    public void addVisualChild(Object child) {
        children.addElement(child);
    }
}
