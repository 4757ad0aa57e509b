package unnamed;

/** String helpers of the designer. */
public class StringUtils {
    /** The text with every occurrence of one string replaced by another. */
    public static String replace(String text, String from, String to) {
        return text == null ? null : text.replace(from, to);
    }
}
