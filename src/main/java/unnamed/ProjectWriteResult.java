package unnamed;

import java.io.File;

/** The file ProjectWriter wrote and the MD5 digest of its bytes; toString gives the digest in hex. */
public class ProjectWriteResult {
  public final File file;
  private final byte[] digest;

  public ProjectWriteResult(File file, byte[] digest) {
    this.file = file;
    this.digest = digest;
  }

  public String toString() {
    StringBuffer hex = new StringBuffer();
    for (int i = 0; i < digest.length; i++) {
      hex.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
    }
    return hex.toString();
  }
}
