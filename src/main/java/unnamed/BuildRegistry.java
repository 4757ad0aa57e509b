package unnamed;

/** The classes of the build being started (ClassOptimizer); reset empties them. */
public class BuildRegistry {
  private static BuildRegistry instance = new BuildRegistry();

  public static BuildRegistry getInstance() {
    return instance;
  }

  public void reset() {
    ClassOptimizer.getInstance().reset();
  }
}
