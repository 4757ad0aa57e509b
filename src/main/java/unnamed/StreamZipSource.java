package unnamed;

import java.io.InputStream;

/** A zip entry whose bytes come from an open stream. */
public class StreamZipSource extends ZipSource {
  private final InputStream in;

  public StreamZipSource(String name, int method, long size, InputStream in) {
    super(name, method, size);
    this.in = in;
  }

  public InputStream open() {
    return in;
  }
}
