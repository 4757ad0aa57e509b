package unnamed;

import java.io.File;

/** What a build records of the project it built: the file and the digest of its bytes. */
public class BuildInfo extends ProjectWriteResult {
  public BuildInfo(File file, byte[] digest) {
    super(file, digest);
  }
}
