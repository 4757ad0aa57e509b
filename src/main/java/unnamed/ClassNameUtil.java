package unnamed;

import java.io.File;

/** The Java class name a script file's name gives: its file name with other characters made '_'. */
public class ClassNameUtil {
  public static String toClassName(String path) {
    String name = new File(path).getName();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      sb.append(i == 0 ? (Character.isJavaIdentifierStart(c) ? c : '_') : (Character.isJavaIdentifierPart(c) ? c : '_'));
    }
    return sb.toString();
  }
}
