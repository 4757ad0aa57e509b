package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Delete;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ZGPathManager;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Drives the build of the installers of a project.
 */
public class InstallerBuilder implements BuildServices, InstallerConstants, BuildProgress, BuildControl {

    public ZGPathManager m_pathManager = ZGPathManager.a();

    /**
     * Static, so the observers are shared by every builder.
     */
    private static Vector m_observers = new Vector();

    public BuildState m_buildState = new BuildState();

    /**
     * Static tables shared by all builders, one keyed by project file and one by MD5.
     */
    private static Hashtable m_buildInfoTableWithProjectFileKeys = new Hashtable(3);
    private static Hashtable m_buildInfoTableWithMD5Keys = new Hashtable(3);
    private static int m_buildSuccessCount = 0;

    private boolean m_successful = true;

    /**
     * The failure message and code are static, so a later build overwrites those of an earlier
     * one.
     */
    private static String m_buildFailureMessage;
    private static int m_buildFailureCode;
    private static final String m_buildFailureTitle;
    private static String m_productNameDelimiter;
    private static final String m_exitMessageTitle;
    private static final String m_buildFaileHTMLCloser;
    private static final String m_tempDirHint;
    private static final String m_logEntryTitle;
    private static final String m_logExitNote;
    private static final String HTMLbr;
    private static final String m_txtBuildErrorWinTitle;
    private static final String m_buildOutOfMemText;
    private static final String m_buildFatalErrorTitle;

    /** The object that is notified after the build has finished. */
    public Object m_callback = null;

    /** Receives the locations of the build output. */
    private BuildOutput m_buildOutput = null;

    /** Notified when the build fails. */
    private BuildCompleteHandler m_buildCompleteHandler = null;

    /** Is the host app showing progress dialog? */
    private boolean m_gui = false;

    private BuildLog m_txtLogFile = null;

    /** The main frame, or <code>null</code> when building from the command line. */
    private static Object m_mainFrame;

    /**
     * Per-build flags, all cleared when runBuild ends.
     */
    private boolean m_wasBuilt = false;
    private boolean m_wasPreBuilt = false;
    private boolean m_wasBuildUnixVM = false;
    private boolean m_wasBuildCdRom = false;
    private boolean m_wasBUILD_PHASE_PACK_FOR_CDROM = false;
    private boolean m_wasBuildUnixNoVM = false;
    private boolean BUILD_PACK_FOR_PURE_JAVA = false;
    private boolean m_wasBuildNamedUnix = false;
    private boolean BUILD_PHASE_BUILD_AIX_NO_VM = false;
    private boolean BUILD_PACK_FOR_UNIX_NO_VM = false;
    private boolean BUILD_PACK_RESOURCES_UNIX_VM = false;
    private boolean BUILD_PACK_FOR_AIX = false;
    private boolean m_wasBuildHpUx = false;
    private boolean m_wasBuildHpUxNoVM = false;
    private boolean m_wasBuildLinux = false;
    private boolean m_wasBuildLinuxNoVM = false;
    private boolean m_wasBuildSolaris = false;
    private boolean m_wasBuildSolarisNoVM = false;
    private boolean m_wasBuildWindows = false;
    private boolean m_wasBuildWindowsNoVM = false;
    private boolean m_wasBuildMacOSX = false;
    private boolean m_wasBuildMerge = false;
    private boolean m_wasBuildWeb = false;
    private boolean m_wasBuildNamedUnixNoVM = false;
    private boolean m_wasBuildNamedUnixVM = false;
    private boolean m_wantPureJava = false;
    private boolean m_wantUnixVM = false;

    private static final String m_buildOutOfMemTitle;

    private Installer m_installer;
    private Installer m_secondaryInstaller;
    private BuildSettings m_buildSettings;
    private final int m_buildNumber;
    private Boolean m_savedWantCdRom;
    private Boolean m_savedWantMerge;
    private Integer m_savedBuildCount;
    private Vector m_errors = new Vector();
    private boolean m_stopRequested = false;
    private boolean m_cancelRequested = false;

    /**
     * The previous installer and resource archives are deleted at the start of each build.
     */
    private PathFile m_projectDir;
    private PathFile m_previousInstallerArchive;
    private PathFile m_previousResourceArchive;

    /** The absolute path to the HOME path of the current project */
    private PathFile m_baseDir;

    /** Temporary place to copy the Installer Resource Zips we gather */
    public PathFile m_tempDir;

