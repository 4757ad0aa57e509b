package unnamed;

import java.io.File;

/** A file of the build (ZGFile) under the name one part of the builder uses. */
public class IAFile extends ZGFile {
  public IAFile(String path) {
    super(path);
  }

  public IAFile(String parent, String child) {
    super(parent, child);
  }

  public IAFile(File parent, String child) {
    super(parent, child);
  }

  public IAFile(File file) {
    super(file);
  }
}
