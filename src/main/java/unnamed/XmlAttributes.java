package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes of an XmlElement, in document order. */
public class XmlAttributes {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    void put(String name, String value) {
        values.put(name, value);
    }

    /** The attribute's value, or null when the element has no such attribute. */
    public String getValue(String name) {
        return values.get(name);
    }

    public Object[] toArray() {
        return values.keySet().toArray();
    }
}
