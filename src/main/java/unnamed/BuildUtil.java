/*
 * Forwards the Mac builders' helpers to PlatformInfo, StreamUtil and FileNameUtil without adding
 * any logic.
 */
package unnamed;

import java.io.InputStream;
import java.util.Calendar;

/** The build's environment and name helpers (PlatformInfo, FileNameUtil) for the Mac builders. */
public class BuildUtil {
  /**
   * Fixed when the class loads.
   */
  public static final boolean runningOnMac = PlatformInfo.isMac;

  public static boolean isConsoleMode() {
    return PlatformInfo.isHeadless();
  }

  /**
   * Gives the same answer as isConsoleMode.
   */
  public static boolean isHeadless() {
    return PlatformInfo.isHeadless();
  }

  public static String elapsedSince(Calendar start) {
    return PlatformInfo.elapsedSince(start);
  }

  public static InputStream openInputStream(String path) {
    return StreamUtil.openStream(path);
  }

  public static String joinPath(String dir, String name) {
    return FileNameUtil.joinPath(dir, name);
  }

  /**
   * The same conversion as toZipEntryName with separatorsOnly false.
   */
  public static String normalizeEntryName(String path, String prefix) {
    return FileNameUtil.toEntryName(path, prefix, false);
  }

  public static String toZipEntryName(String path, String prefix, boolean separatorsOnly) {
    return FileNameUtil.toEntryName(path, prefix, separatorsOnly);
  }

  public static String cleanFileName(String name, String replacement) {
    return FileNameUtil.cleanFileName(name, replacement);
  }
}
