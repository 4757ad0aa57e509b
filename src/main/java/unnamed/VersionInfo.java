/*
 * Holds four version details in public fields and writes them out as a Java properties file under
 * fixed keys.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/** The version details of an installer, written as properties. */
public class VersionInfo {
  public String productName;
  public String copyright;
  public String fileDescription;
  public String internalName;

  public void write(OutputStream out) throws IOException {
    Properties p = new Properties();
    // Properties refuses null values, so every field must be set before write is called.
    p.setProperty("ProductName", productName);
    p.setProperty("LegalCopyright", copyright);
    p.setProperty("FileDescription", fileDescription);
    p.setProperty("InternalName", internalName);
    p.store(out, null);
  }
}
