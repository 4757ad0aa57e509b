/* Stand-in for the installer host's a descriptive tag of a DIM file (name, value, description): a plain bean. */
package com.zerog.ia.installer.dim;

public class DIMMetaTag {
    private String name;
    private String value;
    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
