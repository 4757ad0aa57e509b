package unnamed;

/** Looks strings up in the designer's bundle (LocalizedStrings). */
public class LocalizedText {
  public static String get(String key) {
    return LocalizedStrings.getString(key);
  }
}
