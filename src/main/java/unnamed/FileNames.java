package unnamed;

/** A file name made from an installer name (FileNameUtil). */
public class FileNames {
  public static String toFileName(String name) {
    return FileNameUtil.toFileName(name);
  }
}
