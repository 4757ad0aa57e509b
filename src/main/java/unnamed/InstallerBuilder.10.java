package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;
import java.beans.Beans;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class InstallerBuilder implements BuildServices, DesignerService, BuildNotifier, BuildController {

    public ZGPathManager pathManager = ZGPathManager.getInstance();
    private static Vector registeredBuilds = new Vector<>();
    public BuildContext context = new BuildContext();
    private static Hashtable buildersByName = new Hashtable<>(3);
    private static int buildCounter = 0;
    /**
     * Starts true and is cleared by a failed copy; nothing here sets it back.
     */
    private boolean succeeded = true;
    private static String errorText;
    /**
     * Static, so the last failure recorded by any builder in this JVM decides the console exit
     * code. copyClassesArchive sets -1 and copyFile sets 503.
     */
    private static int exitCode;
    private static final String headerText;
    private static final String buildErrorNote;
    private static final String separatorText;
    private static final String bodyMiddle;
    private static final String errorSuffixAlt;
    private BuildErrorHandler errorHandler = null;
    // Separator placed between a directory path and a file name
    private static final String buildSuffix;
    /**
     * Each recorded copy failure is appended as an IOException carrying the original exception's
     * text.
     */
    private Vector errors = new Vector<>();
    private LocalFile buildOutputDir;
    private LocalFile installerDataDir;
    private LocalFile webOutputDir;
    private LocalFile cdOutputDir;
    private LocalFile mergeOutputDir;
    private LocalFile backupDir;
    public LocalFile installDir;
    private LocalFile manifestDir;
    private static File projectFile2;
    /**
     * Each entry is a File that copyCommonFiles copies from its own parent directory under the
     * same name.
     */
    private List extraFiles = new ArrayList<>();

    /**
     * For command-line builder
     */
    public static void runCommandLine(String[] args) {
        // Exit codes: 100 project not loaded, 101 build copy missing, 102 project missing, 200
        // flag without + or -, 201 flag or argument errors, -1 first argument not "-b", and after
        // a build 0 or the shared exitCode. The java.beans design-time flag is set for the whole
        // JVM before any project is loaded.
        Beans.setDesignTime(true);
        Installer.getKeyInfo(true);
        final String BUILD = "-b";

        if (args[0].equalsIgnoreCase(BUILD)) {
            //
            // Abort the build when this edition does not allow command-line building
            //
            if (Edition.hasFeature(Edition.consoleBuild)) {
                if (args.length > 1) {

                    String projectPath = args[1];

                    projectPath = DesignerUtil.stripChar(projectPath, '"');

                    File file = new File(projectPath);
                    File projectFile = new File(LocalFile.toProjectPath(file));

                    if (projectFile.exists()) {
                        Installer installer = null;
                        BuildSettings buildSettings = null;

                        try {
                            // Any exception from loading or from the refresh is dropped here. A
                            // failed load leaves installer null and ends with exit code 100. A
                            // failure only in the refresh keeps the loaded installer, and the
                            // build goes on.
                            installer = createInstaller(null, projectFile, false);
                            if (Preferences.getInstance().getBoolean("designer.btmm.refresh.build")) {
                                DynamicMergeModule.refresh(installer);
                            }
                        } catch (Exception e) {
                        }

                        if (installer == null) {
                            ConsoleOutput.printRule(System.err);
                            System.err.println("The project " + projectFile.getAbsolutePath() + " could not be loaded.");
                            System.err.println("Terminating build.");
                            ConsoleOutput.printRule(System.err);
                            ConsoleOutput.printUsage(System.err);
                            exitWithCode(100);
                            return;
                        }

                        // The build copy is looked up beside the project under the name up to the
                        // last ".iap" plus "Build.iap_xml", so "Setup.iap" gives
                        // "SetupBuild.iap_xml". The project name must contain ".iap"; otherwise
                        // lastIndexOf returns -1 and substring throws. Past this check and the
                        // notice below, file2 is not used in this method.
                        File file2 = new File(projectFile.getParent(), projectFile.getName().substring(0, projectFile.getName().lastIndexOf(".iap")) + "Build" + ".iap_xml");

                        if (!file2.exists()) {
                            ConsoleOutput.printRule(System.err);
                            System.err.println("The build copy project " + file2.getAbsolutePath() + " could not be loaded.");
                            System.err.println("Terminating build.");
                            ConsoleOutput.printRule(System.err);
                            ConsoleOutput.printUsage(System.err);
                            exitWithCode(101);
                            return;
                        }

                        System.err.println("Using " + file2.getAbsolutePath() + " for console build option");


                        // When the static projectFile2 is set, it replaces the installer's project
                        // file before the build settings are read.
                        if (projectFile2 != null) {
                            installer.setProjectFile(projectFile2);
                        }
                        buildSettings = (BuildSettings) installer.getBuildSettings();

                        boolean alternateSettingsLoaded = false;

                        int offset = 2;

                        if (args.length > offset) {
                            String token = args[offset];
                            // -p is recognised only as the first flag after the project path, and
                            // only its first two characters are checked, so "-props" also counts.
                            // Anywhere else a 'p' flag falls to the unknown-option message.
                            if (token.charAt(0) == '-' && (token.charAt(1) == 'p' || token.charAt(1) == 'P')) {
                                offset = offset + 1;

                                if (args.length > offset) {
                                    try {
                                        // projectFile2 is passed as it stands and may be null.
                                        buildSettings.setProperties(loadBuildSettings(args[offset], projectFile2));
                                        alternateSettingsLoaded = true;
                                    } // if the file cannot be read, report it and keep the project settings
                                    catch (Exception e) {
                                        ConsoleOutput.printRule(System.err);
                                        System.err.println("The reading of alternate build settings properties file failed");
                                        System.err.println("Error: " + e.getMessage());
                                        System.err.println("Using project settings");
                                        ConsoleOutput.printRule(System.err);
                                    }
                                    // The path is skipped even when reading it failed, so it is
                                    // never parsed as a build flag.
                                    offset = offset + 1;
                                }
                                else {
                                    ConsoleOutput.printRule(System.err);
                                    System.err.println("The -p build option MUST be followed by a valid properties file");
                                    ConsoleOutput.printRule(System.err);
                                    ConsoleOutput.printFlagHelp(System.err);
                                    exitWithCode(201);

                                }
                            }
                        }
                        // Flags are applied left to right onto the settings from the project and
                        // any -p file, so a later flag wins: "+w -w" leaves Windows off. Only
                        // settings named by a flag change.
                        for (int i = offset; i < args.length; i++) {
                            String token = args[i];

                            // all commands must be 2 characters min
                            if (token.length() < 2) {
                                ConsoleOutput.printRule(System.err);
                                System.err.println("Build flags must be a + or - plus one of h, hv, l, lv, n, nv, o, p, s, sv, u, w, wv, a, av, web, cd, opt, merge or x");
                                ConsoleOutput.printRule(System.err);
                                ConsoleOutput.printFlagHelp(System.err);
                                exitWithCode(201);
                                return;
                            }

                            // '+' switches an option on and '-' switches the same option off. The
                            // letter after the sign picks the option, and the letters after it are
                            // matched in either case.
                            if (token.charAt(0) == '+') {
                                switch (token.charAt(1)) {
                                    // -x is Mac OS X NoVM
                                    // +x is Mac OS X Installer
                                    case 'm':
                                    case 'M':
                                        // The sign sits at index 0, so "+merge" finds "merge" at 1
                                        // and passes. "+m" alone sets nothing and prints no
                                        // warning.
                                        if (token.toLowerCase().indexOf("merge") > 0) {
                                            buildSettings.setWantMerge(true);
                                        }
                                        break;
                                    case 'x':
                                    case 'X':
                                        buildSettings.setWantMacOSXNoVM(true);
                                        break;

                                    // -w is Windows NoVM
                                    // -wv is Windows with VM
                                    case 'w':
                                    case 'W':
                                        // Three forms share 'w': "+w" selects Windows without VM,
                                        // "+wv" Windows with VM, and "+web" web distribution. Any
                                        // other longer token, such as "+wx", is ignored without a
                                        // message.
                                        if (token.length() > 2) {
                                            if (token.charAt(2) == 'v' || token.charAt(2) == 'V') {
                                                buildSettings.setWantWindows(true);
                                            } else if (token.length() > 3
                                                    && (token.charAt(2) == 'e' || token.charAt(2) == 'E')
                                                    && (token.charAt(3) == 'b' || token.charAt(3) == 'B')) {
                                                buildSettings.setWantWeb(true);
                                            }
                                        } else {
                                            buildSettings.setWantWindowsNoVM(true);
                                        }
                                        break;

                                    // -s is Solaris NoVM
                                    // -sv is Solaris with VM
                                    case 's':
                                    case 'S':
                                        // Any third character other than v, for example "+sx",
                                        // still selects the no-VM variant; h, a, n and l behave
                                        // the same way.
                                        if (token.length() > 2 && (token.charAt(2) == 'v' || token.charAt(2) == 'V')) {
                                            buildSettings.setWantSolaris(true);
                                        } else {
                                            buildSettings.setWantSolarisNoVM(true);
                                        }
                                        break;

                                    // -h is HP NoVM
                                    // -hv is HP with VM
                                    case 'h':
                                    case 'H':
                                        if (token.length() > 2 && (token.charAt(2) == 'v' || token.charAt(2) == 'V')) {
                                            buildSettings.setWantHpUx(true);
                                        } else {
                                            buildSettings.setWantHpUxNoVM(true);
                                        }
                                        break;

                                    // -a is AIX NoVM
                                    // -av is AIX with VM
                                    case 'a':
                                    case 'A':
                                        if (token.length() > 2 && (token.charAt(2) == 'v' || token.charAt(2) == 'V')) {
                                            buildSettings.setWantAIX(true);
                                        } else {
                                            // default to NonVM here
                                            buildSettings.setWantAIXNoVM(true);
                                        }
                                        break;

                                    case 'n':
                                    case 'N':
                                        if (token.length() > 2 && (token.charAt(2) == 'v' || token.charAt(2) == 'V')) {
                                            buildSettings.setWantNamedUnixVM(true);
                                        } else {// default to NonVM here
                                            buildSettings.setWantNamedUnixNoVM(true);
                                        }
                                        break;

                                    case 'u':
                                    case 'U':
                                        buildSettings.setWantUnixNoVM(true);
                                        break;

                                    // -l is Linux NoVM
                                    // -LV is Linux with VM
                                    case 'l':
                                    case 'L':
                                        if (token.length() > 2 && (token.charAt(2) == 'v' || token.charAt(2) == 'V')) {
                                            buildSettings.setWantLinux(true);
                                        } else {// default to NonVM here
                                            buildSettings.setWantLinuxNoVM(true);
                                        }
                                        break;

                                    // other is java only
                                    case 'o':
                                    case 'O':
                                    case 'j':
                                    case 'J':

                                        // Only a token of o or j followed by "pt", as in "+opt",
                                        // turns on optimization by platform. Every other o/j
                                        // token, such as "+o" or "+java", selects pure Java.
                                        if (token.length() > 3 && (token.charAt(2) == 'p' || token.charAt(2) == 'P') && (token.charAt(3) == 't' || token.charAt(3) == 'T')) {
                                            buildSettings.setWantOptimizationByPlatformWeb(true);
                                        } else {
                                            buildSettings.setWantPureJava(true);
                                        }
                                        break;

                                    // -cd is build CD
                                    case 'c':
                                    case 'C':
                                        if (token.length() > 2 && (token.charAt(2) == 'd' || token.charAt(2) == 'D')) {
                                            // Enabling the CD-ROM build also needs
                                            // Edition.isLicensed(20); without it "+cd" is ignored
                                            // with no message, while "-cd" always clears the
                                            // setting.
                                            if (Edition.isLicensed(20)) {
                                                buildSettings.setWantCdRom(true);
                                            }
                                        }

                                        break;
                                    default:
                                        // An unknown letter is only reported, and the build still
                                        // runs. A token with no sign ends with exit 200, and a
                                        // one-character token with exit 201.
                                        System.err.println("Unknown platform/option \"" + token + "\"");
                                }
                            } else if (token.charAt(0) == '-') {
                                switch (token.charAt(1)) {
                                    // +x is Mac OS X Installer
                                    // -x is Mac OS X NoVM
                                    case 'm':
                                    case 'M':
                                        if (token.toLowerCase().indexOf("merge") > 0) {
                                            buildSettings.setWantMerge(false);
                                        }
                                        break;
                                    case 'x':
                                    case 'X':
                                        buildSettings.setWantMacOSXNoVM(false);
                                        break;

                                    // -w is Windows NoVM
                                    // -wv is Windows with VM
                                    case 'w':
                                    case 'W':
                                        if (token.length() > 2) {
                                            if (token.charAt(2) == 'v' || token.charAt(2) == 'V') {
                                                buildSettings.setWantWindows(false);
                                            } else if (token.length() > 3 && (token.charAt(2) == 'e' || token.charAt(2) == 'E') && (token.charAt(3) == 'b' || token.charAt(3) == 'B')) {
                                                buildSettings.setWantWeb(false);
                                            }
                                        } else {
                                            buildSettings.setWantWindowsNoVM(false);
                                        }
                                        break;

                                    // -s is Solaris NoVM
                                    // -sv is Solaris with VM
                                    case 's':
                                    case 'S':
                                        if (token.length() > 2 && (token.charAt(2) == 'v' || token.charAt(2) == 'V')) {
                                            buildSettings.setWantSolaris(false);
                                        } else {
                                            buildSettings.setWantSolarisNoVM(false);
                                        }
                                        break;

                                    // -h is HP NoVM
                                    // -hv is HP with VM
                                    case 'h':
                                    case 'H':
                                        if (token.length() > 2 && (token.charAt(2) == 'v' || token.charAt(2) == 'V')) {
                                            buildSettings.setWantHpUx(false);
                                        } else {
                                            buildSettings.setWantHpUxNoVM(false);
                                        }
                                        break;

                                    // -a is AIX NoVM
                                    // -av   is AIX with VM
                                    case 'a':
                                    case 'A':
                                        if (token.length() > 2
                                                && (token.charAt(2) == 'v' || token.charAt(2) == 'V')) {
                                            buildSettings.setWantAIX(false);
                                        } else {
                                            buildSettings.setWantAIXNoVM(false);
                                        }
                                        break;

                                    case 'n':
                                    case 'N':
                                        if (token.length() > 2
                                                && (token.charAt(2) == 'v' || token.charAt(2) == 'V')) {
                                            buildSettings.setWantNamedUnixVM(false);
                                        } else {
                                            buildSettings.setWantNamedUnixNoVM(false);
                                        }
                                        break;

                                    case 'u':
                                    case 'U':
                                        buildSettings.setWantUnixNoVM(false);
                                        break;

                                    // -l is Linux NoVM
                                    // -LV is Linux with VM
                                    case 'l':
                                    case 'L':
                                        if (token.length() > 2 && (token.charAt(2) == 'v' || token.charAt(2) == 'V')) {
                                            buildSettings.setWantLinux(false);
                                        } else {
                                            buildSettings.setWantLinuxNoVM(false);
                                        }
                                        break;

                                    // other is java only
                                    case 'o':
                                    case 'O':
                                    case 'j':
                                    case 'J':

                                        if (token.length() > 3 && (token.charAt(2) == 'p' || token.charAt(2) == 'P') && (token.charAt(3) == 't' || token.charAt(3) == 'T')) {
                                            buildSettings.setWantOptimizationByPlatformWeb(false);
                                        } else {
                                            buildSettings.setWantPureJava(false);
                                        }
                                        break;

                                    // -cd is build CD
                                    case 'c':
                                    case 'C':
                                        if (token.length() > 2 && (token.charAt(2) == 'd' || token.charAt(2) == 'D')) {
                                            buildSettings.setWantCdRom(false);
                                        }
                                        break;
                                    default:
                                        System.err.println("Unknown platform/option \"" + token + "\"");
                                }
                            } else {
                                ConsoleOutput.printRule(System.err);
                                System.err.println("Build flags must be a + or - plus one of h, hv, l, lv, n, nv, o, p, s, sv, u, w, wv, a, av, web, cd, opt, merge or x");
                                ConsoleOutput.printRule(System.err);
                                ConsoleOutput.printFlagHelp(System.err);
                                exitWithCode(200);
                                return;
                            }
                        }

                        //
                        // Build for the web when no distribution option is selected
                        //
                        if (!buildSettings.getWantWeb() && !buildSettings.getWantCdRom() && !buildSettings.getWantMerge()) {
                            System.err.println("No distribution option selected. Build for Web by default");
                            buildSettings.setWantWeb(true);
                        }
                        // Ensure named Unix VM platform set up correctly if requested
                        if (buildSettings.getWantNamedUnixVM()) {
                            String platformName = buildSettings.getNamedUnixPlatformName();
                            // A blank name counts as missing: "  " trims to "" and is replaced by
                            // "UNIX_with_VM", which is also the name the platform list prints.
                            if (platformName == null || platformName.trim().equals("")) {
                                platformName = "UNIX_with_VM";
                                buildSettings.setNamedUnixPlatformName(platformName);
                                System.err.println("Unix with VM option: No platform name specified. Setting name to: " + platformName);
                            }
                        }
                        System.err.print("\nBuilding Installers for: ");

                        if (buildSettings.getWantMacOSXNoVM()) {
                            System.err.print("  Mac OS X");
                        }
                        if (buildSettings.getWantWindows()) {
                            System.err.print("  Windows+VM");
                        }
                        if (buildSettings.getWantWindowsNoVM()) {
                            System.err.print("  Windows");
                        }
                        if (buildSettings.getWantSolaris()) {
                            System.err.print("  Solaris+VM");
                        }
                        if (buildSettings.getWantHpUx()) {
                            System.err.print("  HP-UX+VM");
                        }
                        if (buildSettings.getWantLinux()) {
                            System.err.print("  Linux+VM");
                        }
                        if (buildSettings.getWantAIX()) {
                            System.err.print("  AIX+VM");
                        }
                        if (buildSettings.getWantNamedUnixVM()) {
                            System.err.print("  " + buildSettings.getNamedUnixPlatformName() + "+VM");
                        }
                        if (buildSettings.getWantUnixNoVM()) {
                            System.err.print("  UNIX");
                        }
                        if (buildSettings.getWantPureJava()) {
                            System.err.print("  Others");
                        }

                        System.err.println();

                        System.err.print("\nActive Build Options: ");

                        if (buildSettings.getWantWeb()) {
                            System.err.print("    Web");
                        }
                        if (buildSettings.getWantCdRom()) {
                            System.err.print("    CD-ROM");
                        }
                        if (buildSettings.getWantMerge()) {
                            System.err.print("    Merge module");
                        }

                        // Optimization by platform is reported as a default when exactly one platform is selected
                        if (buildSettings.getWantOptimizationByPlatformWeb() || countPlatforms(buildSettings) == 1) {
                            if (countPlatforms(buildSettings) == 1 && !buildSettings.getWantOptimizationByPlatformWeb()) {
                                System.err.print("    Default Optimize By Platform");
                            } else {
                                System.err.print("    Optimize By Platform");
                            }
                        }

                        System.err.println();
                        System.err.println();


                        ((InstallerBuilder) forInstaller(installer)).createBuildDirectories();
                        BuildStatus status = new BuildStatus();
                        Thread buildThread = ((InstallerBuilder) forInstaller(installer)).startBuild(null, status, false);
                        try {
                            // The build runs on its own thread and the console waits here. An
                            // interrupt is only printed; close2 and the status check still follow.
                            buildThread.join();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        ((InstallerBuilder) forInstaller(installer)).close2();

                        // Status value 1 exits with 0. Any other value exits with the static
                        // exitCode left by the failure, such as -1 or 503 from the copy methods.
                        if (status.value == 1) {
                            exitWithCode(0);
                        } else {
                            exitWithCode(exitCode);
                        }
                        // exit build
                        return;
                    } else {
                        ConsoleOutput.printRule(System.err);
                        System.err.println("The project " + projectFile.getAbsolutePath() + " does not exist.");
                        ConsoleOutput.printRule(System.err);
                        ConsoleOutput.printFlagHelp(System.err);
                        exitWithCode(102);
                        return;
                    }
                } else {
                    ConsoleOutput.printRule(System.err);
                    System.err.println("build option requires more arguments");
                    ConsoleOutput.printRule(System.err);
                    ConsoleOutput.printFlagHelp(System.err);
                    exitWithCode(201);
                    return;
                }
            } else {
                // This path prints a message and returns without calling exitWithCode.
                System.err.println("Command line building is not available in this edition of InstallAnywhere.");
                return;
            }
        } else {
            // Any first argument other than "-b", in any case, prints usage and exits with -1.
            ConsoleOutput.printUsage(System.err);
            exitWithCode(-1);
            return;
        }
    }

    /**
     * Rewrites every entry of IAClasses.zip in installDir into IAClasses.zip in installerDataDir,
     * reusing each source ZipEntry. srcArchiveFile is the file written, and FileOutputStream
     * truncates any existing copy.
     */
    private void copyClassesArchive() throws IOException {

        try {
            LocalFile srcArchiveFile = new LocalFile(installerDataDir.getPath() + buildSuffix + "IAClasses.zip");
            ZipFile zip = new ZipFile(new LocalFile(installDir.getPath() + buildSuffix + "IAClasses.zip"));
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(srcArchiveFile));
            Enumeration entries = zip.entries();

            ZipEntry ze;
            while (entries.hasMoreElements()) {
                ze = (ZipEntry) entries.nextElement();
                zos.putNextEntry(ze);
                StreamUtil.copy(zip.getInputStream(ze), zos, true, false);
                zos.closeEntry();
            }
            zos.flush();
            zos.close();
        } // END try to create IAClasses.zip
        catch (IOException ex) {
            // On failure the error is recorded and the exit code set to -1. The exit text points
            // at the designer resource directory. The handler is told only when not headless, and
            // the new exception is rethrown so the caller stops.
            IOException e = new IOException("An I/O exception has occured: " + ex.toString());
            e.fillInStackTrace();
            errors.addElement(e);
            succeeded = false;

            IAStatement classCopyFailureNotification = new IAStatement(Messages.get("Designer.Build.BuildInstaller.fileCopyError"));
            classCopyFailureNotification.replace("#FILE#", "IAClasses.zip");
            setErrorText(classCopyFailureNotification.toString());
            // -1 here and 503 in copyFile let the console exit code tell a class-archive failure
            // from a common-file failure.
            exitCode = -1;

            StringBuffer text = new StringBuffer();
            text.append(separatorText);
            text.append(bodyMiddle);
            IAStatement msg = new IAStatement(Messages.get("Designer.Build.BuildInstaller.fileIsPresentInResDir"));
            msg.replace("#FILE#", "\"IAClasses.zip\"");
            msg.replace("#DIRECTORY#", Messages.get("Designer.Build.BuildInstaller.designerResourceDirectory"));
            text.append(msg.toString());
            text.append(buildErrorNote);

            setExitText(text.toString());

            Throwable ioe3 = null;
            String info = getCurrentErrorMessage();
            printMessage(Messages.get("Designer.Build.BuildInstaller.buildFailure") + ": " + info);
            if (!DesignerUtil.isHeadless()) {
                errorHandler.onBuildFailure();
            }
            throw e;
        } // END catch IOExceptions
    }

    /**
     * Copies uninstallmanifest.txt, then laxmanifest.txt from manifestDir, then each extra file
     * into targetDirectory. canContinue is checked before every copy, so a stop between copies
     * returns without the completion message. With no extra files only the two manifests are
     * copied. A failed copy throws out of copyFile, so later files are skipped.
     */
    private void copyCommonFiles(LocalFile targetDirectory) throws IOException {

        if (!canContinue()) {
            return;
        }
        copyFile(manifestDir, targetDirectory, "uninstallmanifest.txt");
        if (!canContinue()) {
            return;
        }
        copyFile(manifestDir, targetDirectory, "laxmanifest.txt");

        for (Iterator i = extraFiles.iterator(); i.hasNext();) {
            if (!canContinue()) {
                return;
            }
            File extraFile = (File) i.next();
            // Each extra file keeps its name and comes from its own parent directory, not from
            // manifestDir.
            copyFile(new LocalFile(extraFile.getParent()), targetDirectory, extraFile.getName());
        }
        printMessage(Messages.get("Designer.Build.BuildInstaller.finishCopyingCommonFiles"));
    }

    /**
     * Source and destination use the same file name, each joined to its directory with
     * buildSuffix. Only FileCopyException is recorded as a build failure with exit code 503. It is
     * rethrown as an IOException after the failure message is printed.
     */
    private void copyFile(LocalFile sourceDir, LocalFile destDir, String thisName) throws IOException {

        try {
            CopyFile.copy(new LocalFile(sourceDir.getPath() + buildSuffix + thisName), new LocalFile(destDir.getPath() + buildSuffix + thisName));
        } catch (FileCopyException ex) {
            IOException e = new IOException("An I/O exception has occured: " + ex.toString());
            e.fillInStackTrace();
            errors.addElement(e);
            succeeded = false;

            IAStatement fileCopyStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.fileCopyError"));
            fileCopyStatement.replace("#FILE#", thisName);
            setErrorText(fileCopyStatement.toString());
            exitCode = 503;

            StringBuffer text = new StringBuffer();
            text.append(separatorText);
            text.append(bodyMiddle);
            IAStatement msg = new IAStatement(Messages.get("Designer.Build.BuildInstaller.fileIsPresentInResDir"));
            msg.replace("#FILE#", "\"" + thisName + "\"");
            // The directory shown to the user is the source directory, in quotes.
            msg.replace("#DIRECTORY#", "\"" + sourceDir + "\"");
            text.append(msg.toString());
            text.append(errorSuffixAlt);
            text.append(buildErrorNote);

            setExitText(text.toString());
            String info = getCurrentErrorMessage();
            printMessage(Messages.get("Designer.Build.BuildInstaller.buildFailure") + ": " + info);
            if (!DesignerUtil.isHeadless()) {
                errorHandler.onBuildFailure();
            }
            throw e;
        }
    }
}
