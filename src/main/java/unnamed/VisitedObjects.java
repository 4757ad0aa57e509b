package unnamed;

import com.zerog.ia.script.ScriptObject;
import java.util.IdentityHashMap;
import java.util.Map;

/** The model objects a walk of the project has reached, by identity. */
public class VisitedObjects {
  private static VisitedObjects instance = new VisitedObjects();
  private final Map visited = new IdentityHashMap();

  public static VisitedObjects getInstance() {
    return instance;
  }

  public void clear() {
    visited.clear();
  }

  public boolean contains(ScriptObject object) {
    return visited.containsKey(object);
  }

  public void add(ScriptObject object) {
    visited.put(object, Boolean.TRUE);
  }
}
