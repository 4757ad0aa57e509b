package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ZGPathManager;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipFile;

/**
 * Builds the installers of a project from its build settings.
 */
public class InstallerBuilder implements BuildServices, BuildConstants, BuildStatusListener, BuildProgressListener {
  public ZGPathManager pathManager = ZGPathManager.getInstance();
  /**
   * This queue and the caches below are static, so they are shared by every builder in the
   * process.
   */
  private static Vector buildQueue = new Vector();
  public BuildState buildState = new BuildState();
  private static Hashtable cacheByKey = new Hashtable(3);
  private static Hashtable cacheByName = new Hashtable(3);
  /**
   * Static, so the count covers all builders in the process.
   */
  private static int instanceCount = 0;
  private boolean succeeded = true;
  private static String statusText;
  private static int exitCode;
  private static final String separatorText;
  private static final String buildErrorMessage;
  private BuildErrorHandler errorHandler = null;
  private BuildReporter reporter = null;
  private boolean aborted = false;
  private Installer installer;
  private BuildSettings buildSettings;
  private Vector errors = new Vector();
  private BuildFile projectFile;
  private BuildFile macWebSource;
  private BuildFile cdCommonZip;
  public BuildFile installerDir;
  private BuildFile tempDir;
  private BuildFile cdInstallDir;
  private BuildFile launcherFile2;
  private BuildFile solarisBase;
  private BuildFile genericVmBase;
  private BuildFile genericDir;
  private BuildFile genericLauncher;
  private BuildFile cdOutput;
  private BuildFile unixNoVmSource;
  private BuildFile aixDataA;
  private BuildFile aixCdVmPack;
  private BuildFile aixLauncher;
  private BuildFile aixCdInstaller;
  private BuildFile aixCdNoVmBinary;
  private BuildFile aixVmFile;
  private BuildFile aixNoVmFile;
  private BuildFile namedUnixDataA;
  private BuildFile namedUnixDataB;
  private BuildFile namedUnixLauncher;
  private BuildFile namedUnixCdVmBinary;
  private BuildFile namedUnixCdNoVmBinary;
  private BuildFile namedUnixVmFile;
  private BuildFile namedUnixNoVmFile;
  private BuildFile hpuxSourceExecuteZip;
  private BuildFile hpuxCdVmPack;
  private BuildFile hpuxLauncher;
  private BuildFile hpuxCdInstaller;
  private BuildFile hpuxCdNoVmArchive;
  private BuildFile hpuxVmFile;
  private BuildFile hpuxNoVmFile;
  private BuildFile auxFileOne;
  private BuildFile auxFileTwo;
  private BuildFile auxFileThree;
  private BuildFile linuxDataA;
  private BuildFile linuxCdStage;
  private BuildFile linuxLauncher;
  private BuildFile linuxCdVmBinary;
  private BuildFile linuxCdNoVmBinary;
  private BuildFile linuxVmFile;
  private BuildFile linuxNoVmFile;
  private BuildFile packageFile;
  /**
   * Each platform pairs a VM Pack file with the size of its vm.tar.Z entry. The size is rewritten
   * on every build of that platform, and set to 0 for builds without a VM.
   */
  private BuildFile hpuxVmPack = null;
  private long hpuxVmPackSize = 0L;
  private BuildFile linuxVmPack = null;
  private long linuxVmPackSize = 0L;
  private BuildFile namedUnixVmPack = null;
  private long namedUnixVmPackSize = 0L;
  private BuildFile aixVmPack = null;
  private long aixVmPackSize = 0L;
  /**
   * These flags choose between per-platform sources and the shared macWebSource or cdCommonZip in
   * every platform builder.
   */
  private boolean buildWebMac = false;
  private boolean buildCdMac = false;

