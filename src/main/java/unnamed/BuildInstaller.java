package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Vector;

/**
 * Builds installers for one Installer project. Instances are cached per Installer by forInstaller,
 * and each one gets its own temp directory numbered by platformCount.
 */
public class BuildInstaller implements BuildServices, IAConstants, BuildConstants, BuildStatus {
  public ZGPathManager pathManager = ZGPathManager.getInstance();
  private static Vector buildQueue = new Vector();
  public BuildStateObservable buildState = new BuildStateObservable();

  /**
   * Filled by forInstaller and emptied per key by rebuild. Hashtable does not accept null keys, so
   * lookups need a non-null Installer.
   */
  private static Hashtable cacheByKey = new Hashtable(3);

  /**
   * forInstaller checks this second; an entry here is returned in preference to building a new
   * instance.
   */
  private static Hashtable cacheByName = new Hashtable(3);

  /**
   * Counts constructed instances across the class. Each successful constructor call takes the next
   * value, so the third instance gets 3.
   */
  private static int instanceCount = 0;

  private boolean succeeded = true;

  private static String errorText;

  private static int exitCode;

  private static final String lineSeparator;

  private static String exitText;

  private static final String unknownErrorText;
  private static final String runToTechSupportText;
  private static final String relaunchText;
  private static final String quitOpenAppsText;
  private static final String checkInstallerNotInUseText;
  private static final String checkFilesExistText;
  private static final String checkDiskSpaceText;
  private static final String resourceDirText;
  private static final String projectFileResidesText;
  private static final String tempDirLocationText;
  private static final String tempDirText;
  private static final String resourceDirLabel;
  private static final String relaunchErrorText;
  private static final String quitAppsErrorText;
  private static final String installerInUseErrorText;
  private static final String missingFilesErrorText;
  private static final String zipOpenErrorText;
  private static final String zipOpenHelpText;

  public Object buildTarget = null;

  private BuildResult buildResult = null;

  private BuildErrorHandler errorHandler = null;

  private boolean verbose = false;

  private BuildReporter reporter = null;

  private static Object parentFrame;

  private boolean built = false;

  private boolean hasVmPack = false;

  private boolean cdRomBuilt = false;

  private boolean cdRomSelected = false;

  private boolean unixNoVmBuilt = false;

  private boolean javaSelected = false;

  private boolean namedUnixBuilt = false;

  private boolean aixBuilt = false;

  private boolean cleanupPending = false;

  private boolean needsRebuild = false;

  private boolean hpUxBuilt = false;

  private boolean aborted = false;

  private boolean keepTempFiles = false;

  private boolean guiBuildRequested = false;

  private boolean auxFlag = false;

  private boolean projectPrepared = false;

  private boolean aixWebVmDone = false;

  private boolean aixWebDone = false;

  private boolean commonFilesDone = false;

  private boolean stepMarker = false;

  private boolean linuxCdDone = false;

  private boolean optimizedClassesDone = false;

  private boolean hpuxCdDone = false;

  private boolean aixCdDone = false;

  private boolean ready = false;

  private boolean buildDone = false;

  private boolean busy = false;

  private static final String buildSuffix;

  private Installer installer;

  private Installer backupInstaller;

  private BuildSettings buildSettings;

  /**
   * Copied from instanceCount in the constructor and passed to createTempDir, so each instance's
   * temp directory number is distinct.
   */
  private final int platformCount;

  private Boolean built2;

  private Boolean buildable;

  private Integer buildCount;

  /**
   * Collects exceptions raised while resolving the project path. They are recorded here instead of
   * being thrown.
   */
  private Vector errors = new Vector();

  private boolean buildInProgress = false;

  private boolean buildFinishing = false;

