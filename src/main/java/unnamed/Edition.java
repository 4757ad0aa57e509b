package unnamed;

/** The edition's features (FeatureFlags); command-line builds are one of them. */
public class Edition {
  public static final int consoleBuild = 40;

  public static boolean hasFeature(int feature) {
    return FeatureFlags.isEnabled(feature);
  }

  public static boolean isLicensed(int feature) {
    return FeatureFlags.isEnabled(feature);
  }
}
