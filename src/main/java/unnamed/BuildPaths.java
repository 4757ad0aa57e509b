package unnamed;

import java.io.File;

/** The folder a VM pack named without a path is looked for in: the install home. */
public class BuildPaths {
  public static File getBaseDirectory() {
    return PlatformInfo.getInstallDirectory();
  }
}
