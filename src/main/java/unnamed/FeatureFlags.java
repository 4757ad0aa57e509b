package unnamed;

/** Edition features of the designer. This edition has none of them switched on. */
public class FeatureFlags {
    public static final int windowsUIMode = 15;

    public static boolean isEnabled(int feature) {
        return false;
    }

    public static boolean isSet(int feature) {
        return isEnabled(feature);
    }
}