  private ZGFile projectFile;
  private ZGFile projectBackupFile;
  private ZGFile uninstallManifestFile;
  private ZGFile laxManifestFile;
  private ZGFile webExecuteZip;
  private ZGFile cdRomExecuteZip;
  private ZGFile userZip;
  private ZGFile iaClassesZip;
  private ZGFile baseDir;
  public ZGFile installerDir;
  private ZGFile webDir;
  private ZGFile cdRomDir;
  private ZGFile installerDataDir;
  private ZGFile webCommonDataDir;
  private ZGFile cdRomCommonDataDir;
  private ZGFile webInstallerDataDir;
  private ZGFile cdRomInstallerDataDir;
  private ZGFile webPlatformDataDir;
  private ZGFile cdRomPlatformDataDir;
  private ZGFile iamZip;
  private ZGFile outputDir;
  private ZGFile buildLogFile;
  private ZGFile webOutputDir;
  private ZGFile cdRomOutputDir;
  private ZGFile webInstDataDir;
  private ZGFile macOSXJavaApplicationStub;
  private ZGFile macOSXWebPlatformDir;
  private ZGFile macOSXCdRomPlatformDir;
  private ZGFile macOSXWebExecuteZip;
  private ZGFile macOSXCdRomExecuteZip;
  private ZGFile macOSXWebOutputDir;
  private ZGFile macOSXWebInstallerZip;
  private ZGFile macOSXCdRomOutputDir;
  private ZGFile macOSXCdRomAppParentDir;
  private ZGFile macOSXCdRomApp;

  private ZGFile windowsWebPlatformDir;
  private ZGFile windowsCdRomPlatformDir;
  private ZGFile windowsWebExecuteZip;
  private ZGFile windowsCdRomExecuteZip;
  private ZGFile windowsWebOutputDir;
  private ZGFile windowsWebInstaller;
  private ZGFile windowsCdRomOutputDir;
  private ZGFile windowsCdRomInstaller;
  private ZGFile windowsWebVmInstaller;
  private ZGFile windowsCdRomVmInstaller;
  private ZGFile windowsWebInstallerDataDir;
  private ZGFile windowsCdRomInstallerDataDir;
  private ZGFile windowsLauncher;
  private ZGFile windowsSelfExtractor;
  private ZGFile windowsInstallerStub;
  private ZGFile windowsVmPackDir;
  private ZGFile windowsLaxFile;
  private ZGFile windowsTempInstaller;

  private ZGFile unixWebPlatformDir;
  private ZGFile unixCdRomPlatformDir;
  private ZGFile unixWebExecuteZip;
  private ZGFile unixCdRomExecuteZip;
  private ZGFile unixWebOutputDir;
  private ZGFile unixWebInstaller;
  private ZGFile unixCdRomOutputDir;
  private ZGFile unixCdRomInstaller;
  private ZGFile unixWebVmInstaller;
  private ZGFile unixCdRomVmInstaller;
  private ZGFile unixWebInstallerDataDir;
  private ZGFile unixCdRomInstallerDataDir;
  private ZGFile unixLauncher;
  private ZGFile unixSelfExtractor;
  private ZGFile unixInstallerStub;
  private ZGFile unixVmPackDir;
  private ZGFile unixLaxFile;
  private ZGFile unixTempInstaller;

  private ZGFile linuxWebPlatformDir;
  private ZGFile linuxCdRomPlatformDir;
  private ZGFile linuxWebExecuteZip;
  private ZGFile linuxCdRomExecuteZip;
  private ZGFile linuxWebOutputDir;
  private ZGFile linuxWebInstaller;
  private ZGFile linuxCdRomOutputDir;
  private ZGFile linuxCdRomInstaller;
  private ZGFile linuxWebVmInstaller;
  private ZGFile linuxCdRomVmInstaller;
  private ZGFile linuxWebInstallerDataDir;
  private ZGFile linuxCdRomInstallerDataDir;
  private ZGFile linuxLauncher;
  private ZGFile linuxSelfExtractor;
  private ZGFile linuxInstallerStub;
  private ZGFile linuxVmPackDir;
  private ZGFile linuxLaxFile;
  private ZGFile linuxTempInstaller;

  private ZGFile solarisWebPlatformDir;
  private ZGFile solarisCdRomPlatformDir;
  private ZGFile solarisWebExecuteZip;
  private ZGFile solarisCdRomExecuteZip;
  private ZGFile solarisWebOutputDir;
  private ZGFile solarisWebInstaller;
  private ZGFile solarisCdRomOutputDir;
  private ZGFile solarisCdRomInstaller;
  private ZGFile solarisWebVmInstaller;
  private ZGFile solarisCdRomVmInstaller;
  private ZGFile solarisWebInstallerDataDir;
  private ZGFile solarisCdRomInstallerDataDir;
  private ZGFile solarisLauncher;
  private ZGFile solarisSelfExtractor;
  private ZGFile solarisInstallerStub;
  private ZGFile solarisVmPackDir;
  private ZGFile solarisLaxFile;
  private ZGFile solarisTempInstaller;

