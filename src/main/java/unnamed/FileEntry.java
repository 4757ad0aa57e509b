package unnamed;

import java.util.zip.ZipEntry;

/** A zip entry to be made from the file at path. */
public class FileEntry extends ZipEntry {
  public final String path;

  public FileEntry(String name, int method, long size, String path) {
    super(name);
    setMethod(method);
    if (size >= 0) {
      setSize(size);
    }
    this.path = path;
  }
}
