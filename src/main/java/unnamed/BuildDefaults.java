package unnamed;

import java.util.Vector;

/** The VM pack search locations (VmPackCatalog) under the names the platform builders use. */
public class BuildDefaults {
  private static BuildDefaults instance = new BuildDefaults();

  public static BuildDefaults getInstance() {
    return instance;
  }

  public Vector getAixVmPack() {
    return VmPackCatalog.getInstance().getSearchLocations();
  }

  public Vector getHpUxVmPack() {
    return VmPackCatalog.getInstance().getSearchLocations();
  }
}
