package unnamed;

/** Whether this designer holds a licence. None is installed here, so it does not. */
public class LicenseInfo {
  public static boolean isLicensed() {
    return false;
  }
}
