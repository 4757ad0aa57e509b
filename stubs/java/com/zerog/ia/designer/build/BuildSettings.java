package com.zerog.ia.designer.build;

/**
 * Stand-in for the host's build settings of a project: a plain bean with the properties the
 * designer's customizers read and write.
 */
public class BuildSettings {

  private boolean useWindowsConsoleLauncher;
  private String defaultWindowsUIMode = "GUI";

  public boolean getUseWindowsConsoleLauncher() {
    return useWindowsConsoleLauncher;
  }

  public void setUseWindowsConsoleLauncher(boolean useWindowsConsoleLauncher) {
    this.useWindowsConsoleLauncher = useWindowsConsoleLauncher;
  }

  public String getDefaultWindowsUIMode() {
    return defaultWindowsUIMode;
  }

  public void setDefaultWindowsUIMode(String defaultWindowsUIMode) {
    this.defaultWindowsUIMode = defaultWindowsUIMode;
  }
}
