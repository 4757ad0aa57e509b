package unnamed;

import java.io.File;

/**
 * File and zip-entry names for the build: entry names use "/" whatever the host separator, and a
 * name meant for a file loses the characters that file systems refuse.
 */
public class FileNameUtil {
  public static String toFileName(String name) {
    return cleanFileName(name, "_");
  }

  public static String cleanFileName(String name, String replacement) {
    if (name == null) {
      return null;
    }
    return name.replaceAll("[\\\\/:*?\"<>|]", replacement == null ? "" : replacement);
  }

  public static String toEntryName(String path, String prefix, boolean separatorsOnly) {
    String name = path.replace(File.separatorChar, '/');
    if (!separatorsOnly) {
      name = name.replace('\\', '/');
    }
    while (name.startsWith("/")) {
      name = name.substring(1);
    }
    return prefix == null ? name : prefix + "/" + name;
  }

  public static String joinPath(String dir, String name) {
    return dir == null || dir.length() == 0 ? name : new File(dir, name).getPath();
  }
}
