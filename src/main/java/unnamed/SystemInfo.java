package unnamed;

/** The system's line separator for log texts. */
public class SystemInfo {
    public static final String lineSeparator = System.getProperty("line.separator");
}
