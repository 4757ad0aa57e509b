package com.zerog.ia.installer.util.magicfolders;

import java.beans.Encoder;
import java.beans.Expression;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PersistenceDelegate;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's magic folders: named folders that resolve on the target system. Each
 * id has one shared instance in a registry; a folder may map to a Windows folder plus a subpath.
 * A saved project names a folder by its id and gets the shared instance back.
 */
public class MagicFolder {

  private static final Map<Integer, MagicFolder> registry = new HashMap<Integer, MagicFolder>();

  private static final PersistenceDelegate BY_ID = new PersistenceDelegate() {
    protected Expression instantiate(Object folder, Encoder out) {
      return new Expression(folder, MagicFolder.class, "get", new Object[] {Integer.valueOf(((MagicFolder) folder).id)});
    }
  };

  static {
    register(new InstallDirMF());
    register(new ShortcutsMF());
    int[] ids = {156, 981, 983, 986, 987, 993, 995, 996, 997, 998, 999, 1111, 1112};
    for (int i = 0; i < ids.length; i++)
      register(new MagicFolder(ids[i], "Folder " + ids[i]));
  }

  private final int id;
  private final String shortVisualName;
  protected String variableName;
  private MagicFolder win32MagicFolder;
  private String win32MagicFolderPath = "";

  protected MagicFolder(int id, String shortVisualName) {
    this.id = id;
    this.shortVisualName = shortVisualName;
    this.variableName = "MAGIC_FOLDER_" + id;
  }

  private static void register(MagicFolder folder) {
    registry.put(Integer.valueOf(folder.id), folder);
    try {
      Introspector.getBeanInfo(folder.getClass()).getBeanDescriptor().setValue("persistenceDelegate", BY_ID);
    } catch (IntrospectionException e) {
      throw new IllegalStateException(e);
    }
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

  /** The variable that holds the folder's path on the target, as $NAME$. */
  public String getVariableName() {
    return "$" + variableName + "$";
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
