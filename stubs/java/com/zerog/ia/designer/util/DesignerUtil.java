package com.zerog.ia.designer.util;

/**
 * Stand-in for the host's designer utilities: only the members the project calls.
 */
public class DesignerUtil {

  private static final String[] IMAGE_EXTENSIONS = {".gif", ".jpg", ".jpeg", ".png"};

  /**
   * True when the file name has the extension of an image format the designer can show.
   */
  public static boolean isImage(String fileName) {
    if (fileName == null)
      return false;
    String name = fileName.toLowerCase();
    for (int i = 0; i < IMAGE_EXTENSIONS.length; i++) {
      if (name.endsWith(IMAGE_EXTENSIONS[i]))
        return true;
    }
    return false;
  }
}
