package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ZGPathManager;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

// Builds the AIX and HP-UX web and CD installers, with and without the VM pack,
// and records their results.
public class InstallerBuilder implements BuildServices, BuildHooks, BuildProgress, BuildOutput {

  /**
   * Does an AIX build with VM (if webVM or cdVM flags are set)
   */
  private void buildAix() throws IOException {
    try {
      // The pack comes from the path in the build settings, with a default as the other source.
      // Null means neither gave a file, and the platform is then abandoned.
      aixVmPack = resolveBuildFile(
        buildSettings.getPathToAIXVMPack(),
        BuildDefaults.getInstance().getAixVmPack(),
        "AIX");
      // If we couldn't find the VM pack, then bail out.
      if (aixVmPack == null) {
        IAStatement s1 = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.vmPackMissingBailingOut"));
        s1.replaceToken("#PLATFORM#", "AIX");
        // The second argument is true only when AIX is the sole platform in this build.
        reporter.reportError(s1.toString() + ": " + buildSettings.getPathToAIXVMPack(),
          getPlatformCount() == 1);
        if (buildSettings.getWantWeb()) {
          reporter.setStatus("AIXVM", "FAILURE", Localizer.getString("Designer.Build.BuildInstaller.vmPackMissing"));
        }
        if (buildSettings.getWantCdRom()) {
          reporter.setStatus("AIXCDVM", "FAILURE", Localizer.getString("Designer.Build.BuildInstaller.vmPackMissing"));
        }
        // Returning here skips the succeeded block at the end, so the FAILURE statuses set just
        // above are the only ones reported for this platform.
        return;
      }
      Calendar cal = Calendar.getInstance();
      if (buildSettings.getWantWeb()) {
        aixLauncher = new BuildFile(aixDir, "UnixInstallWeb.zip");
        if (buildWebMac) {
          // The launcher zip and jar are built at most once per instance. The done flag is set
          // only after buildJar returns, so a thrown IOException leaves it false and a later call
          // builds it again.
          if (!aixWebDone) {
            buildInstallerZip(
              aixDataA,
              11,
              null,
              new LauncherOptions(true, true, "AIX"));
            buildJar(aixDataA, aixLauncher, true);
            buildLog.addElement(describeOptimizations("AIX (" + Localizer.getString("Designer.Build.BuildInstaller.buildWeb") + ")")
              + TimeFormat.elapsedSince(cal));
            aixWebDone = true;
          }
        } else {
          // Without buildWebMac the shared launcher replaces the BuildFile assigned just above,
          // and nothing is built here.
          aixLauncher = aixWebShared;
        }
        // The timer restarts so the next log entry covers only this installer and not the launcher
        // built before it.
        cal = Calendar.getInstance();
        currentStatement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.buildingCurInstaller"));
        currentStatement.replaceToken("#OS#", "AIX");
        currentStatement.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildWeb"));
        currentStatement.replaceToken("#VMStatus#", Localizer.getString("Designer.Build.BuildInstaller.buildWithVM"));
        // The status line is shown only in verbose mode and while the build can still continue.
        // printMessage below always runs.
        if (verbose && canContinue()) {
          showStatus(currentStatement.getText() + "...", false);
        }
        printMessage(currentStatement.getText() + "...");
        prepareFiles(aixWebVm);
        // The flags are (with VM, web). The four call sites use (true,true) for web+VM,
        // (true,false) for CD+VM, (false,true) for web-VM and (false,false) for CD-VM.
        buildAixInstaller(true, true);
        String platform = TextFormat.pad("AIX", 13);
        String type = Localizer.getString("Designer.Build.BuildInstaller.buildWeb");
        // Keys look like the padded platform name, then "+VM: " and the localized type, followed
        // by the elapsed time.
        buildLog.addElement(formatKey(platform + "+VM: " + type) + TimeFormat.elapsedSince(cal));
      }
      if (buildSettings.getWantCdRom()) {
        aixLauncher = new BuildFile(aixDir, "UnixInstallCDRom.zip");
        if (buildCdMac) {
          if (!aixCdDone) {
            buildInstallerZip(
              aixCdVmPack,
              11,
              null,
              new LauncherOptions(false, true, "AIX"));
            buildJar(aixCdVmPack, aixLauncher, false);
            buildLog.addElement(
              describeOptimizations(
                "AIX (" + Localizer.getString("Designer.Build.BuildInstaller.buildCD") + ")")
                + TimeFormat.elapsedSince(cal));
            aixCdDone = true;
          }
        } else {
          aixLauncher = aixCdShared;
        }
        cal = Calendar.getInstance();
        currentStatement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.buildingCurInstaller"));
        currentStatement.replaceToken("#OS#", "AIX");
        currentStatement.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildCD"));
        currentStatement.replaceToken("#VMStatus#", Localizer.getString("Designer.Build.BuildInstaller.buildWithVM"));
        if (verbose && canContinue()) {
          showStatus(currentStatement.getText() + "...", false);
        }
        printMessage(currentStatement.getText() + "...");
        prepareFiles(aixCdPack);
        buildAixInstaller(true, false);
        String platform = TextFormat.pad("AIX", 13);
        String type = Localizer.getString("Designer.Build.BuildInstaller.buildCD");
        buildLog.addElement(formatKey(platform + "+VM: " + type) + TimeFormat.elapsedSince(cal));
      }
    } catch (IOException ex) {
      this.logError(ex);
    }
    // succeeded is read here after the work above. Nothing in these four methods assigns it.
    if (succeeded) {
      IAStatement s = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
      s.replaceToken("#OS#", "AIX");
      s.replaceToken("#VMStatus#", Localizer.getString("Designer.Build.BuildInstaller.buildWithVM"));
      if (buildSettings.getWantWeb()) {
        // Each wanted output gets its result file, a SUCCESS status under its own key, and a
        // message with the localized text, a newline and the absolute path.
        buildResult.aixWebVmInstaller = aixVmFile;
        reporter.setStatus("AIXVM", "SUCCESS", null);
        s.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildWeb"));
        printMessage(s + ": \n" + aixVmFile.getAbsolutePath());
      }
      if (buildSettings.getWantCdRom()) {
        buildResult.aixCdInstaller = aixCdInstaller;
        reporter.setStatus("AIXCDVM", "SUCCESS", null);
        s.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildCD"));
        printMessage(s + ": \n" + aixCdInstaller.getAbsolutePath());
      }
    } else {
      if (buildSettings.getWantWeb()) {
        // A failure marks every wanted output of this platform with the same current error
        // message.
        reporter.setStatus("AIXVM", "FAILURE", getCurrentErrorMessage());
      }
      if (buildSettings.getWantCdRom()) {
        reporter.setStatus("AIXCDVM", "FAILURE", getCurrentErrorMessage());
      }
    }
  }

