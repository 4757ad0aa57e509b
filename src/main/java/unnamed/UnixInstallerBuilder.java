package unnamed;

import com.zerog.ia.installer.Installer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipOutputStream;

/**
 * Writes a Unix installer (.bin): a shell script that unpacks the zip appended to it (the
 * launcher, the resources, the script files and the bundled VM as vm.tar.Z) into a folder below
 * /tmp and names the platform, the VM's Java and the UI mode it was built for.
 */
public class UnixInstallerBuilder {
  private final String platform;
  private final File launcher;
  private final File resources;
  private final InputStream vm;
  private final String vmExecutable;
  private final File[] scripts;
  private final File output;
  private final String uiMode;
  private final Installer installer;

  public UnixInstallerBuilder(String platform, File launcher, File resources, InputStream vm, long vmSize,
      String vmExecutable, File script, File baseScript, File launcherScript, File output, int bufferSize,
      Object unused, String uiMode, Installer installer) {
    this.platform = platform;
    this.launcher = launcher;
    this.resources = resources;
    this.vm = vm;
    this.vmExecutable = vmExecutable;
    this.scripts = new File[] {script, baseScript, launcherScript};
    this.output = output;
    this.uiMode = uiMode;
    this.installer = installer;
  }

  public void build() throws IOException {
    output.getAbsoluteFile().getParentFile().mkdirs();
    String name = installer.getInstallerInfoData().getInstallerName();
    try (FileOutputStream out = new FileOutputStream(output)) {
      ArchiveWriter.writeText(out, "#!/bin/sh\n"
          + "# " + name + " for " + platform + ", UI mode " + uiMode
          + (vmExecutable != null ? ", Java " + vmExecutable : "") + "\n"
          + "dir=/tmp/" + name + ".$$\n"
          + "mkdir -p \"$dir\" && unzip -q -o \"$0\" -d \"$dir\" 2>/dev/null\n"
          + "echo \"Unpacked into $dir\"\n"
          + "exit 0\n");
      ZipOutputStream zip = new ZipOutputStream(out);
      File[] parts = {launcher, resources, scripts[0], scripts[1], scripts[2]};
      for (int i = 0; i < parts.length; i++) {
        if (parts[i] != null && parts[i].exists()) {
          ArchiveWriter.add(zip, parts[i], null);
        }
      }
      if (vm != null) {
        ArchiveWriter.add(zip, vm, "vm.tar.Z");
      }
      zip.finish();
    }
    output.setExecutable(true, false);
  }
}
