package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ZGPathManager;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Builds installers for each wanted platform. For each platform, a paths method sets the staging,
 * source and output locations, an installers method sets the CD and web outputs and queues files
 * for deletion, and a clear method resets the CD and web fields.
 */
public class InstallerBuilder implements BuildServices, InstallerConstants, BuildProgressSource, BuildCallbacks {

    public ZGPathManager pathManager = ZGPathManager.getInstance();

    /**
     * Static, so one queue is shared by every builder in the JVM.
     */
    private static Vector buildQueue = new Vector();

    public BuildState buildState = new BuildState();

    /**
     * Static and shared by all builders, together with cacheByName.
     */
    private static Hashtable cacheByKey = new Hashtable(3);

    private static Hashtable cacheByName = new Hashtable(3);

    private static final String keyQ;
    private static final String keyR;
    private static final String separatorText;
    private static final String htmlErrorPrefix;
    private static final String installerSuffix;
    private static final String bodyMiddle;
    private static final String errorSuffixAlt;
    private static final String defaultErrorText;
    private static final String failureMessage;
    private static final String buildErrorMessage;
    private static final String keyAa;
    private static final String keyAb;
    private static final String keyAc;

    public Object buildTarget = null;

    private BuildResult buildResult = null;

    private BuildErrorHandler errorHandler = null;

    private boolean verbose = false;

    private BuildReporter reporter = null;

    /**
     * Static, so every builder sees the same value.
     */
    private static Object parentFrame = null;

    private boolean built = false;

    private Installer installer;

    private BuildSettings buildSettings;

    public BuildFile installerDir;

    // Staging locations, one folder per platform below each
    private BuildFile stagingDir;
    private BuildFile secondaryStagingDir;

    // CD-ROM and web output locations
    private BuildFile cdDir;
    private BuildFile webDir;

    // Unix output directories
    private BuildFile unixOutputDir;
    private BuildFile unixLauncherStub;
    private BuildFile unixUseScript;
    private BuildFile unixOthersDir;
    private BuildFile unixOthersResourceDir;

    // Unix staging directories
    private BuildFile unixStagingDir;
    private BuildFile unixSecondaryStagingDir;
    private BuildFile unixExecuteZip;
    private BuildFile unixSecondaryExecuteZip;

    // Unix CD directories
    private BuildFile unixCdDir;
    private BuildFile unixCdInstallerDir;
    private BuildFile unixCdDiskDir;
    private BuildFile unixCdBinary;

    // Unix web directories
    private BuildFile unixWebDir;
    private BuildFile unixWebInstallerDir;
    private BuildFile unixWebBinary;

    // Solaris output directories
    private BuildFile solarisOutputDir;
    private BuildFile solarisResourceDir;

    // Solaris staging directories
    private BuildFile solarisStagingDir;
    private BuildFile solarisSecondaryStagingDir;
    private BuildFile solarisExecuteZip;
    private BuildFile solarisSecondaryExecuteZip;

    // Solaris CD directories
    private BuildFile solarisCdDir;
    private BuildFile solarisCdVmDir;
    private BuildFile solarisCdNoVmDir;
    private BuildFile solarisCdVmBinary;
    private BuildFile solarisCdNoVmBinary;
    private BuildFile solarisCdDiskDir;

    // Solaris web directories
    private BuildFile solarisWebDir;
    private BuildFile solarisWebVmDir;
    private BuildFile solarisWebNoVmDir;
    private BuildFile solarisWebVmBinary;
    private BuildFile solarisWebNoVmBinary;

    // AIX output directories
    private BuildFile aixOutputDir;
    private BuildFile aixResourceDir;

    // AIX staging directories
    private BuildFile aixStagingDir;
    private BuildFile aixSecondaryStagingDir;
    private BuildFile aixExecuteZip;
    private BuildFile aixSecondaryExecuteZip;

    // AIX CD directories
    private BuildFile aixCdDir;
    private BuildFile aixCdDiskDir;
    private BuildFile aixCdVmDir;
    private BuildFile aixCdNoVmDir;
    private BuildFile aixCdVmBinary;
    private BuildFile aixCdNoVmBinary;

    // AIX web directories
    private BuildFile aixWebDir;
    private BuildFile aixWebVmDir;
    private BuildFile aixWebNoVmDir;
    private BuildFile aixWebVmBinary;
    private BuildFile aixWebNoVmBinary;

    // Named Unix output directories
    private BuildFile namedUnixOutputDir;
    private BuildFile namedUnixResourceDir;

