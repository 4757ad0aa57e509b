package unnamed;

/** The handler the designer installs for the build's hooks. */
public class BuildHooks {
  public static Object handler;
}
