package unnamed;

import java.util.Calendar;

/** Elapsed-time texts for the build log (PlatformInfo). */
public class TimeFormatter {
  public static String elapsedSince(Calendar start) {
    return PlatformInfo.elapsedSince(start);
  }
}
