package com.zerog.ia.installer.util.magicfolders;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's magic folders: named folders that resolve on the target system. Each
 * id has one shared instance in a registry; a folder may map to a Windows folder plus a subpath.
 */
public class MagicFolder {

  private static final Map<Integer, MagicFolder> registry = new HashMap<Integer, MagicFolder>();

  static {
    register(new InstallDirMF());
    register(new ShortcutsMF());
    int[] ids = {156, 981, 983, 986, 987, 993, 995, 996, 997, 998, 999, 1111, 1112};
    for (int i = 0; i < ids.length; i++)
      register(new MagicFolder(ids[i], "Folder " + ids[i]));
  }

  private final int id;
  private final String shortVisualName;
  private MagicFolder win32MagicFolder;
  private String win32MagicFolderPath = "";

  protected MagicFolder(int id, String shortVisualName) {
    this.id = id;
    this.shortVisualName = shortVisualName;
  }

  private static void register(MagicFolder folder) {
    registry.put(Integer.valueOf(folder.id), folder);
  }

  /**
   * The shared folder with this id, or null when there is none.
   */
  public static MagicFolder get(int id) {
    return registry.get(Integer.valueOf(id));
  }

  public int getId() {
    return id;
  }

  public String getShortVisualName() {
    return shortVisualName;
  }

  public MagicFolder getWin32MagicFolder() {
    return win32MagicFolder;
  }

  public void setWin32MagicFolder(MagicFolder win32MagicFolder) {
    this.win32MagicFolder = win32MagicFolder;
  }

  public String getWin32MagicFolderPath() {
    return win32MagicFolderPath;
  }

  public void setWin32MagicFolderPath(String win32MagicFolderPath) {
    this.win32MagicFolderPath = win32MagicFolderPath;
  }

  public String toString() {
    return shortVisualName;
  }
}
