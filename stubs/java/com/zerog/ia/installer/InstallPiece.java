/*
 * Stand-in for the installer host's project-model base type: a plain bean with the children it
 * shows in the designer (visual), the children it installs, its rules and how they combine.
 */
package com.zerog.ia.installer;

import com.zerog.ia.script.ScriptObject;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.LocalizedStrings;

public class InstallPiece extends ScriptObject {
    private Vector visualChildren = new Vector();
    private Vector installChildList = new Vector();
    private Vector rules = new Vector();
    private boolean logically_AND_Rules = true;

    public Vector getVisualChildren() {
        return visualChildren;
    }

    public void setVisualChildren(Vector visualChildren) {
        this.visualChildren = visualChildren;
    }

    public Vector getAllVisualChildren() {
        return visualChildren;
    }

    public void addVisualChild(Object child) {
        visualChildren.add(child);
        if (child instanceof FileAction) {
            ((FileAction) child).visualParent = this;
        }
    }

    public void removeVisualChild(Object child) {
        visualChildren.remove(child);
    }

    public Enumeration getInstallChildren() {
        return installChildList.elements();
    }

    /** The install children as a saved project holds them. */
    public Vector getInstallChildList() {
        return installChildList;
    }

    public void setInstallChildList(Vector installChildList) {
        this.installChildList = installChildList;
    }

    public void addInstallChild(Object child) {
        installChildList.add(child);
    }

    public void removeInstallChild(Object child) {
        installChildList.remove(child);
    }

    public Vector getRules() {
        return rules;
    }

    public void setRules(Vector rules) {
        this.rules = rules;
    }

    public void addRule(Rule rule) {
        rules.add(rule);
    }

    public boolean getLogically_AND_Rules() {
        return logically_AND_Rules;
    }

    public void setLogically_AND_Rules(boolean logically_AND_Rules) {
        this.logically_AND_Rules = logically_AND_Rules;
    }

    /** The designer's text for the key, naming this piece. */
    public String getDesignerText(String key) {
        return LocalizedStrings.getString(key) + " (" + getClass().getSimpleName() + ")";
    }
}