    // Named Unix staging directories
    private BuildFile namedUnixStagingDir;
    private BuildFile namedUnixSecondaryStagingDir;
    private BuildFile namedUnixExecuteZip;
    private BuildFile namedUnixSecondaryExecuteZip;

    // Named Unix CD directories
    private BuildFile namedUnixCdDir;
    private BuildFile namedUnixCdDiskDir;
    private BuildFile namedUnixCdVmDir;
    private BuildFile namedUnixCdNoVmDir;
    private BuildFile namedUnixCdVmBinary;
    private BuildFile namedUnixCdNoVmBinary;

    // Named Unix web directories
    private BuildFile namedUnixWebDir;
    private BuildFile namedUnixWebVmDir;
    private BuildFile namedUnixWebNoVmDir;
    private BuildFile namedUnixWebVmBinary;
    private BuildFile namedUnixWebNoVmBinary;

    // Linux output directories
    private BuildFile linuxOutputDir;
    private BuildFile linuxResourceDir;

    // Linux staging directories
    private BuildFile linuxStagingDir;
    private BuildFile linuxSecondaryStagingDir;
    private BuildFile linuxExecuteZip;
    private BuildFile linuxSecondaryExecuteZip;

    // Linux CD directories
    private BuildFile linuxCdDir;
    private BuildFile linuxCdDiskDir;
    private BuildFile linuxCdVmDir;
    private BuildFile linuxCdNoVmDir;
    private BuildFile linuxCdVmBinary;
    private BuildFile linuxCdNoVmBinary;

    // Linux web directories
    private BuildFile linuxWebDir;
    private BuildFile linuxWebVmDir;
    private BuildFile linuxWebNoVmDir;
    private BuildFile linuxWebVmBinary;
    private BuildFile linuxWebNoVmBinary;

    // Windows source files
    private BuildFile windowsLauncherStub;
    private BuildFile unicowsSource;
    private BuildFile windowsEngineExe;

    // Windows output files
    private BuildFile windowsInstallerExe;
    private BuildFile windowsUnicowsDll;
    private BuildFile windowsInstallerLax;
    private BuildFile windowsOutputDir;
    private BuildFile windowsResourceDir;

    // Windows staging directories
    private BuildFile windowsStagingDir;
    private BuildFile windowsSecondaryStagingDir;
    private BuildFile windowsExecuteZip;
    private BuildFile windowsSecondaryExecuteZip;

    // Windows CD directories
    private BuildFile windowsCdDir;
    private BuildFile windowsCdVmDir;
    private BuildFile windowsCdNoVmDir;
    private BuildFile windowsCdVmExe;
    private BuildFile windowsCdNoVmExe;
    private BuildFile windowsCdDiskDir;

    // Windows web directories
    private BuildFile windowsWebDir;
    private BuildFile windowsWebVmDir;
    private BuildFile windowsWebNoVmDir;
    private BuildFile windowsWebVmExe;
    private BuildFile windowsWebNoVmExe;

    // Template locations, one folder per platform below
    private BuildFile platformTemplateDir;
    private BuildFile unixTemplateDir;
    private BuildFile windowsTemplateDir;

    // Launcher stub locations, one folder per platform below
    private BuildFile launcherStubDir;
    private BuildFile unixLauncherStubDir;
    private BuildFile windowsLauncherStubDir;

    // Engine locations, one folder per platform below
    private BuildFile engineDir;
    private BuildFile unixEngineDir;
    private BuildFile windowsEngineDir;

    // Unix installer file names derived from the installer name
    private String binaryName;
    private String laxName;

    /**
     * A null value means the queue is empty. It is created by queueForDeletion and reset by
     * drainDeletionQueue.
     */
    private Vector deletionQueue = null;

    // On CD-ROM builds: platform folder above the disk folder instead of below it
    private boolean cdPlatformFolderFirst = false;

