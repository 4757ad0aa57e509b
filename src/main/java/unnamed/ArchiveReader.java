package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipFile;

/** Reads entries of an archive (a merge module). */
public class ArchiveReader {
  private final File archive;

  public ArchiveReader(File archive) {
    this.archive = archive;
  }

  /** The properties file stored under the given path in the archive. */
  public Properties readProperties(File entry) throws IOException {
    try (ZipFile zip = new ZipFile(archive)) {
      InputStream in = ZGUtil.getEntryStream(zip, entry.getPath().replace(File.separatorChar, '/'));
      if (in == null) {
        throw new FileNotFoundException(entry + " in " + archive);
      }
      Properties properties = new Properties();
      properties.load(in);
      return properties;
    }
  }
}
