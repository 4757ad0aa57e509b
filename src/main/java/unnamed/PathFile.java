package unnamed;

import java.io.File;

/** A file of the build (ZGFile) under the name one part of the builder uses. */
public class PathFile extends ZGFile {
  public PathFile(String path) {
    super(path);
  }

  public PathFile(String parent, String child) {
    super(parent, child);
  }

  public PathFile(File parent, String child) {
    super(parent, child);
  }

  public PathFile(File file) {
    super(file);
  }
}