  /**
   * Does an AIX build without VM
   */
  private void buildAixNoVm() throws IOException {
    try {
      Calendar cal = Calendar.getInstance();
      if (buildSettings.getWantWeb()) {
        aixLauncher = new BuildFile(aixDir, "UnixInstallWeb.zip");
        if (buildWebMac) {
          if (!aixWebDone) {
            buildInstallerZip(
              aixDataA,
              11,
              null,
              new LauncherOptions(true, true, "AIX"));
            buildJar(aixDataA, aixLauncher, true);
            buildLog.addElement(
              describeOptimizations("AIX") + TimeFormat.elapsedSince(cal));
            aixWebDone = true;
          }
        } else {
          aixLauncher = aixWebShared;
        }
        cal = Calendar.getInstance();
        currentStatement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.buildingCurInstaller"));
        currentStatement.replaceToken("#OS#", "AIX");
        currentStatement.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildWeb"));
        currentStatement.replaceToken("#VMStatus#", Localizer.getString("Designer.Build.BuildInstaller.buildWithoutVM"));
        if (verbose && canContinue()) {
          showStatus(currentStatement.getText() + "...", false);
        }
        printMessage(currentStatement.getText() + "...");
        prepareFiles(aixWebNoVm);
        // The no-VM web installer is built only when buildWebMac is set or no Unix no-VM installer
        // is wanted. Otherwise the common Unix no-VM file is copied to the AIX location.
        if (buildWebMac || !buildSettings.getWantUnixNoVM()) {
          this.buildAixInstaller(false, true);
        } else {
          CopyFile.copy(unixNoVmSource, aixNoVmFile);
        }
        String platform = TextFormat.pad("AIX", 13);
        String type = Localizer.getString("Designer.Build.BuildInstaller.buildWeb");
        buildLog.addElement(formatKey(platform + "-VM: " + type) + TimeFormat.elapsedSince(cal));
      }
      // If the build was stopped after the web step, finishBuild(false) runs and the method
      // returns before the CD step and before any status is reported.
      if (!canContinue()) {
        finishBuild(false);
        return;
      }
      if (buildSettings.getWantCdRom()) {
        aixLauncher = new BuildFile(aixDir, "UnixInstallCDRom.zip");
        if (buildCdMac) {
          if (!aixCdDone) {
            buildInstallerZip(
              aixCdVmPack,
              11,
              null,
              new LauncherOptions(false, true, "AIX"));
            buildJar(aixCdVmPack, aixLauncher, false);
            buildLog.addElement(describeOptimizations("AIX") + TimeFormat.elapsedSince(cal));
            aixCdDone = true;
          }
        } else {
          aixLauncher = aixCdShared;
        }
        cal = Calendar.getInstance();
        currentStatement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.buildingCurInstaller"));
        currentStatement.replaceToken("#OS#", "AIX");
        currentStatement.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildCD"));
        currentStatement.replaceToken("#VMStatus#", Localizer.getString("Designer.Build.BuildInstaller.buildWithoutVM"));
        if (verbose && canContinue()) {
          showStatus(currentStatement.getText() + "...", false);
        }
        printMessage(currentStatement.getText() + "...");
        prepareFiles(aixCdNoVm);
        this.buildAixInstaller(false, false);
        String platform = TextFormat.pad("AIX", 13);
        String type = Localizer.getString("Designer.Build.BuildInstaller.buildCD");
        buildLog.addElement(formatKey(platform + "-VM: " + type) + TimeFormat.elapsedSince(cal));
      }
    } catch (IOException ex) {
      this.logError(ex);
    } catch (PlatformBuildException zgpe) {
      logError(zgpe);
    }

    if (succeeded) {
      IAStatement s = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
      s.replaceToken("#OS#", "AIX");
      s.replaceToken("#VMStatus#", Localizer.getString("Designer.Build.BuildInstaller.buildWithoutVM"));
      if (buildSettings.getWantWeb()) {
        buildResult.aixWebNoVmInstaller = aixNoVmFile;
        // Status keys differ by variant: "AIXVM"/"AIXCDVM" with a VM and "AIXNoVM"/"AIXCDNoVM"
        // without.
        reporter.setStatus("AIXNoVM", "SUCCESS", null);
        s.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildWeb"));
        printMessage(s + ": \n" + aixNoVmFile.getAbsolutePath());
      }
      if (buildSettings.getWantCdRom()) {
        // The with-VM method writes the CD result to this same slot, so whichever of the two runs
        // last sets it.
        buildResult.aixCdInstaller = aixCdNoVmBinary;
        reporter.setStatus("AIXCDNoVM", "SUCCESS", null);
        s.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildCD"));
        printMessage(s + ": \n" + aixCdNoVmBinary.getAbsolutePath());
      }
    } else {
      if (buildSettings.getWantWeb()) {
        reporter.setStatus("AIXNoVM", "FAILURE", getCurrentErrorMessage());
      }
      if (buildSettings.getWantCdRom()) {
        reporter.setStatus("AIXCDNoVM", "FAILURE", getCurrentErrorMessage());
      }
    }
  }

