package unnamed;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import com.zerog.registry.UUID;

/** An install registry: the installed components and their files, kept in the file it was read from. */
public class ZeroGdt {
    public List<ZeroGdw> components = new ArrayList<ZeroGdw>();
    public transient String file;

    /** The components with the given id. */
    public Enumeration b(UUID id) {
        Vector found = new Vector();
        for (ZeroGdw component : components) {
            if (id.toString().equals(component.uuid)) {
                found.addElement(component);
            }
        }
        return found.elements();
    }

    /** A new file entry. */
    public ZeroGd4 g() {
        return new ZeroGd4();
    }

    /** Adds a file entry to a component. */
    public void a(ZeroGd4 file, ZeroGdw component, boolean notify) {
        component.files.add(file);
    }
}
