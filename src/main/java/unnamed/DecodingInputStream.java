package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

/** The stream of a packed key resource. The key's packing is not part of this project: bytes pass unchanged. */
public class DecodingInputStream extends FilterInputStream {
  public DecodingInputStream(InputStream in, byte key) {
    super(in);
  }
}
