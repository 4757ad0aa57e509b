package unnamed;

import java.io.File;

/** The system the designer runs on: line separator, Mac OS flags, its install and temporary folders. */
public class ZeroGd {
    public static final String g = System.getProperty("line.separator");
    public static final boolean ad = PlatformInfo.isMac;
    public static final boolean ae = System.getProperty("os.name", "").startsWith("Darwin");

    /** The designer's install folder, where an update's &lt;TARGETDIR&gt; points. */
    public static File n() {
        return PlatformInfo.getInstallDirectory();
    }

    /** The folder for temporary files. */
    public static File p() {
        return new File(System.getProperty("java.io.tmpdir"));
    }
}
