package unnamed;

import java.io.File;

/** A file of the build (ZGFile) under the name one part of the builder uses. */
public class LocalFile extends ZGFile {
  public LocalFile(String path) {
    super(path);
  }

  public LocalFile(String parent, String child) {
    super(parent, child);
  }

  public LocalFile(File parent, String child) {
    super(parent, child);
  }

  public LocalFile(File file) {
    super(file);
  }

  /** The project path as the command line names it, made absolute. */
  public static String toProjectPath(File file) {
    return file.getAbsolutePath();
  }
}
