package unnamed;

import com.zerog.ia.installer.Installer;
import java.io.IOException;
import java.io.InputStream;

/** Reads a project from a stream in the project file format (ProjectReader). */
public class InstallerDeserializer {
  public static Installer read(InputStream in) {
    try {
      return ProjectReader.read(in, "a copy of the project");
    } catch (IOException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }
}
