package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Calendar;

/**
 * The designer's environment: the host platform, whether it runs without a screen (then builds
 * print to the console and work on the project's Build copy), the install home (system property
 * ia.home, else the working directory) and elapsed-time texts for the build log.
 */
public class PlatformInfo {
  public static final String separator = File.separator;
  public static final String fileSeparator = File.separator;
  public static final boolean isUnixLike = File.separatorChar == '/';
  public static final boolean isWindows = System.getProperty("os.name", "").startsWith("Windows");
  public static final boolean isMac = System.getProperty("os.name", "").startsWith("Mac");

  public static boolean isHeadless() {
    return GraphicsEnvironment.isHeadless();
  }

  public static boolean usesBuildProjectCopy() {
    return isHeadless();
  }

  public static File getInstallDirectory() {
    return new File(System.getProperty("ia.home", System.getProperty("user.dir"))).getAbsoluteFile();
  }

  public static String elapsedSince(Calendar start) {
    return elapsedBetween(start, Calendar.getInstance());
  }

  public static String elapsedBetween(Calendar start, Calendar end) {
    long millis = end.getTimeInMillis() - start.getTimeInMillis();
    return millis / 1000 + "." + String.valueOf(1000 + millis % 1000).substring(1) + " s";
  }
}
