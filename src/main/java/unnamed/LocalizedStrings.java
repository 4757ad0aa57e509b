package unnamed;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The designer's one string bundle. Localizer, DesignerStrings and ZeroGStrings read through it.
 * A key that the bundle lacks is returned as it is.
 */
public class LocalizedStrings {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("unnamed.DesignerStrings");

    public static String getString(String key) {
        try {
            return BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static Locale getLocale() {
        return BUNDLE.getLocale();
    }

    public static String get(String key) {
        return getString(key);
    }
}
