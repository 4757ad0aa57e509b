/* Stand-in for the installer host's variable setting: a name, its value and an optional condition. */
package com.zerog.ia.installer.util;

import java.beans.ConstructorProperties;

public class VariablePropertyData {
    private final String name;
    private final String value;
    private final String condition;

    @ConstructorProperties({"name", "value", "condition"})
    public VariablePropertyData(String name, String value, String condition) {
        this.name = name;
        this.value = value;
        this.condition = condition;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getCondition() {
        return condition;
    }
}
