package unnamed;

/** Pads texts into the columns of the build log (TextFormatter). */
public class TextFormat {
  public static String pad(String text, int width) {
    return TextFormatter.pad(text, width);
  }

  public static String fitToWidth(String text, int width) {
    return TextFormatter.fitToWidth(text, width);
  }
}
