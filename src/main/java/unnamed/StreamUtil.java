/*
 * Copies bytes through one buffer until end of stream, flushes, and closes each side only when
 * asked. readAll and readFully build on that copy to gather a whole stream into memory.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream copies and whole-stream reads for the build. */
public class StreamUtil {
  public static void copy(InputStream in, OutputStream out, boolean closeIn, boolean closeOut) throws IOException {
    copy(in, out, 65536, closeIn, closeOut);
  }

  public static void copy(InputStream in, OutputStream out, int bufferSize, boolean closeIn, boolean closeOut) throws IOException {
    try {
      byte[] buffer = new byte[bufferSize];
      for (int n; (n = in.read(buffer)) != -1;) {
        out.write(buffer, 0, n);
      }
      // The flush runs only on success. The finally still closes as flagged after a read or write
      // failure, and a failure while closing would replace the first exception.
      out.flush();
    } finally {
      if (closeIn) {
        in.close();
      }
      if (closeOut) {
        out.close();
      }
    }
  }

  public static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Closes the input; closing a ByteArrayOutputStream has no effect, so toByteArray still works
    // afterwards.
    copy(in, bytes, true, true);
    return bytes.toByteArray();
  }

  public static byte[] readFully(InputStream in) throws IOException {
    return readAll(in);
  }

  /** Opens a file by path, or returns null where there is none. */
  public static InputStream openStream(String path) {
    try {
      return new FileInputStream(path);
    } catch (IOException e) {
      return null;
    }
  }
}
