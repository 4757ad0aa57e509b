package unnamed;

/** The classes of the build (ClassOptimizer) under the name the merge-module writer uses. */
public class ClassRegistry {
  public static ClassOptimizer getInstance() {
    return ClassOptimizer.getInstance();
  }
}
