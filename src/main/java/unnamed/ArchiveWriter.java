/*
 * Adds files to an open ZipOutputStream and writes text as UTF-8 bytes. A folder is walked
 * recursively, and each file becomes an entry named by its path below the given folder.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Writes files and whole folders into a zip under a folder name. */
class ArchiveWriter {
  static void add(ZipOutputStream zip, File source, String folder) throws IOException {
    // With folder "lib" and file a.jar the entry is lib/a.jar; a null or empty folder gives just
    // a.jar.
    String name = (folder == null || folder.length() == 0 ? "" : folder + "/") + source.getName();
    if (source.isDirectory()) {
      File[] children = source.listFiles();
      for (int i = 0; children != null && i < children.length; i++) {
        add(zip, children[i], name);
      }
    } else {
      add(zip, new FileInputStream(source), name);
    }
  }

  static void add(ZipOutputStream zip, InputStream in, String name) throws IOException {
    zip.putNextEntry(new ZipEntry(name));
    StreamUtil.copy(in, zip, true, false);
    zip.closeEntry();
  }

  static void writeText(OutputStream out, String text) throws IOException {
    out.write(text.getBytes("UTF-8"));
  }
}
