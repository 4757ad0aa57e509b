package unnamed;

/** Changes a folder's Unix mode at once (FilePermissionManager). */
public class FilePermissions {
  private static FilePermissions instance = new FilePermissions();

  public static FilePermissions getInstance() {
    return instance;
  }

  /** The mode is set at once, whatever the last flag says. */
  public void chmod(String path, String mode, boolean recursive, boolean flag) {
    FilePermissionManager.getInstance().setPermissions(path, mode, recursive, true);
  }
}
