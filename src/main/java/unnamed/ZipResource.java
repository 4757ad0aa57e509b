package unnamed;

import java.io.File;

/** A file to add to a merge module under a name. */
public class ZipResource extends FileZipSource {
  public ZipResource(String name, int method, long size, String path) {
    super(name, method, size, new File(path));
  }
}
