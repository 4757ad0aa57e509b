package unnamed;

import org.apache.log4j.Logger;

/** Debug messages of the designer, written to log4j at debug level. */
public class DebugLog {
    private static final Logger LOG = Logger.getLogger(DebugLog.class);

    public static void log(String message) {
        LOG.debug(message);
    }

    public static void print(String message) {
        log(message);
    }
}
