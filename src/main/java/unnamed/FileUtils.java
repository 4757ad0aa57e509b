package unnamed;

import java.io.File;

/** File helpers of the designer. */
public class FileUtils {
    public static String getPath(File file) {
        return file.getAbsolutePath();
    }
}