  /**
   * Builds the Linux installer.
   *
   * @param withVM true for builds that bundle a VM Pack
   * @param buildWebInstaller true for web installer builds, false for CD builds
   * @throws IOException if the VM Pack archive can't be closed
   */
  private void buildLinux(boolean withVM, boolean buildWebInstaller) throws
    IOException {
    // Checked before anything is set up, so a cancelled build returns without creating or copying
    // files.
    if (!canContinue()) {
      return;
    }
    // Declared outside the try so the finally block can see it; it is still null after the early
    // returns.
    ZipFile vmZip=null;
    InputStream inputStream = null;
    String vmPackPath = null;
    try {
      if (!canContinue()) {
        return;
      }
      BuildFile sisScript = new BuildFile(installerDir.getAbsolutePath(), "sis.sh");
      if(withVM) {
        inputStream = openVmPackEntry(linuxVmPack,"Linux","vm.tar.Z",vmZip);
        // The size is read from the same vm.tar.Z entry that is streamed to the builder, so the
        // stream and its size always come from one VM Pack.
        linuxVmPackSize = getEntrySize(linuxVmPack,"vm.tar.Z");
        vmPackPath = VmPackCatalog.getInstance().getExecutablePath(linuxVmPack.getName(),3);

        // A VM Pack without an executable path can't be used. The flag passed to reportError is
        // true only when a single platform is being built.
        if (vmPackPath == null) {
          reporter.reportError(LocaleStrings.get(
              "Designer.Build.BuildInstaller.unableToRetrieveVMPackFrom") +
                                         " " +
                                         linuxVmPack.getName(), getPlatformCount() == 1);
          // This IOException never leaves the method: the catch of Exception below turns it into
          // this platform's failure, so both the reportError call above and onException run.
          throw new IOException("Path to executable in VM Pack is missing");
        }
      } else {
        // The size field outlives this call, so it is reset here; otherwise a no-VM build after a
        // VM build would pass the earlier vm.tar.Z size to the builder.
        linuxVmPackSize = 0;
      }

      BuildFile resourceZip = null;
      BuildFile archiveFile = null;
      if(buildWebInstaller) {
        // With buildWebMac the resource zip is this platform's own file; otherwise every Unix
        // platform takes it from macWebSource.
        if(buildWebMac) {
          resourceZip = resolveResourceZip(linuxDataA, 1);
        }else {
          resourceZip = resolveResourceZip(macWebSource,1);
        }
        archiveFile = withVM ? linuxVmFile : linuxNoVmFile;
      }else {
        // CD builds copy the media files into the CD install directory
        if(buildCdMac) {
          // With buildCdMac each platform gets its own subdirectory named after it; otherwise the
          // common zip goes straight into cdInstallDir, shared by all platforms.
          File cdDirectory = new File(cdInstallDir, "Linux");
          copyMediaFiles(linuxCdStage.getParentFile(), linuxCdStage, cdDirectory);
        } else {
          copyMediaFiles(cdCommonZip.getParentFile(), cdCommonZip, cdInstallDir);
        }
        archiveFile = withVM ? linuxCdVmBinary : linuxCdNoVmBinary;
      }
      // Only the platform name, launcher, resource zip, VM stream, size, executable path and
      // archive differ between the Unix builders; 262144 and null are passed for every platform.
      // The UI mode is upper-cased here, so a null default mode throws and is reported as this
      // platform's failure.
      UnixInstallerBuilder buildPlatform = new UnixInstallerBuilder("Linux", linuxLauncher,
                                       resourceZip,
                                       inputStream,
                                       linuxVmPackSize,
                                       vmPackPath, sisScript, solarisBase,
                                       launcherFile2, archiveFile,
                                       262144,
                                       null,
                                       buildSettings.getDefaultUnixUIMode()
                                       .toUpperCase(),installer);

      // Last cancel check before the build itself; the media already copied above stays in place.
      if(!canContinue()) {
        return;
      }

      buildPlatform.build();
      // Linux, HP-UX, AIX and the named Unix platform all use the same sis.sh path in
      // installerDir, so it is removed once this platform's build has finished.
      sisScript.delete();
    }
    catch (OutOfMemoryError e) {
      onOutOfMemory(e);
    }
    catch (Exception e) {
      // The #PLATFORM# placeholder gets a display name, which need not match the directory name
      // used for CD builds ("HP-UX" against "HPUX").
      IAStatement iaStatement = new IAStatement(LocaleStrings.get(
          "Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
      iaStatement.replaceVariable("#PLATFORM#","Linux");
      onException(e, iaStatement.toString());
    } finally {
      if(vmZip != null) {
        vmZip.close();
      }
    }
    // Tracing comes after the try, so it runs after both a finished build and a caught failure,
    // but not after the early returns.
    if(BuildEnvironment.traceFiles) {
      BuildFile.trace((File) linuxVmFile,"????","????");
    }
  }

  /**
   * Builds the HP-UX installer.
   *
   * @param withVM true for builds that bundle a VM Pack
   * @param buildWebInstaller true for web installer builds, false for CD builds
   * @throws IOException if the VM Pack archive can't be closed
   */
  private void buildHpux(boolean withVM, boolean buildWebInstaller) throws
      IOException {
    if(!canContinue()) {
      return;
    }
    ZipFile vmZip=null;
    InputStream inputStream=null;
    String vmPackPath = null;
    try {
      if (!canContinue()) {
        return;
      }
      BuildFile sisScript = new BuildFile(installerDir.getAbsolutePath(), "sis.sh");

      if(withVM) {
        inputStream = openVmPackEntry(hpuxVmPack,"HPUX","vm.tar.Z",vmZip);
        hpuxVmPackSize = getEntrySize(hpuxVmPack,"vm.tar.Z");
        // As on Linux, a missing executable path fails only this platform through the catch below.
        vmPackPath = VmPackCatalog.getInstance().getExecutablePath(hpuxVmPack.getName(),5);

        if (vmPackPath == null) {
          reporter.reportError(LocaleStrings.get("Designer.Build.BuildInstaller.unableToRetrieveVMPackFrom") +
                                         " " +
                                         hpuxVmPack.getName(), getPlatformCount() == 1);
          throw new IOException("Path to executable in VM Pack is missing");
        }
      } else {
        hpuxVmPackSize = 0;
      }
      BuildFile resourceZip = null;
      BuildFile archiveFile = null;
      if(buildWebInstaller) {
        if(buildWebMac) {
          resourceZip = resolveResourceZip(hpuxSourceExecuteZip, 1);
        } else {
          resourceZip = resolveResourceZip(macWebSource, 1);
        }
        archiveFile = withVM ? hpuxVmFile : hpuxNoVmFile;
      }else {
        if(buildCdMac) {
          File cdDirectory = new File(cdInstallDir,"HPUX");
          // HP-UX copies from the parent directory of hpuxCdVmPack, the file also passed as the
          // media source.
          copyMediaFiles(hpuxCdVmPack.getParentFile(),hpuxCdVmPack, cdDirectory);
        }else {
          copyMediaFiles(cdCommonZip.getParentFile(),cdCommonZip, cdInstallDir);
        }
        archiveFile = withVM ? hpuxCdInstaller : hpuxCdNoVmArchive;
      }

      UnixInstallerBuilder buildPlatform = new UnixInstallerBuilder("HPUX", hpuxLauncher,
                                       resourceZip,
                                       inputStream,
                                       hpuxVmPackSize,
                                       vmPackPath, sisScript, solarisBase,
                                       launcherFile2, archiveFile,
                                       262144, null,
                                       buildSettings.getDefaultUnixUIMode()
                                       .toUpperCase(), installer);
      if(!canContinue()) {
        return;
      }
      buildPlatform.build();
      sisScript.delete();
    }
    catch (OutOfMemoryError e) {
      onOutOfMemory(e);
    }
    catch (Exception e) {
      IAStatement iaStatement = new IAStatement(LocaleStrings.get(
          "Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
      iaStatement.replaceVariable("#PLATFORM#","HP-UX");
      onException(e, iaStatement.toString());
    } finally {
      if(vmZip != null) {
        vmZip.close();
      }
    }
    if(BuildEnvironment.traceFiles) {
      BuildFile.trace((File) hpuxVmFile,"????","????");
    }
  }

  /**
   * Builds the AIX installer.
   *
   * @param withVM true for builds that bundle a VM Pack
   * @param buildWebInstaller true for web installer builds, false for CD builds
   * @throws IOException if the VM Pack archive can't be closed
   */
  private void buildAix(boolean withVM, boolean buildWebInstaller) throws
      IOException {
    if(!canContinue()) {
      return;
    }
    ZipFile vmZip=null;
    InputStream inputStream = null;
    String vmPackPath = null;
    try {
      if (!canContinue()) {
        return;
      }
      BuildFile sisScript = new BuildFile(installerDir.getAbsolutePath(), "sis.sh");

      if(withVM) {

        inputStream = openVmPackEntry(aixVmPack,"AIX","vm.tar.Z",vmZip);
        aixVmPackSize = getEntrySize(aixVmPack,"vm.tar.Z");
        vmPackPath = VmPackCatalog.getInstance().getExecutablePath(aixVmPack.getName(),6);

        if (vmPackPath == null) {
          reporter.reportError(LocaleStrings.get("Designer.Build.BuildInstaller.unableToRetrieveVMPackFrom") +
                                         " " +
                                         aixVmPack.getName(), getPlatformCount() == 1);
          throw new IOException("Path to executable in VM Pack is missing");
        }
      } else {
        aixVmPackSize = 0;
      }

      BuildFile resourceZip = null;
      BuildFile archiveFile = null;
      if(buildWebInstaller) {
        if(buildWebMac) {
          resourceZip = resolveResourceZip(aixDataA, 1);
        } else {
          resourceZip = resolveResourceZip(macWebSource,1);
        }
        archiveFile = withVM ? aixVmFile : aixNoVmFile;
      }else {
        if(buildCdMac) {
          File cdDirectory = new File(cdInstallDir, "AIX");
          copyMediaFiles(aixCdVmPack.getParentFile(),aixCdVmPack, cdDirectory);
        } else {
          copyMediaFiles(cdCommonZip.getParentFile(),cdCommonZip, cdInstallDir);
        }
        archiveFile = withVM ? aixCdInstaller : aixCdNoVmBinary;
      }
      UnixInstallerBuilder buildPlatform = new UnixInstallerBuilder("AIX",
                                       aixLauncher,
                                       resourceZip,
                                       inputStream,
                                       aixVmPackSize, vmPackPath, sisScript,
                                       solarisBase, launcherFile2,
                                       archiveFile,
                                       262144, null,
                                       buildSettings.getDefaultUnixUIMode()
                                       .toUpperCase(), installer);

      if(!canContinue()) {
        return;
      }

      buildPlatform.build();
      sisScript.delete();
    }
    catch (OutOfMemoryError e) {
      onOutOfMemory(e);
    }
    catch (Exception e) {
      IAStatement iaStatement = new IAStatement(LocaleStrings.get(
          "Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
      iaStatement.replaceVariable("#PLATFORM#","AIX");
      onException(e, iaStatement.toString());
    } finally {
      if(vmZip != null) {
        vmZip.close();
      }
    }
    if(BuildEnvironment.traceFiles) {
      BuildFile.trace((File) aixVmFile,"????","????");
    }
  }

  /**
   * Builds the installer for the named UNIX platform of the build settings.
   *
   * @param withVM true for builds that bundle a VM Pack
   * @param buildWebInstaller true for web installer builds, false for CD builds
   * @throws IOException if the VM Pack archive can't be closed
   */
  private void buildNamedUnix(boolean withVM, boolean buildWebInstaller) throws IOException {
    if(!canContinue()) {
      return;
    }
    ZipFile vmZip=null;
    InputStream inputStream=null;
    String vmPackPath = null;
    try {
      BuildFile resourceZip = null;
      if (!canContinue()) {
        return;
      }
      BuildFile sisScript = new BuildFile(installerDir.getAbsolutePath(), "sis.sh");

      if(withVM) {

        inputStream = openVmPackEntry(namedUnixVmPack,
                                      buildSettings.getNamedUnixPlatformName(),
                                      "vm.tar.Z",vmZip);
        namedUnixVmPackSize = getEntrySize(namedUnixVmPack,"vm.tar.Z");
        vmPackPath = VmPackCatalog.getInstance().getExecutablePath(namedUnixVmPack.getName(),1);
        if (vmPackPath == null){
          reporter.reportError(LocaleStrings.get("Designer.Build.BuildInstaller.unableToRetrieveVMPackFrom") +
                                         " " +
                                         namedUnixVmPack.getName(), getPlatformCount() == 1);
          throw new IOException("Path to executable in VM Pack is missing");
        }
      }else {
        namedUnixVmPackSize = 0;
      }

      BuildFile archiveFile = null;
      if(buildWebInstaller) {
        if(buildWebMac) {
          resourceZip = resolveResourceZip(namedUnixDataA, 1);
        } else {
          resourceZip = resolveResourceZip(macWebSource, 1);
        }
        archiveFile = withVM ? namedUnixVmFile : namedUnixNoVmFile;
      } else {
        if(buildCdMac) {
          // The CD subdirectory and the builder both take the platform name from the build
          // settings.
          File cdDirectory = new File(cdInstallDir, buildSettings.getNamedUnixPlatformName());
          copyMediaFiles(namedUnixDataB.getParentFile(), namedUnixDataB, cdDirectory);
        } else {
          copyMediaFiles(cdCommonZip.getParentFile(), cdCommonZip, cdInstallDir);
        }

        archiveFile = withVM ? namedUnixCdVmBinary : namedUnixCdNoVmBinary;
      }

      UnixInstallerBuilder buildPlatform = new UnixInstallerBuilder(buildSettings.getNamedUnixPlatformName(),
                                       namedUnixLauncher,
                                       resourceZip,
                                       inputStream,
                                       namedUnixVmPackSize, vmPackPath,
                                       sisScript, solarisBase, launcherFile2,
                                       archiveFile,
                                       262144, null,
                                       buildSettings.getDefaultUnixUIMode().
                                       toUpperCase(), installer);

      if(!canContinue()) {
        return;
      }
      buildPlatform.build();
      sisScript.delete();
    } catch (OutOfMemoryError e) {
      onOutOfMemory(e);
    }
    catch (Exception e) {
      IAStatement iaStatement = new IAStatement(LocaleStrings.get(
          "Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
      // The placeholder gets the literal "NamedUnix", not the platform name from the build
      // settings.
      iaStatement.replaceVariable("#PLATFORM#","NamedUnix");
      onException(e, iaStatement.toString());
    } finally {
      if(vmZip != null) {
        vmZip.close();
      }
    }
    if(BuildEnvironment.traceFiles) {
      BuildFile.trace((File) namedUnixVmFile,"????","????");
    }
  }

  /**
   * Builds the generic Unix installer, which never bundles a VM Pack.
   *
   * @param buildWebInstaller true for web installer builds, false for CD builds
   * @throws IOException declared for callers of the build steps
   */
  private void buildGenericUnix(boolean buildWebInstaller) throws IOException {
    if(!canContinue()) {
      return;
    }
    try {
      BuildFile resourceZip = null;
      if (!canContinue()) {
        return;
      }
      // Generic Unix uses auis.sh, not sis.sh, and never streams a VM Pack, so there is no zip to
      // close and no finally block.
      BuildFile sisScript = new BuildFile(installerDir.getAbsolutePath(), "auis.sh");
      BuildFile archiveFile = null;
      if(buildWebInstaller) {
        if(buildWebMac) {
          resourceZip = resolveResourceZip(genericVmBase, 1);
        }
        else {
          resourceZip = resolveResourceZip(macWebSource,1);
        }
        archiveFile = unixNoVmSource;
      } else {
        if(buildCdMac) {
          File cdDirectory = new File(cdInstallDir, "GenericUnix");
          copyMediaFiles(genericDir.getParentFile(), genericDir, cdDirectory);
        }else {
          copyMediaFiles(cdCommonZip.getParentFile(), cdCommonZip, cdInstallDir);
        }
        archiveFile = cdOutput;
      }

      // A null stream, a size of 0 and a null executable path are passed because this installer
      // never bundles a VM Pack.
      UnixInstallerBuilder buildPlatform = new UnixInstallerBuilder("Unix",
                                       genericLauncher, resourceZip, null, 0L,
                                       null, sisScript, solarisBase,
                                       launcherFile2,
                                       archiveFile,
                                       262144, null,
                                       buildSettings.getDefaultUnixUIMode().
                                       toUpperCase(), installer);

      if(!canContinue()) {
        return;
      }
      buildPlatform.build();
      sisScript.delete();
    }
    catch (OutOfMemoryError e) {
      onOutOfMemory(e);
    }
    catch (Exception e) {
      IAStatement iaStatement = new IAStatement(LocaleStrings.get(
          "Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
      // The platform label is localized, unlike the fixed names the other Unix builders use.
      iaStatement.replaceVariable("#PLATFORM#",
                    LocaleStrings.get("Designer.Customizer.TBuild.unixAll"));
      onException(e, iaStatement.toString());
    }
    if(BuildEnvironment.traceFiles) {
      BuildFile.trace((File) unixNoVmSource,"????","????");
    }
  }

  /**
   * Records a missing file as a build failure.
   *
   * @param e the exception for the missing file
   * @param macStatusString the status text to record for the failure
   */
  private void reportMissingFile(FileNotFoundException e, String macStatusString) {
    // The exception is wrapped so the recorded error starts with a readable lead-in; the stack
    // trace of the original is still printed below.
    Exception e2 =new FileNotFoundException("The following file was not found: "+e.toString());
    e2.fillInStackTrace();
    // The error is kept in errors and succeeded is cleared, so the failure stays recorded even in
    // silent builds.
    errors.addElement(e2);
    succeeded = false;
    setErrorText(macStatusString);
    // exitCode is static, so 400 is seen by every builder instance in the process, not only this
    // one.
    exitCode = 400;
    setErrorDetail(buildErrorMessage);
    printMessage(LocaleStrings.get("Designer.Build.BuildInstaller." + "buildFailure") +
                 ": " + getCurrentErrorMessage());

    e.printStackTrace();

    // Only non-silent builds notify the error handler.
    if(!BuildEnvironment.isSilent()) {
      errorHandler.notifyFailure();
    }
  }

}
