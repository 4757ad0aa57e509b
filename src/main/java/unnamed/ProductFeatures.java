/*
 * Decides whether a feature is on by starting from the edition's FeatureFlags and applying
 * per-feature overrides from two synchronized sets, which addFeature and removeFeature keep
 * disjoint.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The edition's features (FeatureFlags) and those an activated serial adds or removes. */
public class ProductFeatures {
  public static final int serialTypeTwoFeature = 2;
  public static final int serialTypeTwoRemovedFeature = 12;
  public static final int serialTypeThreeFeature = 3;
  public static final int serialTypeFourFeature = 4;
  private static final Set<Integer> added = new HashSet<Integer>();
  private static final Set<Integer> removed = new HashSet<Integer>();

  public static synchronized boolean hasFeature(int feature) {
    // An added feature is on whatever FeatureFlags says, and a removed one is off even if
    // FeatureFlags enables it; for example, removeFeature(5) makes hasFeature(5) false.
    return added.contains(feature) || (FeatureFlags.isEnabled(feature) && !removed.contains(feature));
  }

  public static synchronized void addFeature(int feature) {
    // Dropping the feature from removed lets the last call win, so removing and then adding leaves
    // the feature on.
    added.add(feature);
    removed.remove(feature);
  }

  public static synchronized void removeFeature(int feature) {
    removed.add(feature);
    added.remove(feature);
  }
}
