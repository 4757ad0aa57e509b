package com.zerog.ia.installer.util;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Stand-in for the host's path manager. It keeps named access paths and swaps them for tokens of
 * the form $NAME$: getSubstitutedFilePath puts the folders in, createPathBasedOnAccessPath takes
 * them out again, so stored paths stay valid when the folders move.
 */
public class ZGPathManager {

  private static ZGPathManager instance;

  private final Map<String, String> accessPaths = new LinkedHashMap<String, String>();

  /** Whether paths are those of a merge module, and its symbolic name; saved states stack up. */
  private boolean mergeMode;
  private String mergeName;
  private final Stack<Object[]> savedMergeModes = new Stack<Object[]>();

  public static synchronized ZGPathManager getInstance() {
    if (instance == null) {
      instance = new ZGPathManager();
      instance.initialize();
    }
    return instance;
  }

  public static ZGPathManager a() {
    return getInstance();
  }

  /** The path with its folders turned back into tokens (createPathBasedOnAccessPath). */
  public String restorePath(String path) {
    return createPathBasedOnAccessPath(path);
  }

  public void setMergeMode(boolean on, String symbolicName) {
    mergeMode = on;
    mergeName = symbolicName;
  }

  public boolean isMergeModeActive() {
    return mergeMode;
  }

  /** Leaves merge mode until restoreMergeMode. */
  public void deactivateMergeMode() {
    savedMergeModes.push(new Object[] {mergeMode, mergeName});
    mergeMode = false;
  }

  public void restoreMergeMode() {
    if (!savedMergeModes.isEmpty()) {
      Object[] saved = savedMergeModes.pop();
      mergeMode = (Boolean) saved[0];
      mergeName = (String) saved[1];
    }
  }

  /**
   * Sets the access paths every session has: the designer's home ($IA_HOME$, system property
   * ia.home, else the working folder) and the user's home ($USER_HOME$).
   */
  public void initialize() {
    setAccessPath("IA_HOME", System.getProperty("ia.home", System.getProperty("user.dir")));
    setAccessPath("USER_HOME", System.getProperty("user.home"));
  }

  /**
   * Names a folder, for example IA_PROJECT_DIR for the folder of the open project.
   */
  public void setAccessPath(String name, String folder) {
    accessPaths.put(name, folder);
  }

  /**
   * The path with each known $NAME$ token replaced by its folder.
   */
  public String getSubstitutedFilePath(String path) {
    if (path == null)
      return null;
    for (Map.Entry<String, String> e : accessPaths.entrySet())
      path = path.replace("$" + e.getKey() + "$", e.getValue());
    return path;
  }

  /**
   * The path with the longest access path it lies in replaced by that path's token; the path
   * itself when it lies in none.
   */
  public String createPathBasedOnAccessPath(String path) {
    if (path == null)
      return null;
    String best = null;
    for (Map.Entry<String, String> e : accessPaths.entrySet()) {
      String folder = e.getValue();
      if (folder == null || folder.length() == 0)
        continue;
      boolean inside = path.equals(folder) || path.startsWith(folder.endsWith(File.separator) ? folder : folder + File.separator);
      if (inside && (best == null || folder.length() > accessPaths.get(best).length()))
        best = e.getKey();
    }
    if (best == null)
      return path;
    String folder = accessPaths.get(best);
    String rest = path.substring(folder.length());
    if (folder.endsWith(File.separator))
      rest = File.separator + rest;
    return "$" + best + "$" + rest;
  }
}
