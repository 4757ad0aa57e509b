package unnamed;

import java.util.Vector;

/** Finds elements by tag name among an element's descendants, depth first in document order. */
public class XmlSearch {
    /** The first descendant with this name, or null when there is none. */
    public static XmlElement findFirst(XmlElement root, String name) {
        Vector found = findAll(root, name);
        return found == null ? null : (XmlElement) found.firstElement();
    }

    /** Every descendant with this name, or null when there is none. */
    public static Vector findAll(XmlElement root, String name) {
        Vector found = new Vector();
        collect(root, name, found);
        return found.isEmpty() ? null : found;
    }

    private static void collect(XmlElement element, String name, Vector found) {
        for (Object child : element.getChildren()) {
            if (((XmlElement) child).name.equals(name)) {
                found.addElement(child);
            }
            collect((XmlElement) child, name, found);
        }
    }
}
