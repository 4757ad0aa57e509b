/* Stand-in for the installer host's suite member of a project: its name. */
package com.zerog.ia.installer;

public class Project {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
