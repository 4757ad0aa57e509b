package unnamed;

/** The VM pack catalog under the name the Windows and Solaris builders use. */
public class VmPackManager {
  public static VmPackCatalog getInstance() {
    return VmPackCatalog.getInstance();
  }
}
