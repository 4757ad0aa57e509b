package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads a project written by ProjectWriter, with the Windows folders of its install and shortcut
 * folders. A file that holds no project is refused with an IOException whose message names the
 * file and the cause. Registered listeners hear of a read starting (Runnable) and of a refusal
 * (ExceptionListener).
 */
public class ProjectReader {
  private static Vector listeners = new Vector();

  public static void addListener(Object listener) {
    listeners.addElement(listener);
  }

  public static void clearListeners() {
    listeners.removeAllElements();
  }

  public static Installer read(File file) throws IOException {
    InputStream in = new BufferedInputStream(new FileInputStream(file));
    try {
      Installer installer = decode(in, file.getPath());
      installer.setProjectFile(file);
      return installer;
    } finally {
      in.close();
    }
  }

  public static Installer readMergeModule(InputStream in) throws IOException {
    return decode(in, "merge module");
  }

  public static Installer read(InputStream in, String source) throws IOException {
    return decode(in, source);
  }

  private static Installer decode(InputStream in, String source) throws IOException {
    for (int i = 0; i < listeners.size(); i++) {
      if (listeners.elementAt(i) instanceof Runnable) {
        ((Runnable) listeners.elementAt(i)).run();
      }
    }
    Exception[] problem = new Exception[1];
    Object model = null;
    XMLDecoder decoder = new XMLDecoder(in, null, e -> {
      if (problem[0] == null) {
        problem[0] = e;
      }
    }, Installer.class.getClassLoader());
    try {
      model = decoder.readObject();
      applyWindowsFolders((Object[]) decoder.readObject());
    } catch (RuntimeException e) {
      if (problem[0] == null) {
        problem[0] = e;
      }
    } finally {
      decoder.close();
    }
    if (!(model instanceof Installer)) {
      IOException refused = new IOException("Cannot read project " + source + ": "
          + (problem[0] != null ? problem[0].toString() : "it holds no installer project"));
      for (int i = 0; i < listeners.size(); i++) {
        if (listeners.elementAt(i) instanceof ExceptionListener) {
          ((ExceptionListener) listeners.elementAt(i)).exceptionThrown(refused);
        }
      }
      throw refused;
    }
    return (Installer) model;
  }

  /** Puts the Windows folders a project file carries (ProjectWriter) back on the magic folders. */
  private static void applyWindowsFolders(Object[] settings) {
    for (int i = 0; i < settings.length; i++) {
      Object[] folder = (Object[]) settings[i];
      MagicFolder magicFolder = MagicFolder.get((Integer) folder[0]);
      magicFolder.setWin32MagicFolder(folder[1] == null ? null : MagicFolder.get((Integer) folder[1]));
      magicFolder.setWin32MagicFolderPath((String) folder[2]);
    }
  }
}
