package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the streams of an archive's entry, one after the other, to an output. */
public class EntryCopier {
  private final OutputStream out;
  private final File archive;
  private final InputStream[] parts;

  public EntryCopier(OutputStream out, File archive, InputStream[] parts) {
    this.out = out;
    this.archive = archive;
    this.parts = parts;
  }

  public void copy() throws IOException {
    for (int i = 0; i < parts.length; i++) {
      if (parts[i] == null) {
        throw new IOException("Missing entry in " + archive);
      }
      StreamUtil.copy(parts[i], out, false, false);
    }
  }
}
