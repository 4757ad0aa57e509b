package unnamed;

import com.zerog.ia.installer.Delete;
import java.io.File;
import java.io.IOException;

/** Where merge modules being opened are unpacked: a folder below the system's temp folder. */
public class MergeModuleCache {
  public static String getRootPath() {
    return new File(System.getProperty("java.io.tmpdir"), "designer-merge-modules").getPath();
  }

  public static void cleanup() {
    try {
      Delete.deleteDirectory(new File(getRootPath()));
    } catch (IOException e) {
      System.err.println(e.getMessage());
    }
  }
}
