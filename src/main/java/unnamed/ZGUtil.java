package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** The designer's environment (PlatformInfo) under the names the web-page and loader code use. */
public class ZGUtil {
  public static final boolean isMacOS = PlatformInfo.isMac;
  public static final String separator = PlatformInfo.separator;

  public static String getHomeDir() {
    return PlatformInfo.getInstallDirectory().getPath();
  }

  public static boolean isHeadless() {
    return PlatformInfo.isHeadless();
  }

  /** The stream of a zip entry, or null where the zip has no such entry. */
  public static InputStream getEntryStream(ZipFile zip, String name) throws IOException {
    ZipEntry entry = zip.getEntry(name);
    return entry == null ? null : zip.getInputStream(entry);
  }
}
