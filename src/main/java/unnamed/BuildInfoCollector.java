package unnamed;

import com.zerog.ia.installer.Installer;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Records the project a build built; a project file that cannot be read gives none. */
public class BuildInfoCollector {
  public static BuildInfo collect(File projectFile, Installer installer, boolean verbose) {
    try {
      return new BuildInfo(projectFile, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(projectFile.toPath())));
    } catch (IOException | NoSuchAlgorithmException e) {
      if (verbose) {
        System.err.println("No build info for " + projectFile + ": " + e);
      }
      return null;
    }
  }
}
