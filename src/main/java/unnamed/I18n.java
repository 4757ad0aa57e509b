package unnamed;

/** Looks strings up in the designer's bundle (LocalizedStrings). */
public class I18n {
  public static String getString(String key) {
    return LocalizedStrings.getString(key);
  }
}
