package unnamed;

import java.io.IOException;
import java.util.zip.ZipOutputStream;

/**
 * The resources of a build spread over disks of the suggested media size: an entry that would
 * overflow the current disk starts the next one.
 */
public class MediaOutputStream extends SimpleOutputStream {
  private final long mediaSize;
  private long used;

  public MediaOutputStream(String folder, long mediaSize, long requiredSpace) {
    super(folder);
    this.mediaSize = mediaSize > 0 ? mediaSize : Math.max(requiredSpace, 1);
  }

  protected ZipOutputStream archiveFor(long size) throws IOException {
    if (used > 0 && used + size > mediaSize) {
      closeDisk();
      mediaCount++;
      used = 0;
    }
    used += size;
    return super.archiveFor(size);
  }
}
