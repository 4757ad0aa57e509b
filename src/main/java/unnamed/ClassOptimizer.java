package unnamed;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * The classes the installer being built needs (collected by action optimization), with their
 * supertypes.
 */
public class ClassOptimizer {
  private static ClassOptimizer instance = new ClassOptimizer();
  private final Set classes = new HashSet();

  public static ClassOptimizer getInstance() {
    return instance;
  }

  public void reset() {
    classes.clear();
  }

  public Vector getClasses() {
    return new Vector(classes);
  }

  public void addClass(Class c) {
    if (c != null) {
      classes.add(c);
    }
  }

  public void addClasses(Vector list) {
    for (int i = 0; i < list.size(); i++) {
      addClass((Class) list.elementAt(i));
    }
  }

  /** Whether an archive entry is needed: entries that are not classes always are. */
  public boolean isRequired(String entryName) {
    if (!entryName.endsWith(".class")) {
      return true;
    }
    String name = entryName.substring(0, entryName.length() - 6).replace('/', '.');
    for (Object c : classes) {
      if (((Class) c).getName().equals(name)) {
        return true;
      }
    }
    return false;
  }

  /** Adds the superclasses and interfaces of every class collected. */
  public void markDependencies() {
    Vector pending = new Vector(classes);
    while (!pending.isEmpty()) {
      Class c = (Class) pending.remove(0);
      Vector supertypes = new Vector(java.util.Arrays.asList(c.getInterfaces()));
      if (c.getSuperclass() != null) {
        supertypes.add(c.getSuperclass());
      }
      for (int i = 0; i < supertypes.size(); i++) {
        if (classes.add(supertypes.elementAt(i))) {
          pending.add(supertypes.elementAt(i));
        }
      }
    }
  }
}