  /**
   * Does an HP-UX build with VM
   */
  private void buildHpUx() throws IOException {
    try {
      // This works the same way as the AIX lookup, with the HP-UX pack path and default.
      hpuxVmPack = resolveBuildFile(
        buildSettings.getPathToHpUxVMPack(),
        BuildDefaults.getInstance().getHpUxVmPack(),
        "HP-UX");
      // If we couldn't find the VM pack, then bail out.
      if (hpuxVmPack == null) {
        IAStatement s1 = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.vmPackMissingBailingOut"));
        s1.replaceToken("#PLATFORM#", "HP-UX");
        reporter.reportError(s1.toString() + ": " + buildSettings.getPathToHpUxVMPack(),
          getPlatformCount() == 1);
        if (buildSettings.getWantWeb()) {
          // The web key is spelled "HP-UXVM" but the CD key is "HPUXCDVM". The success branch uses
          // the same strings, so a status is only matched if the spelling is kept exactly.
          reporter.setStatus("HP-UXVM", "FAILURE", Localizer.getString("Designer.Build.BuildInstaller.vmPackMissing"));
        }
        if (buildSettings.getWantCdRom()) {
          reporter.setStatus("HPUXCDVM", "FAILURE", Localizer.getString("Designer.Build.BuildInstaller.vmPackMissing"));
        }
        return;
      }

      Calendar cal = Calendar.getInstance();
      if (buildSettings.getWantWeb()) {
        hpuxLauncher = new BuildFile(hpuxDir, "UnixInstallWeb.zip");
        if (buildWebMac) {
          if (!hpuxWebDone) {
            buildInstallerZip(
              hpuxSourceExecuteZip,
              9,
              null,
              new LauncherOptions(true, true, "HPUX"));
            buildJar(hpuxSourceExecuteZip, hpuxLauncher, true);
            buildLog.addElement(describeOptimizations("HP-UX") + TimeFormat.elapsedSince(cal));
            hpuxWebDone = true;
          }
        } else {
          // When it does not build its own launcher, HP-UX takes the same shared launcher fields
          // that AIX uses.
          hpuxLauncher = aixWebShared;
        }
        cal = Calendar.getInstance();
        currentStatement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.buildingCurInstaller"));
        currentStatement.replaceToken("#OS#", "HP-UX");
        currentStatement.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildWeb"));
        currentStatement.replaceToken("#VMStatus#", Localizer.getString("Designer.Build.BuildInstaller.buildWithVM"));
        if (verbose && canContinue()) {
          showStatus(currentStatement.getText() + "...", false);
        }
        printMessage(currentStatement.getText() + "...");
        prepareFiles(hpuxWebVmDir);
        // The flags are (with VM, web), the same pattern as buildAixInstaller.
        buildHpUxInstaller(true, true);
        String platform = TextFormat.pad("HP-UX", 13);
        String type = Localizer.getString("Designer.Build.BuildInstaller.buildWeb");
        buildLog.addElement(formatKey(platform + "+VM: " + type) + TimeFormat.elapsedSince(cal));
      }
      if (buildSettings.getWantCdRom()) {
        hpuxLauncher = new BuildFile(hpuxDir, "UnixInstallCDRom.zip");
        if (buildCdMac) {
          if (!hpuxCdDone) {
            buildInstallerZip(
              hpuxCdVmPack,
              9,
              null,
              new LauncherOptions(false, true, "HPUX"));
            buildJar(hpuxCdVmPack, hpuxLauncher, false);
            buildLog.addElement(describeOptimizations("HP-UX") + TimeFormat.elapsedSince(cal));
            hpuxCdDone = true;
          }
        } else {
          hpuxLauncher = aixCdShared;
        }
        cal = Calendar.getInstance();
        currentStatement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.buildingCurInstaller"));
        currentStatement.replaceToken("#OS#", "HP-UX");
        currentStatement.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildCD"));
        currentStatement.replaceToken("#VMStatus#", Localizer.getString("Designer.Build.BuildInstaller.buildWithVM"));
        if (verbose && canContinue()) {
          showStatus(currentStatement.getText() + "...", false);
        }
        printMessage(currentStatement.getText() + "...");
        prepareFiles(hpuxCdPack);
        buildHpUxInstaller(true, false);
        String platform = TextFormat.pad("HP-UX", 13);
        String type = Localizer.getString("Designer.Build.BuildInstaller.buildCD");
        buildLog.addElement(formatKey(platform + "+VM: " + type) + TimeFormat.elapsedSince(cal));
      }
    } catch (IOException ex) {
      this.logError(ex);
    }
    if (succeeded) {
      IAStatement s = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
      s.replaceToken("#OS#", "HP-UX");
      s.replaceToken("#VMStatus#", Localizer.getString("Designer.Build.BuildInstaller.buildWithVM"));
      if (buildSettings.getWantWeb()) {
        buildResult.hpUxWebVmInstaller = hpuxVmFile;
        reporter.setStatus("HP-UXVM", "SUCCESS", null);
        s.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildWeb"));
        printMessage(s + ": \n" + hpuxVmFile.getAbsolutePath());
      }
      if (buildSettings.getWantCdRom()) {
        buildResult.hpUxCdInstaller = hpuxCdInstaller;
        reporter.setStatus("HPUXCDVM", "SUCCESS", null);
        s.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildCD"));
        printMessage(s + ": \n" + hpuxCdInstaller.getAbsolutePath());
      }
    } else {
      if (buildSettings.getWantWeb()) {
        reporter.setStatus("HP-UXVM", "FAILURE", getCurrentErrorMessage());
      }
      if (buildSettings.getWantCdRom()) {
        reporter.setStatus("HPUXCDVM", "FAILURE", getCurrentErrorMessage());
      }
    }
  }

