package unnamed;

/** Looks strings up in the designer's bundle (LocalizedStrings). */
public class LocaleStrings {
  public static String get(String key) {
    return LocalizedStrings.getString(key);
  }

  public static String getString(String key) {
    return LocalizedStrings.getString(key);
  }
}
