package unnamed;

/** The designer's environment (PlatformInfo) under the names the archive writers use. */
public class Platform {
  public static final boolean isMac = PlatformInfo.isMac;
  public static boolean showProjectPath = true;

  public static boolean isHeadless() {
    return PlatformInfo.isHeadless();
  }

  public static String toEntryName(String path, String prefix, boolean separatorsOnly) {
    return FileNameUtil.toEntryName(path, prefix, separatorsOnly);
  }
}
