package unnamed;

import java.util.Hashtable;

/**
 * The platform table an installer archive is optimized for: the platform's name (the named Unix's
 * own name for Unix) mapped to TRUE. Platform ids: 4 Solaris, 6 Windows, 7 Unix, 9 HP-UX,
 * 10 Linux, 11 AIX, 14 Mac OS, 20 Mac OS X.
 */
public class PlatformVariables {
  public static Hashtable getVariables(int platform, String unixName) {
    Hashtable table = new Hashtable();
    String name;
    switch (platform) {
      case 4: name = "Solaris"; break;
      case 6: name = "Windows"; break;
      case 7: name = unixName != null ? unixName : "Unix"; break;
      case 9: name = "HP-UX"; break;
      case 10: name = "Linux"; break;
      case 11: name = "AIX"; break;
      case 14: name = "MacOS"; break;
      case 20: name = "MacOSX"; break;
      default: return null;
    }
    table.put(name, Boolean.TRUE);
    return table;
  }
}
