package unnamed;

/** The folder name of a build's disk (DiskNames). */
public class MediaDirectories {
  public static String nameFor(long disk) {
    return DiskNames.getName(disk);
  }
}
