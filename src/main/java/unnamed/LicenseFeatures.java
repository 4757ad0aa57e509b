package unnamed;

/** The edition's features (FeatureFlags). */
public class LicenseFeatures {
  public static boolean isEnabled(int feature) {
    return FeatureFlags.isEnabled(feature);
  }
}
