package unnamed;

import com.zerog.util.zip.ZipCreator;
import java.io.IOException;

/** Adds resources to a merge module being written. */
public class ResourceZip {
  private final ZipCreator creator;

  public ResourceZip(ZipCreator creator) {
    this.creator = creator;
  }

  public void addResource(ZipResource resource) throws IOException {
    creator.a(resource);
  }
}
