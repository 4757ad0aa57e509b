/*
 * Fills a Properties table with a native installer's launch settings in the constructor. write
 * adds the product name and version and stores the table to the target file.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/** Writes the launch properties (.lax) of a native installer. */
public class InstallerPropertiesWriter {
  private final Properties properties = new Properties();

  /**
   * jitName and vmExecutable may be null and become empty strings; a null for any other string
   * throws NullPointerException, because Properties rejects null values.
   */
  public InstallerPropertiesWriter(String name, String platform, boolean withConsole, boolean withLogs, String jitName,
      boolean quitOtherApps, String vmExecutable, String stdout, String stderr, String vmOptions, String uiMode) {
    properties.setProperty("lax.application.name", name);
    properties.setProperty("lax.installer.platform", platform);
    properties.setProperty("lax.installer.console", String.valueOf(withConsole));
    properties.setProperty("lax.installer.logs", String.valueOf(withLogs));
    properties.setProperty("lax.nl.java.compiler", jitName == null ? "" : jitName);
    properties.setProperty("lax.installer.quit.other.apps", String.valueOf(quitOtherApps));
    properties.setProperty("lax.nl.current.vm", vmExecutable == null ? "" : vmExecutable);
    properties.setProperty("lax.stdout.redirect", stdout);
    properties.setProperty("lax.stderr.redirect", stderr);
    properties.setProperty("lax.nl.java.option.additional", vmOptions);
    properties.setProperty("lax.installer.ui.mode", uiMode);
  }

  public void write(Installer installer, int version, File target, BuildReporter reporter) throws IOException {
    properties.setProperty("lax.product.name", installer.getInstallerInfoData().getProductName());
    properties.setProperty("lax.version", String.valueOf(version));
    // Taking the absolute form ensures a parent exists even for a bare file name; mkdirs creates
    // any missing folders.
    target.getAbsoluteFile().getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(target)) {
      // A null comment adds no comment line of its own, and the file is closed before the report
      // line is printed.
      properties.store(out, null);
    }
    reporter.println("Wrote " + target.getPath());
  }
}
