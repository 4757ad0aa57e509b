package unnamed;

import com.zerog.ia.installer.Installer;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a project to a stream in the project file format (ProjectWriter). */
public class InstallerSerializer {
  public static void write(OutputStream out, Installer installer) {
    try {
      ProjectWriter.write(out, installer, "a copy of the project");
    } catch (IOException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }
}
