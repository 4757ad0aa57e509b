package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Adds the variants of a locale file to an installer: the files beside it whose names extend its
 * name, as custom_fr_CA extends custom_fr.
 */
public class LocaleFiles {
  public static void addVariants(String path, ExecuteStreamBuilder builder, int method) throws IOException {
    File file = new File(path);
    File[] siblings = file.getAbsoluteFile().getParentFile().listFiles();
    for (int i = 0; siblings != null && i < siblings.length; i++) {
      if (siblings[i].isFile() && siblings[i].getName().startsWith(file.getName() + "_")) {
        builder.addEntry(new FileEntry("locales/" + siblings[i].getName(), method, -1L, siblings[i].getPath()));
      }
    }
  }
}
