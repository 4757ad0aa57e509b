package unnamed;

import java.io.File;

/** One place where a VM pack may lie: its folder and file name. */
public class SearchLocation {
  public File directory;
  public String fileName;

  public SearchLocation(File directory, String fileName) {
    this.directory = directory;
    this.fileName = fileName;
  }

  public String getDisplayName() {
    return directory.getPath();
  }
}
