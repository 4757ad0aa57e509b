/*
 * Gives the inherited ZGBuildOutputStream one zip to write, opened on the first request for the
 * disk numbered mediaCount. a() closes that zip and clears it, so a later request opens a fresh
 * one.
 */
package unnamed;

import com.zerog.resources.ZGBuildOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.zip.ZipOutputStream;

/**
 * The resources of a build on one disk: Disk1/InstData/Resource1.zip with its MediaId.properties
 * under the folder given.
 */
public class SimpleOutputStream extends ZGBuildOutputStream {
  protected final File folder;
  private ZipOutputStream zip;

  public SimpleOutputStream(String folder) {
    this.folder = new File(folder);
  }

  protected ZipOutputStream archiveFor(long size) throws IOException {
    if (zip == null) {
      // Opened once; later requests reuse it until closeDisk runs.
      zip = openDisk(mediaCount);
    }
    return zip;
  }

  protected ZipOutputStream openDisk(int disk) throws IOException {
    File instData = new File(new File(folder, DiskNames.diskFolderName(disk)), "InstData");
    Properties mediaId = new Properties();
    mediaId.setProperty("media.id", String.valueOf(disk));
    // Writes media.id as the disk number, so disk 1 gives media.id=1 beside Resource1.zip; the
    // folder name comes from DiskNames.
    store(mediaId, new File(instData, "MediaId.properties"));
    return new ZipOutputStream(new FileOutputStream(new File(instData, "Resource" + disk + ".zip")));
  }

  protected void closeDisk() throws IOException {
    if (zip != null) {
      zip.close();
      // Clearing the field makes archiveFor open a new disk next time instead of returning a
      // closed stream.
      zip = null;
    }
  }

  public void a() throws IOException {
    closeDisk();
  }
}
