package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The designer's install folder, its internal resource folder and class-path resources. */
public class InstallerFileUtil {
  public static File getInstallDirectory() {
    return PlatformInfo.getInstallDirectory();
  }

  public static String getInternalFolderName() {
    return "designer";
  }

  /** A class-path resource, or null where there is none. */
  public static InputStream getResourceStream(String path, boolean useCache) {
    return InstallerFileUtil.class.getClassLoader().getResourceAsStream(path);
  }

  public static void copyStream(InputStream in, OutputStream out, byte[] buffer) throws IOException {
    StreamUtil.copy(in, out, buffer.length, false, false);
  }
}
