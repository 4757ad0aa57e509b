/*
 * Writes a zip in which entries from whole zips, from files and from raw streams all go through
 * the inherited putEntry. archiveFor opens the output once, on first request, and a() closes that
 * same stream.
 */
package unnamed;

import com.zerog.resources.ZGBuildOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** Writes an installer's Execute.zip: whole zips, files and streams, each entry name once. */
public class ExecuteStreamBuilder extends ZGBuildOutputStream {
  private final File file;
  private ZipOutputStream zip;

  public ExecuteStreamBuilder(String path) {
    file = new File(path);
  }

  /**
   * Ignores size; the first call creates the parent folders and the file, and later calls return
   * the same stream.
   */
  protected ZipOutputStream archiveFor(long size) throws IOException {
    if (zip == null) {
      file.getAbsoluteFile().getParentFile().mkdirs();
      zip = new ZipOutputStream(new FileOutputStream(file));
    }
    return zip;
  }

  public void addZipFile(ZipFile source) throws IOException {
    for (Enumeration e = source.entries(); e.hasMoreElements();) {
      ZipEntry entry = (ZipEntry) e.nextElement();
      putEntry(entry, source.getInputStream(entry));
    }
  }

  public void addEntry(FileEntry entry) throws IOException {
    putEntry(entry, new FileInputStream(entry.path));
  }

  public void addStream(InputStream in, ZipEntry entry) throws IOException {
    putEntry(entry, in);
  }

  /**
   * Closes the archive; if nothing was written yet, this still creates an empty zip first.
   */
  public void a() throws IOException {
    archiveFor(0).close();
  }
}
