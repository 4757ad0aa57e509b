package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/** One entry to write into a zip: its entry and where its bytes come from. */
public abstract class ZipSource {
  public ZipEntry entry;

  protected ZipSource(String name, int method, long size) {
    entry = new ZipEntry(name);
    entry.setMethod(method);
    if (size >= 0) {
      entry.setSize(size);
    }
  }

  public abstract InputStream open() throws IOException;
}
