/*
 * Forwards to StreamUtil.copy with its 65536-byte buffer; the flagged copy and copyStream make the
 * same call. Closing happens even when the copy fails.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a stream to another (StreamUtil); the two-argument copy closes both. */
public class StreamCopier {
  public static void copy(InputStream in, OutputStream out) throws IOException {
    StreamUtil.copy(in, out, true, true);
  }

  public static void copy(InputStream in, OutputStream out, boolean closeIn, boolean closeOut) throws IOException {
    StreamUtil.copy(in, out, closeIn, closeOut);
  }

  public static void copyStream(InputStream in, OutputStream out, boolean closeIn, boolean closeOut) throws IOException {
    StreamUtil.copy(in, out, closeIn, closeOut);
  }
}
