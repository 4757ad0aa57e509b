package unnamed;

/** Whether the designer runs a batch (console) job, and the folder the project dialogs start in. */
public class DesignerContext {
  private static String lastDirectory;

  public static boolean isBatchMode() {
    return PlatformInfo.isHeadless();
  }

  public static String getLastDirectory() {
    return lastDirectory;
  }

  public static void setLastDirectory(String directory) {
    lastDirectory = directory;
  }
}