  private ZGFile aixWebPlatformDir;
  private ZGFile aixCdRomPlatformDir;
  private ZGFile aixWebExecuteZip;
  private ZGFile aixCdRomExecuteZip;
  private ZGFile aixWebOutputDir;
  private ZGFile aixWebInstaller;
  private ZGFile aixCdRomOutputDir;
  private ZGFile aixCdRomInstaller;
  private ZGFile aixWebVmInstaller;
  private ZGFile aixCdRomVmInstaller;
  private ZGFile aixWebInstallerDataDir;
  private ZGFile aixCdRomInstallerDataDir;
  private ZGFile aixLauncher;
  private ZGFile aixSelfExtractor;
  private ZGFile aixInstallerStub;
  private ZGFile aixVmPackDir;
  private ZGFile aixLaxFile;
  private ZGFile aixTempInstaller;

  private ZGFile hpuxWebPlatformDir;
  private ZGFile hpuxCdRomPlatformDir;
  private ZGFile hpuxWebExecuteZip;
  private ZGFile hpuxCdRomExecuteZip;
  private ZGFile hpuxWebOutputDir;
  private ZGFile hpuxWebInstaller;
  private ZGFile hpuxCdRomOutputDir;
  private ZGFile hpuxCdRomInstaller;
  private ZGFile hpuxWebVmInstaller;
  private ZGFile hpuxCdRomVmInstaller;
  private ZGFile hpuxWebInstallerDataDir;
  private ZGFile hpuxCdRomInstallerDataDir;
  private ZGFile hpuxLauncher;
  private ZGFile hpuxSelfExtractor;
  private ZGFile hpuxInstallerStub;
  private ZGFile hpuxVmPackDir;
  private ZGFile hpuxLaxFile;
  private ZGFile hpuxTempInstaller;

  private ZGFile namedUnixWebPlatformDir;
  private ZGFile namedUnixCdRomPlatformDir;
  private ZGFile namedUnixWebExecuteZip;
  private ZGFile namedUnixCdRomExecuteZip;
  private ZGFile namedUnixWebOutputDir;
  private ZGFile namedUnixWebInstaller;
  private ZGFile namedUnixCdRomOutputDir;
  private ZGFile namedUnixCdRomInstaller;
  private ZGFile namedUnixWebVmInstaller;
  private ZGFile namedUnixCdRomVmInstaller;
  private ZGFile namedUnixWebInstallerDataDir;
  private ZGFile namedUnixCdRomInstallerDataDir;
  private ZGFile namedUnixLauncher;
  private ZGFile namedUnixSelfExtractor;
  private ZGFile namedUnixInstallerStub;
  private ZGFile namedUnixVmPackDir;
  private ZGFile namedUnixLaxFile;
  private ZGFile namedUnixTempInstaller;

  private ZGFile javaWebPlatformDir;
  private ZGFile javaCdRomPlatformDir;
  private ZGFile javaWebExecuteZip;
  private ZGFile javaCdRomExecuteZip;
  private ZGFile javaWebOutputDir;
  private ZGFile javaWebInstaller;
  private ZGFile javaCdRomOutputDir;
  private ZGFile javaCdRomInstaller;
  private ZGFile javaWebVmInstaller;
  private ZGFile javaCdRomVmInstaller;
  private ZGFile javaWebInstallerDataDir;
  private ZGFile javaCdRomInstallerDataDir;
  private ZGFile javaLauncher;
  private ZGFile javaSelfExtractor;
  private ZGFile javaInstallerStub;
  private ZGFile javaVmPackDir;
  private ZGFile javaLaxFile;
  private ZGFile javaTempInstaller;

  private ZGFile stagingDir;
  private ZGFile archiveDir;
  private ZGFile resourceZip;
  private ZGFile workDir;

