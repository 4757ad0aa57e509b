/*
 * Forwards to PlatformInfo and StreamUtil for the builders that use this name.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/** The build's environment and stream helpers (PlatformInfo, StreamUtil). */
public class BuildUtils {
  public static boolean isHeadless() {
    return PlatformInfo.isHeadless();
  }

  public static String elapsedSince(Calendar start) {
    return PlatformInfo.elapsedSince(start);
  }

  public static InputStream openStream(String path) {
    return StreamUtil.openStream(path);
  }

  /**
   * Only the buffer size can be chosen; StreamUtil.copy's two further flags are always passed as
   * false.
   */
  public static void copyStream(InputStream in, OutputStream out, int bufferSize) throws IOException {
    StreamUtil.copy(in, out, bufferSize, false, false);
  }
}
