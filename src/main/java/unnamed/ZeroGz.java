package unnamed;

/** The designer's texts by key (LocalizedStrings). */
public class ZeroGz {
    public static String a(String key) {
        return LocalizedStrings.getString(key);
    }
}
