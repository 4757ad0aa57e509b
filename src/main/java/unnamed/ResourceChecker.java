package unnamed;

import com.zerog.ia.installer.Installer;
import java.awt.Frame;
import java.io.File;
import java.util.Vector;

/**
 * Checks that the images a project names exist. outcome is 1 when some are missing, 0 otherwise;
 * severity 2 makes that an error (a merge module, or check level 3 and up), 1 a warning. An owner
 * window shows the missing files and the user may cancel the load.
 */
public class ResourceChecker {
  public boolean mergeModule;
  public boolean cancelled;
  public int outcome;
  public int severity;
  private final Object owner;
  private int checkLevel = 1;

  public ResourceChecker(Object owner) {
    this.owner = owner;
  }

  public void setCheckLevel(int level) {
    checkLevel = level;
  }

  public void check(Installer installer) {
    Vector missing = new Vector();
    need(installer.getUserSplashPath(), installer.getUserSplashName(), missing);
    need(installer.getPanelImagePath(), installer.getPanelImageName(), missing);
    need(installer.getInstallFrameConfigurator().getBackgroundImagePath(), installer.getInstallFrameConfigurator().getBackgroundImageName(), missing);
    outcome = missing.isEmpty() ? 0 : 1;
    severity = missing.isEmpty() ? 0 : (mergeModule || checkLevel >= 3 ? 2 : 1);
    if (!missing.isEmpty()) {
      String list = String.join("\n", missing);
      if (owner instanceof Frame && !PlatformInfo.isHeadless()) {
        MessageDialog dialog = new MessageDialog((Frame) owner, LocalizedStrings.getString("Designer.Frame.title"),
            LocalizedStrings.getString("Designer.Build.BuildInstaller.resourceMissing"), list);
        dialog.setCancelButtonVisible(true);
        dialog.setVisible(true);
        cancelled = dialog.getLastButtonPressed() == 2;
      } else {
        System.err.println("Missing resources:\n" + list);
      }
    }
  }

  private static void need(String folder, String name, Vector missing) {
    if (name != null && name.length() > 0) {
      File file = new File(com.zerog.ia.installer.util.ZGPathManager.getInstance().getSubstitutedFilePath(FileNameUtil.joinPath(folder, name)));
      if (!file.exists()) {
        missing.add(file.getPath());
      }
    }
  }
}