    private PathFile m_workDir;
    private PathFile m_stagingDir;
    private PathFile m_platformStagingDir;
    private PathFile m_vmStagingDir;
    private PathFile m_mergeModulesDir;
    private PathFile m_outputDir;
    private PathFile m_webInstallersDir;
    private PathFile m_cdDir;
    private PathFile m_webStagingDir;
    private PathFile m_mergeStagingDir;
    private PathFile m_installerDataDir;
    private PathFile m_launcherDir;
    private PathFile m_resourceDir;
    private PathFile m_vmDir;
    private PathFile m_scratchDir;
    private PathFile m_cdRomTempFile;
    private PathFile m_webTempFile;

    private Calendar m_buildStartTime = null;
    private Calendar m_buildEndTime = null;
    private Vector m_timeBreakdown = null;
    private Vector m_phaseTimes = null;
    /**
     * -1 when no phase is running.
     */
    private int m_currentPhase = -1;
    private boolean m_useVmPacks = false;
    private boolean m_useVmStaging = false;
    private boolean m_useNoVmStaging = false;
    /**
     * Build info keyed by project directory.
     */
    private Map m_projectBuildInfo = new HashMap();

    /**
     * Builds all installers that the build settings ask for.
     *
     * @param apParentFrame - the main window, or <code>null</code> when the build
     *  is run from the command line.
     * @param apBuildOutput - receives the locations of the build output.
     * @param apCallback - the object that is notified when the build finishes.
     * @param apBuildCompleteHandler - notified when the build fails.
     */
    public void runBuild(Object apParentFrame, BuildOutput apBuildOutput, Object apCallback, BuildCompleteHandler apBuildCompleteHandler) {
        m_buildStartTime = Calendar.getInstance();
        m_cancelRequested = false;
        m_stopRequested = false;
        // m_mainFrame is static, so each run replaces it for all builders.
        m_mainFrame = apParentFrame;
        m_successful = true;
        m_buildOutput = apBuildOutput;
        m_callback = apCallback;
        m_buildCompleteHandler = apBuildCompleteHandler;
        // GUI mode needs a parent frame and a callback, and must not be in console mode. Several
        // failure paths call finishBuild only when this is true.
        m_gui = apParentFrame != null && m_callback != null && !BuildEnvironment.isConsoleMode();
        // Turning these off writes to the shared build settings, so they stay off after this run.
        if (!LicenseFeatures.isEnabled(20)) {
            m_buildSettings.setWantCdRom(false);
            m_buildSettings.setWantMerge(false);
        }
        // When the temp directory is neither ready nor creatable, the build stops. The failure is
        // reported through finishBuild only in GUI mode. From the command line the method simply
        // returns.
        if (!isTempDirReady() && !makeDirectory(m_tempDir)) {
            if (m_gui) {
                m_successful = false;
                setFailureMessage(LocalizedText.get("Designer.Build.BuildInstaller.buildHasStopped"));
                StringBuffer buffer = new StringBuffer();
                buffer.append(LocalizedText.get("Designer.Build.BuildInstaller.cannotCreateTempDirErrMsg"));
                buffer.append(HTMLbr);
                buffer.append(m_tempDirHint);
                buffer.append(m_buildFaileHTMLCloser);
                setFailureDetails(buffer.toString());
                Object o = null;
                finishBuild(m_successful);
            }
            return;
        }
        try {
            m_txtLogFile = BuildLog.getInstance();
            m_txtLogFile.begin(m_installer.getInstallerInfoData().getProductName(), getLogFileName());
            m_timeBreakdown = new Vector();
        } catch (IOException e) {
        }
        if (!isBuildContinuing()) {
            finishBuild(false);
            return;
        }
        // In console mode only, n() is called on every BuildTimeMergeModule in the pre- and
        // post-install actions before the build starts.
        if (BuildEnvironment.isConsoleMode()) {
            Enumeration enumeration = m_installer.getPreInstallActions().elements();
            while (enumeration.hasMoreElements()) {
                Object o = enumeration.nextElement();
                if (o instanceof BuildTimeMergeModule) {
                    ((BuildTimeMergeModule) o).n();
                }
            }
            Enumeration postEnumeration = m_installer.getPostInstallActions().elements();
            while (postEnumeration.hasMoreElements()) {
                Object o = postEnumeration.nextElement();
                if (o instanceof BuildTimeMergeModule) {
                    ((BuildTimeMergeModule) o).n();
                }
            }
        }
        // A licensed build marks the project for saving only when checkAuthorization returns 0 or
        // 1 and the project file is writable.
        if (LicenseInfo.isLicensed() && (m_installer.checkAuthorization() == 0 || m_installer.checkAuthorization() == 1)) {
            if (isProjectWritable()) {
                m_installer.setSaveDirty(true);
            } else if (m_gui && !BuildEnvironment.isConsoleMode()) {
                new MessageDialog((Frame) m_mainFrame, LocalizedText.get("Designer.Build.BuildInstaller.readOnlyTitle"),
                        LocalizedText.get("Designer.Build.BuildInstaller.readOnlyBuildText"),
                        LocalizedText.get("Designer.Build.BuildInstaller.readOnlyBuildNarrative")).show();
            } else {
                ConsoleMessages.show(LocalizedText.get("Designer.Build.BuildInstaller.readOnlyBuildNarrative"));
            }
        }
        // A read-only project fails the build only when the designer is unlicensed. Licensed
        // read-only projects with pending saves get the warning below and the build goes on.
        // Licensed read-only projects without pending saves pass silently. Unlicensed read-only
        // projects fail whether or not saves are pending.
        if (!isProjectWritable() && LicenseInfo.isLicensed() && m_installer.getSaveDirty()) {
            if (m_gui && !BuildEnvironment.isConsoleMode()) {
                new MessageDialog((Frame) m_mainFrame, LocalizedText.get("Designer.Build.BuildInstaller.readOnlyTitle"),
                        LocalizedText.get("Designer.Build.BuildInstaller.readOnlyBuildText"),
                        LocalizedText.get("Designer.Build.BuildInstaller.readOnlyBuildNarrative")).show();
            } else {
                ConsoleMessages.show(LocalizedText.get("Designer.Build.BuildInstaller.readOnlyBuildNarrative"));
            }
        } else if (!isProjectWritable() && (!LicenseInfo.isLicensed() || m_installer.getSaveDirty())) {
            m_txtLogFile.println(new StringBuffer()
                    .append(LocalizedText.get("Designer.Build.BuildInstaller.projectFileIsReadOnlyUnableToBuild"))
                    .append("...").toString(), true);
            m_successful = false;
            setFailureMessage(LocalizedText.get("Designer.Build.BuildInstaller.unlicensedDesignerCannotBuildReadOnlyProject"));
            m_buildFailureCode = 103;
            StringBuffer buffer = new StringBuffer();
            buffer.append(LocalizedText.get("Designer.Build.BuildInstaller.ifUsingCVSMakeSureToCheckOut"));
            buffer.append(HTMLbr);
            buffer.append(m_buildFaileHTMLCloser);
            setFailureDetails(buffer.toString());
            Object o = null;
            log(new StringBuffer().append(LocalizedText.get("Designer.Build.BuildInstaller.buildFailure")).append(": ")
                    .append(getCurrentErrorMessage()).toString());
            // The failure handler is told in both modes, but finishBuild runs only in GUI mode.
            m_buildCompleteHandler.buildFailed();
            try {
                BuildLog.closeLog();
            } catch (IOException e) {
            }
            if (m_gui) {
                finishBuild(m_successful);
            }
            return;
        }
        // With nothing selected, the method returns after closing the log. Neither finishBuild nor
        // the callback is reached.
        if (m_buildSettings.getNumberOfBuilds() == 0) {
            m_txtLogFile.println(new StringBuffer().append(LocalizedText.get("Designer.Build.BuildInstaller.noPlatformOptionsSelected"))
                    .append("...").toString(), true);
            try {
                BuildLog.closeLog();
            } catch (IOException e) {
            }
            return;
        }
        try {
            m_outputDir = null;
            String buildOutputLocation = m_buildSettings.getBuildOutputLocation();
            if (buildOutputLocation != null) {
                String substitutedFilePath = ZGPathManager.a().getSubstitutedFilePath(buildOutputLocation);
                m_outputDir = new PathFile(substitutedFilePath);
                // A configured output location that names an existing file is ignored, and the
                // default folder below is used instead.
                if (m_outputDir.exists() && m_outputDir.isFile()) {
                    System.err.println("BuildInstallers: chosen location is a file, using default location");
                    m_outputDir = null;
                }
            }
            if (m_outputDir == null) {
                // Default output folder next to the project, named after it
                String projectName = DesignerUtil.formatProjectFilename(m_installer.getProjectFile().getName());
                // Project names longer than 37 characters are cut to their first 36. A
                // 37-character name is kept whole. If the formatted name is "My Setup", the folder
                // is "My_Setup_Build_Output" under m_baseDir. Only spaces are replaced.
                if (projectName.length() > 37) {
                    projectName = projectName.substring(0, 36);
                }
                String outputFolderName = new StringBuffer()
                        .append(projectName.replace(' ', '_'))
                        .append("_Build_Output").toString();
                m_outputDir = new PathFile(m_baseDir.getPath(), outputFolderName);
            }
            m_webInstallersDir = new PathFile(m_outputDir.getPath(), "Web_Installers");
            // The CD-ROM folder path ends with a file separator.
            m_cdDir = new PathFile(m_outputDir.getPath(),
                    new StringBuffer().append("CDROM_Installers").append(File.separator).toString());
            m_mergeModulesDir = new PathFile(m_outputDir.getPath(), "Merge_Modules");
            // These run in this order, before the staging folders below are created and the
            // previous archives are deleted.
            setUpOutputLocations();
            setUpStagingLocations();
            clearPreviousOutput();
            prepareResources();
            if (!m_tempDir.exists()) {
                createTempDir();
            }
            if (m_previousInstallerArchive.exists()) {
                m_previousInstallerArchive.delete();
            }
            if (m_previousResourceArchive.exists()) {
                m_previousResourceArchive.delete();
            }
            // The work directory is emptied by deleting and recreating it only when it already
            // exists. A missing one is not created here.
            if (m_workDir.exists()) {
                deleteRecursively(m_workDir);
                makeDirectory(m_workDir);
            }
            File firstInstallerSegment = getSegmentFile(m_previousInstallerArchive, 1);
            if (firstInstallerSegment.exists()) {
                firstInstallerSegment.exists();
            }
            File firstResourceSegment = getSegmentFile(m_previousResourceArchive, 1);
            if (firstResourceSegment.exists()) {
                firstResourceSegment.exists();
            }
            // Web staging is needed only when web output is wanted and there is at least one
            // installer.
            if (m_buildSettings.getWantWeb() && m_buildSettings.getNumberOfInstallers() > 0) {
                makeDirectory(m_webStagingDir);
            }
            if (m_useVmStaging) {
                makeDirectory(m_vmStagingDir);
            }
            if (m_useVmPacks || m_useNoVmStaging) {
                makeDirectory(m_platformStagingDir);
            }
            try {
                m_phaseTimes = new Vector();
                Calendar compileStart = Calendar.getInstance();
                compileAndCopy();
                m_timeBreakdown.addElement("");
                m_timeBreakdown.addElement(new StringBuffer()
                        .append(formatLabel(new StringBuffer()
                                .append(LocalizedText.get("Designer.Build.BuildInstaller.compileAndCopy"))
                                .append(":").toString()))
                        .append(BuildEnvironment.elapsedSince(compileStart)).toString());
                // Per-phase times gathered during compileAndCopy are appended after its total.
                // m_phaseTimes is then set back to null.
                for (int i = 0; i < m_phaseTimes.size(); i++) {
                    m_timeBreakdown.addElement(m_phaseTimes.elementAt(i));
                }
                m_timeBreakdown.addElement("");
                m_phaseTimes = null;
            } catch (IOException e) {
                m_txtLogFile.setResult("FAILURE", getCurrentErrorMessage());
            }
            prepareInstaller();
            m_installer.build(this);
            // Build info is stored per project directory, and only when the collector returns one.
            BuildInfo buildInfo = BuildInfoCollector.collect(m_projectDir, m_installer, false);
            if (buildInfo != null) {
                m_projectBuildInfo.put(m_projectDir, buildInfo);
            }
            postProcessInstaller();
            // Each isBuildContinuing check lets a stop or cancel take effect between phases. A
            // return from inside the try still runs the finally block. It skips closing the log
            // and filling m_buildOutput.
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            // SUCCESS is written to the log only if no earlier step has cleared m_successful.
            if (m_successful) {
                m_txtLogFile.setResult("SUCCESS", null);
            }
            if (m_buildSettings.getNumberOfBuilds() > 0) {
                buildCommonResources();
            }
            // A collection is requested between large phases. An OutOfMemoryError anywhere in the
            // try is handled below.
            System.gc();
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            // Unix VM output is built only if the settings ask for it and VM packs and VM staging
            // are not both in use. With m_useVmPacks and m_useVmStaging both true, this is false
            // whatever the settings say.
            boolean wantUnixVM = m_buildSettings.getWantUnixVMOrNoVM() && (!m_useVmPacks || !m_useVmStaging);
            m_wantPureJava = m_buildSettings.getWantPureJava();
            m_wantUnixVM = wantUnixVM;
            if (m_buildSettings.getNumberOfInstallers() > 0) {
                buildInstallerArchives();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (m_buildSettings.getNumberOfBuilds() > 0) {
                buildPlatformResources();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (m_buildSettings.getNumberOfBuilds() > 0) {
                buildLaunchers();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (m_wantPureJava) {
                buildPureJava();
            }
            if (m_wantUnixVM) {
                buildUnixVM();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (m_buildSettings.getWantUnixNoVM()) {
                buildUnixNoVM();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (m_buildSettings.getWantNamedUnixNoVM()) {
                buildNamedUnixNoVM();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (m_buildSettings.getWantNamedUnixVM()) {
                buildNamedUnixVM();
            }
            if (m_buildSettings.getWantAIXNoVM()) {
                buildAixNoVM();
            }
            if (m_buildSettings.getWantAIX()) {
                buildAix();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (m_buildSettings.getWantLinuxNoVM()) {
                buildLinuxNoVM();
            }
            if (m_buildSettings.getWantLinux()) {
                buildLinux();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (m_buildSettings.getWantSolarisNoVM()) {
                buildSolarisNoVM();
            }
            if (m_buildSettings.getWantSolaris()) {
                buildSolaris();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            System.gc();
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (m_buildSettings.getWantHpUxNoVM()) {
                buildHpUxNoVM();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (m_buildSettings.getWantHpUx()) {
                buildHpUx();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (m_buildSettings.getWantWindowsNoVM()) {
                buildWindowsNoVM();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (m_buildSettings.getWantWindows()) {
                buildWindows();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (m_buildSettings.getWantMacOSXNoVM()) {
                buildMacOSXNoVM();
            }
            if (m_buildSettings.getWantMerge()) {
                buildMergeModule();
            }
            // The CD-ROM and web temp files are removed only when no pure Java installer is
            // wanted.
            if (!m_buildSettings.getWantPureJava()) {
                if (m_buildSettings.getWantCdRom()) {
                    deleteRecursively(m_cdRomTempFile);
                }
                if (m_buildSettings.getWantWeb()) {
                    deleteRecursively(m_webTempFile);
                }
            }
            System.gc();
            if (m_buildSettings.getWantWeb() && m_buildSettings.getNumberOfInstallers() > 0) {
                buildWebInstallers();
            }
            if (BuildEnvironment.isUnix) {
                if (m_buildSettings.getWantWeb()) {
                    // 755 gives the owner full access and group and others read and execute.
                    FilePermissions.getInstance().chmod(m_webInstallersDir.getPath(), "755", true, false);
                }
                if (m_buildSettings.getWantCdRom()) {
                    FilePermissions.getInstance().chmod(m_cdDir.getPath(), "755", true, false);
                }
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
        } catch (OutOfMemoryError e) {
            m_errors.addElement(e);
            m_successful = false;
            setFailureMessage("Installer Build has failed due to an Out of Memory condition.");
            m_buildFailureCode = -1;
            setFailureDetails(m_buildOutOfMemText);
            System.gc();
            e.printStackTrace();
            log(new StringBuffer().append(LocalizedText.get("Designer.Build.BuildInstaller.buildFailure")).append(": ")
                    .append(getCurrentErrorMessage()).toString());
            m_txtLogFile.println(getCurrentErrorMessage(), true);
            finishBuild(false);
        } catch (ThreadDeath death) {
            // The build thread was stopped: the build was cancelled
            log(LocalizedText.get(LocalizedText.get("Designer.Build.BuildInstaller.cancelBuild")));
            IAStatement statement = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.deleting"));
            statement.a("#FILE#", m_webInstallersDir.getPath());
            log(new StringBuffer().append(statement).append("...").toString());
            m_txtLogFile.println(getCurrentErrorMessage(), true);
            try {
                // All three output folders are removed, whether or not their kinds were selected.
                // The log line above names only the web folder.
                Delete.a(m_webInstallersDir);
                Delete.a(m_cdDir);
                Delete.a(m_mergeModulesDir);
            } catch (Exception e) {
                m_errors.addElement(e);
                e.printStackTrace();
            }
            if (m_gui) {
                hideProgressDialog();
            }
            notifyBuildComplete(false);
            death.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
            m_successful = false;
            // The message is the throwable's message followed by its class name. A
            // NullPointerException with no message gives "null (java.lang.NullPointerException)".
            setFailureMessage(new StringBuffer().append(e.getMessage()).append(" (")
                    .append(e.getClass().getName()).append(")").toString());
            m_buildFailureCode = -1;
            setFailureDetails(m_buildFaileHTMLCloser);
            m_txtLogFile.println(getCurrentErrorMessage(), true);
            log(new StringBuffer().append(LocalizedText.get("Designer.Build.BuildInstaller.buildFailure"))
                    .append(": ").append(getCurrentErrorMessage()).toString());
        } finally {
            // Clear the per-build flags
            BUILD_PACK_FOR_AIX = false;
            m_wasBuildHpUx = false;
            m_wasBuildHpUxNoVM = false;
            BUILD_PACK_RESOURCES_UNIX_VM = false;
            m_wasBuildLinux = false;
            m_wasBuildLinuxNoVM = false;
            m_wasBuildSolaris = false;
            m_wasBuildSolarisNoVM = false;
            m_wasBuildWindows = false;
            m_wasBuildMacOSX = false;
            m_wasBuildMerge = false;
            m_wasBuildWeb = false;
            m_wasBuildNamedUnixNoVM = false;
            m_wasBuildNamedUnixVM = false;
            m_wasBuildWindowsNoVM = false;
            m_wasBuilt = false;
            m_wasPreBuilt = false;
            m_wasBuildUnixVM = false;
            m_wasBuildCdRom = false;
            m_wasBUILD_PHASE_PACK_FOR_CDROM = false;
            m_wasBuildUnixNoVM = false;
            BUILD_PACK_FOR_PURE_JAVA = false;
            m_wasBuildNamedUnix = false;
            m_wasBuildUnixVM = false;
            m_wasBuildCdRom = false;
            BUILD_PHASE_BUILD_AIX_NO_VM = false;
            BUILD_PACK_FOR_UNIX_NO_VM = false;
            // -1 means no phase is current.
            m_currentPhase = -1;
        }
        log(LocalizedText.get("Designer.Build.BuildInstaller.buildProcessFinished"));
        // Output locations are published only for the selected kinds. outputDir is always set.
        if (m_buildSettings.getWantWeb()) {
            m_buildOutput.webInstallersDir = m_webInstallersDir;
        }
        if (m_buildSettings.getWantCdRom()) {
            m_buildOutput.cdRomInstallersDir = m_cdDir;
        }
        if (m_buildSettings.getWantMerge()) {
            m_buildOutput.mergeModulesDir = m_mergeModulesDir;
        }
        m_buildOutput.outputDir = m_outputDir;
        try {
            BuildLog.closeLog();
        } catch (IOException e) {
        }
        m_buildEndTime = Calendar.getInstance();
        log(new StringBuffer().append(LocalizedText.get("Designer.Build.BuildInstaller.buildTimeBreakdown")).append(":")
                .toString());
        for (int i = 0; i < m_timeBreakdown.size(); i++) {
            log((String) m_timeBreakdown.elementAt(i));
        }
        log("===========================================================");
        // The label is padded to 16 characters so the total lines up with the phase lines.
        String totalLabel = TextUtil.pad(LocalizedText.get("Designer.Build.BuildInstaller.totalBuildTime"), 16);
        log(new StringBuffer().append(formatLabel(new StringBuffer().append(totalLabel).append(":").toString()))
                .append(BuildEnvironment.elapsedBetween(m_buildStartTime, m_buildEndTime)).toString());
        Object o = null;
        saveBuildLog();
        if (m_successful) {
            if (m_gui && !BuildEnvironment.isConsoleMode()) {
                ((BuildCallback) m_callback).showBuildSuccess();
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }
        }
        // A build reports success only if no step failed and the build log recorded no errors.
        finishBuild(m_successful && BuildLog.getInstance().errorFree);
        // Temp files are removed only after finishBuild has run.
        TempFiles.cleanUp();
    }
}