    // Sets the Windows staging, source and output paths
    private void setupWindowsPaths() {
        // This reads stagingDir, secondaryStagingDir, launcherStubDir, engineDir,
        // platformTemplateDir and installerDir, so all of them must be set first.
        windowsStagingDir = new BuildFile(stagingDir.getPath(), "Windows");
        windowsSecondaryStagingDir = new BuildFile(secondaryStagingDir.getPath(), "Windows");
        // The result is stagingDir/Windows/InstallerData/Execute.zip, and the secondary staging
        // folder gets the same layout. The other platforms follow this pattern with their own
        // folder names.
        windowsExecuteZip = new BuildFile((new StringBuffer()).append(windowsStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");
        windowsSecondaryExecuteZip = new BuildFile((new StringBuffer()).append(windowsSecondaryStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");

        windowsLauncherStubDir = new BuildFile(launcherStubDir, "windows");
        windowsEngineDir = new BuildFile(engineDir, "windows");
        windowsTemplateDir = new BuildFile(platformTemplateDir, "windows");

        // Console or GUI variants of the launcher stub and engine executable
        String launcherExeName = null;
        String binaryExeName = null;
        // One setting picks both files, so the launcher stub and the engine executable are always
        // the same console or GUI variant.
        if (buildSettings.getUseWindowsConsoleLauncher()) {
            binaryExeName = "console_high.exe";
            launcherExeName = "iase_console.exe";
        } else {
            binaryExeName = "gui_high.exe";
            launcherExeName = "iase.exe";
        }

        windowsLauncherStub = new BuildFile(windowsLauncherStubDir.getPath(), binaryExeName);

        windowsEngineExe = new BuildFile(windowsEngineDir.getPath(), launcherExeName);

        unicowsSource = new BuildFile(windowsLauncherStubDir.getPath(), "unicows.dll");

        windowsOutputDir = new BuildFile(installerDir.getPath(), "Windows");
        windowsResourceDir = new BuildFile(windowsOutputDir.getPath(), "resource");
    }

    // Sets the Windows installer output files and queues them for deletion
    private void setupWindowsInstallers() {
        // Both Execute.zip files are queued whether or not any Windows installer is wanted. They
        // depend on setupWindowsPaths having run first.
        queueForDeletion(windowsExecuteZip);
        queueForDeletion(windowsSecondaryExecuteZip);

        // The same name serves the plain output exe and the VM and NoVM copies on CD and web, so
        // these copies differ only by folder.
        String newExe = installer.getInstallerInfoData().getInstallerName() + ".exe";

        String newUnicows = "unicows.dll";

        // The LAX file takes the name of the installer
        String newLax = installer.getInstallerInfoData().getInstallerName() + ".lax";

        windowsInstallerExe = new BuildFile(windowsOutputDir.getPath(), newExe);
        windowsUnicowsDll = new BuildFile(windowsOutputDir.getPath(), newUnicows);
        windowsInstallerLax = new BuildFile(windowsOutputDir.getPath(), newLax);

        // The CD and web fields are set only when a Windows VM or NoVM installer is wanted.
        // Otherwise they keep their previous values, which are null after clearWindowsPaths.
        if (buildSettings.getWantWindows() || buildSettings.getWantWindowsNoVM()) {
            // CD
            if (buildSettings.getWantCdRom()) {
                if (cdPlatformFolderFirst) {
                    // Platform folder above the disk folder
                    windowsCdDiskDir = new BuildFile(cdDir.getPath(), (new StringBuffer()).append(File.separator).append("Windows").append(File.separator).append(MediaNames.diskFolder(1L)).toString());
                    // In this layout the disk folder and the platform folder are the same object,
                    // so VM and NoVM sit directly inside the disk folder.
                    windowsCdDir = windowsCdDiskDir;
                } else {
                    // Disk folder above the platform folder
                    windowsCdDiskDir = new BuildFile(cdDir.getPath(), MediaNames.diskFolder(1L));
                    windowsCdDir = new BuildFile(windowsCdDiskDir.getPath(), "Windows");
                }
                // In the disk-first layout every wanted platform passes this same cdDir/D path.
                // The call is therefore made once per platform for one folder, and only the disk
                // folder is passed, never the platform folder below it.
                ensureDirectory(windowsCdDiskDir);

                windowsCdVmDir = new BuildFile(windowsCdDir.getPath(), "VM");
                windowsCdNoVmDir = new BuildFile(windowsCdDir.getPath(), "NoVM");
                windowsCdVmExe = new BuildFile(windowsCdVmDir.getPath(), newExe);
                windowsCdNoVmExe = new BuildFile(windowsCdNoVmDir.getPath(), newExe);
                queueForDeletion(windowsCdVmExe);
                queueForDeletion(windowsCdNoVmExe);
            }

            // Web
            if (buildSettings.getWantWeb()) {
                windowsWebDir = new BuildFile(webDir.getPath(), "Windows");
                windowsWebVmDir = new BuildFile(windowsWebDir.getPath(), "VM");
                windowsWebNoVmDir = new BuildFile(windowsWebDir.getPath(), "NoVM");

                windowsWebVmExe = new BuildFile(windowsWebVmDir.getPath(), newExe);
                windowsWebNoVmExe = new BuildFile(windowsWebNoVmDir.getPath(), newExe);
                queueForDeletion(windowsWebVmExe);
                queueForDeletion(windowsWebNoVmExe);
            }
        }
    }

    /**
     * This resets the CD and web fields set by setupWindowsInstallers. Staging, source and output
     * paths from setupWindowsPaths are kept.
     */
    private void clearWindowsPaths() {
        windowsCdDir = null;
        windowsCdVmDir = null;
        windowsCdNoVmDir = null;

        windowsCdVmExe = null;
        windowsCdNoVmExe = null;

        windowsWebDir = null;
        windowsWebVmDir = null;
        windowsWebNoVmDir = null;

        windowsWebVmExe = null;
        windowsWebNoVmExe = null;
    }

    // Sets the Unix staging, source and output paths
    private void setupUnixPaths() {
        unixStagingDir = new BuildFile(stagingDir, "Unix");
        unixSecondaryStagingDir = new BuildFile(secondaryStagingDir, "Unix");
        unixExecuteZip = new BuildFile((new StringBuffer()).append(unixStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");
        unixSecondaryExecuteZip = new BuildFile((new StringBuffer()).append(unixSecondaryStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");

        unixLauncherStubDir = new BuildFile(launcherStubDir, "unix");
        unixEngineDir = new BuildFile(engineDir, "unix");
        unixTemplateDir = new BuildFile(platformTemplateDir, "unix");

        unixLauncherStub = new BuildFile(unixLauncherStubDir, MakeExecutable.UNIX_LAUNCHER_NAME);

        unixUseScript = new BuildFile(unixEngineDir, "use.sh");

        // The Linux, Solaris, AIX and named Unix output folders are built from unixOutputDir, so
        // setupUnixPaths must run before their path setup methods or they fail on a null field.
        unixOutputDir = new BuildFile(installerDir, "Unix");
        unixOthersDir = new BuildFile(unixOutputDir, "Others");
        unixOthersResourceDir = new BuildFile(unixOthersDir, "resource");
    }

    // Sets the generic Unix installer output files and queues them for deletion
    private void setupUnixInstallers() {
        // binaryName and laxName are shared by the Linux, Solaris, AIX and named Unix installers,
        // so this method must run before their setup methods. Both names pass the installer name
        // through FileNames.toFileName first. For example, if that call returns "MyApp", the
        // results are "MyApp.bin" and "MyApp.lax".
        binaryName = (new StringBuffer()).append(FileNames.toFileName(installer.getInstallerInfoData().getInstallerName())).append(".bin").toString();
        laxName = (new StringBuffer()).append(FileNames.toFileName(installer.getInstallerInfoData().getInstallerName())).append(".lax").toString();

        queueForDeletion(unixExecuteZip);
        queueForDeletion(unixSecondaryExecuteZip);

        // Generic Unix CD and web installers depend only on the NoVM setting.
        if (buildSettings.getWantUnixNoVM()) {

            // CD
            if (buildSettings.getWantCdRom()) {

                if (cdPlatformFolderFirst) {
                    // Platform folder above the disk folder
                    unixCdDiskDir = new BuildFile(cdDir.getPath(), (new StringBuffer()).append(File.separator).append("GenericUnix").append(File.separator).append(MediaNames.diskFolder(1L)).toString());
                    unixCdDir = unixCdDiskDir;
                } else {
                    // Disk folder above the platform folder
                    unixCdDiskDir = new BuildFile(cdDir.getPath(), MediaNames.diskFolder(1L));
                    unixCdDir = new BuildFile(unixCdDiskDir.getPath(), "GenericUnix");
                }

                ensureDirectory(unixCdDiskDir);

                // Generic Unix has no VM or NoVM subfolders, so the binary goes straight into the
                // platform folder on both CD and web.
                unixCdInstallerDir = unixCdDir;

                unixCdBinary = new BuildFile(unixCdInstallerDir, binaryName);
                queueForDeletion(unixCdBinary);
            }

            // Web
            if (buildSettings.getWantWeb()) {
                unixWebDir = new BuildFile(webDir, "GenericUnix");
                unixWebInstallerDir = unixWebDir;

                unixWebBinary = new BuildFile(unixWebInstallerDir, binaryName);
                queueForDeletion(unixWebBinary);
            }
        }
    }

    /**
     * This resets the generic Unix CD and web fields. Staging and output paths are kept.
     */
    private void clearUnixPaths() {
        unixCdDir = null;
        unixCdInstallerDir = null;
        unixCdBinary = null;
        unixWebDir = null;
        unixWebInstallerDir = null;
        unixWebBinary = null;
    }

    // Sets the Linux staging and output paths
    private void setupLinuxPaths() {
        linuxStagingDir = new BuildFile(stagingDir.getPath(), "Linux");
        linuxSecondaryStagingDir = new BuildFile(secondaryStagingDir.getPath(), "Linux");
        linuxExecuteZip = new BuildFile((new StringBuffer()).append(linuxStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");
        linuxSecondaryExecuteZip = new BuildFile((new StringBuffer()).append(linuxSecondaryStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");

        // Linux output goes under unixOutputDir, for example installerDir/Unix/Linux/resource.
        linuxOutputDir = new BuildFile(unixOutputDir.getPath(), "Linux");
        linuxResourceDir = new BuildFile(linuxOutputDir.getPath(), "resource");
    }

    // Sets the Linux installer output files and queues them for deletion
    private void setupLinuxInstallers() {
        queueForDeletion(linuxExecuteZip);
        queueForDeletion(linuxSecondaryExecuteZip);

        if (buildSettings.getWantLinux() || buildSettings.getWantLinuxNoVM()) {
            // CD
            if (buildSettings.getWantCdRom()) {
                if (cdPlatformFolderFirst) {
                    // Platform folder above the disk folder
                    linuxCdDiskDir = new BuildFile(cdDir.getPath(), (new StringBuffer()).append(File.separator).append("Linux").append(File.separator).append(MediaNames.diskFolder(1L)).toString());
                    linuxCdDir = linuxCdDiskDir;
                } else {
                    // Disk folder above the platform folder
                    linuxCdDiskDir = new BuildFile(cdDir.getPath(), MediaNames.diskFolder(1L));
                    linuxCdDir = new BuildFile(linuxCdDiskDir.getPath(), "Linux");
                }

                ensureDirectory(linuxCdDiskDir);

                linuxCdVmDir = new BuildFile(linuxCdDir.getPath(), "VM");
                linuxCdNoVmDir = new BuildFile(linuxCdDir.getPath(), "NoVM");
                linuxCdVmBinary = new BuildFile(linuxCdVmDir.getPath(), binaryName);
                linuxCdNoVmBinary = new BuildFile(linuxCdNoVmDir.getPath(), binaryName);
                queueForDeletion(linuxCdVmBinary);
                queueForDeletion(linuxCdNoVmBinary);
            }

            // Web
            if (buildSettings.getWantWeb()) {
                linuxWebDir = new BuildFile(webDir.getPath(), "Linux");

                linuxWebVmDir = new BuildFile(linuxWebDir.getPath(), "VM");
                linuxWebNoVmDir = new BuildFile(linuxWebDir.getPath(), "NoVM");

                linuxWebVmBinary = new BuildFile(linuxWebVmDir.getPath(), binaryName);
                linuxWebNoVmBinary = new BuildFile(linuxWebNoVmDir.getPath(), binaryName);
                queueForDeletion(linuxWebVmBinary);
                queueForDeletion(linuxWebNoVmBinary);
            }
        }
    }

    /**
     * Unlike the Windows and Solaris versions, this also resets the Linux CD disk folder.
     */
    private void clearLinuxPaths() {
        linuxCdDir = null;
        linuxCdDiskDir = null;

        linuxCdVmDir = null;
        linuxCdNoVmDir = null;
        linuxCdVmBinary = null;
        linuxCdNoVmBinary = null;
        linuxWebDir = null;
        linuxWebVmDir = null;
        linuxWebNoVmDir = null;
        linuxWebVmBinary = null;
        linuxWebNoVmBinary = null;
    }

    // Sets the Solaris staging and output paths
    private void setupSolarisPaths() {
        solarisStagingDir = new BuildFile(stagingDir.getPath(), "Solaris");
        solarisSecondaryStagingDir = new BuildFile(secondaryStagingDir.getPath(), "Solaris");
        solarisExecuteZip = new BuildFile((new StringBuffer()).append(solarisStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");
        solarisSecondaryExecuteZip = new BuildFile((new StringBuffer()).append(solarisSecondaryStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");

        // Solaris output goes under unixOutputDir, for example installerDir/Unix/Solaris/resource.
        solarisOutputDir = new BuildFile(unixOutputDir.getPath(), "Solaris");
        solarisResourceDir = new BuildFile(solarisOutputDir.getPath(), "resource");
    }

    // Sets the Solaris installer output files and queues them for deletion
    private void setupSolarisInstallers() {
        queueForDeletion(solarisExecuteZip);
        queueForDeletion(solarisSecondaryExecuteZip);

        if (buildSettings.getWantSolaris() || buildSettings.getWantSolarisNoVM()) {
            if (buildSettings.getWantCdRom()) {
                if (cdPlatformFolderFirst) {
                    // Platform folder above the disk folder
                    solarisCdDiskDir = new BuildFile(cdDir.getPath(), (new StringBuffer()).append(File.separator).append("Solaris").append(File.separator).append(MediaNames.diskFolder(1L)).toString());
                    solarisCdDir = solarisCdDiskDir;
                } else {
                    // Disk folder above the platform folder
                    solarisCdDiskDir = new BuildFile(cdDir.getPath(), MediaNames.diskFolder(1L));
                    solarisCdDir = new BuildFile(solarisCdDiskDir.getPath(), "Solaris");
                }

                ensureDirectory(solarisCdDiskDir);

                solarisCdVmDir = new BuildFile(solarisCdDir.getPath(), "VM");
                solarisCdNoVmDir = new BuildFile(solarisCdDir.getPath(), "NoVM");

                solarisCdVmBinary = new BuildFile(solarisCdVmDir.getPath(), binaryName);
                solarisCdNoVmBinary = new BuildFile(solarisCdNoVmDir.getPath(), binaryName);
                queueForDeletion(solarisCdVmBinary);
                queueForDeletion(solarisCdNoVmBinary);
            }

            // Web
            if (buildSettings.getWantWeb()) {
                solarisWebDir = new BuildFile(webDir.getPath(), "Solaris");

                solarisWebVmDir = new BuildFile(solarisWebDir.getPath(), "VM");
                solarisWebNoVmDir = new BuildFile(solarisWebDir.getPath(), "NoVM");

                solarisWebVmBinary = new BuildFile(solarisWebVmDir.getPath(), binaryName);
                solarisWebNoVmBinary = new BuildFile(solarisWebNoVmDir.getPath(), binaryName);
                queueForDeletion(solarisWebVmBinary);
                queueForDeletion(solarisWebNoVmBinary);
            }
        }
    }

    /**
     * This resets the Solaris CD and web fields. Staging and output paths are kept.
     */
    private void clearSolarisPaths() {
        solarisCdDir = null;
        solarisCdVmDir = null;
        solarisCdNoVmDir = null;

        solarisCdVmBinary = null;
        solarisCdNoVmBinary = null;

        solarisWebDir = null;
        solarisWebVmDir = null;
        solarisWebNoVmDir = null;

        solarisWebVmBinary = null;
        solarisWebNoVmBinary = null;
    }

    // Sets the AIX staging and output paths
    private void setupAixPaths() {
        aixStagingDir = new BuildFile(stagingDir.getPath(), "AIX");
        aixSecondaryStagingDir = new BuildFile(secondaryStagingDir.getPath(), "AIX");
        aixExecuteZip = new BuildFile((new StringBuffer()).append(aixStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");
        aixSecondaryExecuteZip = new BuildFile((new StringBuffer()).append(aixSecondaryStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");

        // AIX output goes under unixOutputDir, for example installerDir/Unix/AIX/resource.
        aixOutputDir = new BuildFile(unixOutputDir.getPath(), "AIX");
        aixResourceDir = new BuildFile(aixOutputDir.getPath(), "resource");
    }

    // Sets the AIX installer output files and queues them for deletion
    private void setupAixInstallers() {
        queueForDeletion(aixExecuteZip);
        queueForDeletion(aixSecondaryExecuteZip);

        if (buildSettings.getWantAIX() || buildSettings.getWantAIXNoVM()) {
            if (buildSettings.getWantCdRom()) {
                if (cdPlatformFolderFirst) {
                    // Platform folder above the disk folder
                    aixCdDiskDir = new BuildFile(cdDir.getPath(), (new StringBuffer()).append(File.separator).append("AIX").append(File.separator).append(MediaNames.diskFolder(1L)).toString());
                    aixCdDir = aixCdDiskDir;
                } else {
                    // Disk folder above the platform folder
                    aixCdDiskDir = new BuildFile(cdDir.getPath(), MediaNames.diskFolder(1L));
                    aixCdDir = new BuildFile(aixCdDiskDir.getPath(), "AIX");
                }

                ensureDirectory(aixCdDiskDir);

                aixCdVmDir = new BuildFile(aixCdDir.getPath(), "VM");
                aixCdNoVmDir = new BuildFile(aixCdDir.getPath(), "NoVM");

                aixCdVmBinary = new BuildFile(aixCdVmDir.getPath(), binaryName);
                aixCdNoVmBinary = new BuildFile(aixCdNoVmDir.getPath(), binaryName);
                queueForDeletion(aixCdVmBinary);
                queueForDeletion(aixCdNoVmBinary);
            }

            // Web
            if (buildSettings.getWantWeb()) {
                aixWebDir = new BuildFile(webDir.getPath(), "AIX");

                aixWebVmDir = new BuildFile(aixWebDir.getPath(), "VM");
                aixWebNoVmDir = new BuildFile(aixWebDir.getPath(), "NoVM");

                aixWebVmBinary = new BuildFile(aixWebVmDir.getPath(), binaryName);
                aixWebNoVmBinary = new BuildFile(aixWebNoVmDir.getPath(), binaryName);
                queueForDeletion(aixWebVmBinary);
                queueForDeletion(aixWebNoVmBinary);
            }
        }
    }

    /**
     * This also resets the AIX CD disk folder along with the CD and web paths.
     */
    private void clearAixPaths() {
        aixCdDir = null;
        aixCdDiskDir = null;
        aixCdVmDir = null;

        aixCdNoVmDir = null;
        aixCdVmBinary = null;
        aixCdNoVmBinary = null;

        aixWebDir = null;
        aixWebVmDir = null;
        aixWebNoVmDir = null;

        aixWebVmBinary = null;
        aixWebNoVmBinary = null;
    }

    // Sets the named Unix staging and output paths
    private void setupNamedUnixPaths() {
        // The staging, CD and web folders of the named platform use getNamedUnixPlatformName(),
        // while its output folder below is always unixOutputDir/GenericUnix.
        namedUnixStagingDir = new BuildFile(stagingDir.getPath(), buildSettings.getNamedUnixPlatformName());
        namedUnixSecondaryStagingDir = new BuildFile(secondaryStagingDir.getPath(), buildSettings.getNamedUnixPlatformName());
        namedUnixExecuteZip = new BuildFile((new StringBuffer()).append(namedUnixStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");
        namedUnixSecondaryExecuteZip = new BuildFile((new StringBuffer()).append(namedUnixSecondaryStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");

        namedUnixOutputDir = new BuildFile(unixOutputDir.getPath(), "GenericUnix");
        namedUnixResourceDir = new BuildFile(namedUnixOutputDir.getPath(), "resource");
    }

    // Sets the named Unix installer output files and queues them for deletion
    private void setupNamedUnixInstallers() {
        queueForDeletion(namedUnixExecuteZip);
        queueForDeletion(namedUnixSecondaryExecuteZip);

        // One check covers both the VM and NoVM variants of the named platform.
        if (buildSettings.getWantNamedUnixVMOrNoVM()) {
            if (buildSettings.getWantCdRom()) {
                if (cdPlatformFolderFirst) {
                    // Platform folder above the disk folder
                    namedUnixCdDiskDir = new BuildFile(cdDir.getPath(), (new StringBuffer()).append(File.separator).append(buildSettings.getNamedUnixPlatformName()).append(File.separator).append(MediaNames.diskFolder(1L)).toString());
                    namedUnixCdDir = namedUnixCdDiskDir;
                } else {
                    // Disk folder above the platform folder
                    namedUnixCdDiskDir = new BuildFile(cdDir.getPath(), MediaNames.diskFolder(1L));
                    namedUnixCdDir = new BuildFile(namedUnixCdDiskDir.getPath(), buildSettings.getNamedUnixPlatformName());
                }

                ensureDirectory(namedUnixCdDiskDir);

                namedUnixCdVmDir = new BuildFile(namedUnixCdDir.getPath(), "VM");
                namedUnixCdNoVmDir = new BuildFile(namedUnixCdDir.getPath(), "NoVM");

                namedUnixCdVmBinary = new BuildFile(namedUnixCdVmDir.getPath(), binaryName);
                namedUnixCdNoVmBinary = new BuildFile(namedUnixCdNoVmDir.getPath(), binaryName);
                queueForDeletion(namedUnixCdVmBinary);
                queueForDeletion(namedUnixCdNoVmBinary);
            }

            // Web
            if (buildSettings.getWantWeb()) {
                namedUnixWebDir = new BuildFile(webDir.getPath(), buildSettings.getNamedUnixPlatformName());

                namedUnixWebVmDir = new BuildFile(namedUnixWebDir.getPath(), "VM");
                namedUnixWebNoVmDir = new BuildFile(namedUnixWebDir.getPath(), "NoVM");

                namedUnixWebVmBinary = new BuildFile(namedUnixWebVmDir.getPath(), binaryName);
                namedUnixWebNoVmBinary = new BuildFile(namedUnixWebNoVmDir.getPath(), binaryName);
                queueForDeletion(namedUnixWebVmBinary);
                queueForDeletion(namedUnixWebNoVmBinary);
            }
        }
    }

    /**
     * This also resets the named Unix CD disk folder along with the CD and web paths.
     */
    private void clearNamedUnixPaths() {
        namedUnixCdDir = null;
        namedUnixCdDiskDir = null;
        namedUnixCdVmDir = null;

        namedUnixCdNoVmDir = null;
        namedUnixCdVmBinary = null;
        namedUnixCdNoVmBinary = null;

        namedUnixWebDir = null;
        namedUnixWebVmDir = null;
        namedUnixWebNoVmDir = null;

        namedUnixWebVmBinary = null;
        namedUnixWebNoVmBinary = null;
    }

    // Queues a file or directory for deletion
    private void queueForDeletion(File file) {
        // The queue is created on first use and never checks for duplicates. A file queued twice
        // is attempted twice.
        if (deletionQueue == null) {
            deletionQueue = new Vector();
        }

        deletionQueue.addElement(file);
    }

    // Hands out the queued files and empties the queue
    private Enumeration drainDeletionQueue() {
        // The field is set to null before the enumeration is returned. Anything queued while the
        // caller walks the enumeration goes into a fresh Vector and is not part of this batch. A
        // null return means nothing was queued since the last drain.
        if (deletionQueue != null) {
            Enumeration files = deletionQueue.elements();
            deletionQueue = null;
            return files;
        } else {
            return null;
        }
    }

    // Deletes the queued files and reports those that could not be deleted
    private void deleteQueuedFiles() {
        // The queue is emptied before any deletion starts, so a file that fails to delete is
        // reported once and is not retried by a later call.
        Enumeration files = drainDeletionQueue();

        if (files != null) {

            while (files.hasMoreElements()) {
                File next = (File) files.nextElement();
                // The caution text is added only when the path still exists as a file after the
                // failed delete. For directories the message has no suffix.
                String errMsg = "";

                if (!deleteRecursively(next)) {
                    // Without a reporter, failed deletions pass silently.
                    if (reporter != null) {
                        IAStatement status = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.couldNotDelete"));

                        if (next.isFile()) {
                            status.replace("#FILE_OR_FOLDER#", Localizer.getString("Designer.Customizer.AGetUserInput.file"));
                            errMsg = Localizer.getString("Designer.Build.BuildInstaller.useFileWithCaution");

                        } else {
                            status.replace("#FILE_OR_FOLDER#", Localizer.getString("Designer.Customizer.AGetUserInput.directory"));
                        }

                        reporter.report(status.toString() + " " + errMsg, false);
                    }
                }
            }

        }
    }

    // Size of an entry in a zip archive, 0 if the archive is missing, empty or unreadable
    private long getEntrySize(BuildFile file, String entryName) {
        ZipFile zipFile = null;
        long size = 0;

        // File.length() is 0 both for a missing file and for an empty one, so in either case no
        // ZipFile is opened and 0 is returned.
        if (file != null && file.length() != 0) {
            try {
                zipFile = new ZipFile(file);
                ZipEntry entry = zipFile.getEntry(entryName);

                // ZipEntry.getSize() returns -1 when the archive does not record the entry's size,
                // so callers can receive -1 as well as 0.
                size = entry.getSize();
            } catch (IOException ioe) {
                // A read failure is reported against the archive, and the size stays 0.
                reportFileError(ioe, file);
            } finally {
                // The archive is closed in finally so its handle is released even when reading
                // fails. A failure to close is reported the same way but leaves the returned size
                // unchanged.
                try {
                    if (zipFile != null) {
                        zipFile.close();
                    }
                } catch (IOException ioe) {
                    reportFileError(ioe, file);
                }
            }
        }

        return size;
    }

}
