package unnamed;

/** The folder names of a build's disks: Disk1, Disk2, ... */
public class DiskNames {
  public static String diskFolderName(int disk) {
    return "Disk" + disk;
  }

  public static String getName(long disk) {
    return diskFolderName((int) disk);
  }
}