  public ZGFile installDir;
  private ZGFile manifestDir;
  private ZGFile nativeToolsDir;
  private ZGFile macOSXNativeToolsDir;
  private ZGFile windowsNativeToolsDir;
  private ZGFile unixNativeToolsDir;
  private ZGFile launchAnywhereDir;
  private ZGFile macOSXLaunchAnywhereDir;
  private ZGFile windowsLaunchAnywhereDir;
  private ZGFile unixLaunchAnywhereDir;
  private ZGFile selfExtractorsDir;
  private ZGFile macOSXSelfExtractorsDir;
  private ZGFile windowsSelfExtractorsDir;
  private ZGFile unixSelfExtractorsDir;
  private ZGFile installParentDir;
  private ZGFile webResourcesDir;
  private ZGFile webComDir;
  private ZGFile webInstallerCab;
  private ZGFile webInstallerJar;
  private ZGFile webImagesDir;

  private String splashPath;

  private ZGFile webSplashFile;

  private ZGFile hpuxVmPack = null;

  private InputStream hpuxVmPackStream = null;

  private long hpuxVmPackSize = 0;

  private ZGFile solarisVmPack = null;

  private long vmPackSize = 0;

  private ZGFile linuxVmPack = null;

  private InputStream linuxVmPackStream = null;

  private long linuxVmPackSize = 0;

  private ZGFile namedUnixVmPack = null;

  private InputStream namedUnixVmPackStream = null;

  private long namedUnixVmPackSize = 0;

  private ZGFile aixVmPack = null;

  private InputStream aixVmPackStream = null;

  private long aixVmPackSize = 0;

  private ZGFile win32VmPack = null;

  private ZGFile win32VmPackFile = null;

  private InputStream win32VmPackStream = null;

  private long win32VmPackSize = 0;

  private boolean cleanedUp = false;

  private static final File defaultInstallDir;

  private String jarName;

  private String binaryName;

  private String laxName;

  private Calendar buildStartTime = null;

  private Calendar buildEndTime = null;

  private Vector buildLog = null;

  private Vector commonZipEntries = null;

  private Vector deletionQueue = null;

  private final Object buildLock = new Object();

  private final Object cleanupLock = new Object();

  private int statusCode = -1;

  private static File workFile;

  private boolean buildWebMac = false;

  private boolean buildCdMac = false;

  private boolean buildMacAny = false;

  private List extraFiles = new ArrayList();

  private Map buildResults = new HashMap();

  public boolean building = false;

  private IAStatement currentStatement;

  private boolean buildFailed = false;

  private Object printLock = new Object();

  private Object logLock = new Object();

  public static Class cachedClass;

  public static Class loadedClass;

  public static Class resolvedClass;

  static {
    // Runs once when the class loads, so the build hook handler is set before any instance exists.
    BuildHooks.handler = new DesignerBuildHandler();
    errorText = null;
    lineSeparator = System.getProperty("line.separator");
    exitText = null;
    unknownErrorText = Messages.getString("Designer.Build.BuildInstaller.unknownError");
    runToTechSupportText = Messages.getString("Designer.Build.BuildInstaller.runToTechSupport");
    relaunchText = Messages.getString("Designer.Build.BuildInstaller.relaunchIA");
    quitOpenAppsText = Messages.getString("Designer.Build.BuildInstaller.quitOpenApps");
    checkInstallerNotInUseText = Messages.getString("Designer.Build.BuildInstaller.checkInstallerNotInUse");
    checkFilesExistText = Messages.getString("Designer.Build.BuildInstaller.checkFilesExist");
    checkDiskSpaceText = Messages.getString("Designer.Build.BuildInstaller.checkDiskSpace");
    resourceDirText = Messages.getString("Designer.Build.BuildInstaller.resourceDir");
    // Built from resourceDirText plus the localized suffix. The combined messages below depend on
    // both parts being loaded first.
    projectFileResidesText = resourceDirText
        + Messages.getString("Designer.Build.BuildInstaller.projectFileResides");
    tempDirLocationText = resourceDirText
        + Messages.getString("Designer.Build.BuildInstaller.tempDirLoc");
    tempDirText = Messages.getString("Designer.Build.BuildInstaller.tempDir");
    resourceDirLabel = Messages.getString("Designer.Build.BuildInstaller.resourceDir");
    // These composite help texts are concatenated once at class load. A later change to a message
    // key is not reflected until the class is reloaded.
    relaunchErrorText = relaunchText + projectFileResidesText + runToTechSupportText;
    quitAppsErrorText = quitOpenAppsText + relaunchText + runToTechSupportText;
    installerInUseErrorText = projectFileResidesText + checkInstallerNotInUseText + runToTechSupportText;
    missingFilesErrorText = projectFileResidesText + checkFilesExistText + runToTechSupportText;
    zipOpenErrorText = Messages.getString("Designer.Build.Error.openningZipFile");
    zipOpenHelpText = Messages.getString("Designer.Build.Help.openningZipFile");
    parentFrame = null;
    // Used as the separator when the locales path is built in init.
    buildSuffix = PlatformInfo.separator;
    // Read once at class load. A later change to the preference is not seen by this class.
    defaultInstallDir = Preferences.getInstance().getInstallerVMsDirectory();
    workFile = null;
  }

