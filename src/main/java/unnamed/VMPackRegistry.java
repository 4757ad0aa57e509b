package unnamed;

import java.util.Vector;

/** The VM pack search locations (VmPackCatalog) under the names the platform builders use. */
public class VMPackRegistry {
  private static VMPackRegistry instance = new VMPackRegistry();

  public static VMPackRegistry getInstance() {
    return instance;
  }

  public Vector getSolarisPacks() {
    return VmPackCatalog.getInstance().getSearchLocations();
  }

  public Vector getWin32Packs() {
    return VmPackCatalog.getInstance().getSearchLocations();
  }
}
