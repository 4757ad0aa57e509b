package unnamed;

import java.util.Locale;

/** Looks strings up in the designer's bundle (LocalizedStrings). */
public class Localizer {
    public static String getString(String key) {
        return LocalizedStrings.getString(key);
    }

    /** The language the designer shows its texts in. */
    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
