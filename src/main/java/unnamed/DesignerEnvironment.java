package unnamed;

/** The designer's environment (PlatformInfo) under the name the build callbacks use. */
public class DesignerEnvironment {
  public static boolean isMacOS = System.getProperty("os.name").startsWith("Mac");
  /** Whether tabbed panes let their parent's background show through. */
  public static boolean transparentTabs = false;

  public static String getLastDirectory() {
    return DesignerContext.getLastDirectory();
  }

  public static void setLastDirectory(String directory) {
    DesignerContext.setLastDirectory(directory);
  }

  public static String joinPath(String folder, String name) {
    return ZeroGFileUtil.joinPath(folder, name);
  }

  public static boolean isConsoleMode() {
    return PlatformInfo.isHeadless();
  }
}