  /**
   * A null installer throws IllegalArgumentException, which forInstaller turns into a null result.
   */
  private BuildInstaller(Installer installer) throws IllegalArgumentException {

    if (installer != null) {
      BuildInstaller.instanceCount++;
      // Taken right after the increment, so the first instance is numbered 1.
      platformCount = BuildInstaller.instanceCount;
      built2 = Boolean.FALSE;
      buildCount = new Integer(0);
      this.installer = installer;
      buildSettings = (BuildSettings) installer.getBuildSettings();

      // buildable is set to TRUE only when createTempDir reports success.
      if (createTempDir(platformCount)) {
         buildable = Boolean.TRUE;
      }

      init();

    } else {
      throw new IllegalArgumentException();
    }
  }

  /**
   * Returns the cached instance for this installer, checking cacheByKey and then cacheByName. A
   * new instance is created only if neither holds one. The result is read back from the cache
   * after put, so callers get the stored instance.
   */
  public static Object forInstaller(Installer installer) {
    BuildInstaller isa = (BuildInstaller) BuildInstaller.cacheByKey.get(installer);

    if (isa != null) {
      return isa;
    } else {
      if ((isa = (BuildInstaller) BuildInstaller.cacheByName.get(installer)) != null) {
        return isa;
      }

      try {
        BuildInstaller.cacheByKey.put(installer, new BuildInstaller(installer));
      } catch (IllegalArgumentException iae) {
        return null;
      }
      return (BuildInstaller) BuildInstaller.cacheByKey.get(installer);
    }
  }

  /**
   * Drops only the cacheByKey entry, so the next lookup constructs a fresh instance with a new
   * temp directory number. The old instance is not closed here, and an entry in cacheByName still
   * wins.
   */
  public static Object rebuild(Installer installer) {
    BuildInstaller.cacheByKey.remove(installer);
    return forInstaller(installer);
  }

  public void addObserver(Observer obs) {
    buildState.addObserver(obs);
  }

  public void removeObserver(Observer obs) {
    buildState.deleteObserver(obs);
  }

  private void notifyListeners(Object obj) {
    // Observable.notifyObservers skips observers unless the changed flag is set, so the flag is
    // raised first.
    buildState.markChanged(true);
    buildState.notifyObservers(obj);
  }

  /**
   * Runs on a new thread so the caller does not wait on directory checks. Every registry element
   * is cast to File; any other type ends the thread with ClassCastException.
   */
  public static void cleanArchiveFilesAsync() {
    new java.lang.Thread() {
    public void run() {
      Enumeration ele = BuildInstaller.getRegistry().elements();
      while (ele.hasMoreElements()) {
        BuildInstaller.isUsableDirectory((File) ele.nextElement());
      }
    }
    }.start();

  }

  /**
   * Releases the temp directory when the instance is collected, through the same path as an
   * explicit close2.
   */
  public void finalize() {
    close2();
  }

  /**
   * Deletes this instance's temp directory and marks the installer as not built, so a later build
   * starts from scratch.
   */
  public void close2() {
    printMessage(Messages.getString(
        Messages.getString("Designer.Build.BuildInstaller.closingInstance")
        + platformCount + " ..."));
    deleteTempDir();
    installer.setBuilt(false);
    printMessage(
        Messages.getString("Designer.Build.BuildInstaller.closed"));
  }

  public boolean isBuilt() {
    return ( built2).booleanValue();
  }

  public void setBuilt2(boolean built) {
    synchronized (built2) {
      if (built) {
        built2 = Boolean.TRUE;
      } else {
        built2 = Boolean.FALSE;
      }
    }
  }