  /**
   * Does an HP-UX build without VM
   */
  private void buildHpUxNoVm() throws IOException {
    try {
      Calendar cal = Calendar.getInstance();
      if (buildSettings.getWantWeb()) {
        hpuxLauncher = new BuildFile(hpuxDir, "UnixInstallWeb.zip");
        if (buildWebMac) {
          if (!hpuxWebDone) {
            buildInstallerZip(
              hpuxSourceExecuteZip,
              9,
              null,
              new LauncherOptions(true, true, "HPUX"));
            buildJar(hpuxSourceExecuteZip, hpuxLauncher, true);
            buildLog.addElement(describeOptimizations("HP-UX") + TimeFormat.elapsedSince(cal));
            hpuxWebDone = true;
          }
        } else {
          hpuxLauncher = aixWebShared;
        }
        cal = Calendar.getInstance();
        currentStatement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.buildingCurInstaller"));
        currentStatement.replaceToken("#OS#", "HP-UX");
        currentStatement.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildWeb"));
        currentStatement.replaceToken("#VMStatus#", Localizer.getString("Designer.Build.BuildInstaller.buildWithoutVM"));
        if (verbose && canContinue()) {
          showStatus(currentStatement.getText() + "...", false);
        }
        printMessage(currentStatement.getText() + "...");
        prepareFiles(hpuxWebNoVmDir);
        // This follows the same rule as AIX: build unless buildWebMac is off and a Unix no-VM
        // installer is wanted, in which case the common file is copied.
        if (buildWebMac || !buildSettings.getWantUnixNoVM()) {
          this.buildHpUxInstaller(false, true);
        } else {
          CopyFile.copy(unixNoVmSource, hpuxNoVmFile);
        }
        String platform = TextFormat.pad("HP-UX", 13);
        String type = Localizer.getString("Designer.Build.BuildInstaller.buildWeb");
        buildLog.addElement(formatKey(platform + "-VM: " + type) + TimeFormat.elapsedSince(cal));
      }
      // Unlike the AIX no-VM path, the CD step follows the web step with no canContinue check in
      // between.
      if (buildSettings.getWantCdRom()) {
        hpuxLauncher = new BuildFile(hpuxDir, "UnixInstallCDRom.zip");
        if (buildCdMac) {
          if (!hpuxCdDone) {
            buildInstallerZip(
              hpuxCdVmPack,
              9,
              null,
              new LauncherOptions(false, true, "HPUX"));
            buildJar(hpuxCdVmPack, hpuxLauncher, false);
            buildLog.addElement(describeOptimizations("HP-UX") + TimeFormat.elapsedSince(cal));
            hpuxCdDone = true;
          }
        } else {
          hpuxLauncher = aixCdShared;
        }
        cal = Calendar.getInstance();
        currentStatement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.buildingCurInstaller"));
        currentStatement.replaceToken("#OS#", "HP-UX");
        currentStatement.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildCD"));
        currentStatement.replaceToken("#VMStatus#", Localizer.getString("Designer.Build.BuildInstaller.buildWithoutVM"));
        if (verbose && canContinue()) {
          showStatus(currentStatement.getText() + "...", false);
        }
        printMessage(currentStatement.getText() + "...");
        prepareFiles(hpuxCdNoVmDir);
        buildHpUxInstaller(false, false);
        String platform = TextFormat.pad("HP-UX", 13);
        String type = Localizer.getString("Designer.Build.BuildInstaller.buildCD");
        buildLog.addElement(formatKey(platform + "-VM: " + type) + TimeFormat.elapsedSince(cal));
      }
    } catch (IOException ex) {
      this.logError(ex);
    } catch (PlatformBuildException zgpe) {
      logError(zgpe);
    }

    if (succeeded) {
      IAStatement s = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
      s.replaceToken("#OS#", "HP-UX");
      s.replaceToken("#VMStatus#", Localizer.getString("Designer.Build.BuildInstaller.buildWithoutVM"));
      if (buildSettings.getWantWeb()) {
        buildResult.hpUxWebNoVmInstaller = hpuxNoVmFile;
        reporter.setStatus("HP-UXNoVM", "SUCCESS", null);
        s.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildWeb"));
        printMessage(s + ": \n" + hpuxNoVmFile.getAbsolutePath());
      }
      if (buildSettings.getWantCdRom()) {
        // This is the CD result slot shared with the HP-UX with-VM method, so the last one to run
        // sets it.
        buildResult.hpUxCdInstaller = hpuxCdNoVmArchive;
        reporter.setStatus("HPUXCDNoVM", "SUCCESS", null);
        s.replaceToken("#Type#", Localizer.getString("Designer.Build.BuildInstaller.buildCD"));
        printMessage(s + ": \n" + hpuxCdNoVmArchive.getAbsolutePath());
      }
    } else {
      if (buildSettings.getWantWeb()) {
        reporter.setStatus("HP-UXNoVM", "FAILURE", getCurrentErrorMessage());
      }
      if (buildSettings.getWantCdRom()) {
        reporter.setStatus("HPUXCDNoVM", "FAILURE", getCurrentErrorMessage());
      }
    }
  }

