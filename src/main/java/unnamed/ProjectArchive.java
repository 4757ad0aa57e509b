/*
 * Holds an archive file and a target folder that is set later, so setTargetDirectory must come
 * before unpack. unpack opens the archive as a ZipFile and writes each entry under that folder,
 * making folders as needed and copying the bytes through StreamUtil.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** A merge module's archive, unpacked into a project folder. */
public class ProjectArchive {
  private final File archive;
  private File target;

  public ProjectArchive(File archive) {
    this.archive = archive;
  }

  public void setTargetDirectory(File target) {
    this.target = target;
  }

  /** Writes every file entry under the target folder; entries that leave the folder are refused. */
  public void unpack() throws IOException {
    try (ZipFile zip = new ZipFile(archive)) {
      for (Enumeration e = zip.entries(); e.hasMoreElements();) {
        ZipEntry entry = (ZipEntry) e.nextElement();
        File out = new File(target, entry.getName());
        // Comparing canonical paths after resolving the entry catches names such as ../x that
        // would land outside the folder; adding the separator stops a sibling such as /proj2
        // passing as /proj.
        if (!out.getCanonicalPath().startsWith(target.getCanonicalPath() + File.separator)) {
          throw new IOException("Entry outside the project folder: " + entry.getName());
        }
        if (entry.isDirectory()) {
          out.mkdirs();
          continue;
        }
        out.getParentFile().mkdirs();
        try (OutputStream to = new FileOutputStream(out)) {
          // StreamUtil closes the entry stream (closeIn true), and try-with-resources closes the
          // file stream.
          StreamUtil.copy(zip.getInputStream(entry), to, true, false);
        }
      }
    }
  }
}
