package unnamed;

import java.io.File;

/** A file of the build (ZGFile) under the name one part of the builder uses. */
public class BuildFile extends ZGFile {
  public BuildFile(String path) {
    super(path);
  }

  public BuildFile(String parent, String child) {
    super(parent, child);
  }

  public BuildFile(File parent, String child) {
    super(parent, child);
  }

  public BuildFile(File file) {
    super(file);
  }
}
