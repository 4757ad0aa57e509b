/*
 * Gathers the build's environment in one place: platform flags and system-property switches, the
 * headless test under three names, elapsed-time text and the VM pack search locations. Every
 * static flag below is read once, when the class is loaded, so later changes to the platform state
 * or to system properties are not seen.
 */
package unnamed;

import java.util.Calendar;
import java.util.Vector;

/** The build's environment (PlatformInfo) and the VM pack search locations (VmPackCatalog). */
public class BuildEnvironment {
  private static BuildEnvironment instance = new BuildEnvironment();
  public static boolean isUnix = PlatformInfo.isUnixLike;
  public static boolean isMacOS = PlatformInfo.isMac;
  /**
   * Boolean.getBoolean is true only when the system property exists and equals "true", ignoring
   * case; an absent property leaves tracing off.
   */
  public static boolean traceFiles = Boolean.getBoolean("designer.build.trace");
  public static boolean postBuildNotify = Boolean.getBoolean("designer.build.notify");

  /**
   * Console mode, headless and silent are one test here, so each of the three methods gives the
   * same answer.
   */
  public static boolean isConsoleMode() {
    return PlatformInfo.isHeadless();
  }

  public static boolean isHeadless() {
    return PlatformInfo.isHeadless();
  }

  public static boolean isSilent() {
    return PlatformInfo.isHeadless();
  }

  public static String elapsedSince(Calendar start) {
    return PlatformInfo.elapsedSince(start);
  }

  public static String elapsedBetween(Calendar start, Calendar end) {
    return PlatformInfo.elapsedBetween(start, end);
  }

  public static BuildEnvironment getInstance() {
    return instance;
  }

  public Vector getBaseDirectory() {
    return VmPackCatalog.getInstance().getSearchLocations();
  }
}
