package unnamed;

/** String helpers. */
public class ZeroGStringUtil {
    /** The text with every occurrence of find replaced by replacement. */
    public static String replace(String text, String find, String replacement) {
        return text.replace(find, replacement);
    }
}
