package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * A file of the build: java.io.File with the paths, sizes and Mac file types the build writes
 * into web pages and archives.
 */
public class ZGFile extends File {
  public ZGFile(String path) {
    super(path);
  }

  public ZGFile(String parent, String child) {
    super(parent, child);
  }

  public ZGFile(File parent, String child) {
    super(parent, child);
  }

  public ZGFile(File file) {
    super(file.getPath());
  }

  /** The canonical path, or the absolute one where it cannot be resolved. */
  public static String canonicalPathOf(File file) {
    try {
      return file.getCanonicalPath();
    } catch (IOException e) {
      return file.getAbsolutePath();
    }
  }

  public static String nameOf(File file) {
    return file.getName();
  }

  public static String getDirectoryPath(File file) {
    File parent = file.getAbsoluteFile().getParentFile();
    return parent == null ? null : parent.getPath();
  }

  /** Sets the Mac OS type and creator codes; other systems keep no such codes. */
  public static void setFileTypeAndCreator(File file, String type, String creator) {
    if (PlatformInfo.isMac) {
      SystemUtil.runCommand("SetFile -t '" + type + "' -c '" + creator + "' \"" + file.getPath() + "\"", true, null, false);
    }
  }

  public static void setTypeAndCreator(File file, String type, String creator) {
    setFileTypeAndCreator(file, type, creator);
  }

  public static void trace(File file, String type, String creator) {
    setFileTypeAndCreator(file, type, creator);
  }

  /** This file's path relative to the folder base, with the host's separators. */
  public String getRelativePath(String base) {
    return new File(base).getAbsoluteFile().toPath().relativize(getAbsoluteFile().toPath()).toString();
  }

  public String getReadableSize() {
    long size = length();
    if (size < 1024) {
      return size + " bytes";
    }
    if (size < 1024 * 1024) {
      return (size + 512) / 1024 + " KB";
    }
    return Math.round(size * 10.0 / (1024 * 1024)) / 10.0 + " MB";
  }

  public void copyAttributesTo(File target) {
    target.setLastModified(lastModified());
    if (canExecute()) {
      target.setExecutable(true, false);
    }
  }
}
