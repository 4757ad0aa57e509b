package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * One element of a parsed XML file: its tag name, its own text (trimmed; null when it has none),
 * its attributes, its child elements and its parent (null for the root).
 */
public class XmlElement {
    public String name;
    public String value;
    public XmlElement parent;
    private final XmlAttributes attributes = new XmlAttributes();
    private final Vector children = new Vector();

    XmlElement(String name, XmlElement parent) {
        this.name = name;
        this.parent = parent;
        if (parent != null) {
            parent.children.addElement(this);
        }
    }

    /** The child elements in document order; empty, never null, when there are none. */
    public Vector getChildren() {
        return children;
    }

    public Enumeration children() {
        return children.elements();
    }

    public String getAttribute(String name) {
        return attributes.getValue(name);
    }

    public XmlAttributes getAttributes() {
        return attributes;
    }
}
