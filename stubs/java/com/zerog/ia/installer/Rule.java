/* Stand-in for the installer host's install rule: the base of the rules a project checks. */
package com.zerog.ia.installer;

public class Rule {
    private boolean logically_AND_Rules = true;

    public boolean getLogically_AND_Rules() {
        return logically_AND_Rules;
    }

    public void setLogically_AND_Rules(boolean logically_AND_Rules) {
        this.logically_AND_Rules = logically_AND_Rules;
    }
}
