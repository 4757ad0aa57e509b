package unnamed;

/** Looks strings up in the designer's bundle (LocalizedStrings). */
public class DesignerResources {
  public static String getString(String key) {
    return LocalizedStrings.getString(key);
  }
}
