package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipOutputStream;

/**
 * Writes a Windows installer: a self-extracting archive of the installer's parts, each source file
 * or folder under the folder name at the same index of targets (the archive's top when null), and
 * the bundled VM as vm.zip. The native self-extractor that starts it comes from the designer's
 * install home; without one the archive stands alone.
 */
public class Win32ExeBuilder {
  private final File[] sources;
  private final File[] targets;
  private final File stub;
  private final File output;
  private final File log;
  private final InputStream vm;

  public Win32ExeBuilder(File[] sources, File[] targets, File tempDir, File stub, File workDir, File output, File log,
      InputStream vm, int bufferSize) throws FileNotFoundException {
    for (int i = 0; i < sources.length; i++) {
      if (sources[i] != null && !sources[i].exists()) {
        throw new FileNotFoundException(sources[i].getPath());
      }
    }
    this.sources = sources;
    this.targets = targets;
    this.stub = stub;
    this.output = output;
    this.log = log;
    this.vm = vm;
  }

  public void build() throws IOException {
    output.getAbsoluteFile().getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(output)) {
      if (stub != null && stub.isFile()) {
        StreamUtil.copy(new java.io.FileInputStream(stub), out, true, false);
      }
      ZipOutputStream zip = new ZipOutputStream(out);
      for (int i = 0; i < sources.length; i++) {
        if (sources[i] != null) {
          ArchiveWriter.add(zip, sources[i], targets[i] == null ? null : targets[i].getName());
        }
      }
      if (vm != null) {
        ArchiveWriter.add(zip, vm, "vm.zip");
      }
      zip.finish();
    }
    if (log != null) {
      try (FileOutputStream out = new FileOutputStream(log)) {
        ArchiveWriter.writeText(out, "Wrote " + output.getPath() + "\n");
      }
    }
  }
}