  public ZGPathManager pathManager = ZGPathManager.getInstance();
  private static Vector sharedList = new Vector<>();
  public BuildSupport support = new BuildSupport();
  private static Hashtable primaryTable = new Hashtable<>(3);
  private static Hashtable secondaryTable = new Hashtable<>(3);
  private static int counter = 0;
  /**
   * The field starts true and is only read in the methods above.
   */
  private boolean succeeded = true;
  private static final String sharedText;
  private BuildResult buildResult = null;
  private boolean verbose = false;
  private BuildReporter reporter = null;
  private boolean stateFlag = false;
  /**
   * These flags are set once a platform's web or CD launcher jar has been built. They let the
   * with-VM and no-VM builds in one instance reuse that launcher instead of building it twice.
   */
  private boolean hpuxWebDone = false;
  private boolean aixWebDone = false;
  private boolean hpuxCdDone = false;
  private boolean aixCdDone = false;
  private BuildSettings buildSettings;
  private final int buildMode;
  private Boolean cachedFlag;
  private Boolean cachedOption;
  private Integer cachedNumber;
  private BuildFile rootFile;
  private BuildFile workFile;
  private BuildFile unixNoVmSource;
  private BuildFile aixDir;
  private BuildFile aixDataA;
  private BuildFile aixCdVmPack;
  private BuildFile aixLauncher;
  private BuildFile aixCdPack;
  private BuildFile aixCdNoVm;
  private BuildFile aixCdInstaller;
  private BuildFile aixCdNoVmBinary;
  private BuildFile aixWebVm;
  private BuildFile aixWebNoVm;
  private BuildFile aixVmFile;
  private BuildFile aixNoVmFile;
  private BuildFile aixWebShared;
  private BuildFile aixCdShared;
  private BuildFile hpuxDir;
  private BuildFile hpuxSourceExecuteZip;
  private BuildFile hpuxCdVmPack;
  private BuildFile hpuxLauncher;
  private BuildFile hpuxCdPack;
  private BuildFile hpuxCdNoVmDir;
  private BuildFile hpuxCdInstaller;
  private BuildFile hpuxWebVmDir;
  private BuildFile hpuxWebNoVmDir;
  private BuildFile hpuxCdNoVmArchive;
  private BuildFile hpuxVmFile;
  private BuildFile hpuxNoVmFile;
  private BuildFile hpuxVmPack = null;
  private BuildFile aixVmPack = null;
  /**
   * The methods above append each step's timing line here.
   */
  private Vector buildLog = null;
  /**
   * These decide whether a launcher is built for each medium here or taken from aixWebShared or
   * aixCdShared.
   */
  private boolean buildWebMac = false;
  private boolean buildCdMac = false;
  /**
   * This holds the "building" message for the installer in progress. It is replaced at the start
   * of each web or CD step.
   */
  private IAStatement currentStatement;
}
