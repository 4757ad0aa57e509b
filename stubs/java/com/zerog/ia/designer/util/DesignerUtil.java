package com.zerog.ia.designer.util;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.Subinstaller;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Vector;

/**
 * Stand-in for the host's designer utilities: only the members the project calls.
 */
public class DesignerUtil {

  private static final String[] IMAGE_EXTENSIONS = {".gif", ".jpg", ".jpeg", ".png"};

  /**
   * True when the file name has the extension of an image format the designer can show.
   */
  public static boolean isImage(String fileName) {
    if (fileName == null)
      return false;
    String name = fileName.toLowerCase();
    for (int i = 0; i < IMAGE_EXTENSIONS.length; i++) {
      if (name.endsWith(IMAGE_EXTENSIONS[i]))
        return true;
    }
    return false;
  }

  /** The designer fonts are the look and feel's own; no bold is set on them. */
  public static boolean useDefaultFont = false;

  /** The project file's name without its extension. */
  public static String formatProjectFilename(String fileName) {
    int dot = fileName.lastIndexOf('.');
    return dot > 0 ? fileName.substring(0, dot) : fileName;
  }

  public static Vector getAllSubinstallersInInstaller(Installer installer) {
    Vector found = new Vector();
    for (Object piece : installer.getVisualChildren()) {
      if (piece instanceof Subinstaller) {
        found.add(piece);
      }
    }
    return found;
  }

  public static boolean installerHasInstallTimeSubinstallers(Installer installer) {
    return !getAllSubinstallersInInstaller(installer).isEmpty();
  }

  // Conversions and clean-ups of older projects' labels, components and panels. The stand-in
  // model has none of these parts, so each leaves the project as it is.
  public static void autoPopulateInstallLabelsVector(Installer installer) {
  }

  public static void convertProjectToComponents(Installer installer) {
  }

  public static void maybeConvert50InstallCompletePanels(Installer installer) {
  }

  public static void addDefaultUninstallPanels(Installer installer) {
  }

  public static void convertLegacyExternalProperties(Installer installer, File projectFile) {
  }

  public static void cleanUnassignedComponents(Installer installer) {
  }

  public static boolean isHeadless() {
    return GraphicsEnvironment.isHeadless();
  }

  /** A build without a window: nothing is shown to a user. */
  public static boolean isSilentBuild() {
    return isHeadless();
  }

  public static String getInstallHome() {
    return System.getProperty("ia.home", System.getProperty("user.dir"));
  }

  public static String elapsedSince(Calendar start) {
    long millis = System.currentTimeMillis() - start.getTimeInMillis();
    return millis / 1000 + "." + String.valueOf(1000 + millis % 1000).substring(1) + " s";
  }

  public static String formatCalendar(Calendar calendar) {
    return DateFormat.getDateTimeInstance().format(calendar.getTime());
  }

  /** A resource's path from its folder and name, with "/" separators when asked. */
  public static String buildResourcePath(String folder, String name, boolean slashes) {
    String path = folder == null || folder.length() == 0 ? name : new File(folder, name).getPath();
    return slashes ? path.replace(File.separatorChar, '/') : path;
  }

  public static String stripChar(String text, char c) {
    return text.replace(String.valueOf(c), "");
  }
}
