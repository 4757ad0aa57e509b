package unnamed;

/** The folder name of a build's disk (DiskNames). */
public class NameTable {
  public static String lookup(long disk) {
    return DiskNames.getName(disk);
  }
}