  public boolean isBuildable() {
    return buildable.booleanValue();
  }

  private void setBuildable(boolean isBuildable) {
    synchronized (built2) {
      if (isBuildable) {
        buildable = Boolean.TRUE;
      } else {
        buildable = Boolean.FALSE;
      }
    }
  }

  private void incrementBuildCount() {
    synchronized (buildCount) {
      // Integer is immutable, so the count is replaced by a new object instead of being changed in
      // place.
      buildCount = new Integer(buildCount.intValue() + 1);
    }
  }

  /**
   * Refreshes projectFile only when builds run from the project itself. In copy mode the "Build"
   * copy path set in init is kept. On IOException, projectFile keeps its previous value and the
   * instance is marked not buildable.
   */
  public synchronized void resolveProjectPath() {
    try {
      if (!PlatformInfo.usesBuildProjectCopy()) {
        projectFile = new ZGFile(getProjectPath());
      }

    }
    catch (IOException efile) {
      IOException wrapped = new IOException("An I/O exception has occured: " + efile.toString());
      wrapped.fillInStackTrace();
      this.errors.addElement(wrapped);
      buildable = Boolean.FALSE;
      efile.printStackTrace();
    }
  }

   /**
    * Canonical path, so the copy name and baseDir do not depend on relative segments or links.
    */
   private String getProjectPath() throws IOException {
    return ZGFile.canonicalPathOf(installer.getProjectFile());
  }

  /**
   * Drops the per-platform path references before asking for garbage collection. System.gc is only
   * a request.
   */
  private void cleanupTemp() {
      clearSolarisPaths();
      clearUnixPaths();
      clearNamedUnixPaths();
      clearWindowsPaths();
      clearJavaFiles();
      clearMacPaths();
      clearLinuxPaths();
      clearHpuxCdFiles();
      clearAixPaths();
      System.gc();
  }

