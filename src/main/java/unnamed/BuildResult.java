/*
 * Holds what a finished build leaves behind; the builder fills in the fields, and the result
 * dialog reads them.
 */
package unnamed;

import java.io.File;

/**
 * What a build leaves: its status (1 done, 0 failed, 2 cancelled), the output folders and each
 * installer it wrote.
 */
public class BuildResult {
  public int status;
  /**
   * Starts true, so the result dialog appears unless the caller turns it off.
   */
  public boolean showResultDialog = true;
  /**
   * Every File field stays null until the builder sets it, so null means that folder or installer
   * was not produced.
   */
  public File outputDir;
  public File webInstallersDir;
  public File cdRomInstallersDir;
  public File mergeModulesDir;
  public File resultFile;
  public File webArchive;
  public File cdArchive;
  public File unixWebInstaller;
  public File unixWebNoVmInstaller;
  public File unixWebVmInstaller;
  public File unixCdInstaller;
  public File linuxWebNoVmInstaller;
  public File linuxWebVmInstaller;
  public File linuxCdInstaller;
  public File solarisWebNoVmInstaller;
  public File solarisWebVmInstaller;
  public File solarisCdInstaller;
  public File win32WebNoVmInstaller;
  public File win32WebVmInstaller;
  public File win32CdInstaller;
  public File aixWebNoVmInstaller;
  public File aixWebVmInstaller;
  public File aixCdInstaller;
  public File hpUxWebNoVmInstaller;
  public File hpUxWebVmInstaller;
  public File hpUxCdInstaller;
  public File macWebInstaller;
  public File macCdInstaller;
}
