package unnamed;

/** The edition's features (ProductFeatures). */
public class ZeroGbb {
    public static boolean a(int feature) {
        return ProductFeatures.hasFeature(feature);
    }
}
