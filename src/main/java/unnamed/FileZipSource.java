/*
 * Gives a zip entry, set up by ZipSource, whose bytes are read from a file on disk.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A zip entry whose bytes are a file's. */
public class FileZipSource extends ZipSource {
  private final File file;

  public FileZipSource(String name, int method, long size, File file) {
    super(name, method, size);
    this.file = file;
  }

  /**
   * Each call opens a new stream, which the caller must close.
   */
  public InputStream open() throws IOException {
    return new FileInputStream(file);
  }
}
