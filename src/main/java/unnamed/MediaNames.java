package unnamed;

/** The folder name of a build's disk (DiskNames). */
public class MediaNames {
  public static String diskFolder(long disk) {
    return DiskNames.getName(disk);
  }
}
