package unnamed;

import java.util.Vector;

/** The VM pack search locations (VmPackCatalog) under the names the platform builders use. */
public class DesignerPreferences {
  private static DesignerPreferences instance = new DesignerPreferences();

  public static DesignerPreferences getInstance() {
    return instance;
  }

  public Vector getVmPackDirectory() {
    return VmPackCatalog.getInstance().getSearchLocations();
  }
}
