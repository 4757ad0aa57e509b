package unnamed;

import java.io.File;

/** A file of the build (ZGFile) under the name one part of the builder uses. */
public class InstallerFile extends ZGFile {
  public InstallerFile(String path) {
    super(path);
  }

  public InstallerFile(String parent, String child) {
    super(parent, child);
  }

  public InstallerFile(File parent, String child) {
    super(parent, child);
  }

  public InstallerFile(File file) {
    super(file);
  }
}
