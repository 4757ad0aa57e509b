package unnamed;

import java.io.File;

/** A file of the build (ZGFile) under the name one part of the builder uses. */
public class ManagedFile extends ZGFile {
  public ManagedFile(String path) {
    super(path);
  }

  public ManagedFile(String parent, String child) {
    super(parent, child);
  }

  public ManagedFile(File parent, String child) {
    super(parent, child);
  }

  public ManagedFile(File file) {
    super(file);
  }
}
