package unnamed;

/** The folder name of a build's disk (DiskNames). */
public class MediaLayout {
  public static String getDiskDirectory(long disk) {
    return DiskNames.getName(disk);
  }
}
