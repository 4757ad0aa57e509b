/*
 * Shared instance; open wraps the file in a ProjectArchive without reading it and returns it typed
 * as Object.
 */
package unnamed;

import java.io.File;

/** Opens merge module archives. */
public class ProjectArchiveFactory {
  public static ProjectArchiveFactory instance = new ProjectArchiveFactory();

  public Object open(File archive) {
    return new ProjectArchive(archive);
  }
}
