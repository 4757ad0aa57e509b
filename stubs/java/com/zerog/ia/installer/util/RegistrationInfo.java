/*
 * Stand-in for the host's registration store: the stored serial of each edition in a properties
 * file (system property designer.registration, else .designer.registration in the user's home).
 */
package com.zerog.ia.installer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class RegistrationInfo {
  private static RegistrationInfo instance;
  private final File file = new File(System.getProperty("designer.registration",
      new File(System.getProperty("user.home"), ".designer.registration").getPath()));
  private final Properties serials = new Properties();

  public static synchronized RegistrationInfo getInstance() {
    if (instance == null) {
      instance = new RegistrationInfo();
      try (InputStream in = new FileInputStream(instance.file)) {
        instance.serials.load(in);
      } catch (IOException e) {
        // nothing stored yet
      }
    }
    return instance;
  }

  public String getSerial(String edition) {
    return serials.getProperty(edition, "");
  }

  public void setSerial(String serial, String edition) {
    serials.setProperty(edition, serial);
  }

  public void save() {
    try (OutputStream out = new FileOutputStream(file)) {
      serials.store(out, null);
    } catch (IOException e) {
      System.err.println("Cannot save " + file + ": " + e);
    }
  }
}