  /**
   * Initialize common builder settings, parameters, and variables
   */
  private void init() {
    // Resolved before the try block, so the install-side paths are set even when the project path
    // fails.
    String installDirPath = ZGFile.canonicalPathOf(PlatformInfo.getInstallDirectory());

    // Create path object for project file
    // -----------------------------------------------------------------------

    // Make sure we can get the project path string
    try {
      if (!PlatformInfo.usesBuildProjectCopy()) {
        projectFile = new ZGFile(getProjectPath());
      }
      else {
        // Build from a copy named "<project>Build<extension>"
        String ext = projectExtensionOf(getProjectPath());
        String path = getProjectPath().substring(0, getProjectPath().lastIndexOf(ext));
        projectFile = new ZGFile(path+"Build"+ext);
      }

    }
    catch (IOException efile) {
      // Set error text/messages
      efile = new IOException("An I/O exception has occured: "
          + efile.toString());
      efile.fillInStackTrace(); // Include stack trace in exception
      this.errors.addElement(efile);
      setErrorText(
          Messages.getString("Designer.Build.BuildInstaller.unableToResolveProjectPath"));
      // Set exit code
      exitCode = 199;
      // Set extended text error message
      setExitText(Messages.getString(
          "Designer.Build.BuildInstaller.tryReplaceProjectFileWithBackup"));
    }

    installDir = new ZGFile(installDirPath);
    installParentDir = new ZGFile(installDir.getParent());
    manifestDir = new ZGFile(installDir,"manifests");
    nativeToolsDir= new ZGFile(installDir,"nativetools");
    launchAnywhereDir = new ZGFile(installDir,"launchanywheres");
    selfExtractorsDir = new ZGFile(installDir,"self_extractors");
    baseDir = new ZGFile(projectFile.getParent());

    // Substitutes the product name into the localized text. A missing or empty message falls back
    // to fixed English text.
    String str = Messages.getString("Designer.Build.BuildInstaller.tempDirIs");
    if (str != null && !str.equals("")) {
      IAStatement iast = new IAStatement(str);
      iast.replaceToken("#INSTALLANYWHERE#", "InstallAnywhere");
      str = iast.toString();
    } else {
      str = "InstallAnywhere temporary directory is:";
    }

    printMessage(str + ": " + installerDir.getAbsolutePath());

    // On Unix-like hosts the temp directory and the project's locales folder get mode 755. The
    // locales folder name is the visual name with spaces turned into underscores plus "locales",
    // so "My App" gives "My_Applocales".
    if (PlatformInfo.isUnixLike) {
      String execpath = installerDir.getPath();
      FilePermissionManager.getInstance().setPermissions(execpath, "755", true, false);
      String localesPath = baseDir.getPath()+buildSuffix+installer.getVisualName().replace(' ', '_')+"locales";
      FilePermissionManager.getInstance().setPermissions(localesPath, "755", true, false);
    }

    // Layout under the temp directory: Web and Cd_Rom each hold CommonData/InstallerData with an
    // Execute.zip, plus a PlatformData folder for the per-platform subfolders.
    installerDataDir = new ZGFile(installerDir.getPath(), "InstallerData");

    webDir = new ZGFile(installerDir.getPath(), "Web");
    cdRomDir = new ZGFile(installerDir.getPath(),"Cd_Rom");
    webCommonDataDir = new ZGFile(webDir.getPath(),"CommonData");
    cdRomCommonDataDir = new ZGFile(cdRomDir.getPath(),"CommonData");
    webInstallerDataDir = new ZGFile(webCommonDataDir.getPath(),"InstallerData");
    cdRomInstallerDataDir = new ZGFile(cdRomCommonDataDir.getPath(),"InstallerData");
    webPlatformDataDir = new ZGFile(webDir.getPath(),"PlatformData");
    cdRomPlatformDataDir = new ZGFile(cdRomDir.getPath(),"PlatformData");
    webExecuteZip = new ZGFile(webInstallerDataDir.getPath(), "Execute.zip");
    cdRomExecuteZip = new ZGFile(cdRomInstallerDataDir.getPath(), "Execute.zip");
    // Spaces in the visual name become underscores, so "My App" gives "My_App.iam.zip".
    iamZip = new ZGFile(installerDataDir.getPath(),
        installer.getVisualName().replace(' ', '_') + ".iam.zip");
    userZip = new ZGFile(installerDir.getPath(), "user.zip");
    uninstallManifestFile = new ZGFile(installerDataDir.getPath(), "uninstallmanifest.txt");
    laxManifestFile = new ZGFile(installerDataDir.getPath(), "laxmanifest.txt");
    iaClassesZip = new ZGFile(installerDataDir.getPath(), "IAClasses.zip");

    prepareFile(webExecuteZip);
    prepareFile(cdRomExecuteZip);
    prepareFile(userZip);
    prepareFile(uninstallManifestFile);
    prepareFile(laxManifestFile);
    prepareFile(iaClassesZip);
    prepareFile(webCommonDataDir);
    prepareFile(cdRomCommonDataDir);

    // Keep the extension of the user's splash image
    int extIndex = installer.getUserSplashName().lastIndexOf(".");
    if (extIndex != -1) {
      splashPath = pathManager.restorePath(Installer.getDefaultUserSplashPath()) + "Splash"
          + installer.getUserSplashName().substring(extIndex);
    } else {
      splashPath = "Splash";
    }

    // These must stay after the base directories above are set. For example, initMacOSXPaths reads
    // webPlatformDataDir, cdRomPlatformDataDir, launchAnywhereDir, selfExtractorsDir and
    // nativeToolsDir.
    initJavaPaths();
    initCommonPaths();
    initUnixPaths();
    initLinuxPaths();
    initSolarisPaths();
    initWindowsPaths();
    initWebPaths();
    initMacOSXPaths();
    initHpuxPaths();
    initNamedUnixPaths();
    initAixPaths();

    // Called once, after every path above has had its permissions set.
    if (PlatformInfo.isUnixLike) {
      FilePermissionManager.getInstance().commit();
    }
  }

  /**
   * The web block must run before createMacOSXPaths, which reads webInstDataDir when a web build
   * is wanted.
   */
  private void createMediaPaths() {
    if (buildSettings.getWantCdRom() && PlatformInfo.isUnixLike) {
      FilePermissionManager.getInstance().setPermissions(cdRomOutputDir.getPath(), "755", true, false);
    }
    if (buildSettings.getWantWeb()) {
      // Assigned only for web builds. Code that reads webInstDataDir or webSplashFile must check
      // getWantWeb first.
      webInstDataDir = new ZGFile(webOutputDir.getPath(), "InstData");
      webSplashFile = new ZGFile(webInstDataDir.getPath(), splashPath);
      if (PlatformInfo.isUnixLike) {
        FilePermissionManager.getInstance().setPermissions(webOutputDir.getPath(), "755", true, false);
      }
    }
    createUnixPaths();
    createJavaFiles();
    createCommonFiles();
    createLinuxPaths();
    createSolarisPaths();
    createWindowsPaths();
    createMacOSXPaths();
    createHpuxPaths();
    createNamedUnixPaths();
    createAixPaths();
  }

