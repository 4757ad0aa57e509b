package unnamed;

/** The designer's environment (PlatformInfo) under the name the build callbacks use. */
public class DesignerEnvironment {
  public static boolean isConsoleMode() {
    return PlatformInfo.isHeadless();
  }
}
