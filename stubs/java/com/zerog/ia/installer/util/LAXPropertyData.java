/* Stand-in for the installer host's launcher property: a key, its value and what it is for. */
package com.zerog.ia.installer.util;

import java.beans.ConstructorProperties;

public class LAXPropertyData {
    private final String key;
    private final String value;
    private final String description;

    @ConstructorProperties({"key", "value", "description"})
    public LAXPropertyData(String key, String value, String description) {
        this.key = key;
        this.value = value;
        this.description = description;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