  private void initWebPaths() {
    webResourcesDir = new ZGFile(installDir.getPath(), "web");
    webComDir = new ZGFile(webResourcesDir.getPath(), "com");
    webInstallerCab = new ZGFile(webResourcesDir.getPath(), "WebInst.cab");
    webInstallerJar = new ZGFile(webResourcesDir.getPath(), "WebInst.jar");
    webImagesDir = new ZGFile(webResourcesDir.getPath(), "images");
  }

  private void initMacOSXPaths() {
    macOSXWebPlatformDir = new ZGFile(webPlatformDataDir.getPath(), "MacOSX");
    macOSXCdRomPlatformDir = new ZGFile(cdRomPlatformDataDir.getPath(), "MacOSX");
    macOSXWebExecuteZip = new ZGFile(macOSXWebPlatformDir.getPath() + File.separator + "InstallerData",
        "Execute.zip");
    macOSXCdRomExecuteZip = new ZGFile(macOSXCdRomPlatformDir.getPath() + File.separator + "InstallerData",
        "Execute.zip");
    macOSXLaunchAnywhereDir = new ZGFile(launchAnywhereDir, "macosx");
    macOSXSelfExtractorsDir = new ZGFile(selfExtractorsDir, "macosx");
    macOSXNativeToolsDir = new ZGFile(nativeToolsDir, "macosx");
    macOSXJavaApplicationStub = new ZGFile(macOSXSelfExtractorsDir.getPath(), "JavaApplicationStub");
  }

  /**
   * Both Execute.zip files are prepared whatever the settings. The .app and .zip outputs are set
   * up only for a Mac OS X build without a bundled VM.
   */
  private void createMacOSXPaths() {
    prepareFile(macOSXWebExecuteZip);
    prepareFile(macOSXCdRomExecuteZip);
    if (buildSettings.getWantMacOSXNoVM()) {
      if (buildSettings.getWantCdRom()) {
        String appName = installer.getInstallerInfoData().getInstallerName() + ".app";
        // With buildCdMac the app sits directly in cd_rom/MacOSX/<name from NameTable.lookup(1L)>.
        // Otherwise the layout is cd_rom/<that name>/MacOSX/<installer>.app.
        if (buildCdMac) {
          macOSXCdRomOutputDir = new ZGFile(cdRomOutputDir.getPath(),
              File.separator + "MacOSX" + File.separator + NameTable.lookup(1L));
          macOSXCdRomAppParentDir = macOSXCdRomOutputDir;
        } else {
          macOSXCdRomOutputDir = new ZGFile(cdRomOutputDir.getPath(), NameTable.lookup(1L));
          macOSXCdRomAppParentDir = new ZGFile(macOSXCdRomOutputDir.getPath(), "MacOSX");
        }
        ensureDirectory(macOSXCdRomOutputDir);
        macOSXCdRomApp = new ZGFile(macOSXCdRomAppParentDir.getPath(), appName);
        prepareFile(macOSXCdRomApp);
      }
      if (buildSettings.getWantWeb()) {
        String zipName = installer.getInstallerInfoData().getInstallerName() + ".zip";
        macOSXWebOutputDir = new ZGFile(webInstDataDir.getPath(), "MacOSX");
        macOSXWebInstallerZip = new ZGFile(macOSXWebOutputDir.getPath(), zipName);
        prepareFile(macOSXWebInstallerZip);
      }
    }
  }

  /**
   * Clears only the per-build output paths. The platform directories and Execute.zip paths set in
   * init stay valid, so a later createMacOSXPaths does not need init to run again.
   */
  private void clearMacPaths() {
    macOSXCdRomAppParentDir = null;
    macOSXCdRomApp = null;
    macOSXWebOutputDir = null;
    macOSXWebInstallerZip = null;
  }
  }
