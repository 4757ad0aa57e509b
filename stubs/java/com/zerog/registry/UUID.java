/* Stand-in for the host registry's component id: a text id compared by value. */
package com.zerog.registry;

public class UUID {
    private final String id;

    private UUID(String id) {
        this.id = id;
    }

    public static UUID a(String id) {
        return new UUID(id);
    }

    public String toString() {
        return id;
    }
}
