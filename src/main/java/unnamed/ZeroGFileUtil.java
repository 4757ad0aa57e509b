package unnamed;

import java.io.File;

/** File path helpers. */
public class ZeroGFileUtil {
    /** The folder and the name joined with one separator; the name alone when there is no folder. */
    public static String joinPath(String folder, String name) {
        if (folder == null || folder.length() == 0)
            return name;
        if (folder.endsWith("/") || folder.endsWith(File.separator))
            return folder + name;
        return folder + File.separator + name;
    }
}
