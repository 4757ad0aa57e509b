package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Writes a project (.iap_xml): the Installer model as java.beans XML. ProjectReader reads it back
 * and returns the project with its file set.
 */
public class ProjectWriter {
  static {
    // Where the project lies is not part of it.
    try {
      for (PropertyDescriptor property : Introspector.getBeanInfo(Installer.class).getPropertyDescriptors()) {
        if (property.getName().equals("projectFile")) {
          property.setValue("transient", Boolean.TRUE);
        }
      }
    } catch (IntrospectionException e) {
      throw new IllegalStateException(e);
    }
  }

  public static ProjectWriteResult write(File file, Installer installer, boolean verbose) throws IOException {
    MessageDigest md5;
    try {
      md5 = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      throw new IOException(e.toString());
    }
    File parent = file.getAbsoluteFile().getParentFile();
    if (parent != null) {
      parent.mkdirs();
    }
    write(new DigestOutputStream(new BufferedOutputStream(new FileOutputStream(file)), md5), installer, file.getPath());
    if (verbose) {
      System.err.println("Project written to " + file.getPath());
    }
    return new ProjectWriteResult(file, md5.digest());
  }

  /**
   * The Windows folders that the install and shortcut folders map to: they live in the shared
   * magic folder registry, not in the project, so the project file carries them after the project
   * as {id, Windows folder id or null, subpath} each.
   */
  static Object[] windowsFolders(Installer installer) {
    MagicFolder[] folders = {installer.getInstallDir(), installer.getShortcutDir()};
    Object[] settings = new Object[folders.length];
    for (int i = 0; i < folders.length; i++) {
      MagicFolder windows = folders[i].getWin32MagicFolder();
      settings[i] = new Object[] {folders[i].getId(), windows == null ? null : windows.getId(), folders[i].getWin32MagicFolderPath()};
    }
    return settings;
  }

  /** Writes the project to the stream and closes it. */
  public static void write(OutputStream out, Installer installer, String target) throws IOException {
    IOException[] failure = new IOException[1];
    XMLEncoder encoder = new XMLEncoder(out);
    encoder.setExceptionListener(e -> {
      if (failure[0] == null) {
        failure[0] = new IOException("Cannot write " + target + ": " + e);
      }
    });
    try {
      encoder.writeObject(installer);
      encoder.writeObject(windowsFolders(installer));
    } finally {
      encoder.close();
    }
    if (failure[0] != null) {
      throw failure[0];
    }
  }
}
