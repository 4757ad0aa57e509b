package unnamed;

import com.zerog.ia.installer.util.Preferences;
import java.io.File;
import java.util.Vector;

/**
 * The VM packs of the designer: every file in the installer VMs folder of the preferences is a
 * search location for a pack; a pack's Java launcher lies at jre/bin/java (jre\bin\java.exe for
 * Windows, platform 0).
 */
public class VmPackCatalog {
  private static VmPackCatalog instance = new VmPackCatalog();

  public static VmPackCatalog getInstance() {
    return instance;
  }

  public Vector getSearchLocations() {
    Vector locations = new Vector();
    File dir = Preferences.getInstance().getInstallerVMsDirectory();
    String[] names = dir == null ? null : dir.list();
    for (int i = 0; names != null && i < names.length; i++) {
      locations.addElement(new SearchLocation(dir, names[i]));
    }
    return locations;
  }

  public String getExecutablePath(String packName, int platform) {
    return platform == 0 ? "jre\\bin\\java.exe" : "jre/bin/java";
  }
}
