package unnamed;

import java.io.File;

/** A file of the build (ZGFile) under the name one part of the builder uses. */
public class DesignerFile extends ZGFile {
  public DesignerFile(String path) {
    super(path);
  }

  public DesignerFile(String parent, String child) {
    super(parent, child);
  }

  public DesignerFile(File parent, String child) {
    super(parent, child);
  }

  public DesignerFile(File file) {
    super(file);
  }
}
