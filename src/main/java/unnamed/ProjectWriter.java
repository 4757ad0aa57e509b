package unnamed;

import com.zerog.ia.installer.Installer;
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
    } finally {
      encoder.close();
    }
    if (failure[0] != null) {
      throw failure[0];
    }
  }
}
