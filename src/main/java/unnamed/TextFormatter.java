package unnamed;

/** Pads texts into the columns of the build log. */
public class TextFormatter {
  /** The text followed by spaces up to width; a longer text stays whole. */
  public static String pad(String text, int width) {
    StringBuffer sb = new StringBuffer(text);
    while (sb.length() < width) {
      sb.append(' ');
    }
    return sb.toString();
  }

  /** The text cut or padded to exactly width characters. */
  public static String fitToWidth(String text, int width) {
    return text.length() > width ? text.substring(0, width) : pad(text, width);
  }

  /**
   * A label column of width characters; a longer label keeps at least minGap spaces after it when
   * padded, else it is cut to width.
   */
  public static String formatColumns(String text, int width, int minGap, boolean padded) {
    if (text.length() + minGap <= width || !padded) {
      return padded ? pad(text, width) : fitToWidth(text, width);
    }
    return pad(text, text.length() + minGap);
  }
}
