/*
 * Builds chmod command lines for Unix folder modes on one shared instance. Each command either
 * runs at once or is queued until commit runs the queue in the order it was added and then empties
 * it.
 */
package unnamed;

import java.util.Vector;

/**
 * Unix file modes for the build's folders: setPermissions collects a chmod, commit runs the
 * collected ones.
 */
public class FilePermissionManager {
  private static FilePermissionManager instance = new FilePermissionManager();
  private final Vector pending = new Vector();

  public static FilePermissionManager getInstance() {
    return instance;
  }

  /**
   * Example: path /opt/app, mode 755 and recursive true give chmod -R 755 '/opt/app'.
   */
  public synchronized void setPermissions(String path, String mode, boolean recursive, boolean now) {
    String command = "chmod " + (recursive ? "-R " : "") + mode + " '" + path + "'";
    if (now) {
      SystemUtil.runCommand(command, true, null, false);
    } else {
      pending.addElement(command);
    }
  }

  public synchronized void commit() {
    for (int i = 0; i < pending.size(); i++) {
      SystemUtil.runCommand((String) pending.elementAt(i), true, null, false);
    }
    pending.removeAllElements();
  }
}
