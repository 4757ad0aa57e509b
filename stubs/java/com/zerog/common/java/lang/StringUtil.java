/* Stand-in for the host's string utility: characters outside printable ASCII as Java unicode escapes. */
package com.zerog.common.java.lang;

public class StringUtil {
  public static String convertToEscapedUnicode(String text) {
    StringBuilder out = new StringBuilder();
    for (char c : text.toCharArray()) {
      if (c > 0x7e || (c < 0x20 && c != '\n' && c != '\r' && c != '\t')) {
        out.append(String.format("\\u%04x", (int) c));
      } else {
        out.append(c);
      }
    }
    return out.toString();
  }
}
