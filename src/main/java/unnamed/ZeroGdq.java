package unnamed;

/** Replaces every occurrence of a token in a text. */
public class ZeroGdq {
    public static String a(String text, String token, String replacement) {
        return text.replace(token, replacement);
    }
}
