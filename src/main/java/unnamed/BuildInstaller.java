package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.customizers.TInstallerSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.designer.util.MergeServices;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Delete;
import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Project;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.CopyDirectory;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.script.ScriptObject;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.zip.ZipCreator;
import gjc.v6.Main;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observer;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Builds installers for one Installer project. Instances are cached per Installer by forInstaller,
 * and each one gets its own temp directory numbered by platformCount.
 */
public class BuildInstaller implements BuildServices {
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

  private static String statusText;

  private static int exitCode;

  private static final String lineSeparator;

  private static String errorDetail;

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
  private ZGFile macWebSource;
  private ZGFile cdCommonZip;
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
  private ZGFile unixDir;
  private ZGFile cdDir;
  private ZGFile iamZip;
  private ZGFile outputDir;
  private ZGFile buildLogFile;
  private ZGFile appletSourceDir;
  private ZGFile cdInstallDir;
  private ZGFile appletDir;
  private ZGFile macOSXJavaApplicationStub;
  private ZGFile macOSXWebPlatformDir;
  private ZGFile macOSXCdRomPlatformDir;
  private ZGFile macOSXWebExecuteZip;
  private ZGFile macOSXCdRomExecuteZip;
  private ZGFile macOSXWebOutputDir;
  private ZGFile macWebResult;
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

  private ZGFile splashFile;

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

  private int currentStep = -1;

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
    statusText = null;
    lineSeparator = System.getProperty("line.separator");
    errorDetail = null;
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
    // Texts the pieces name differently.
    buildErrorMessage = installerInUseErrorText;
    projectLocationPrefix = resourceDirLabel;
    buildErrorFooter = relaunchText;
    bodyMiddle = lineSeparator;
    failureMessage = missingFilesErrorText;
    FAILURE_EXIT_TEXT = installerInUseErrorText;
    INSTALLER_FAILURE_EXIT_TEXT = installerInUseErrorText;
    ioErrorSuffix = runToTechSupportText;
    ioErrorPrefix = projectFileResidesText;
    ioErrorIndent = lineSeparator;
    exceptionDetails = relaunchErrorText;
    outOfMemoryDetails = quitAppsErrorText;
    nullPointerDetails = relaunchErrorText;
    htmlErrorPrefix = projectFileResidesText;
    errorSuffixAlt = lineSeparator;
    defaultErrorText = installerInUseErrorText;
    m_buildFaileHTMLCloser = runToTechSupportText;
    m_tempDirHint = tempDirLocationText;
    HTMLbr = lineSeparator;
    m_buildOutOfMemText = quitAppsErrorText;
    buildErrorNote = runToTechSupportText;
    SUGGESTION_TEXT = installerInUseErrorText;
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

  public void setBuilding(boolean built) {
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
    unixDir = new ZGFile(webDir.getPath(),"PlatformData");
    cdDir = new ZGFile(cdRomDir.getPath(),"PlatformData");
    macWebSource = new ZGFile(webInstallerDataDir.getPath(), "Execute.zip");
    cdCommonZip = new ZGFile(cdRomInstallerDataDir.getPath(), "Execute.zip");
    // Spaces in the visual name become underscores, so "My App" gives "My_App.iam.zip".
    iamZip = new ZGFile(installerDataDir.getPath(),
        installer.getVisualName().replace(' ', '_') + ".iam.zip");
    userZip = new ZGFile(installerDir.getPath(), "user.zip");
    uninstallManifestFile = new ZGFile(installerDataDir.getPath(), "uninstallmanifest.txt");
    laxManifestFile = new ZGFile(installerDataDir.getPath(), "laxmanifest.txt");
    iaClassesZip = new ZGFile(installerDataDir.getPath(), "IAClasses.zip");

    prepareFile(macWebSource);
    prepareFile(cdCommonZip);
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
    createJavaPaths();
    createUnixPaths();
    setupUnixPaths();
    setupLinuxPaths();
    setupSolarisPaths();
    setupWindowsPaths();
    initWebPaths();
    initMacOSXPaths();
    createHpuxPaths();
    setupNamedUnixPaths();
    setupAixPaths();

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
      FilePermissionManager.getInstance().setPermissions(cdInstallDir.getPath(), "755", true, false);
    }
    if (buildSettings.getWantWeb()) {
      // Assigned only for web builds. Code that reads webInstDataDir or webSplashFile must check
      // getWantWeb first.
      appletDir = new ZGFile(appletSourceDir.getPath(), "InstData");
      splashFile = new ZGFile(appletDir.getPath(), splashPath);
      if (PlatformInfo.isUnixLike) {
        FilePermissionManager.getInstance().setPermissions(appletSourceDir.getPath(), "755", true, false);
      }
    }
    setupUnixInstallers();
    prepareJavaFiles();
    deleteUnixZips();
    setupLinuxInstallers();
    setupSolarisInstallers();
    setupWindowsInstallers();
    createMacOSXPaths();
    prepareHpuxFiles();
    setupNamedUnixInstallers();
    setupAixInstallers();
  }

  private void initWebPaths() {
    webResourcesDir = new ZGFile(installDir.getPath(), "web");
    webComDir = new ZGFile(webResourcesDir.getPath(), "com");
    webInstallerCab = new ZGFile(webResourcesDir.getPath(), "WebInst.cab");
    webInstallerJar = new ZGFile(webResourcesDir.getPath(), "WebInst.jar");
    webImagesDir = new ZGFile(webResourcesDir.getPath(), "images");
  }

  private void initMacOSXPaths() {
    macOSXWebPlatformDir = new ZGFile(unixDir.getPath(), "MacOSX");
    macOSXCdRomPlatformDir = new ZGFile(cdDir.getPath(), "MacOSX");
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
          macOSXCdRomOutputDir = new ZGFile(cdInstallDir.getPath(),
              File.separator + "MacOSX" + File.separator + NameTable.lookup(1L));
          macOSXCdRomAppParentDir = macOSXCdRomOutputDir;
        } else {
          macOSXCdRomOutputDir = new ZGFile(cdInstallDir.getPath(), NameTable.lookup(1L));
          macOSXCdRomAppParentDir = new ZGFile(macOSXCdRomOutputDir.getPath(), "MacOSX");
        }
        ensureDirectory(macOSXCdRomOutputDir);
        macOSXCdRomApp = new ZGFile(macOSXCdRomAppParentDir.getPath(), appName);
        prepareFile(macOSXCdRomApp);
      }
      if (buildSettings.getWantWeb()) {
        String zipName = installer.getInstallerInfoData().getInstallerName() + ".zip";
        macOSXWebOutputDir = new ZGFile(appletDir.getPath(), "MacOSX");
        macWebResult = new ZGFile(macOSXWebOutputDir.getPath(), zipName);
        prepareFile(macWebResult);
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
    macWebResult = null;
  }
  private BuildFile tempDir;
  private BuildFile cdOutputDir;
  private BuildFile platformDir;
  private BuildFile hpuxDir;
  private BuildFile hpuxResourceDir;
  private BuildFile hpuxSourceDir;
  private BuildFile hpuxTargetDir;
  private BuildFile hpuxSourceExecuteZip;
  private BuildFile hpuxCdVmPack;
  private BuildFile hpuxCdDir;
  private BuildFile hpuxCdVersionDir;
  private BuildFile hpuxCdPack;
  private BuildFile hpuxCdNoVmDir;
  private BuildFile hpuxCdInstaller;
  private BuildFile hpuxCdNoVmArchive;
  private BuildFile hpuxWebDir;
  private BuildFile hpuxWebVmDir;
  private BuildFile hpuxWebNoVmDir;
  private BuildFile hpuxVmFile;
  private BuildFile hpuxNoVmFile;
  private BuildFile auxFileOne;
  private BuildFile aixWebShared;
  private BuildFile aixCdShared;
  private BuildFile archiveTarget;
  private BuildFile unixSourceDir;
  private BuildFile unixCdTemp;
  private BuildFile javaWebBase;
  private BuildFile cdRomStaging;
  private BuildFile javaWebZip;
  private ZGFile archiveFile;
  private BuildFile javaPlatformDir;
  private BuildFile javaSourceDir;
  private BuildFile cdTemp;
  private BuildFile javaSourceExecuteZip;
  private BuildFile javaCdInstaller;
  private BuildFile cdRomDir2;
  private BuildFile cdArchive;
  private BuildFile javaWebDir;
  private BuildFile buildResult2;

  /**
   * Records a missing or unreadable VM pack: it stores a wrapped IOException, marks the build
   * failed, sets exit code 301 and builds the error and exit texts. The error handler is notified
   * only outside console mode.
   */
  private void reportFileError(Exception arg, File vmPackFile) {
    Exception e = new IOException("An I/O exception has occured: " + arg.toString());
    e.fillInStackTrace();
    errors.addElement(e);
    succeeded = false;
    IAStatement vmPackStatement = new IAStatement(LocalizedStrings.getString("Designer.Build.BuildInstaller.vmPackFileFindError"));
    vmPackStatement.a("#FILE_LOCATION#", vmPackFile.getAbsolutePath());
    setErrorText(vmPackStatement.toString());
    exitCode = 301;
    StringBuffer sb2 = new StringBuffer();
    IAStatement installVmPackStatement = new IAStatement(LocalizedStrings.getString("Designer.Build.BuildInstaller.ensurePlatformVMPackIsInstalled"));
    installVmPackStatement.a("#PLATFORM#", vmPackFile.getAbsolutePath());
    sb2.append(installVmPackStatement.toString());
    sb2.append(runToTechSupportText);
    setExitText(sb2.toString());
    Method showZGLogErrorMethod = null;
    String msg = LocalizedStrings.getString("Designer.Build.BuildInstaller.buildFailure")+": "+getCurrentErrorMessage();
    printMessage(msg);
    arg.printStackTrace();
    if(!SystemUtil.isConsoleMode()){
      errorHandler.buildFailed();
    }
  }

  /**
   * Returns a stream for entryName inside the VM pack, or null when vmPackFile is null, is zero
   * bytes long, or the entry reports a size of 0. The entry argument is always replaced by the
   * opened archive. A failure to open the archive sets exit code 301; a failure to read the entry
   * sets 302.
   */
  private InputStream openVmPackEntry(ZGFile vmPackFile, String platformName, String entryName, ZipFile entry) throws IOException {
    if (vmPackFile!= null) {
      if (vmPackFile.length() == 0) {
        printMessage(platformName+" VM pack not found: "+vmPackFile);
      } else {
        try {
          entry = new ZipFile(vmPackFile);
        } catch (IOException e) {
          Exception ioexception = new IOException("An I/O exception has occured: " + e.toString());
          ioexception.fillInStackTrace();
          errors.addElement(ioexception);
          succeeded = false;
          IAStatement platformVmPackFindError = new IAStatement(LocalizedStrings.getString("Designer.Build.BuildInstaller.platformVmPackFindError"));
          platformVmPackFindError.a("#PLATFORM#", platformName);
          setErrorText(platformVmPackFindError.toString());
          exitCode = 301;
          StringBuffer sb3 = new StringBuffer();
          IAStatement ensurePlatformVMPackIsInstalled = new IAStatement(LocalizedStrings.getString("Designer.Build.BuildInstaller.ensurePlatformVMPackIsInstalled"));
          ensurePlatformVMPackIsInstalled.a("#PLATFORM#", platformName);
          sb3.append(ensurePlatformVMPackIsInstalled.toString());
          sb3.append(runToTechSupportText);
          setExitText(sb3.toString());
          Method method3 = null;
          String error = LocalizedStrings.getString("Designer.Build.BuildInstaller.buildFailure")+": "+getCurrentErrorMessage();
          printMessage(error);
          e.printStackTrace();
          if(!SystemUtil.isConsoleMode()){
            errorHandler.buildFailed();
          }
        }

        ZipEntry zipentry = entry.getEntry(entryName);
        // getSize() returns -1 when the size is unknown, so such an entry is still opened. Only an
        // explicit size of 0 is skipped.
        if (zipentry.getSize() != 0L) {
          try {
            return entry.getInputStream(zipentry);
          } catch (IOException e) {
            Exception ioexception2 = new IOException("An I/O exception has occured: " + e.toString());
            ioexception2.fillInStackTrace();
            errors.addElement(ioexception2);
            succeeded = false;
            setErrorText("Error finding "+buildSettings.getNamedUnixPlatformName()+ " VM (vm.tar.Z) inside VM pack.");
            exitCode = 302;
            StringBuffer sb5 = new StringBuffer();
            sb5.append("Make sure you have a ");
            sb5.append(platformName);
            sb5.append(" VM Pack installed. ");
            sb5.append(runToTechSupportText);
            setExitText(sb5.toString());
            Method method4 = null;
            String message = LocalizedStrings.getString("Designer.Build.BuildInstaller.buildFailure")+": "+getCurrentErrorMessage();
            printMessage(message);
            e.printStackTrace();
            if(!SystemUtil.isConsoleMode()){
              errorHandler.buildFailed();
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Derives fixed HP-UX locations. For example, hpuxSourceExecuteZip is
   * <unixDir>/HPUX/InstallerData/Execute.zip. This must run before prepareHpuxFiles, which queues
   * these paths for deletion.
   */
  private void createHpuxPaths() {
    hpuxSourceDir = new BuildFile(unixDir.getPath(), "HPUX");
    hpuxTargetDir = new BuildFile(cdDir.getPath(), "HPUX");
    hpuxSourceExecuteZip = new BuildFile(hpuxSourceDir.getPath() + File.separator + "InstallerData", "Execute.zip");
    hpuxCdVmPack = new BuildFile(hpuxTargetDir.getPath() + File.separator + "InstallerData", "Execute.zip");
    hpuxDir = new BuildFile(unixOutputDir.getPath(), "HPUX");
    hpuxResourceDir = new BuildFile(hpuxDir.getPath(), "resource");
  }

  private void prepareHpuxFiles() {
    queueForDeletion((File)hpuxSourceExecuteZip);
    queueForDeletion((File)hpuxCdVmPack);
    if (buildSettings.getWantHpUx() || buildSettings.getWantHpUxNoVM()) {
      if (buildSettings.getWantCdRom()) {
        // The two CD layouts reverse the nesting: <cdInstallDir>/HPUX/<disk 1> here,
        // <cdInstallDir>/<disk 1>/HPUX otherwise. In this layout the platform is already in the
        // path, so the version dir is the disk dir.
        if(buildCdMac){
          hpuxCdDir = new BuildFile(cdInstallDir.getPath(), File.separator + "HPUX" + File.separator + DiskNames.getName(1L));
          hpuxCdVersionDir = hpuxCdDir;
        }else{
          hpuxCdDir = new BuildFile(cdInstallDir.getPath(), DiskNames.getName(1L));
          hpuxCdVersionDir = new BuildFile(hpuxCdDir.getPath(), "HPUX");
        }
        ensureDirectory(hpuxCdDir);
        hpuxCdPack = new BuildFile(hpuxCdVersionDir.getPath(), "VM");
        hpuxCdNoVmDir = new BuildFile(hpuxCdVersionDir.getPath(), "NoVM");
        hpuxCdInstaller = new BuildFile(hpuxCdPack.getPath(), binaryName);
        hpuxCdNoVmArchive = new BuildFile(hpuxCdNoVmDir.getPath(), binaryName);
        queueForDeletion((File)hpuxCdInstaller);
        queueForDeletion((File)hpuxCdNoVmArchive);
      }
      if (buildSettings.getWantWeb()) {
        hpuxWebDir = new BuildFile(appletDir.getPath(), "HPUX");
        hpuxWebVmDir = new BuildFile(hpuxWebDir.getPath(), "VM");
        hpuxWebNoVmDir = new BuildFile(hpuxWebDir.getPath(), "NoVM");
        hpuxVmFile = new BuildFile(hpuxWebVmDir.getPath(), binaryName);
        hpuxNoVmFile = new BuildFile(hpuxWebNoVmDir.getPath(), binaryName);
        queueForDeletion((File)hpuxVmFile);
        queueForDeletion((File)hpuxNoVmFile);
      }
    }
  }

  /**
   * Resets both the CD and web HP-UX paths. They stay null until prepareHpuxFiles sets them again,
   * and only the options selected in buildSettings get set.
   */
  private void clearHpuxCdFiles() {
    hpuxCdDir = null;
    hpuxCdVersionDir = null;
    hpuxCdPack = null;
    hpuxCdNoVmDir = null;
    hpuxCdInstaller = null;
    hpuxCdNoVmArchive = null;
    hpuxWebDir = null;
    hpuxWebVmDir = null;
    hpuxWebNoVmDir = null;
    hpuxVmFile = null;
    hpuxNoVmFile = null;
  }

  private void createUnixPaths() {
    unixSourceDir = new BuildFile(unixDir.getPath(), "BaseUnix");
    unixCdTemp = new BuildFile(cdDir.getPath(), "BaseUnix");
    javaWebBase = new BuildFile(unixSourceDir.getPath() + File.separator + "InstallerData",
          "Execute.zip");
    cdRomStaging = new BuildFile(unixCdTemp.getPath() + File.separator + "InstallerData",
          "Execute.zip");
    archiveTarget = new BuildFile(installerDir.getPath(), "BaseUnix");
    aixWebShared = new BuildFile(archiveTarget.getPath(), "UnixInstallWeb.zip");
    aixCdShared = new BuildFile(archiveTarget.getPath(), "UnixInstallCDRom.zip");
  }

  private void createJavaPaths() {
    javaSourceDir = new BuildFile(unixDir.getPath(), "Java");
    cdTemp = new BuildFile(cdDir.getPath(), "Java");
    javaSourceExecuteZip = new BuildFile(javaSourceDir.getPath() + File.separator + "InstallerData",
          "Execute.zip");
    javaCdInstaller = new BuildFile(cdTemp.getPath() + File.separator + "InstallerData",
          "Execute.zip");
    javaPlatformDir = new BuildFile(installerDir.getPath(), "Java");
    javaWebZip = new BuildFile(javaPlatformDir.getPath(), "pureJavaInstallWeb.zip");
    archiveFile = new BuildFile(javaPlatformDir.getPath(), "pureJavaInstallCDRom.zip");
  }

  private void deleteUnixZips() {
    queueForDeletion((File)aixWebShared);
    queueForDeletion((File)aixCdShared);
  }

  /**
   * The jar name comes from the installer name plus ".jar". The CD and web copies share this name
   * and differ only by directory.
   */
  private void prepareJavaFiles() {
    jarName = FileNameUtil.toFileName(installer.getInstallerInfoData().getInstallerName()) + ".jar";
    queueForDeletion((File)javaWebZip);
    queueForDeletion((File)archiveFile);
    if (buildSettings.getWantCdRom()) {
      // Uses the same layout switch as HP-UX: Java/<disk 1> for the Mac layout, <disk 1>/Java
      // otherwise.
      if(buildCdMac){
        cdRomDir2 = new BuildFile(cdInstallDir.getPath(), "Java" + File.separator + DiskNames.getName(1L));
      }else{
        cdRomDir2 = new BuildFile(cdInstallDir.getPath(), DiskNames.getName(1L) + File.separator + "Java");
      }
      cdArchive = new BuildFile(cdRomDir2.getPath(), jarName);
      queueForDeletion((File)cdArchive);
    }
    if (buildSettings.getWantWeb()) {
      javaWebDir = new BuildFile(appletDir.getPath(), "Java");
      buildResult2 = new BuildFile(javaWebDir.getPath(), jarName);
      queueForDeletion((File)buildResult2);
    }
  }

  private void clearJavaFiles() {
    cdRomDir2 = null;
    cdArchive = null;
    javaWebDir = null;
    buildResult2 = null;
  }

  /**
   * Creates ".buildinstaller<i>.tmp" next to the project file, reusing it after a delete when it
   * already exists. Returns false only when the directory cannot be created; the instance is then
   * marked unbuildable.
   */
  private boolean createTempDir(int i) {
    try {
      // On failure the error is recorded but projectFile keeps its previous value, which supplies
      // the parent directory below.
      projectFile = new BuildFile(getProjectPath());
    } catch (IOException e) {
      Exception ioexception = new IOException("An I/O exception has occured: " + e.toString());
      ioexception.fillInStackTrace();
      errors.addElement(ioexception);
      e.printStackTrace();
    }
    installerDir = new BuildFile(projectFile.getParent(), ".buildinstaller" + i + ".tmp");
    if (installerDir.exists()) {
      boolean flag4 = true;
      try {
        Delete.a(installerDir);
      } catch (Exception e) {
        errors.addElement(e);
        flag4 = false;
      }
      if (!flag4) {
        printMessage(LocalizedStrings.getString("Designer.Build.BuildInstaller.couldNotDeleteOldTempDirAndCreateNewOne"));
        // If the old directory cannot be removed, numbered names are tried by appending to the
        // path. For example, ".buildinstaller0.tmp" becomes ".buildinstaller0.tmp2", then
        // ".buildinstaller0.tmp3". The first candidate that does not exist, or that could be
        // deleted, is used.
        int j = 2;
        String s = installerDir.getPath();
        do {
          if (!installerDir.exists()) {
            break;
          }
          installerDir = new BuildFile(s + j);
          try {
            Delete.a(installerDir);
          } catch (Exception e) {
          }
          ++j;
        } while (true);
      }
    }
    installerDir.mkdirs();
    if (!installerDir.exists()) {
      printMessage(LocalizedStrings.getString("Designer.Build.BuildInstaller.couldNotCreateTempDir"));
      setBuildable(false);
      if (verbose && !SystemUtil.isConsoleMode()) {
        new ErrorDialog((Frame)parentFrame,LocalizedStrings.getString("Designer.Build.BuildInstaller.setupError"),LocalizedStrings.getString("Designer.Build.BuildInstaller.iaCannotBuidTempDir"),LocalizedStrings.getString("Designer.Build.BuildInstaller.checkProjectWritable")).show();
      }
      return false;
    }

    // hide the temp directory on Windows
    if(SystemUtil.isWindows) {
      // The path is quoted so a project folder containing spaces is passed to attrib as one
      // argument.
      String command = "attrib +h \"" + installerDir.getPath() + "\"";
      SystemUtil.runCommand(command, false, null, true);
    }

    // deleteOnExit is looked up reflectively. If the lookup fails, a not-supported message is
    // printed and the build continues. Failures of the call itself are ignored.
    Method deleteOnExitMethod = null;
    try {
      Class cachedClass = this.cachedClass != null ? this.cachedClass : (this.cachedClass = classForName("java.io.File"));
      deleteOnExitMethod = cachedClass.getMethod("deleteOnExit");
      if (deleteOnExitMethod != null && installerDir.exists()) {
        try {
          deleteOnExitMethod.invoke(installerDir);
        } catch (Throwable throwable2) {
        }
      }
    } catch(Throwable throwable) {
      IAStatement forClass = new IAStatement(LocalizedStrings.getString("Designer.Build.BuildInstaller.codeNotSupportedByJVM"));
      forClass.a("#SOME_JAVA_CODE#", "File.deleteOnExit");
      printMessage(forClass.toString());
      deleteOnExitMethod = null;
    }
    buildQueue.addElement(installerDir);
    deleteTempDir();
    return true;

  }

  private void deleteTempDir() {
    deleteRecursively(installerDir);
  }

  /**
   * Removes children before the directory itself, because a non-empty directory cannot be deleted.
   * A null or missing file counts as success. A child that cannot be deleted is reported but does
   * not stop the walk; the return value reflects only the top-level file.
   */
  private static boolean deleteRecursively(File file) {
    if(file == null) {
      return true;
    }
    if(!file.exists()) {
      return true;
    }
    if(file.isDirectory()) {
      String[] srcItems = file.list();
      for(int i = 0; i < srcItems.length; i++) {
        deleteRecursively(new File(file.getAbsolutePath(), srcItems[i]));
      }
    }
    if(!file.delete()) {
      System.err.println("Unable to delete: " + file.getAbsolutePath());
      return false;
    }
    return true;
  }

  /**
   * Makes an independent copy by serializing to memory and reading the bytes back. The 20480-byte
   * buffer is only an initial size; the stream grows as needed.
   */
  public static Installer copyInstaller(Installer installer) {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(20480);
    InstallerSerializer.write(byteArrayOutputStream, installer);
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
    return InstallerDeserializer.read(byteArrayInputStream);
  }

  /**
   * Returns as soon as the build thread has started; the build itself runs asynchronously.
   */
  public synchronized Thread startBuild(Object arg, boolean addSplash) {
    return startBuildThread(arg, addSplash, true);
  }

  /**
   * waitForCompletion is not waited on here. It is handed to runBuild as the last argument.
   */
  private synchronized Thread startBuildThread(Object arg, boolean addSplash, boolean waitForCompletion) {
    parentFrame = arg;
    // Dialogs appear only when a splash is requested and the process is not in console mode.
    verbose = addSplash && !SystemUtil.isConsoleMode();
    buildInProgress = true;
    Thread buildThread = new Thread(new Runnable() {

      private final boolean rebuildFlag;
      private final BuildInstaller owner;

      public void run() {
        try {
          // An IOException from the build resets state. The cleanup steps after it still always
          // run: a fresh progress sink is set, the interrupted flag is cleared and resources are
          // released.
          runBuild(owner, getSharedObject(), isFinished(owner), false, rebuildFlag);
        } catch(IOException _ex) {
          resetState(owner);
        }
        if (isFinished(owner)) {
          resetState(owner);
        }
        if (!isSucceeded(owner)) {
          // Reached only on failure, so the silent flag is always set to false here.
          setSilent(owner, isSucceeded(owner));
        }
        setProgressSink(owner, new Object());
        setInterrupted(owner, false);
        releaseResources(owner);
        return;
      }

      {
        owner = BuildInstaller.this;
        rebuildFlag = waitForCompletion;
      }
    });
    buildThread.start();
    return buildThread;
  }

  /**
   * Saves a copy by building against destinationFile. The installer is temporarily marked unbuilt
   * and dirty, so the save is forced to write everything.
   */
  public synchronized void saveProjectCopy(Object progressSink, File destinationFile, boolean flag3) {
    parentFrame = progressSink;
    verbose = flag3;
    buildInProgress = true;
    // The project file and the three flags are captured before they are overwritten below, so the
    // build thread can restore them.
    ZGFile previousProjectFile = projectFile;
    boolean built = installer.getBuilt();
    boolean saveDirty = installer.getSaveDirty();
    boolean buildDirty = installer.getBuildDirty();
    IAStatement forTemp = new IAStatement(LocalizedStrings.getString("Designer.Build.BuildInstaller.savingACopyOfProjectTo"));
    forTemp.a("#FILE_LOCATION#", destinationFile.getAbsolutePath());
    String statusMsg = forTemp.toString();
    printMessage(statusMsg);
    installer.setProjectFile(destinationFile);
    installer.setBuilt(false);
    installer.setSaveDirty(true);
    installer.setBuildDirty(true);
    resolveProjectPath();
    Thread temp = new Thread(new Runnable() {

      private final boolean wasBuilt;
      private final boolean wasBuildDirty;
      private final boolean wasSaveDirty;
      private final ZGFile savedFile;
      private final BuildInstaller outer;

      public void run() {
        try {
          runBuild(outer, getSharedObject(), isFinished(outer), false, true);
        } catch(IOException _ex) {
          resetState(outer);
        }
        // Restored whether or not the build succeeded; this must happen before resolveProjectPath
        // so the original path is resolved again.
        getInstaller(outer).setBuilt(wasBuilt);
        getInstaller(outer).setBuildDirty(wasBuildDirty);
        getInstaller(outer).setSaveDirty(wasSaveDirty);
        getInstaller(outer).setProjectFile(savedFile);
        outer.resolveProjectPath();
        // Unlike startBuild, state is reset only on success, and releaseResources is not called.
        if (!isSucceeded(outer)) {
          setSilent(outer, isSucceeded(outer));
        } else {
          resetState(outer);
        }
        setProgressSink(outer, new Object());
        setInterrupted(outer, false);
        return;
      }

      {
        outer = BuildInstaller.this;
        wasBuilt = built;
        wasBuildDirty = buildDirty;
        wasSaveDirty = saveDirty;
        savedFile = previousProjectFile;
      }
    });
    temp.start();
  }
    private ZGFile cdBuildDir;
    private BuildFile cdWorkDir;
    private ZGFile outputFile;
    private BuildFile defaultMediaFile;
    private ZGFile installDirectory;
    private BuildFile launcherFile;
    private ZGFile cdExecuteFile;
    private ZGFile appDir;
    private BuildFile resourceTemplates;
    private static String separatorText;

    private void buildPureJava()
            throws IOException, InstallerBuildException {
        try {
            if (buildSettings.getWantWeb()) {
                // Record the start time of this task
                Calendar calendar = Calendar.getInstance();

                // Update the Status/Error dialog
                currentStatement = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
                // The template's #OS#, #Type# and #VMStatus# placeholders are filled with
                // localized labels before the text is shown.
                currentStatement.replace("#OS#", LocalizedText.get("Designer.Build.BuildInstaller.javaArchive"));
                currentStatement.replace("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildWeb"));
                currentStatement.replace("#VMStatus#", LocalizedText.get("Designer.Build.BuildInstaller.buildWithoutVM"));
                // Because && short-circuits, canContinue and its stop handling run here only in
                // verbose mode, and only when pure Java is wanted. printMessage below runs
                // regardless.
                if (verbose && canContinue() && buildSettings.getWantPureJava()) {
                    showStatus(new StringBuffer().append(currentStatement.getText()).append("...").toString(), false);
                }
                printMessage(new StringBuffer().append(currentStatement.getText()).append("...").toString());

                if(this.buildWebMac && buildSettings.getWantPureJava())
                    ensureDirectory(javaSourceDir);
                buildPrimaryInstallers();

                // Update the build log
                final String localizedPureJava2 = LocalizedText.get("Designer.Build.BuildInstaller.javaArchive");
                String osName = localizedPureJava2;
                final int maxLength = 16;
                // The platform label is fitted to 16 characters, giving every log entry the same
                // label width. ": ", the type and the time elapsed since this task began follow
                // it.
                String productName = TextFormat.fitToWidth(osName, maxLength);
                String webOrCD = "Designer.Build.BuildInstaller.buildWeb";
                webOrCD = LocalizedText.get(webOrCD);
                final String arg = new StringBuffer().append(productName).append(": ").append(webOrCD).toString();
                buildLog.addElement(new StringBuffer().append(formatKey(arg)).append(BuildEnvironment.elapsedSince(calendar)).toString());

            }

            // Build the CD archive
            if (buildSettings.getWantCdRom()) {
                // Record the start time of this task
                Calendar calendar = Calendar.getInstance();

                // Update the Status/Error dialog
                currentStatement = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
                String s = LocalizedText.get("Designer.Build.BuildInstaller.javaArchive");
                currentStatement.replace("#OS#", s);
                currentStatement.replace("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildCD"));
                currentStatement.replace("#VMStatus#", LocalizedText.get("Designer.Build.BuildInstaller.buildWithoutVM"));
                if (verbose && canContinue()) {
                    showStatus(new StringBuffer().append(currentStatement.getText()).append("...").toString(), false);
                }
                printMessage(new StringBuffer().append(currentStatement.getText()).append("...").toString());

                // The CD output directory is always created. The temp directory is created only
                // for Mac CD builds.
                ensureDirectory(cdRomDir2);
                if (buildCdMac)
                    ensureDirectory(cdTemp);
                ensurePrimaryBuilt();


                // Update the build log
                String pureJava = LocalizedText.get("Designer.Build.BuildInstaller.javaArchive");
                final int maxLength = 16;
                String os = TextFormat.fitToWidth(pureJava, maxLength);
                String networkCD = LocalizedText.get("Designer.Build.BuildInstaller.buildCD");
                final String arg = new StringBuffer().append(os).append(": ").append(networkCD).toString();
                buildLog.addElement(new StringBuffer().append(formatKey(arg)).append(BuildEnvironment.elapsedSince(calendar)).toString());
            }
        } catch (java.io.IOException io) {
            // The caught exception is printed and a wrapped copy is queued in errors, which
            // finishBuild prints later.
            Throwable object = new java.io.IOException(new StringBuffer().append("An I/O exception has occured: ")
                    .append(io.toString()).toString());

            object.fillInStackTrace();
            errors.addElement(object);
            io.printStackTrace();
            // One try covers both the web and the CD step, so both pure Java targets are reported
            // failed whichever step threw.
            reporter.reportResult("PureJava", "FAILURE", getCurrentErrorMessage());
            reporter.reportResult("PureJavaCD", "FAILURE", getCurrentErrorMessage());
        }

        // Results are recorded and reported only when pure Java output was requested. On success
        // each target's archive is stored in buildResult.
        if (succeeded && buildSettings.getWantPureJava()) {
            if (buildSettings.getWantWeb()) {
                buildResult.webArchive = buildResult2;
                reporter.reportResult("PureJava", "SUCCESS", null);
            }

            if (buildSettings.getWantCdRom()) {
                buildResult.cdArchive = cdArchive;
                reporter.reportResult("PureJavaCD", "SUCCESS", null);
            }
        }
        else if(buildSettings.getWantPureJava())
        {
            if (buildSettings.getWantWeb())
            {
                reporter.reportResult("PureJava", "FAILURE", getCurrentErrorMessage());
            }

            if (buildSettings.getWantCdRom())
            {
                reporter.reportResult("PureJavaCD", "FAILURE", getCurrentErrorMessage());
            }
        }
    }

    private void buildUnix()
            throws IOException, InstallerBuildException {
        try {
            if (buildSettings.getWantWeb()) {
                // Record the start time of this task
                Calendar calendar = Calendar.getInstance();

                // Update the Status/Error dialog
                currentStatement = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
                String s = LocalizedText.get("Designer.Build.BuildInstaller.unixArchive");
                currentStatement.replace("#OS#", s);
                currentStatement.replace("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildWeb"));
                currentStatement.replace("#VMStatus#", LocalizedText.get("Designer.Build.BuildInstaller.buildWithoutVM"));
                // Unlike the pure Java branch, showing status here and creating unixSourceDir also
                // require busy.
                if (verbose && canContinue() && busy) {
                    showStatus(new StringBuffer().append(currentStatement.getText()).append("...").toString(), false);
                }
                printMessage(new StringBuffer().append(currentStatement.getText()).append("...").toString());

                if(buildWebMac && busy)
                    ensureDirectory(unixSourceDir);
                buildSecondaryInstallers();


                // Update the build log
                String pureJava = LocalizedText.get("Designer.Build.BuildInstaller.unixArchive");
                final int maxLength = 16;
                String os = TextFormat.fitToWidth(pureJava, maxLength);
                String webStr = LocalizedText.get("Designer.Build.BuildInstaller.buildWeb");
                final String arg = new StringBuffer().append(os).append(": ").append(webStr).toString();
                buildLog.addElement(new StringBuffer().append(formatKey(arg)).append(BuildEnvironment.elapsedSince(calendar)).toString());
            }

            // Build the CD archive
            if (buildSettings.getWantCdRom()) {
                // Record the start time of this task
                Calendar calendar = Calendar.getInstance();

                // Update the Status/Error dialog
                currentStatement = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
                String s = LocalizedText.get("Designer.Build.BuildInstaller.unixArchive");
                currentStatement.replace("#OS#", s);
                currentStatement.replace("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildCD"));
                currentStatement.replace("#VMStatus#", LocalizedText.get("Designer.Build.BuildInstaller.buildWithoutVM"));
                if (verbose && canContinue()) {
                    showStatus(new StringBuffer().append(currentStatement.getText()).append("...").toString(), false);
                }
                printMessage(new StringBuffer().append(currentStatement.getText()).append("...").toString());

                if(buildCdMac)
                    ensureDirectory(unixCdTemp);
                ensureSecondaryBuilt();



                // Update the build log
                String pureJava2 = LocalizedText.get("Designer.Build.BuildInstaller.unixArchive");
                final int maxLength2 = 16;
                String os2 = TextFormat.fitToWidth(pureJava2, maxLength2);
                String networkCD = LocalizedText.get("Designer.Build.BuildInstaller.buildCD");
                final String arg2 = new StringBuffer().append(os2).append(": ").append(networkCD).toString();
                buildLog.addElement(new StringBuffer().append(formatKey(arg2)).append(BuildEnvironment.elapsedSince(calendar)).toString());
            }

        } catch (java.io.IOException io) {
            Throwable object = new java.io.IOException(new StringBuffer().append("An I/O exception has occured: ")
                    .append(io.toString()).toString());

            object.fillInStackTrace();
            errors.addElement(object);
            io.printStackTrace();

            // As with pure Java, both Unix targets are reported failed whichever step threw.
            reporter.reportResult("BaseUnix", "FAILURE", getCurrentErrorMessage());
            reporter.reportResult("BaseUnixCD", "FAILURE", getCurrentErrorMessage());
        }
    }

    /**
     * Removes all five build output directories. A user cancel in canContinue removes only the
     * first three.
     */
    private void deleteBuildDirs()
    {
        deleteRecursively(appletSourceDir);
        deleteRecursively(cdInstallDir);
        deleteRecursively(installDirectory);
        deleteRecursively(unixDir);
        deleteRecursively(cdDir);
    }

    // Handles a pending stop or cancel request before the next build step.
    private boolean canContinue() {
        boolean z = true;
        if (this.errorHandler != null && this.errorHandler.isPending())
        {
            // The progress view is touched only in GUI mode. The cast assumes buildTarget is a
            // BuildProgressView whenever it is set.
            if (this.buildTarget != null && !BuildEnvironment.isConsoleMode()) {
                ((BuildProgressView) this.buildTarget).stop();
                if (((BuildProgressView) this.buildTarget).stopButton != null)
                {
                    ((BuildProgressView) this.buildTarget).stopButton.setEnabled(false);
                }
            }
            // A user cancel sets status 2 and exit code -1, then deletes three build directories.
            // A failed delete is printed and otherwise ignored.
            if (this.errorHandler.cancelledByUser) {
                // buildFailed makes the cancel message reach the reporter only once, even if later
                // steps call canContinue again.
                if (!this.buildFailed) {
                    this.reporter.reportMessage(LocalizedText.get("Designer.Build.BuildInstaller.cancelBuild"), true);
                    this.buildFailed = true;
                }
                if (this.verbose) {
                    showStatus(new StringBuffer().append(LocalizedText.get("Designer.Build.BuildInstaller.cleaningUpBuildDirectory")).append("...").toString(), true);
                }
                printMessage(LocalizedText.get("Designer.Build.BuildInstaller.buildCancelledByUser"));
                printMessage(new StringBuffer().append(LocalizedText.get("Designer.Build.BuildInstaller.cleaningUpBuildDirectory")).append("...").toString());
                setErrorText(LocalizedText.get("Designer.Build.BuildInstaller.buildCancelledByUser"));
                exitCode = -1;
                setExitText(LocalizedText.get("Designer.Build.BuildInstaller.buildDirectoryHasBeenDeleted"));
                this.buildResult.status = 2;
                try {
                    Delete.deleteDirectory(appletSourceDir);
                    Delete.deleteDirectory(cdInstallDir);
                    Delete.deleteDirectory(installDirectory);
                } catch (Exception e) {
                    printMessage(new StringBuffer().append(" Couldn't delete installer directory:\n    ").append(e.getMessage()).toString());
                }
            } else {
                if (this.verbose) {
                    showStatus(new StringBuffer().append(LocalizedText.get("Designer.Build.BuildInstaller.errorStoppingBuild")).append("...").toString(), false);
                }
                printMessage(new StringBuffer().append(LocalizedText.get("Designer.Build.BuildInstaller.errorStoppingBuild")).append("...").toString());
            }
            // Clearing the request lets the next call return normally instead of handling the same
            // stop again.
            this.errorHandler.clear();
            z = false;
        }
        // Once a pending stop or cancel has been handled, z is false, so the result is true only
        // while buildInProgress is set. A false succeeded always ends the build.
        return (z | this.buildInProgress) && this.succeeded;
    }

    private void finishBuild(boolean z) {
        String errorMessage;
        String exitText;
        // Queued errors are printed once and the list is replaced, so a later build starts with
        // none.
        if (this.errors.size() > 0) {
            printEmptyLine();
            printMessage(LocalizedText.get("Designer.Build.BuildInstaller.theFollowingBuildUnhandledError:\n"));
            for (int i = 0; i < this.errors.size(); i++) {
                printMessage(((Throwable) this.errors.elementAt(i)).getMessage());
            }
            this.errors = new Vector();
        }
        // In GUI verbose mode, while the build is still flagged in progress, observers get a plain
        // Object instead of buildResult. The installer's built and dirty flags are left unchanged
        // here.
        if (this.buildInProgress && this.verbose && !BuildEnvironment.isConsoleMode()) {
            notifyListeners(new Object());
            if (!z) {
                errorMessage = getCurrentErrorMessage();
                exitText = getCurrentExitText();
                new BuildErrorDialog((Frame) parentFrame, LocalizedText.get("Designer.Build.BuildInstaller.saveError"), errorMessage, exitText).show();
            }
        } else if (z) {
            // Status 1 marks success and 0 marks failure. canContinue uses 2 for a user cancel.
            this.buildResult.status = 1;
            notifyListeners(this.buildResult);
            if (BuildEnvironment.postBuildNotify) {
                BuildNotifier.getInstance().buildFinished();
            }
            showBuildSuccess();
            this.installer.setBuilt(true);
            this.installer.setBuildDirty(false);
            // On success the save-dirty flag follows buildFinishing. On failure it is always
            // cleared.
            this.installer.setSaveDirty(this.buildFinishing);
            setBuilding(false);
        } else {
            this.buildResult.status = 0;
            notifyListeners(this.buildResult);
            reportFatalErrors();
            showBuildFailure();
            this.installer.setBuilt(false);
            this.installer.setBuildDirty(false);
            this.installer.setSaveDirty(false);
            setBuilding(false);
        }
        if (this.reporter != null) {
            this.reporter.finish();
        }
        // Every path ends by restoring project state and removing the temp directory, after the
        // reporter has finished.
        restoreProjectState();
        deleteTempDir();
    }

    /**
     * Collects fatal errors from the shared reporter as tab-indented lines: errors A and B give
     * "\tA\n\tB\n". A non-null but empty list still sets exit code -1, with empty error text.
     */
    private void reportFatalErrors() {
        System.err.println("BuildInstaller querying for fatal errors.");
        Vector vector = BuildReporter.getInstance().getFatalErrors();
        if (vector != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (Object nextElement : vector) {
                String str = (String) nextElement;
                stringBuffer.append(new StringBuffer().append("\t").append(str).append("\n").toString());
            }
            setExitCode(-1);
            setErrorText(stringBuffer.toString());
        }
    }

    // Lays out a Mac OS X application bundle under bundleDir
    private void buildMacBundle(ZGFile bundleDir, ZGFile executeZip, boolean bundle)
            throws IOException, InstallerBuildException
    {
        // Bundle layout: Info.plist and PkgInfo in Contents, the launcher in Contents/MacOS, and
        // the archives in Contents/Resources/Java.
        BuildFile contentsDir = new BuildFile (bundleDir, "Contents/");
        BuildFile resourcesDir = new BuildFile (contentsDir, "Resources/");
        BuildFile javaResourcesDir = new BuildFile (resourcesDir, "Java/");
        BuildFile macOSDir = new BuildFile (contentsDir, "MacOS/");

        ensureDirectory(javaResourcesDir);
        ensureDirectory(macOSDir);

        // installscript.zip is built in installerDir and closed before it is copied into the
        // bundle, so the copy gets the complete archive.
        BuildFile installScript = new BuildFile(installerDir, "installscript.zip");
        ZipOutputStream installscriptZip = new ZipOutputStream(new FileOutputStream(installScript));
        addFile(installscriptZip, new BuildFile(installerDataDir, "uninstallmanifest.txt"), "uninstallmanifest.txt");
        addFile(installscriptZip, new BuildFile(installerDataDir, "laxmanifest.txt"), "laxmanifest.txt");
        installscriptZip.flush();
        installscriptZip.close();

        // Without bundle, the files come from appDir and a relauncher.properties is written. With
        // bundle, they come from cdExecuteFile's directory and none is written.
        if(!bundle)
        {
            StreamCopier.copy(new FileInputStream(appDir), new FileOutputStream(new BuildFile(javaResourcesDir, "Execute.zip")));
            StreamCopier.copy(new FileInputStream(new File(appDir.getParentFile(), "InstalledMedias.properties")), new FileOutputStream(new BuildFile(javaResourcesDir, "InstalledMedias.properties")));
            StreamCopier.copy(new FileInputStream(new File(appDir.getParentFile(), "MediaFiles.properties")), new FileOutputStream(new BuildFile(javaResourcesDir, "MediaFiles.properties")));

            Properties relauncherProperties = new Properties();
            relauncherProperties.put("application.name", buildSettings.getInstaller().getInstallerInfoData().getInstallerName());
            relauncherProperties.put("heap.initial", buildSettings.getMinHeapSize());
            relauncherProperties.put("heap.max", buildSettings.getMaxHeapSize());
            relauncherProperties.put("args.extra", buildSettings.getOptionalInstallerArguments());
            relauncherProperties.put("args.debug.location", buildSettings.getInstallerRemoteDebugger());
            // The value names the relauncher.properties file written below.
            relauncherProperties.put("application.args", "relauncher.properties");
            relauncherProperties.put("com.apple.mrj.application.growbox.intrudes", "true");
            relauncherProperties.put("lax.main.class", "com.zerog.ia.installer.Main");
            relauncherProperties.put("lax.main.method", "main");
            String stderrRedirect = buildSettings.getStderrRedirect();
            // A null redirect falls back to "console". Properties extends Hashtable, which rejects
            // null values.
            if(stderrRedirect == null)
                stderrRedirect = "console";
            relauncherProperties.put("lax.stderr.redirect", stderrRedirect);
            String stdout = buildSettings.getStdoutRedirect();
            if(stdout == null)
                stdout = "console";
            relauncherProperties.put("lax.stdout.redirect", stdout);
            relauncherProperties.store(new FileOutputStream(new File(javaResourcesDir, "relauncher.properties")), "Mac OS X - Relauncher Properties");
        } else
        {
            StreamCopier.copy(new FileInputStream(cdExecuteFile), new FileOutputStream(new BuildFile(javaResourcesDir, "Execute.zip")));
            StreamCopier.copy(new FileInputStream(new File(cdExecuteFile.getParentFile(), "InstalledMedias.properties")), new FileOutputStream(new BuildFile(javaResourcesDir, "InstalledMedias.properties")));
            StreamCopier.copy(new FileInputStream(new File(cdExecuteFile.getParentFile(), "MediaFiles.properties")), new FileOutputStream(new BuildFile(javaResourcesDir, "MediaFiles.properties")));
        }
        StreamCopier.copy(new FileInputStream(iaClassesZip), new FileOutputStream(new BuildFile(javaResourcesDir, "IAClasses.zip")));
        StreamCopier.copy(new FileInputStream(installScript), new FileOutputStream(new BuildFile(javaResourcesDir, "installscript.zip")));
        StreamCopier.copy(new FileInputStream(new BuildFile(resourceTemplates, "PkgInfo")), new FileOutputStream(new BuildFile(contentsDir, "PkgInfo")));

        FileOutputStream plistout = new FileOutputStream(new BuildFile(contentsDir, "Info.plist"));
        writeMacInfoPlist(plistout, false, true);
        plistout.flush();
        plistout.close();

        plistout = new FileOutputStream(new BuildFile(resourcesDir, "InfoPlist.strings"));
        writeVersionInfo(plistout, false);
        plistout.flush();
        plistout.close();

        FileInputStream pit = new FileInputStream(launcherFile);
        // The launcher is copied into MacOS under the installer's name.
        FileOutputStream pot = new FileOutputStream(new BuildFile(macOSDir, installer.getInstallerInfoData().getInstallerName()));
        StreamCopier.copy(pit, pot);

        FileInputStream rfis = new FileInputStream(new BuildFile(resourceTemplates, "SelfExtractor.icns"));
        FileOutputStream rfos = new FileOutputStream(new BuildFile(resourcesDir, "SelfExtractor.icns"));
        StreamCopier.copy(rfis, rfos);

        // The loop runs over a clone of the installer's locale list, making one <locale>.lproj
        // directory per locale.
        Vector locales = (Vector)installer.getLocalesToBuild().clone();
        for(int i=0; i < locales.size(); i++)
            ensureDirectory(new File(resourcesDir, ((String)locales.elementAt(i)) + ".lproj"));

        // For Mac CD builds this overwrites the Execute.zip copied above with executeZip, so it
        // must stay after those copies.
        if (buildCdMac)
            CopyFile.copy(executeZip, new BuildFile(javaResourcesDir, "Execute.zip"));

    }
    private static String errorText;
    private static final String buildErrorMessage;
    private static final String projectLocationPrefix;
    private boolean installScriptFinalized = false;
    private boolean projectWritable = false;
    private InstallerFile jarManifest;
    private InstallerFile componentManifest;
    private InstallerFile webOutputDir;
    public InstallerFile buildOutputDir;
    private InstallerFile scriptFile;
    private InstallerFile resourceDir;
    private InstallerFile installerDirectory;
    private InstallerFile macWebZip;
    private InstallerFile macCdZip;

    /**************************************************************
     * Adds a zip entry.
     **************************************************************
     */
    private void addZipEntry(ZipOutputStream zipOut, InputStream is, String file) throws IOException {
        addZipEntry(zipOut, is, file, true);
    }
    /**
     * lowerName is passed to Platform.toEntryName. The three-argument overload always passes true.
     */
    private void addZipEntry(ZipOutputStream zipOut, InputStream is, String file, boolean lowerName) throws IOException {
        ZipEntry e = new ZipEntry(Platform.toEntryName(file, (String) null, lowerName));
        zipOut.putNextEntry(e);
        StreamCopier.copy(is, zipOut, true, false);
        // The entry must be closed before the next putNextEntry.
        zipOut.closeEntry();
    }

    /**************************************************************
     * Writes the Version Info to the Specified Output Stream
     **************************************************************
     */
    private void writeVersionInfo(OutputStream outputStream, boolean isAuthenticator) throws IOException {
        VersionInfo versionInfo = new VersionInfo();
        // Only the description and internal name differ between the two modes.
        versionInfo.productName = installer.getInstallerInfoData().getProductName();
        versionInfo.copyright = "Copyright \u00A9 2006 Acme Builders Ltd.";
        if (isAuthenticator) {
            versionInfo.fileDescription = "InstallAnywhere Authenticator version 1.2 Installer";
            versionInfo.internalName = "InstallAnywhere Authenticator version 1.2 Installer";
        } else {
            versionInfo.fileDescription = "InstallAnywhere version 8.0 Installer";
            versionInfo.internalName = "InstallAnywhere version 8.0 Installer";
        }

        versionInfo.write(outputStream);
    }

    /**************************************************************
     * Writes an Info.plist file out to the specified OutputStream
     **************************************************************
     */
 private void writeMacInfoPlist(OutputStream outputStream, boolean runningAuthEngine, boolean wantsLaunch) throws IOException {
        InfoPlistWriter plist = new InfoPlistWriter(outputStream);
            // The header must be written before any key.
            plist.writeHeader();
            plist.setBundleName(installer.getInstallerInfoData().getProductName());
            plist.setExecutableName(installer.getInstallerInfoData().getInstallerName());
        if (runningAuthEngine) {
            plist.setBundleVersion("1.2");
            plist.setGetInfoString("InstallAnywhere Authenticator, a part of InstallAnywhere 8.0, Copyright \u00A9 2006 Acme Builders Ltd.");
            plist.setIconFile("Authenticator.icns");
            plist.setMainNibFile("MainMenu");
            plist.setPrincipalClass("NSApplication");
            StringBuffer winResourceName = new StringBuffer();
            winResourceName.append("Contents/Resources/");
            // The installer name is used twice. "Setup" gives
            // "Contents/Resources/Setup.app/Contents/MacOS/Setup".
            winResourceName.append(installer.getInstallerInfoData().getInstallerName());
            winResourceName.append(".app/Contents/MacOS/");
            winResourceName.append(installer.getInstallerInfoData().getInstallerName());
            plist.putString("ZGExecutable", winResourceName.toString());

            if (buildSettings.getWantAuthenticationMacOSXShowGUI()) {

                InstallFrameConfigurator frameConfigurator = installer.getInstallFrameConfigurator();

                if (frameConfigurator.getUseBackgroundImage()) {
                    String imageName = frameConfigurator.getBackgroundImageName();
                    imageName = truncateFileName(imageName);
                    plist.putString("ZGBackgroundImage", imageName);
                    if (frameConfigurator.getFitBackgroundImageHorizontally()) {
                        plist.putString("ZGBackgroundImageScaleHorizontally", "YES");
                    } else {
                        plist.putString("ZGBackgroundImageScaleHorizontally", "NO");
                    }

                    if (frameConfigurator.getFitBackgroundImageVertically()) {
                        plist.putString("ZGBackgroundImageScaleVertically", "YES");
                    } else {
                        plist.putString("ZGBackgroundImageScaleVertically", "NO");
                    }
                }

                String preAuthImage = null;

                String postAuthImage = null;


                // Decoration type 1 uses the installer panel image and type 2 uses the label
                // background image, only when that image is enabled. Any other type adds neither
                // key. Pre- and post-authentication always get the same image.
                if (frameConfigurator.getDecorationType() == 1) {
                    preAuthImage = installer.getPanelImageName();
                    postAuthImage = installer.getPanelImageName();
                } else if (frameConfigurator.getDecorationType() == 2) {
                    if (frameConfigurator.getUseLabelBackgroundImage()) {
                        preAuthImage = frameConfigurator.getLabelBackgroundImageName();
                        postAuthImage = frameConfigurator.getLabelBackgroundImageName();
                    }
                }

                if (preAuthImage != null) {
                    // Image names go through truncateFileName only when no relaunch is wanted.
                    // With a relaunch the full name is written.
                    if (!wantsLaunch) {
                        preAuthImage = truncateFileName(preAuthImage);
                    }
                    plist.putString("ZGPanelImagePreAuthentication", preAuthImage);
                }

                if (postAuthImage != null) {
                    if (!wantsLaunch) {
                        postAuthImage = truncateFileName(postAuthImage);
                    }
                    plist.putString("ZGPanelImagePostAuthentication", postAuthImage);
                }


                //show gui
                plist.putString("ZGShouldShowGUI", "YES");



            } else {
                //do not show gui
                plist.putString("ZGShouldShowGUI", "NO");
            }

            plist.putString("ZGAuthenticatorMode", "install");
        } else {
            plist.setBundleVersion("8.0");
            plist.setGetInfoString("InstallAnywhere 8.0, Copyright \u00A9 2006 Acme Builders Ltd.");
            plist.setIconFile("SelfExtractor.icns");
            plist.addClassPath("$JAVAROOT/Execute.zip");
            plist.addClassPath("$JAVAROOT/IAClasses.zip");
            plist.addClassPath("$JAVAROOT/installscript.zip");
            // With a relaunch the relauncher is the main class. Without one, $JAVAROOT itself
            // joins the class path and LAX starts directly.
            if (wantsLaunch) {
                plist.setMainClass("com.zerog.util.relaunchers.MacOSXRelauncher");
            } else {
                plist.addClassPath("$JAVAROOT");
                plist.setMainClass("com.zerog.lax.LAX");
            }
            plist.putProperty("com.apple.mrj.application.growbox.intrudes", "true");

            plist.putProperty("lax.main.class","com.zerog.ia.installer.Main");
            plist.putProperty("lax.main.method","main");

            // A null redirect means the console. The stdout redirect below follows the same rule.
            String standardErrorRedirect = buildSettings.getStderrRedirect();
            if (standardErrorRedirect != null) {
                plist.putProperty("lax.stderr.redirect", standardErrorRedirect);
            } else {
                //default is to use the console
                plist.putProperty("lax.stderr.redirect", "console");
            }

            String standardOutRedirect = buildSettings.getStdoutRedirect();
            if (standardOutRedirect != null) {
                plist.putProperty("lax.stdout.redirect", standardOutRedirect);
            } else {
                //default is to use the console
                plist.putProperty("lax.stdout.redirect", "console");
            }

            int intValue;
            StringBuffer buffer;
            String minHeap = buildSettings.getMinHeapSize();
            if (minHeap != null) {
                buffer = new StringBuffer();
                buffer.append("-Xms");
                // Without an 'm' the value is read as a byte count and turned into whole
                // megabytes, so "67108864" gives "-Xms64m". A value that contains 'm', such as
                // "128m", is appended unchanged. A non-numeric value, or one outside int range,
                // makes parseInt throw and falls back to 16m.
                if (minHeap.indexOf('m') == -1) {
                    try {
                        intValue = Integer.parseInt(minHeap);
                        intValue = intValue / 1024 / 1024;
                        buffer.append(intValue);
                        buffer.append('m');
                    } catch (NumberFormatException e) {
                        buffer.append("16m");
                    }
                } else {
                    buffer.append(minHeap);
                }
                plist.addVMOption(buffer.toString());
            } else {
                plist.addVMOption("-Xms16m");
            }

            String maxHeap = buildSettings.getMaxHeapSize();
            if (maxHeap != null) {
                buffer = new StringBuffer();
                buffer.append("-Xmx");
                // Same conversion as the minimum heap, so "134217728" gives "-Xmx128m". A value
                // that fails to parse falls back to 48m, and a value containing 'm' is used as
                // given.
                if (maxHeap.indexOf('m') == -1) {
                    try {
                        intValue = Integer.parseInt(maxHeap);
                        intValue = intValue / 1024 / 1024;
                        buffer.append(intValue);
                        buffer.append('m');
                    } catch (NumberFormatException e) {
                        buffer.append("48m");
                    }
                } else {
                    buffer.append(maxHeap);
                }
                plist.addVMOption(buffer.toString());
            } else {
                plist.addVMOption("-Xmx48m");
            }
        }
        // The JVM version and the optional arguments below apply to both the authenticator and the
        // normal installer.
        String version = buildSettings.getMacOSXPlatformVMVersion();
        plist.setJVMVersion(version);

        String additionalArgs = buildSettings.getOptionalInstallerArguments();
        // Each space-separated token becomes its own VM option, and runs of spaces yield no empty
        // tokens. The string must be non-null; an empty one adds nothing.
        StringTokenizer st = new StringTokenizer(additionalArgs, " ");
        while (st.hasMoreTokens()) {
            plist.addVMOption(st.nextToken());
        }

        // Debug options are added only in verbose mode, with TInstallerSettings.t set, a non-empty
        // debugger address and no relaunch. The address must be non-null for length() to be
        // called.
        if (verbose) {
            if (TInstallerSettings.t) {
                String remoteDebuggerAddress = buildSettings.getInstallerRemoteDebugger();
                if (remoteDebuggerAddress.length() > 0) {
                    if (!wantsLaunch) {
                        plist.addVMOption("-Xdebug");
                        plist.addVMOption("-Xnoagent");
                        plist.addVMOption("-Djava.compiler=NONE");
                        plist.addVMOption("-Xrunjdwp:transport=dt_socket,server=n,address=" + remoteDebuggerAddress);
                    }
                }
            }
        }

        // All keys and options must be added before finish.
        plist.finish();
    }

    /**************************************************************
     * Builds the pure Java web and CD-ROM installers.
     **************************************************************
     */
    private void buildPrimaryInstallers() throws IOException, InstallerBuildException {
        if (buildWebMac) {
            buildInstallerZip(javaSourceExecuteZip, 15, (String) null, new ArchiveSpec(true, true, "Java"));
        }
        if (buildCdMac) {
            buildInstallerZip(javaCdInstaller, 15, (String) null, new ArchiveSpec(false, true, "Java"));
        }

        if (buildSettings.getWantWeb()) {
            // Packaging above must run first. When Mac web output is wanted, its packaged zip
            // replaces macWebSource as the source.
            ZGFile sourceFile = buildWebMac ? javaSourceExecuteZip : macWebSource;
            writeZipArchive(sourceFile, javaWebZip, true, true, true);
        }

        if (buildSettings.getWantCdRom()) {
            // The CD source follows the same rule: javaCdInstaller when Mac CD output is packaged,
            // otherwise cdCommonZip.
            ZGFile sourceFile = buildCdMac ? javaCdInstaller : cdCommonZip;

            // The CD directory must exist before the archive is written and copied.
            ensureDirectory(cdRomDir2);
            writeZipArchive(sourceFile, archiveFile, true, true, false);
            // The archive is written to archiveFile, then copied to cdArchive. The Mac file type
            // below is set on the copy.
            CopyFile.a(archiveFile, cdArchive);
            if (buildCdMac) {
                copyMediaFiles(javaCdInstaller.getParentFile(), javaCdInstaller, new File(cdInstallDir, "Java"));
            } else {
                copyMediaFiles(cdCommonZip.getParentFile(), cdCommonZip, cdInstallDir);
            }

            if (Platform.isMac) {
                // Mac file types and creators are four characters, so the trailing space in "ZIP "
                // belongs to the code.
                InstallerFile.setFileTypeAndCreator((File) cdArchive, "ZIP ", "MWZP");
            }

            IAStatement mesg = new IAStatement(LocalizedStrings.get("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
            mesg.a("#OS#", LocalizedStrings.get("Designer.Build.BuildInstaller.pureJava"));
        
            mesg.a("#Type#", LocalizedStrings.get("Designer.Build.BuildInstaller.buildCD"));
                mesg.a("#VMStatus#", "");
        
            printMessage(mesg+": \n"+cdArchive.getAbsolutePath());
        }
        if (buildSettings.getWantPureJava()) {
            if (buildSettings.getWantWeb()) {
                ensureDirectory(javaWebDir);
                CopyFile.a(javaWebZip, buildResult2);
                if (Platform.isMac) {
                    InstallerFile.setFileTypeAndCreator(
                            (File) buildResult2, "ZIP ", "MWZP");
                }

                IAStatement mesg = new IAStatement(LocalizedStrings.get("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
                mesg.a("#OS#", LocalizedStrings.get("Designer.Build.BuildInstaller.pureJava"));
            
                mesg.a("#Type#", LocalizedStrings.get("Designer.Build.BuildInstaller.buildWeb"));
                mesg.a("#VMStatus#", "");
            
                printMessage(mesg+": \n"+buildResult2.getAbsolutePath());
            }
        }

        // The flag is set only when the method ends without an exception, which includes an early
        // return from a failed canContinue. An exception leaves it false, so the next
        // ensurePrimaryBuilt call tries again.
        namedUnixBuilt = true;
    }

    /**************************************************************
     * Builds the shared web and CD-ROM zips.
     **************************************************************
     */
    private void buildSecondaryInstallers() throws IOException, InstallerBuildException {
        if (buildWebMac) {
            buildInstallerZip(macWebZip, 15, (String) null, new ArchiveSpec(true, true));
        }
        if (buildCdMac) {
            buildInstallerZip(macCdZip, 15, (String) null, new ArchiveSpec(false, true));
        }
        if (buildSettings.getWantWeb()) {
            ZGFile sourceFile = buildWebMac ? macWebZip : macWebSource;
            writeZipArchive(sourceFile, aixWebShared, true, false, false);
        }
        if (buildSettings.getWantCdRom()) {
            ZGFile sourceFile = buildCdMac ? macCdZip : cdCommonZip;
            writeZipArchive(sourceFile, aixCdShared, false, false, false);
        }

        // Same rule as namedUnixBuilt: an exception keeps the flag false, so ensureSecondaryBuilt
        // will rebuild.
        aixBuilt = true;
    }

    /**
     * A jar never gets the Win32 helpers or the resource zip.
     */
    private void buildJar(ZGFile source, ZGFile destination, boolean includeMediaId) throws IOException {
        writeZipArchive(source, destination, includeMediaId, false, false);
    }

    /**************************************************************
     * Writes a zip made of the source zip, the IAClasses.zip entries
     * and the JARBuilder manifest and media files.
     *
     **************************************************************
     */
    private void writeZipArchive(ZGFile source, ZGFile destination, boolean includeMediaId, boolean includeWin32, boolean includeResource) throws IOException {

        // Both paths are checked before any file is opened or created.
        if (destination == null || source == null) {
            throw new NullPointerException("sources can't be null");
        }

        // Each phase checks canContinue first, so a failure recorded earlier skips the rest of the
        // archive.
        if (!canContinue()) {
            return;
        }
        ZipCreator zipCreator = new ZipCreator(destination, false);

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(source);
            // ZipException is a subclass of IOException, so it must be caught first to get its own
            // error path and exit code 503.
            zipCreator.a(zipFile);
        } catch (ZipException zipe) {
            handleZipError(zipe);
        } catch (IOException e) {
            IOException e2 = new IOException("An I/O exception has occured: " + e.toString());
            e2.fillInStackTrace();
            errors.addElement(e2);
            succeeded = false;
            setErrorText(LocalizedStrings.get("Designer.Build.BuildInstaller.gerExeZipFileError"));
            // Exit code 403 marks an I/O failure. handleZipError uses 503 for a malformed zip.
            exitCode = 403;
            setExitText(zipOpenHelpText);

            printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
            e.printStackTrace();
            // The failure dialog is shown only when a display is available.
            if (!Platform.isHeadless()) {
                errorHandler.showFailure();
            }
        } finally {
            // The source zip is closed whether or not copying it failed.
            if (zipFile != null) {
                zipFile.close();
            }
        }

        if (!canContinue()) {
            return;
        }

        try {
            ZipFile iaClasses = new ZipFile(iaClassesZip);
            for (Enumeration enumer = iaClasses.entries();
                 enumer.hasMoreElements();
                    ) {
                ZipEntry entry = (ZipEntry) enumer.nextElement();
                // Manifests from IAClasses.zip are left out at any depth, whatever their case.
                // Locale.ENGLISH keeps the upper-casing free of locale-specific letter rules.
                if (!entry.getName().toUpperCase(Locale.ENGLISH).endsWith("META-INF/MANIFEST.MF")) {
                    try {
                        // The entry's stream is read twice. The first stream is only used to build
                        // the StreamZipSource for its entry, and a fresh stream then supplies the
                        // data. Method 8 is the zip DEFLATED method.
                        InputStream is = iaClasses.getInputStream(entry);
                        ZipSource temp = new StreamZipSource(entry.getName(), 8, -1L, is);
                        is.close();
                        is = iaClasses.getInputStream(entry);
                        zipCreator.a(is, temp.entry);
                        is.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.BuildWarning") + ": " + ex.getMessage());
                    }
                }

            }
        } catch (IOException e) {
            IOException e2 = new IOException("An I/O exception has occured: " + e.toString());
            e2.fillInStackTrace();
            errors.addElement(e2);
            succeeded = false;
            setErrorText("Error adding \"IAClasses.zip\" file.");
            exitCode = 403;
            setExitText(buildErrorMessage);
            printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
            e.printStackTrace();
            if (!Platform.isHeadless()) {
                errorHandler.showFailure();
            }
        }

        if (!canContinue()) {
            return;
        }
        //add the jar composition manifests
        try {
            addFileToZip(zipCreator, jarManifest);
            addFileToZip(zipCreator, componentManifest);
            addFileToZipRelative(zipCreator, new InstallerFile(source.getParentFile(), "InstalledMedias.properties"));
            addFileToZipRelative(zipCreator, new InstallerFile(source.getParentFile(), "MediaFiles.properties"));
            if (includeMediaId) {
                // The media id file is looked up under the first media directory next to the
                // source zip.
                addZipFile(zipCreator, new InstallerFile(source.getParent()),
                        (MediaDirectories.nameFor(1L) + File.separator + "MediaId.properties"));
            }

            if (includeResource) {
                // Integer.toString(1) makes this "Resource1.zip" in the first media directory.
                addZipFile(zipCreator, new InstallerFile(source.getParent()),
                        (MediaDirectories.nameFor(1L) + File.separator + "Resource" + Integer.toString(1) + ".zip"));
            }


            // Only each extra file's name is used. It is resolved against installerDataDir, so the
            // entry carries that directory's name as a prefix.
            for (File file : (List<File>) extraFiles) {
                addFileToZipRelative(zipCreator, new InstallerFile(installerDataDir, file.getName()));
            }

        } catch (IOException e) {
            IOException e2 = new IOException("An I/O exception has occured: " + e.toString());
            e2.fillInStackTrace();
            errors.addElement(e2);
            succeeded = false;
            setErrorText("Error storing the JARBuilder manifest files.");
            exitCode = 403;
            setExitText(buildErrorMessage);
            printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
            e.printStackTrace();
            if (!Platform.isHeadless()) {
                errorHandler.showFailure();
            }
        }


        // The Win32 helper files are added only for the pure Java web zip, the one caller that
        // passes true.
        if (includeWin32) {
            addFileToZip(zipCreator, installerDirectory.getPath(), "iawin32.dll");
            addFileToZip(zipCreator, installerDirectory.getPath(), "remove.exe");
        }

        // This call must come last. Every entry has to be added before it.
        zipCreator.a();
        if (Platform.isMac) {
            InstallerFile.setFileTypeAndCreator((File) archiveTarget, "ZIP ", "MWZP");
        }
    }

    private void addFileToZip(ZipCreator zipCreator, ZGFile zipFile) throws IOException, ZipException {
        // The name is the path after the parent, so "/b/data/jar.mf" is stored as "/jar.mf", with
        // its leading separator.
        String relativePath = zipFile.getPath().substring(zipFile.getParent().length());
        addZipFile(zipCreator, new InstallerFile(zipFile.getParent()), relativePath);
    }

    private void addFileToZipRelative(ZipCreator zipCreator, ZGFile zipFile) throws IOException, ZipException {
        String parent = zipFile.getParentFile().getParent();
        // The grandparent is used as the base, so the entry name keeps the parent directory. For
        // "/b/data/MediaFiles.properties" the base is "/b" and the name is
        // "/data/MediaFiles.properties", leading separator included.
        String relativePath = zipFile.getPath().substring(parent.length());
        addZipFile(zipCreator, new InstallerFile(parent), relativePath);
    }

    private void addZipFile(ZipCreator zipCreator, ZGFile dir, String zipFilePath) throws IOException, ZipException {
        FileZipSource zipFile = new FileZipSource(zipFilePath, 8, -1L, new InstallerFile(dir, zipFilePath));
        zipCreator.a(zipFile);
    }


    /**************************************************************
     * Handle an error contingent upon a ZipException.
     *
     * @param zipe - the ZipException that occurred.
     **************************************************************
     */
    private void handleZipError(ZipException zipe) {

        errors.addElement(zipe);
        succeeded = false;
        setErrorText(zipOpenErrorText);
        exitCode = 503;
        // With Platform.showProjectPath the exit text names the project directory. Otherwise it is
        // the default error text.
        setExitText(Platform.showProjectPath ? projectLocationPrefix + " " + projectFile.getParent() : zipOpenHelpText);
        printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
        zipe.printStackTrace();
        if (!Platform.isHeadless()) {
            errorHandler.showFailure();
        }
    }

    // builds only once
    private void ensurePrimaryBuilt() throws IOException, InstallerBuildException {
        // The flag is per instance, so each BuildInstaller builds its primary installers at most
        // once.
        if (!namedUnixBuilt) {
            buildPrimaryInstallers();
        }
    }

    // builds only once
    private void ensureSecondaryBuilt() throws IOException, InstallerBuildException {
        if (!aixBuilt) {
            buildSecondaryInstallers();
        }
    }


    /**************************************************************
     * Generates the Web installer html.
     **************************************************************
     */
    private void generateWebInstallerHtml() throws IOException {
        if (!canContinue()) {
            return;
        }

        try {
            buildWebPage();
        } catch (IOException e) {
            printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.buildError") + ": " + LocalizedStrings.get("Designer.Build.BuildInstaller.htmlGenFailed"));
            // Only the first failure of a build records its error text, exit code and dialog. If
            // the build had already failed, the HTML error is just printed.
            if (succeeded) {
                IOException e2 = new IOException("An I/O exception has occured: " + e.toString());
                e2.fillInStackTrace();
                errors.addElement(e2);
                succeeded = false;
                setErrorText(LocalizedStrings.get("Designer.Build.BuildInstaller.htmlGenForWebInstallerError"));
                exitCode = 403;
                StringBuffer exitBuffer = new StringBuffer();
                exitBuffer.append(projectFileResidesText);
                exitBuffer.append(runToTechSupportText);
                exitBuffer.append(LocalizedStrings.get("Designer.Build.BuildInstaller.errorShouldNotAffectFuncOfInstaller"));
                setExitText(exitBuffer.toString());
                exitBuffer = null;
                printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
                e.printStackTrace();
                if (!Platform.isHeadless()) {
                    errorHandler.showFailure();
                }
            }
        } catch (Exception ex2) {
            printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.htmlGenFailed"));
            if (succeeded) {
                Exception e2 = ex2;
                errors.addElement(e2);
                succeeded = false;
                setErrorText("Error Generating the HTML for the Web Installer.");
                // Exit code -1 marks a non-I/O failure while generating the HTML. The I/O path
                // above uses 403.
                exitCode = -1;
                StringBuffer exitBuffer = new StringBuffer();
                exitBuffer.append(projectFileResidesText);
                exitBuffer.append(runToTechSupportText);
                exitBuffer.append("This error should not affect the functionality of the individual installers.");
                setExitText(exitBuffer.toString());
                exitBuffer = null;
                printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
                if (!Platform.isHeadless()) {
                    errorHandler.showFailure();
                }
            }
            ex2.printStackTrace();
        }
    }

    /**************************************************************
     * Runs the build, or only finalizes the install script when the
     * project can't be written.
     **************************************************************
     */
    private void runBuild() throws IOException {
        try {
            if (!canContinue()) {
                return;
            }
            // The flag is cleared before buildInstaller is called.
            buildInProgress = false;
            if (canWriteProject()) {
                // The pause-after-save preference defaults to false when it is not set.
                boolean pause = Preferences.b().a("designer.build.gui.pause-after-save", false);
                buildInstaller(parentFrame, verbose, pause, true);
            } else {
                // A project that can't be written only gets its install script finalized.
                finalizeInstallScript();
            }
        } catch (IOException e) {
            // The wrapped exception is recorded in errors and rethrown, so callers get the
            // wrapper, not e.
            IOException e2 = new IOException("An I/O exception has occured: " + e.toString());
            e2.fillInStackTrace();
            errors.addElement(e2);
            e.printStackTrace();
            throw e2;
        }
        if (!canContinue()) {
            return;
        }
    }
    private static final String buildErrorFooter;

    private ZGFile htmlDir;
    private ZGFile unixNoVmSource;

    private ZGFile solarisExeFile;
    private ZGFile solarisExeAlt;

    private ZGFile aixVmFile;
    private ZGFile aixNoVmFile;

    private ZGFile namedUnixVmFile;
    private ZGFile namedUnixNoVmFile;

    private ZGFile linuxVmFile;
    private ZGFile linuxNoVmFile;

    private ZGFile win32WebVmFile;
    private ZGFile win32WebNoVmFile;

    private static File projectFile2;

    /**
     * Fills a Properties object with the locations and sizes of the
     * native and VM installers for one platform.  Results are stored in the
     * passed Properties object.  A prefix and a suffix will be added to the
     * properties:
     * <br>Property string format:   "zghtml." + platformGroupName + propertyName
     *
     * propertyName list is:
     * installername
     * .vm.path
     * .vm.path
     * .vm.size
     * .vm.size.readable
     * .novm.path
     * .novm.path
     * .novm.size
     * .novm.size.readable
     * .bool.vm
     * .bool.novm
     *
     * Specifically doesn't handle "Other" option for generic Java-based build.
     *
     * @param  platformGroupName The group name of this platform, for property keys.
     * @param  wantVM            If the platform has a native installer.
     * @param  wantNoVM          If the platform has a pure Java installer.
     * @param  vmInstaller       The location of the native installer.
     * @param  noVMInstaller     The location of the pure Java installer.
     * @param  props             Property file object to put properties into.
     */
    private void putPlatformProperties(String platformGroupName, boolean wantVM, boolean wantNoVM, ZGFile vmInstaller, ZGFile noVMInstaller, Properties props) {
        String absRelPathA = appletSourceDir.getPath() + ZGUtil.separator;
        String absRelPathB = appletDir.getPath() + ZGUtil.separator;

        props.put("zghtml.bool." + platformGroupName + ".vm" , (new Boolean(wantVM)).toString());
        props.put("zghtml.bool." + platformGroupName + ".novm" , (new Boolean(wantNoVM)).toString());

        if (wantVM) {
            props.put("zghtml.installername." + platformGroupName, vmInstaller.getName());
            props.put("zghtml." + platformGroupName + ".vm.path", vmInstaller.getRelativePath(absRelPathA).replace('\\','/'));
            props.put("zghtml.applet." + platformGroupName + ".vm.path", vmInstaller.getRelativePath(absRelPathB).replace('\\','/'));
            props.put("zghtml." + platformGroupName + ".vm.size", Long.toString(vmInstaller.length()));
            props.put("zghtml." + platformGroupName + ".vm.size.readable", vmInstaller.getReadableSize());
        }
        if (wantNoVM) {
            props.put("zghtml.installername." + platformGroupName + "", noVMInstaller.getName());
            props.put("zghtml." + platformGroupName + ".novm.path", noVMInstaller.getRelativePath(absRelPathA).replace('\\','/'));
            props.put("zghtml.applet." + platformGroupName + ".novm.path", noVMInstaller.getRelativePath(absRelPathB).replace('\\','/'));
            props.put("zghtml." + platformGroupName + ".novm.size", Long.toString(noVMInstaller.length()));
            props.put("zghtml." + platformGroupName + ".novm.size.readable", noVMInstaller.getReadableSize());
        }
    }

    /**
     * Generates install.htm from the web page template of the chosen language.
     **/
    private void buildWebPage() throws IOException {
    	
    	Properties props = new Properties();

        String absRelPathB = appletSourceDir.getPath() + ZGUtil.separator;
        String absRelPathC = appletDir.getPath() + ZGUtil.separator;

        // Add the properties required to write the html page that downloads and launches the installer
        String trueString = (new Boolean(true)).toString();
        String falseString = (new Boolean(false)).toString();

        props.put("zghtml.bool.true", trueString);
        props.put("zghtml.bool.false", falseString);
        props.put("zghtml.datetime", DateFormat.getDateInstance().format(new Date()));
        props.put("zghtml.splashscreen.path", splashFile.getRelativePath(absRelPathB).replace('\\','/'));
        props.put("zghtml.splashscreen.height", Integer.toString(installer.getSplashHeight()));
        props.put("zghtml.splashscreen.width", Integer.toString(installer.getSplashWidth()));
        props.put("zghtml.prodname", installer.getInstallerInfoData().getProductName());
        props.put("zghtml.installername", installer.getInstallerInfoData().getInstallerName());

        putPlatformProperties("macosx", false, buildSettings.getWantMacOSXNoVM(), null, macWebResult, props);
        putPlatformProperties("win32", buildSettings.getWantWindows(), buildSettings.getWantWindowsNoVM(), win32WebVmFile, win32WebNoVmFile, props);
        putPlatformProperties("aix", buildSettings.getWantAIX(), buildSettings.getWantAIXNoVM(), aixVmFile, aixNoVmFile, props);
        putPlatformProperties("named_unix",
                             buildSettings.getWantNamedUnixVM(),
                             buildSettings.getWantNamedUnixNoVM(),
                             namedUnixVmFile,
                             namedUnixNoVmFile,
                             props);
        String namedUnixPlatformName = buildSettings.getNamedUnixPlatformName();

        if (namedUnixPlatformName == null || namedUnixPlatformName.trim().equals(""))
        {
               namedUnixPlatformName = "UNIX_with_VM";
        }
        props.put("zghtml.named_unix.name", namedUnixPlatformName);
        putPlatformProperties("solaris", buildSettings.getWantSolaris(), buildSettings.getWantSolarisNoVM(), solarisExeFile, solarisExeAlt, props);
        putPlatformProperties("linux", buildSettings.getWantLinux(), buildSettings.getWantLinuxNoVM(), linuxVmFile, linuxNoVmFile, props);
        putPlatformProperties("hpux", buildSettings.getWantHpUx(), buildSettings.getWantHpUxNoVM(), hpuxVmFile, hpuxNoVmFile, props);
        putPlatformProperties("unix", false, buildSettings.getWantUnixNoVM(), null, unixNoVmSource, props);

        //Generic Java option filled in
        props.put("zghtml.bool.other.vm", falseString);
        props.put("zghtml.bool.other.novm", (new Boolean(buildSettings.getWantPureJava())).toString());
        if (buildSettings.getWantPureJava()) {
            props.put("zghtml.installername.other", buildResult2.getName());
            props.put("zghtml.other.novm.path", buildResult2.getRelativePath(absRelPathB).replace('\\','/'));
            props.put("zghtml.applet.other.novm.path", buildResult2.getRelativePath(absRelPathB).replace('\\','/'));
            props.put("zghtml.other.novm.size", Long.toString(buildResult2.length()));

            props.put("zghtml.other.novm.size.readable", buildResult2.getReadableSize());
        }

        props.put("zghtml.bool.any.vm", (new Boolean(buildSettings.getWantWindows() ||
                                                       buildSettings.getWantHpUx() ||
                                                       buildSettings.getWantAIX() ||
                                  	     buildSettings.getWantNamedUnixVM() ||
                                                       buildSettings.getWantSolaris() ||
                                                       buildSettings.getWantLinux() )).toString());
        props.put("zghtml.bool.any.novm", (new Boolean(buildSettings.getWantWindowsNoVM() ||
                                                       buildSettings.getWantMacOSXNoVM() ||
                                                       buildSettings.getWantHpUxNoVM() ||
                                                       buildSettings.getWantAIXNoVM() ||
                                                       buildSettings.getWantNamedUnixNoVM() ||
                                                       buildSettings.getWantSolarisNoVM() ||
                                                       buildSettings.getWantLinuxNoVM() ||
                                                       buildSettings.getWantUnixNoVM() ||
                                                       buildSettings.getWantPureJava() )).toString());

        // find out how many platforms we have
        int numberOfPlatforms = 0;
        if (buildSettings.getWantWindowsVMOrNoVM()) {
            numberOfPlatforms ++;
        }
        if (buildSettings.getWantMacOSXNoVM()) {
            numberOfPlatforms ++;
        }
        if (buildSettings.getWantSolarisVMOrNoVM()) {
            numberOfPlatforms ++;
        }
        if (buildSettings.getWantLinuxVMOrNoVM()) {
            numberOfPlatforms ++;
        }
        if (buildSettings.getWantHpUxVMOrNoVM()) {
            numberOfPlatforms ++;
        }
        if (buildSettings.getWantAIXVMOrNoVM()) {
            numberOfPlatforms ++;
        }
        if (buildSettings.getWantNamedUnixVMOrNoVM()) {
            numberOfPlatforms ++;
        }
          if (buildSettings.getWantUnixNoVM()) {
               numberOfPlatforms ++;
          }
        if (buildSettings.getWantPureJava()) {
            numberOfPlatforms ++;
        }

        props.put("zghtml.applet.numberplatforms", (new Integer(numberOfPlatforms)).toString());

        String webPageName = "install.en.htm";
        if (buildSettings.getWebPageLanguage().equals("en")) {
            webPageName = "install.en.htm";
        }
        if (buildSettings.getWebPageLanguage().equals("de")) {
            webPageName = "install.de.htm";
        }
        if (buildSettings.getWebPageLanguage().equals("fr")) {
            webPageName = "install.fr.htm";
        }
        if (buildSettings.getWebPageLanguage().equals("ja")) {
            webPageName = "install.ja.htm";
        }

        //copy the template of the chosen language to install.htm
        ZGFile testus = new ZGFile(ZGUtil.getHomeDir() + ZGUtil.separator + "web" +
                             ZGUtil.separator + webPageName);

        ZGFile outfile = new ZGFile(absRelPathB + "install.htm");

        InputStream readus = null;
        OutputStream writus = null;
        try{
            readus = new FileInputStream(testus);
            writus = new FileOutputStream(outfile);
        }
        catch(FileNotFoundException e) {
            Throwable t = new FileNotFoundException("The following file was not found: " + e.toString());
            t.fillInStackTrace();
            errors.addElement(t);
        }

        byte[] bytus = new byte[1024];
        int position = 0;
        boolean bufferFull = false;
        boolean completedFile = false;

        // the template is read with the properties filled in
        PropertyFilterInputStream reader = new PropertyFilterInputStream(readus, props);
        try {
            while (!completedFile){
              bufferFull = false;

              while (!bufferFull && !completedFile) {
                int idus; //# bytes read; -1 for input end
                idus = reader.read(bytus, position, bytus.length - position);
                if (idus == -1) {
                  completedFile = true;
                }
                else {
                  position = position + idus;
                }
                if (position == bytus.length){
                  bufferFull = true;
                }
              } //END while (!bufferFull && !completedFile)

              writus.write(bytus, 0, position);
              position = 0;

            } //END while (!completedFile)

            readus.close();
            writus.flush();
            writus.close();
        }
        catch(IOException e) {
            Throwable t = new IOException("An I/O exception has occured: " + e.toString());
            t.fillInStackTrace();
            errors.addElement(t);
            printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + Localizer.getString("Designer.Build.BuildInstaller.htmlGenFailed"));
        }

        if (ZGUtil.isMacOS)
          ZGFile.setFileTypeAndCreator(outfile, "TEXT ", "udog");

        printMessage(Localizer.getString("Designer.Build.BuildInstaller.finishBuildingWebApplet"));

    } //END BuildInstaller.buildWebPage method

    //LAUNCHES THE COMPILER ----********
    public static void runCompiler(Object owner, File projectFile2, boolean wantErrorDialog) throws IOException {

        boolean displayErrorDialog
            = (wantErrorDialog && (owner != null));

        //Look for "gjc.v6.Main" class, and if it isn't there, tell user and abort the build thread
        try {
            Class.forName("gjc.v6.Main");
        }         catch (Throwable e) {
                     System.err.println("Compiler is not present, aborting build.");

            if (wantErrorDialog && !ZGUtil.isHeadless()) {
                MessageDialog errorDialog
                    = (new MessageDialog((Frame) owner,
                                  Localizer.getString("Designer.Build.BuildInstaller.iaBuilder"),
                                  Localizer.getString("Designer.Build.BuildInstaller.buildFailure"),
                                  Localizer.getString("Designer.Build.BuildInstaller.compilerNotFoundFailure")));
                    errorDialog.setVisible(true);
            }
            else {
                System.err.println("The build failed because gjc was not present.");
            }
            try {
                    ((BuildThread) Thread.currentThread()).abortBuild();
            }
            catch (ClassCastException e3) {
                    //Do Nothing
            }
            e.printStackTrace();
                
        }

        String inputFilePath = ZGFile.nameOf(projectFile2);
        File projectBuildFile;

        // a project file is compiled from a .java source named after it
        if (inputFilePath.endsWith(".java")) {
            projectBuildFile = new ZGFile(projectFile2);
        }
        else {

            String shortRequestedFileName = ClassNameUtil.toClassName(inputFilePath.substring(0,inputFilePath.length()-4));
            projectBuildFile = new ZGFile(projectFile2.getParent() + buildSuffix + shortRequestedFileName + ".java");
        }

        String[] compilerArgs = (new String[] {projectBuildFile.getPath()});
        try{
            Main.main(compilerArgs);
        } catch (Throwable e) {
                    System.err.println("COMPILER ERROR: Exception during project compilation: "+e.getMessage());
		            e.printStackTrace();
            if (!displayErrorDialog || ZGUtil.isHeadless()) {
                System.err.println("The build (or save) failed due to errors in the script.\nPlease report this to Example Software InstallAnywhere Technical Support");
            } else {
                //Display the script problem message
                IAStatement IAS = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.installScriptErrorStatement"));
                IAS.replaceToken("#BACKUP_PROJECT_ENDING#", "Backup.iap");

                MessageDialog errorDialog
                	= (new MessageDialog((Frame) owner,
                                  Localizer.getString("Designer.Build.BuildInstaller.iaBuilder"),
                                  Localizer.getString("Designer.Build.BuildInstaller.buildFailure"),
                                  IAS.toString()
                                  ));
                errorDialog.setVisible(true);
            }
            try {
                    ((BuildThread) Thread.currentThread()).abortBuild();
            }
            catch (ClassCastException e3) {
                    //Do Nothing
            }
    	}

        projectBuildFile.delete();

              }


    // A utility to tell us if the source file is an iap.
    private static boolean isIapFile(File file) {
        return file.getPath().toLowerCase().endsWith(".iap");
    }

    private static boolean isIamZipFile(File file) {
        return file.getPath().toLowerCase().endsWith(".iam.zip");
    }

    // A utility to tell us if the source file is an iap_xml.
    private static boolean isIapXmlFile(File file) {
        return file.getPath().toLowerCase().endsWith(".iap_xml");
    }

    // A utility to tell us if the source file is an iat.
    private static boolean isIatFile(File file) {
        return file.getPath().toLowerCase().endsWith(".iat");
    }

    /********************************************************
     *
     *  Returns the byte content of an .iap project file.
     *********************************************************/
    public static byte[] readProjectBytes(File file) throws Exception{
        InputStream inputStream = null;
        byte[] buffer = null;

        if (isIapFile(file)) {
            inputStream = new FileInputStream(file);
            buffer = StreamUtil.readAll(inputStream);

            inputStream.close();
            inputStream = null;
            return buffer;
        } else {
            throw new Exception();
        }
    }


    /**
     * Tells whether the file is an InstallAnywhere project file, and reports
     * it if not.
     **/
    private static boolean isProjectFile(File file) {
        boolean isProjectFile
            = (isIapFile(file) || isIapXmlFile(file) || isIamZipFile(file) || isIatFile(file));
        if (!isProjectFile) {
            System.err.println("BuildInstaller: requested file is not an InstallAnywhere project file: ");
            System.err.println("    - "+file);
        }
        return isProjectFile;
    }


    public static File prepareBuildCopy(File file) throws IOException, CopyException {
        File buildPrepFile = file;
        if (ZGUtil.isHeadless() && !isIamZipFile(buildPrepFile)) {
            projectFile2 = buildPrepFile;

            String projectExtension = getProjectExtension(projectFile2);
            CopyFile.copyFile(buildPrepFile,
                    new File(buildPrepFile.getParent(),
                             buildPrepFile.getName().substring(0, buildPrepFile.getName().lastIndexOf(projectExtension)) + "Build" + projectExtension));

            // Handle the locales directory
            File aliquotLocalizationDir =
                new File(buildPrepFile.getParent(),
                         buildPrepFile.getName().substring(0, buildPrepFile.getName().lastIndexOf(projectExtension)) + "locales");

            File aliquotBuildLocalizationDir =
                new File(buildPrepFile.getParent(),
                         buildPrepFile.getName().substring(0, buildPrepFile.getName().lastIndexOf(projectExtension)) + "Buildlocales");

            if (aliquotLocalizationDir.exists())
            {
                CopyDirectory.copyDirectory(aliquotLocalizationDir, aliquotBuildLocalizationDir);
            }
            buildPrepFile =
                new File(buildPrepFile.getParent(),
                         buildPrepFile.getName().substring(0, buildPrepFile.getName().lastIndexOf(projectExtension)) + "Build" + projectExtension);
            System.err.println("Copying " + buildPrepFile.getPath() + ". Using copy for build.");
            System.err.println("Original project unchanged");
        }
        return buildPrepFile;
        
    }

    private static String projectExtensionOf(String filePath) {
    	return getProjectExtension(new File(filePath));
    }

    private static String getProjectExtension(File file) {
        String projectExtension;

        if (isIapFile(file)) {
            projectExtension = ".iap";
        }
        else if (isIapXmlFile(file)) {
            projectExtension = ".iap_xml";
        }
        else {
            System.err.println("The requested project is not a legacy or XML-formatted project!");
            Thread.dumpStack();
            projectExtension = ".iap";
        }
        return projectExtension;
    }

    public static boolean isSfJarName(String name) {
        if (name.endsWith("_zg_ia_sf.jar")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSfJarFile(File file) {
        return isSfJarName(file.getName());
    }

    public static boolean isCustomLocaleName(String name) {
        if (name == null || name.length() < "custom".length()) {
            return false;
        }

        // So many forms of custom names:
        String p1 = "i18nresources/custom_";
        String p2 = "locales/custom_";
        if (name.startsWith(p1)
                && (name.length() == p1.length() + 2
                    || name.length() == p1.length() + 5)) {
            // "i18nresources/custom_" followed by 2 or 5 characters
            return true;
        } else if (name.startsWith(p2)
                   && (name.length() == p2.length() + 2
                       || name.length() == p2.length() + 4)) {
            // "locales/custom_" followed by 2 or 4 characters
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param  file the file
     * @return    String      The base name of the sf jar file name e.g. foo_zg_ia_sf.jar -> foo, or null
     */
    public static String getSfJarBaseName(File file) {
        if (isSfJarFile(file)) {
            return file.getName().substring(0, file.getName().indexOf("_zg_ia_sf.jar"));
        } else {
            return null;
        }
    }

    public static String getProjectId(File file) {
        String projectId = null;
        Properties props = readManifest(file);

        if (props != null) {
            projectId = props.getProperty("ID");
        }
        return projectId;
    }

    private static boolean isOptimized(File file) {
        boolean optimized = false;
        Properties props = readManifest(file);

        if (props != null) {
            String temp = props.getProperty("Optimized");
            if (temp != null && temp.equals("true")) {
                optimized = true;
            }
        }
        return optimized;
    }

    private static Properties readManifest(File file) {
        Properties props = null;
        try {
            ArchiveReader extractor = new ArchiveReader(file);
            props = extractor.readProperties(new File("MM_manifest.properties"));
        }
        catch (Exception e) {
            System.err.println(e);
        }
        return props;
    }

    public static void extractAll(File file) throws Exception{
        extractEntries(file, null, null, null);
    }

    public static void extractEntries(File file, String extractDir,
                                      ExtractFilter extractFilter, String filterRootPath) throws Exception{
        ZipFile zip = new ZipFile(file);
        Enumeration entries = zip.entries();
        String entryName = null;
        InputStream is = null;
        FileOutputStream fos = null;
        ZipEntry entry = null;
        while (entries.hasMoreElements()) {
            entry =(ZipEntry)entries.nextElement();
            entryName = entry.getName();
            if (entryName.endsWith(".ccm")) {
                String zipEntryName = null;
                String ccmSubStringEntryName
                    = entryName.substring(0,entryName.lastIndexOf(".ccm"));
                zipEntryName = ZGPathManager.getInstance().getSubstitutedFilePath(ccmSubStringEntryName);
                if (zipEntryName.indexOf("$IA_PROJECT_DIR$") > -1)
                {
                      zipEntryName = ZGPathManager.getInstance().getSubstitutedFilePath(zipEntryName);
                }

                if (extractFilter != null && extractFilter.accepts(zipEntryName)) {
                    zipEntryName = extractDir + File.separator
                        + extractFilter.relocate(zipEntryName, filterRootPath);
                }
                File outFile = new File(zipEntryName);
                outFile.getParentFile().mkdirs(); // create needed dirs
                is = null;
                fos = null;
                try {
                    is = ZGUtil.getEntryStream(zip, entryName);

                    fos = new FileOutputStream(outFile);
                    EntryCopier fca = new EntryCopier(fos, file, new InputStream[] {is});
                    fca.copy();
                }
                catch (IOException e) {
                    throw e;
                }
                finally {
                    try {
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    }
                    catch (IOException unused) { // ignore      
                    }
                }
            }
        }
    }

    public static Installer createInstaller(Object owner, File file, boolean launchUI) throws IllegalArgumentException {
        return createInstallerChecked(owner, file, launchUI, false);
    }



    private static void extractAndBuild(File projectFile) throws Exception{
        ProjectArchive tmpBi = null;
        extractAll(projectFile);
        tmpBi = (ProjectArchive) ProjectArchiveFactory.instance.open(projectFile);
        File iapDir = new File(ZGPathManager.getInstance().getSubstitutedFilePath("$IA_PROJECT_DIR$"));
        tmpBi.setTargetDirectory(iapDir);
        tmpBi.unpack();
    }

    // Whether the archive holds a readLoc entry.
    private static boolean hasReadLocEntry(File file) {
        try {
            ZipFile zip = new ZipFile(file);
            ZipEntry entry = zip.getEntry("readLoc");
            return entry != null;
        } catch (Exception ex) {
            return false;
        }
    }

    public static Installer createInstallerChecked(Object owner, File projectFile, boolean forBuild, boolean launchUI) throws IllegalArgumentException {
        return loadProject(owner, projectFile, forBuild, launchUI, false);
    }

    private static final String bodyMiddle;



    /**
     * Loads the given project file and returns the resulting Installer. If the project can't be loaded,
     * the problem is reported to the user and null is returned.
     */
    public static Installer loadProject(Object owner, File sourceFile, boolean interactive, boolean showProgress, boolean warnOnMergeModule) throws IllegalArgumentException {
        Installer installer = null;
        Object unusedResult = null;
        // The backup name cuts the file name at its first dot, so "Setup.v2.iap" gives
        // "SetupBackup.iap". A name that already ends in Backup.iap is kept as it is.
        String backupName = sourceFile.getName().endsWith("Backup.iap") ? sourceFile.getName() : new StringBuffer().append(sourceFile.getName().substring(0, sourceFile.getName().indexOf(".")))
        .append("Backup.iap").toString();
        ResourceChecker resourceChecker = null;

        // The checker is created when the preference is on (default true) or in batch mode.
        // Otherwise it stays null and the resource check is skipped, unless the merge module
        // branch creates one.
        if (Preferences.getInstance().getBoolean("designer.resource.manager.checkonload", true) || DesignerContext.isBatchMode()) {
            resourceChecker = new ResourceChecker(owner);
        }

        try {
            // This test uses the caller's interactive flag before it is overridden below.
            // Non-interactive loads accept only XML projects and merge modules.
            if (!interactive && !sourceFile.getName().toLowerCase().endsWith(".iap_xml") && !isIamZipFile(sourceFile)) {
                System.err.println("BuildInstaller: Legacy Project Files must be converted to the newer");
                System.err.println("                XML-based Project File format before attempting a");
                System.err.println("                command-line build.  BuildInstaller exiting...");
                return null;
            }

            int converted = 0;
            int compiledFromSource = 0;
            File compiledScript = null;
            Object unusedSource = null;
            // With no owner window, or in batch mode, all later prompts and dialogs take their
            // non-interactive path.
            if (owner == null || !interactive || DesignerContext.isBatchMode()) {
                interactive = false;
            }

            if (!isProjectFile(sourceFile)) {
                return null;
            }

            // Merge modules that are read-only or built optimized are rejected only when the
            // caller asks for the warning.
            if (isIamZipFile(sourceFile) && hasReadLocEntry(sourceFile) && warnOnMergeModule) {
                showErrorDialog(owner, Messages.get("Designer.Build.BuildInstaller.mergeModuleReadOnly"), interactive);
                return null;
            }

            if (isIamZipFile(sourceFile) && isOptimized(sourceFile) && warnOnMergeModule) {
                showErrorDialog(owner, Messages.get("Designer.Build.BuildInstaller.mergeModuleBuiltOptimized"), interactive);
                return null;
            }

            if (isIamZipFile(sourceFile) && resourceChecker != null) {
                resourceChecker.mergeModule = true;
            }

            System.err.println(new StringBuffer().append("BuildInstaller: Asked to load ").append(sourceFile.getPath()).toString());
            File projectFile;
            try {
                // The load works on the file returned by prepareBuildCopy. A failure here returns
                // before the path manager is touched, so there is nothing to reset.
                projectFile = prepareBuildCopy(sourceFile);
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }

            // A merge module keeps a project file that is already set. Every other file becomes
            // the current project file, and the failure paths below reset it.
            if (!isIamZipFile(projectFile) || !ZGDesignTimePathManager.isProjectFileSet()) {
                ZGDesignTimePathManager.setProjectFile(projectFile);
            }

            Class scriptClass = null;
            int legacyFormat = 0;
            if (isIapXmlFile(projectFile)) {
                // Listeners are registered only for interactive loads, and the finally block
                // clears them so they do not carry over to the next read.
                if (interactive) {
                    if (showProgress) {
                        ProjectReader.addListener(new LoadProgressListener(owner, "Project"));
                    }

                    ProjectReader.addListener(new LoadProblemListener(owner));
                }

                try {
                    // A read exception is only printed. It shows up as a null installer and a null
                    // return.
                    installer = ProjectReader.read(projectFile);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (interactive) {
                        ProjectReader.clearListeners();
                    }

                }

                if (installer == null) {
                    return null;
                }
            } else if (isIamZipFile(projectFile)) {
                if (!DesignerContext.isBatchMode()) {
                    if (resourceChecker == null) {
                        resourceChecker = new ResourceChecker(owner);
                    }

                    // Outside batch mode, merge modules always get a resource checker at check
                    // level 3.
                    resourceChecker.setCheckLevel(3);
                }

                InputStream mergeStream = MergeServices.openMergeModule(projectFile);
                if (interactive) {
                    if (showProgress) {
                        ProjectReader.addListener(new LoadProgressListener(owner, "MergeModule"));
                    }

                    ProjectReader.addListener(new LoadProblemListener(owner));
                }

                try {
                    installer = ProjectReader.readMergeModule(mergeStream);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (interactive) {
                        ProjectReader.clearListeners();
                    }

                }

                if (installer == null) {
                    return null;
                }
            } else {
                // This marks the compiled-script format, and later steps use it to add uninstall
                // panels and convert external properties.
                legacyFormat = 1;
                byte[] scriptBytes;
                try {
                    scriptBytes = readProjectBytes(projectFile);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw ex;
                }

                // anything but a compiled class file (0xCAFEBABE) is treated as script source
                if ((scriptBytes[0] + 256 << 24) + (scriptBytes[1] + 256 << 16) + (scriptBytes[2] + 256 << 8) + (scriptBytes[3] + 256 << 0) != -889275714) {
                    String header = new String(scriptBytes, 0, 2048);
                    // The search text is 13 characters long, and indexOf gives -1 when it is
                    // absent. So a result of 12 or less means no class declaration was found in
                    // the first 2048 bytes.
                    int nameStart = header.indexOf("public class ") + 13;
                    if (nameStart <= 12) {
                        IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.unableToLoadProject"));
                        statement.replaceToken("#FILENAME#", backupName);
                        showErrorDialog(owner, statement.getText(), interactive);
                        ZGDesignTimePathManager.resetProjectFile();
                        return null;
                    }

                    int nameEnd = nameStart;

                    // The scan starts one character past nameStart, so the first character is
                    // taken without a check. It stops at the first character that cannot be part
                    // of a Java identifier. For example, "public class MyScript {" gives
                    // "MyScript".
                    do {
                        ++nameEnd;
                    } while(Character.isJavaIdentifierPart(header.charAt(nameEnd)));

                    String className = header.substring(nameStart, nameEnd);
                    if (className.toLowerCase().equals("installscript.zip")) {
                        System.err.println("BuildInstaller: Project source needs to be converted to new format");

                        try {
                            // Backups go to "<name>_old.iap", with the name cut at the first
                            // ".iap". A failed copy is logged and the conversion goes on anyway.
                            CopyFile.copy(projectFile, new File(projectFile.getParent(), new StringBuffer().append(projectFile.getName().substring(0, projectFile.getName().indexOf(".iap"))).append("_old.iap").toString()));
                            DesignerFile backupFile = new DesignerFile(projectFile.getParent(), new StringBuffer().append(projectFile.getName().substring(0, projectFile.getName().indexOf(".iap"))).append("Backup.iap").toString());
                            if (backupFile.exists()) {
                                CopyFile.copy(backupFile, new File(backupFile.getParent(), new StringBuffer().append(backupFile.getName().substring(0, backupFile.getName().indexOf(".iap"))).append("_old.iap").toString()));
                            }
                        } catch (FileCopyException ex) {
                            ex.printStackTrace();
                            System.err.println("Unable to create backups of project to be converted");
                        }

                        try {
                            projectFile = ProjectConverter.convert(projectFile, null);
                            converted = 1;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.convertProjectVersion"));
                            statement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                            statement.replaceToken("#ERROR#", ex.toString());
                            statement.replaceToken("#FILENAME#", backupName);
                            showErrorDialog(owner, statement.getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        System.err.println("BuildInstaller: Project has been converted.");
                    } else {
                        // A null result means compilation failed. The _old backup copy is still
                        // made before that is checked.
                        compiledScript = (DesignerFile) compileSource(owner, projectFile, className, scriptBytes, interactive);

                        try {
                            CopyFile.copy(projectFile, new File(projectFile.getParent(), new StringBuffer().append(projectFile.getName().substring(0, projectFile.getName().indexOf(".iap"))).append("_old.iap").toString()));
                        } catch (FileCopyException ex) {
                            ex.printStackTrace();
                            System.err.println("Unable to create backups of project to be converted");
                        }

                        if (compiledScript == null) {
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        compiledFromSource = 1;
                    }

                    try {
                        Object unusedStream = null;

                        Object stream;
                        // The bytes are reloaded from the compiled class when source was compiled,
                        // otherwise from the project file.
                        if (compiledFromSource != 0) {
                            stream = new FileInputStream(compiledScript);
                        } else {
                            stream = new FileInputStream(projectFile);
                        }

                        scriptBytes = StreamUtil.readFully((InputStream) stream);
                        if (stream != null) {
                            ((InputStream) stream).close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ZGDesignTimePathManager.resetProjectFile();
                        return null;
                    }
                }

                ScriptClassLoader classLoader = ScriptClassLoader.getInstance(true);
                if (classLoader == null) {
                    System.err.println("BuildInstaller: Couldn't get the ScriptClassLoader.");
                    ZGDesignTimePathManager.resetProjectFile();
                    return null;
                }

                // A script class named installscript, in any case, is converted from the sibling
                // Backup.iap rather than from the file just read. The path drops its last 4
                // characters, so "p/Setup.iap" becomes "p/SetupBackup.iap". When that backup is
                // absent, the class is defined as it stands.
                if (ClassFileReader.readClassName(new ByteArrayInputStream(scriptBytes)).toLowerCase().equals("installscript")) {
                    File backupScript = new File(new StringBuffer().append(projectFile.getPath().substring(0, projectFile.getPath().length() - 4)).append("Backup.iap").toString());
                    if (backupScript.exists()) {
                        System.err.println("BuildInstaller: Project needs to be converted to new format");
                        IAStatement conversionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.convertProject35"));
                        conversionStatement.replaceToken("#PROJECTNAME# ", projectFile.getName());
                        conversionStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                        conversionStatement.replaceToken("#BACKUP#", new StringBuffer().append(projectFile.getName().substring(0, projectFile.getName().indexOf(".iap"))).append("_old.iap").toString());
                        String conversionMessage = conversionStatement.getText();
                        // The conversion is refused when not interactive, when the user declines,
                        // or when the project was already converted in this call. Because of
                        // short-circuit order, the confirmation dialog still appears before the
                        // already-converted check.
                        if (!interactive || !confirmConversion(owner, conversionMessage) || converted != 0) {
                            String declineMessage;
                            if (interactive) {
                                IAStatement declineStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.needsConversion"));
                                declineStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                                declineMessage = declineStatement.getText();
                            } else {
                                IAStatement declineStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.moreConversion1"));
                                declineStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                                declineStatement.replaceToken("#BACKUP#", "Backup.iap");
                                declineMessage = declineStatement.getText();
                            }

                            System.err.println("BuildInstaller: User declined conversion.");
                            showErrorDialog(owner, declineMessage, interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        try {
                            CopyFile.copy(projectFile, new File(projectFile.getParent(), new StringBuffer().append(projectFile.getName().substring(0, projectFile.getName().indexOf(".iap"))).append("_old.iap").toString()));
                            DesignerFile backupFile = new DesignerFile(projectFile.getParent(), new StringBuffer().append(projectFile.getName().substring(0, projectFile.getName().indexOf(".iap"))).append("Backup.iap").toString());
                            if (backupFile.exists()) {
                                CopyFile.copy(backupFile, new File(backupFile.getParent(), new StringBuffer().append(backupFile.getName().substring(0, backupFile.getName().indexOf(".iap"))).append("_old.iap").toString()));
                            }
                        } catch (FileCopyException ex) {
                            ex.printStackTrace();
                            System.err.println("Unable to create backups of project to be converted");
                        }

                        try {
                            // The backup script, not projectFile, is what gets converted. From
                            // here on the converted file replaces projectFile.
                            projectFile = ProjectConverter.convert(backupScript, (Frame) owner);
                            converted = 1;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            IAStatement errorStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.convertProjectVersion"));
                            errorStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                            errorStatement.replaceToken("#ERROR#", ex.toString());
                            errorStatement.replaceToken("#FILENAME#", backupName);
                            showErrorDialog(owner, errorStatement.getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        IAStatement successStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.successfullyConverted"));
                        successStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                        String successMessage = successStatement.getText();
                        System.err.println("BuildInstaller: Project has been converted.");
                        // The success notice is shown through the same dialog helper that reports
                        // errors.
                        showErrorDialog(owner, successMessage, interactive);

                        try {
                            // The bytes of the converted file replace the ones read earlier, so
                            // the class defined below comes from the converted project.
                            scriptBytes = StreamUtil.readFully(new FileInputStream(projectFile));
                        } catch (Exception ex) {
                            System.err.println("BuildInstaller: Couldn't load converted project!");
                            ex.printStackTrace();
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }
                    }
                }

                try {
                    // A LinkageError here means the bytes could not be defined as a class, for
                    // example a bad class format. It is reported with the further-conversion
                    // message that points at Backup.iap.
                    scriptClass = classLoader.defineScriptClass(scriptBytes);
                } catch (LinkageError ex) {
                    System.err.println(ex.getMessage());
                    ex.printStackTrace();
                    IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.moreConversion1"));
                    statement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                    statement.replaceToken("#BACKUP#", "Backup.iap");
                    showErrorDialog(owner, statement.getText(), interactive);
                    ZGDesignTimePathManager.resetProjectFile();
                    return null;
                }

                if (compiledFromSource != 0) {
                    try {
                        Object unusedScript = null;
                        // Each delete attempt is preceded by a collection so that any stream still
                        // holding the temporary class file can be released first; on platforms
                        // that refuse to delete open files the delete fails until then. There are
                        // at most 5 retries 250 ms apart, about 1.25 s in all.
                        System.gc();

                        for(int attempt = 0; attempt < 5 && !compiledScript.delete(); ++attempt) {
                            System.err.println("BuildInstaller: Error removing temp Script File. Retrying...");
                            Thread.sleep(250L);
                            System.gc();
                        }

                        // This is a final attempt after the retries. Its result is ignored, so the
                        // load goes on even if the temporary file stays.
                        compiledScript.delete();
                    } catch (InterruptedException ex) {
                    }
                }

                if (scriptClass != null) {
                    try {
                        // loadScript is a static, no-argument method found by reflection. Anything
                        // it throws arrives wrapped in InvocationTargetException, so the handler
                        // below has to unwrap the cause before it can spot a cancellation.
                        installer = (Installer) scriptClass.getMethod("loadScript").invoke((Object) null);
                        installer.mergeActionVectors();
                    } catch (Throwable ex) {
                        Throwable failure = ex;
                        // A cancelled load returns null quietly and shows no dialog. This applies
                        // both directly and when the cancellation is wrapped by reflection.
                        if (failure instanceof LoadCancelledException) {
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        if (failure instanceof InvocationTargetException) {
                            Throwable target = ((InvocationTargetException) failure).getTargetException();
                            if (target instanceof LoadCancelledException) {
                                ZGDesignTimePathManager.resetProjectFile();
                                return null;
                            }

                            target.printStackTrace();
                            failure = target;
                        } else {
                            failure.printStackTrace();
                        }

                        IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.tryLoadingBackup"));
                        statement.replaceToken("#BACKUPFILE#", backupName);
                        statement.replaceToken("#ERROR#", failure.toString());
                        showErrorDialog(owner, statement.getText(), interactive);
                        ZGDesignTimePathManager.resetProjectFile();
                        return null;
                    }

                    // When loadScript returns null, the script's version fields are compared
                    // against 8.0.1, taking major, then minor, then revision. The first field that
                    // differs decides the message. A lower value suggests the backup file, and a
                    // higher value says the project is newer. For example, 7.9.9 fails on major as
                    // too old, and 8.1.0 passes major but fails on minor as too recent. If all
                    // three match, the general bad-version message is shown.
                    if (installer == null) {
                        int expectedMajor = 8;
                        int expectedMinor = 0;
                        int expectedRevision = 1;
                        String versionString = Installer.getVersionString();
                        int scriptMajor = 0;
                        int scriptMinor = 0;
                        int scriptRevision = 0;
                        String scriptVersion = "[undetermined version]";

                        Object versionStatement;
                        // If any of the four version fields is missing or not readable, the load
                        // ends with the try-backup message.
                        try {
                            scriptMajor = scriptClass.getField("majorVersion").getInt((Object) null);
                            scriptMinor = scriptClass.getField("minorVersion").getInt((Object) null);
                            scriptRevision = scriptClass.getField("revisionVersion").getInt((Object) null);
                            scriptVersion = (String) scriptClass.getField("scriptVersion").get((Object) null);
                        } catch (Exception ex) {
                            IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.tryLoadingBackup"));
                            statement.replaceToken("#BACKUPFILE#", backupName);
                            statement.replaceToken("#ERROR#", ex.toString());
                            showErrorDialog(owner, statement.getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        if (expectedMajor > scriptMajor) {
                            versionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.badScriptVersion"));
                            ((IAStatement) versionStatement).replaceToken("#BACKUPFILE#", backupName);
                            ((IAStatement) versionStatement).replaceToken("#SCRIPTVERSION#", scriptVersion);
                            ((IAStatement) versionStatement).replaceToken("#IAVERSION#", versionString);
                            showErrorDialog(owner, ((IAStatement) versionStatement).getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        if (expectedMajor < scriptMajor) {
                            versionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.thisProjectMoreRecent"));
                            ((IAStatement) versionStatement).replaceToken("#SCRIPTVERSION#", scriptVersion);
                            ((IAStatement) versionStatement).replaceToken("#OURVERSION#", versionString);
                            showErrorDialog(owner, ((IAStatement) versionStatement).getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        if (expectedMinor > scriptMinor) {
                            versionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.badScriptVersion"));
                            ((IAStatement) versionStatement).replaceToken("#BACKUPFILE#", backupName);
                            ((IAStatement) versionStatement).replaceToken("#SCRIPTVERSION#", scriptVersion);
                            ((IAStatement) versionStatement).replaceToken("#IAVERSION#", versionString);
                            showErrorDialog(owner, ((IAStatement) versionStatement).getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        if (expectedMinor < scriptMinor) {
                            versionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.thisProjectMoreRecent"));
                            ((IAStatement) versionStatement).replaceToken("#SCRIPTVERSION#", scriptVersion);
                            ((IAStatement) versionStatement).replaceToken("#OURVERSION#", versionString);
                            showErrorDialog(owner, ((IAStatement) versionStatement).getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        if (expectedRevision > scriptRevision) {
                            versionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.badScriptVersion"));
                            ((IAStatement) versionStatement).replaceToken("#BACKUPFILE#", backupName);
                            ((IAStatement) versionStatement).replaceToken("#SCRIPTVERSION#", scriptVersion);
                            ((IAStatement) versionStatement).replaceToken("#IAVERSION#", versionString);
                            showErrorDialog(owner, ((IAStatement) versionStatement).getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        if (expectedRevision < scriptRevision) {
                            versionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.thisProjectMoreRecent"));
                            ((IAStatement) versionStatement).replaceToken("#SCRIPTVERSION#", scriptVersion);
                            ((IAStatement) versionStatement).replaceToken("#OURVERSION#", versionString);
                            showErrorDialog(owner, ((IAStatement) versionStatement).getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        versionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.scriptBadVersion"));
                        ((IAStatement) versionStatement).replaceToken("#BACKUPFILE#", backupName);
                        showErrorDialog(owner, ((IAStatement) versionStatement).getText(), interactive);
                        ZGDesignTimePathManager.resetProjectFile();
                        return null;
                    }

                    String projectName = projectFile.getName();
                    String baseName = DesignerUtil.formatProjectFilename(projectName);
                    String extension = getProjectExtension(projectFile);
                    // A script class that implements no interfaces and has not yet been converted
                    // in this call needs conversion, and only an interactive user can approve it.
                    if (scriptClass.getInterfaces().length == 0 && converted == 0) {
                        System.err.println("BuildInstaller: Project needs to be converted to new format");
                        IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.needsConervsionBackedup"));
                        statement.replaceToken("#PROJNAME#", projectName);
                        statement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                        statement.replaceToken("#BASENAME#", baseName);
                        statement.replaceToken("#EXT#", extension);
                        IAStatement convertedStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.newlyConvertedProject"));
                        convertedStatement.replaceToken("#PROJNAME#", new StringBuffer().append(baseName).append(".iap_xml").toString());
                        statement.replaceToken("#CONVERTED#", isIapFile(projectFile) ? convertedStatement.getText() : "");
                        String message = statement.getText();
                        if (!interactive || !confirmConversion(owner, message)) {
                            String declineMessage;
                            if (interactive) {
                                IAStatement declineStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.needsConversion"));
                                declineStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                                declineMessage = declineStatement.getText();
                                System.err.println("BuildInstaller: User declined conversion.");
                            } else {
                                IAStatement declineStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.moreConversion1"));
                                declineStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                                declineStatement.replaceToken("#BACKUP#", "Backup.iap");
                                declineMessage = declineStatement.getText();
                            }

                            showErrorDialog(owner, declineMessage, interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        IAStatement successStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.successfullyConverted"));
                        successStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                        String successMessage = successStatement.getText();
                        System.err.println("BuildInstaller: Project has been converted.");

                        try {
                            // If conversion fails with IOException, only the message shown changes
                            // to the error text. The load still goes on with the unconverted
                            // installer.
                            projectFile = convertProject(installer, projectFile, interactive, owner);
                        } catch (IOException ex) {
                            IAStatement errorStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.errorConverting"));
                            errorStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                            BuildInstaller builder = (BuildInstaller) forInstaller(installer);
                            errorStatement.replaceToken("#ERRORMSG#", getCurrentErrorMessage());
                            errorStatement.replaceToken("#EXCEPTION#", ex.toString());
                            errorStatement.replaceToken("#BACKUP#", backupName);
                            successMessage = errorStatement.getText();
                            System.err.println("BuildInstaller: Project has been converted.");
                        }

                        showErrorDialog(owner, successMessage, interactive);

                        try {
                            StreamUtil.readFully(new FileInputStream(projectFile));
                        } catch (Exception ex) {
                            System.err.println("BuildInstaller: Couldn't load converted project!");
                            ex.printStackTrace();
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }
                    }

                    try {
                        int defaultMajor = 0;
                        int defaultMinor = 0;
                        int major = scriptClass.getField("majorVersion").getInt((Object) null);
                        int minor = scriptClass.getField("minorVersion").getInt((Object) null);
                        // Scripts older than 4.2 get the legacy UI defaults: AWT only, GUI mode 1
                        // and bevel decoration. For example, 3.x and 4.1 match, but 4.2 does not.
                        // The console and silent flags then depend on which edition features are
                        // present.
                        if (major < 4 || major <= 4 && minor <= 1) {
                            installer.setPreferredGUIMode(1);
                            installer.setSupportsAWTUI(true);
                            installer.setSupportsSwingUI(false);
                            installer.setInstallProgressImageOption(0);
                            DesignerUtil.autoPopulateInstallLabelsVector(installer);
                            installer.getInstallFrameConfigurator().setDecorationType(1);
                            installer.getInstallFrameConfigurator().setBevelDecoration(true);
                            if (!Edition.hasFeature(20) && !Edition.hasFeature(30)) {
                                if (Edition.hasFeature(17)) {
                                    installer.setSupportsConsoleUI(false);
                                    installer.setSupportsSilentUI(true);
                                } else {
                                    installer.setSupportsConsoleUI(false);
                                    installer.setSupportsSilentUI(false);
                                }
                            } else {
                                installer.setSupportsConsoleUI(true);
                                installer.setSupportsSilentUI(true);
                            }
                        }

                        // From version 5 on, conversion is offered. If the user declines
                        // interactively, the load is aborted. When not interactive, no prompt is
                        // shown and the load goes on without converting.
                        if (major >= 5) {
                            IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.needsConervsionBackedup"));
                            statement.replaceToken("#PROJNAME#", projectName);
                            statement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                            statement.replaceToken("#BASENAME#", baseName);
                            statement.replaceToken("#EXT#", extension);
                            IAStatement convertedStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.newlyConvertedProject"));
                            convertedStatement.replaceToken("#PROJNAME#", new StringBuffer().append(baseName).append(".iap_xml").toString());
                            statement.replaceToken("#CONVERTED#", isIapFile(projectFile) ? convertedStatement.getText() : "");
                            String message = statement.getText();
                            if (interactive && confirmConversion(owner, message)) {
                                try {
                                    projectFile = convertProject(installer, projectFile, interactive, owner);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                    System.err.println("Unable to create backups of project to be converted");
                                }
                            } else if (interactive) {
                                IAStatement declineStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.needsConversion"));
                                declineStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                                String declineMessage = declineStatement.getText();
                                System.err.println("BuildInstaller: User declined conversion.");
                                showErrorDialog(owner, declineMessage, interactive);
                                ZGDesignTimePathManager.resetProjectFile();
                                return null;
                            }
                        } else {
                            // Before version 5, the preference lets projects convert to components
                            // without asking. Without it, command-line loads are refused and
                            // interactive loads must confirm.
                            if (!Preferences.getInstance().getBoolean("designer.loadinstaller.convertprojects.always", false)) {
                                if (!interactive) {
                                    System.err.println("BuildInstaller: Loading of legacy projects not supported for command line builds...");
                                    ZGDesignTimePathManager.resetProjectFile();
                                    return null;
                                }

                                IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.needsConervsionBackedup"));
                                statement.replaceToken("#PROJNAME#", projectName);
                                statement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                                statement.replaceToken("#BASENAME#", baseName);
                                statement.replaceToken("#EXT#", extension);
                                IAStatement convertedStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.newlyConvertedProject"));
                                convertedStatement.replaceToken("#PROJNAME#", new StringBuffer().append(baseName).append(".iap_xml").toString());
                                statement.replaceToken("#CONVERTED#", isIapFile(projectFile) ? convertedStatement.getText() : "");
                                if (!confirmConversion(owner, statement.getText())) {
                                    IAStatement declineStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.needsConversion"));
                                    declineStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                                    showErrorDialog(owner, declineStatement.getText(), interactive);
                                    ZGDesignTimePathManager.resetProjectFile();
                                    return null;
                                }

                                DesignerUtil.convertProjectToComponents(installer);

                                try {
                                    projectFile = convertProject(installer, projectFile, interactive, owner);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                    System.err.println("Unable to create backups of project to be converted");
                                }
                            } else {
                                DesignerUtil.convertProjectToComponents(installer);

                                try {
                                    projectFile = convertProject(installer, projectFile, interactive, owner);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                    System.err.println("Unable to create backups of project to be converted");
                                }
                            }
                        }
                    } catch (Exception ex) {
                        System.err.println("*** Error determining script version information");
                        ex.printStackTrace();
                        installer.setPreferredGUIMode(1);
                        installer.setSupportsAWTUI(true);
                        installer.setSupportsSwingUI(false);
                        installer.setInstallProgressImageOption(0);
                        DesignerUtil.autoPopulateInstallLabelsVector(installer);
                        installer.getInstallFrameConfigurator().setDecorationType(1);
                        installer.getInstallFrameConfigurator().setBevelDecoration(true);
                        if (!Edition.hasFeature(20) && !Edition.hasFeature(30)) {
                            if (Edition.hasFeature(17)) {
                                installer.setSupportsConsoleUI(false);
                                installer.setSupportsSilentUI(true);
                            } else {
                                installer.setSupportsConsoleUI(false);
                                installer.setSupportsSilentUI(false);
                            }
                        } else {
                            installer.setSupportsConsoleUI(true);
                            installer.setSupportsSilentUI(true);
                        }
                    }
                }
            }

            // The merge path is the cache root plus the separator plus the module's project id.
            if (isIamZipFile(projectFile)) {
                installer.setMergePath(new StringBuffer().append(MergeModuleCache.getRootPath()).append(File.separator).append(getProjectId(projectFile)).toString());
            }

            // The finally block clears the merge module cache on every exit from this block,
            // including early returns and exceptions. This holds only when the file is a merge
            // module.
            try {
                if (isIamZipFile(projectFile)) {
                    // The merge module content is extracted before any resource check, so the
                    // check sees the extracted files.
                    extractAndBuild(projectFile);
                }

                if (installer == null) {
                    ZGDesignTimePathManager.resetProjectFile();
                } else {
                    boolean proceed = true;
                    if (resourceChecker != null) {
                        resourceChecker.check(installer);
                        proceed = !resourceChecker.cancelled;
                        // In batch mode, this outcome and severity pair from the resource check
                        // sets the error texts and ends the process with exit code 1.
                        if (DesignerContext.isBatchMode() && resourceChecker.outcome == 1 && resourceChecker.severity == 2) {
                            setErrorText(Messages.get("Designer.Build.BuildInstaller.resourceMissing"));
                            setExitText(Messages.get("Designer.Build.BuildInstaller.resourceMissingHelp"));
                            exitWithCode(1);
                        }
                    }

                    // A cancel in the resource checker ends the load with null.
                    if (!proceed) {
                        return null;
                    }

                    installer.checkAuthorization();
                    installer.removeEmptyGhostDirectories();
                    checkProjectVersion(scriptClass);
                    // Batch builds record the static projectFile2 as the project file, and
                    // interactive loads record the loaded file. Merge modules record neither.
                    if (DesignerContext.isBatchMode() && !isIamZipFile(projectFile)) {
                        installer.setProjectFile(projectFile2);
                    } else if (!isIamZipFile(projectFile)) {
                        installer.setProjectFile(projectFile);
                    }

                    // A freshly loaded project is marked as needing a build, not yet built, and
                    // free of unsaved changes.
                    installer.setBuildDirty(true);
                    installer.setBuilt(false);
                    installer.setSaveDirty(false);
                }

                // This edition feature overrides every UI setting applied above, including the
                // legacy defaults.
                if (Edition.hasFeature(10)) {
                    installer.setSupportsSwingUI(true);
                    installer.setSupportsAWTUI(true);
                    installer.setSupportsSilentUI(false);
                    installer.setSupportsConsoleUI(false);
                    installer.setPreferredGUIMode(2);
                    installer.getInstallFrameConfigurator().setUseBackgroundImage(true);
                    installer.getInstallFrameConfigurator().applyDefaultBackgroundImage();
                    installer.getInstallFrameConfigurator().setDecorationType(2);
                    installer.getInstallFrameConfigurator().setBevelDecoration(false);
                    installer.getInstallFrameConfigurator().setUseLabelBackgroundImage(false);
                    installer.getInstallFrameConfigurator().setFitBackgroundImageHorizontally(true);
                    installer.getInstallFrameConfigurator().setFitBackgroundImageVertically(true);
                    installer.setInstallProgressImageOption(0);
                }

                // Projects saved by a newer designer need confirmation before loading. That means
                // major above 8, or major 8 with minor above 0. For example, 8.1 asks and 8.0 does
                // not.
                if (installer.getSourceScriptVersionMajor() > 8) {
                    if (!confirmScriptUpgrade(owner)) {
                        return null;
                    }
                } else if (installer.getSourceScriptVersionMajor() == 8 && installer.getSourceScriptVersionMinor() > 0 && !confirmScriptUpgrade(owner)) {
                    return null;
                }

                // Only 5.0 projects that are not merge modules have their install-complete panels
                // checked for conversion.
                if (installer.getSourceScriptVersionMajor() == 5 && installer.getSourceScriptVersionMinor() == 0 && !isIamZipFile(projectFile)) {
                    DesignerUtil.maybeConvert50InstallCompletePanels(installer);
                }

                // For projects older than 7, the title text is set to black and the advertised
                // variables are converted.
                if (installer.getSourceScriptVersionMajor() < 7) {
                    installer.getInstallFrameConfigurator().setTitleTextColorRGB(Color.black.getRGB());
                    SubInstallerVariableAtom.convertAdvertisedVariables(installer.getAdvertisedVariables());
                }

                // Default uninstall panels are added for projects older than 6 or in the legacy
                // format, but never for merge modules.
                if ((installer.getSourceScriptVersionMajor() < 6 || legacyFormat != 0) && !isIamZipFile(projectFile)) {
                    DesignerUtil.addDefaultUninstallPanels(installer);
                }

                if (installer != null && legacyFormat != 0) {
                    DesignerUtil.convertLegacyExternalProperties(installer, projectFile);
                }

                // The file dialog start directory is seeded from the project folder only when no
                // start directory has been saved yet. It is persisted at once.
                if (Preferences.getInstance().getString("designer.files.dialog.startdirectory", null) == null) {
                    String startDirectory = DesignerFile.getDirectoryPath(projectFile);
                    DesignerContext.setLastDirectory(startDirectory);
                    Preferences.getInstance().setString("designer.files.dialog.startdirectory", startDirectory);
                    Preferences.getInstance().save();
                }

                return installer;
            } finally {
                if (isIamZipFile(projectFile)) {
                    MergeModuleCache.cleanup();
                }
            }
        } catch (Throwable ex) {
            System.err.println("BuildInstaller: error loading project file:");
            ex.printStackTrace();
            StringBuffer buffer = new StringBuffer();
            IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.unableLoadProjectFailure"));
            buffer.append("IAScript.loadScript() failed:");
            buffer.append(lineSeparator);
            buffer.append("    ");
            buffer.append(ex.toString());
            statement.replaceToken("#ERROR#", buffer.toString());
            showErrorDialog(owner, statement.getText(), interactive);
            ZGDesignTimePathManager.resetProjectFile();
            return null;
        }
    }

    private IAFile tempFile;

    private IAFile extraFile;

    /**
     * Backs up the given project file and saves the installer's project in the
     * XML project format.
     *
     * @param installer The installer whose project is converted
     * @return The converted project file
     */
    private static File convertProject(Installer installer, File projectFile, boolean verbose, Object parent) throws IOException {
        // Backup names are the short name plus a marker plus this suffix. For example, a short
        // name "App" gives "App_old" and "AppBackup_old", each followed by the suffix.
        String backupSuffix = getProjectExtension(projectFile);
        String projectDir = projectFile.getParent();
        String projectFilename = projectFile.getName();
        String projectShortName = DesignerUtil.formatProjectFilename(projectFilename);

        // Each copy runs before its delete, so if a copy throws, the delete after it is skipped
        // and that original stays in place. Only FileCopyException is caught here; other
        // IOExceptions reach the caller.
        try {
            CopyFile.copy(projectFile, new File(projectDir, projectShortName + "_old" + backupSuffix));
            // Dropping the file from the recent list before deleting it keeps the list from
            // pointing at a removed file.
            Preferences.getInstance().removeRecentFile(projectFile);
            projectFile.delete();
            File currentBackupFile = new IAFile(projectDir, projectShortName + "Backup" + backupSuffix);
            if (currentBackupFile.exists()) {
                CopyFile.copy(currentBackupFile, new File(projectDir, projectShortName + "Backup_old" + backupSuffix));
                Preferences.getInstance().removeRecentFile(currentBackupFile);
                currentBackupFile.delete();
            }
        } catch (FileCopyException e) {
            e.printStackTrace();
            System.err.println("Unable to create backups of project to be converted");
        }


        // The extension check ignores case, so "Setup.IAP_XML" is kept as it is. Any other name is
        // replaced by the short name plus ".iap_xml", and the installer is pointed at the new file
        // so the save writes there.
        if (!projectFilename.toLowerCase().endsWith(".iap_xml")) {
            projectFilename = projectShortName + ".iap_xml";
            projectFile = new File(projectDir, projectFilename);
            installer.setProjectFile(projectFile);
        }

        System.err.println("BuildInstaller: Preparing to save converted project to:");
        System.err.println("    " + projectFile.getAbsolutePath());

        // The converted project is written by a build thread. Joining makes the method wait for
        // it, but an interrupt ends the wait early and is swallowed.
        BuildInstaller builder = (BuildInstaller) forInstaller(installer);
        Thread buildThread = builder.startBuildThread(parent, verbose, false);
        try {
            buildThread.join();
        } catch (Exception e) {
        }
        // Reads the file back from the installer rather than the local variable, because the
        // installer's file is what the save wrote to.
        Preferences.getInstance().addRecentFile(installer.getProjectFile());

        return installer.getProjectFile();
    }

    /**
     * Starts a progress dialog when running verbosely in a graphical environment.
     *
     * @param title The title of the dialog
     */
    private void startProgressDialog(Object parent, String title, boolean canBeCanceled, boolean showProgress, int number) {
        // A dialog is shown only when verbose and not headless. Otherwise buildTarget is null, and
        // printing and status calls fall back to stderr.
        if (verbose && !PlatformInfo.isHeadless()) {
            buildTarget = new ProgressDialog((Frame) parent, title, true, canBeCanceled, showProgress, number);
            Thread dialogThread = new Thread((Runnable) buildTarget);
            dialogThread.setPriority(Thread.currentThread().getPriority() + 1);
            dialogThread.start();
            try {
                // Waits at most 200 ms so the dialog has a chance to appear. It does not wait for
                // the dialog to close.
                dialogThread.join(200);
            } catch (InterruptedException e) {
            }
        } else {
            buildTarget = null;
        }
    }

    /**
     * Print an empty line
     */
    private void printEmptyLine() {
        printMessage("");
    }

    /**
     * Print the message to a console or a dialog
     */
    private void printMessage(String message) {
        // Messages shown in the dialog are also written to stderr, so the console log is complete
        // either way.
        if (buildTarget != null && !PlatformInfo.isHeadless()) {
            synchronized (printLock) {
                ((ProgressDialog) buildTarget).appendMessage(message + lineSeparator);
                System.err.println(message);
            }
        } else {
            synchronized (logLock) {
                System.err.println(message);
            }
        }
    }

    /**
     * Exits with given error code
     *
     * @param errorCode The error code to exit with
     * @see java.lang.System#exit
     */
    private static void exitWithCode(int errorCode) {
        // Prints both messages and the code, then ends the JVM; this call does not return to the
        // caller.
        System.err.println(getErrorMessage(errorCode));
        System.err.println(getExitText(errorCode));
        System.err.println("EXITING: " + errorCode);
        System.exit(errorCode);
    }

    /**
     * Gets and returns ExitCode
     *
     * @return The exit code
     */
    private static int getExitCode() {
        return exitCode;
    }

    /**
     * Sets the ExitCode. A code of zero indicates success, a non-zero code
     * represents an error.
     */
    private static void setExitCode(int code) {
        exitCode = code;
    }

    /**
     * Returns the error message associated with a particular error code *
     *
     * @param errorCode The error code for which a string represenation will be made
     * @return A string representation of the error message
     */
    private static String getErrorMessage(int errorCode) {
        // Code zero always gives an empty message. Any other code gives the set status text, or a
        // generic message if none was set.
        if (errorCode == 0) {
            return "";
        }

        if ((statusText == null) && (errorCode != 0)) {
            return "InstallAnywhere has experienced an error building/saving this project.";
        } else {
            return statusText;
        }
    }

    /**
     * Gets the specific error message associated with the currently set exit code.
     * If the exit code is zero, the empty string is returned.
     *
     * @return The status text
     */
    private static String getCurrentErrorMessage() {
        return getErrorMessage(getExitCode());
    }

    /**
     * Sets the text of the status of this Builder
     */
    private static void setErrorText(String text) {
        statusText = text;
    }

    /**
     * Returns an exit error message associated with a particular error code.
     * This message is intended for a command line user.
     *
     * @param errorCode The error code for which a string represenation will be made
     * @return A string representation of the error message
     */
    private static String getExitText(int errorCode) {
        if (errorCode == 0) {
            return "";
        }

        // Without detail text, logPrefix is the fallback exit message.
        if (errorDetail == null) {
            return unknownErrorText;
        } else {
            return errorDetail;
        }
    }

    /**
     * Gets the specific "exit" error message associated with the currently set exit code.
     * If the exit code is zero, the empty string is returned.
     * This message is intended for a command line user.
     *
     * @return The status text
     */
    private static String getCurrentExitText() {
        return getExitText(getExitCode());
    }

    /**
     * Sets the text of the exit status of this Builder.
     * Exit text will only be set if not already set.  The first type that
     * exit text is set, that is the one that is used for the exit error
     * message.
     */
    private static void setExitText(String exitText) {
        // Only the first non-null text is kept, and later calls are ignored. A call with null
        // leaves the field empty, so a later call can still set it.
        if (errorDetail == null) {
            errorDetail = exitText;
        }
    }

    /**
     * Update the progress dialog to inform user of current state of affairs
     *
     * @param title The status message
     */
    private synchronized void showStatus(String title, boolean succeeded) {
        if (buildTarget != null && !PlatformInfo.isHeadless()) {
            ((ProgressDialog) buildTarget).setStatus(title);
            // A failure reported once the build is no longer in progress signals the dialog twice.
            // Success, or any update during the build, signals it once.
            if (succeeded || buildInProgress) {
                ((ProgressDialog) buildTarget).signal();
            } else {
                ((ProgressDialog) buildTarget).signal();
                ((ProgressDialog) buildTarget).signal();
            }
        } else {
            System.err.println(title);
        }
    }

    /**
     * Halts the status progress indicator if there is one currently
     * shown.
     */
    private void hideProgressDialog() {
        if (buildTarget != null && !PlatformInfo.isHeadless()) {
            ((ProgressDialog) buildTarget).hide();
            // Clearing the reference sends later messages and status updates to stderr.
            buildTarget = null;
        }
    }

    /**
     * Shows an error dialog (in a graphical environment) or prints an
     * error message to a console (if running within a non graphical
     * environment)
     *
     * @param parent      The parent object, which is used to create a parent frame and to
     *                    identify whether or not we are in a graphical environment or not
     * @param errorString The error string to display
     */
    private static void showErrorDialog(Object parent, String errorString, boolean displayError) {
        // A dialog needs displayError, a non-null parent and a display. A parent that is not a
        // Frame gives a dialog with no owner. Every other case prints to stderr.
        if (displayError && parent != null && !PlatformInfo.isHeadless()) {
            MessageDialog emd = new MessageDialog(parent instanceof Frame ? (Frame) parent : null,
                    I18n.getString("Designer.Build.BuildInstaller.iaBuilder"),
                    I18n.getString("Designer.Build.BuildInstaller.iaProjectLoadString"), errorString);
            emd.setVisible(true);

        } else {
            System.err.println(errorString);
        }
    }

    /**
     * Confirms with the user (through a dialog) that they wish to allow the
     * specified project file to be converted to the new XML-based InstallAnywhere
     * project file format.
     */
    private static boolean confirmConversion(Object parent, String projectFilename) {
        // Headless runs never convert; they print a notice and refuse.
        if (!PlatformInfo.isHeadless()) {
            // If this is not a headless environment, display a dialog asking if it is
            // ok to convert the specified projects
            Preferences prefs = Preferences.getInstance();
            boolean suppressWarning = prefs.getBoolean("designer.loadinstaller.convertprojects.always", false);
            // Once the user has chosen to always convert, the question is skipped.
            if (suppressWarning) {
                // The user chose to always convert projects
                return true;
            }

            MessageDialog emd = new MessageDialog((Frame) parent,
                    I18n.getString("Designer.Build.BuildInstaller.iaBuilder"),
                    I18n.getString("Designer.Build.BuildInstaller.qConvertToNewIAformat"), projectFilename);
            emd.setDefaultButtonLabel(I18n.getString("Designer.Build.BuildInstaller.convert"));
            emd.setCancelButtonLabel(I18n.getString("Designer.Customizer.cancel"));
            emd.setCancelButtonVisible(true);
            emd.setCheckboxVisible(true);
            emd.setCheckboxLabel(I18n.getString("Designer.Build.BuildInstaller.alwaysConvertProjectFiles"));
            emd.setVisible(true);
            int result = emd.getLastButtonPressed();
            // Only button 1 approves. Any other result, including closing the dialog, cancels the
            // load.
            switch (result) {
                case 1:
                    System.err.println("BuildInstaller: User approved conversion.");
                    // The "always convert" choice is saved only when the user approves.
                    if (emd.isCheckboxSelected()) {
                        prefs.setBoolean("designer.loadinstaller.convertprojects.always", true);
                        prefs.save();
                    }
                    return true;
                default:
                    System.err.println("BuildInstaller: User canceled project load.");
                    return false;
            }
        } else {
            System.err.println("The project file specified needs to be converted to the latest InstallAnywhere format.");
            return false;
        }
    }

    /**
     * Confirms with the user (through a dialog) that they wish to upgrade
     * a script file.
     *
     * @return false if the user presses the cancel button, true otherwise
     */
    private static boolean confirmScriptUpgrade(Object parent) {

        MessageDialog emd = new MessageDialog((parent instanceof Frame ? (Frame) parent : null),
                I18n.getString("Designer.Build.BuildInstaller.iaBuilder"),
                I18n.getString("Designer.Build.BuildInstaller.iaProjectLoadString"),
                I18n.getString("Designer.Build.BuildInstaller.scriptNewer"));
        emd.setCancelButtonVisible(true);
        emd.setVisible(true);
        int result = emd.getLastButtonPressed();
        // Only button 2 declines. Closing the dialog any other way counts as approval.
        if (result == 2) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Saves the source code into a java file then compiles it and returns the resultant class file
     *
     * @param parent     The parent frame for (and only for) error dialogs, can be null
     * @param tmpFile    A file in the directory where the java file will be stored
     * @param className  The name of the class to compile, should match the name of the Java class in the
     *                   sourceCode parameter
     * @param sourceCode The code in the class
     * @return The class file the resulted from the compile
     */
    public static File compileSource(Object parent, File tmpFile, String className, byte[] sourceCode, boolean verbose) {
        Object zgo = null;
        Object zgo2 = null;
        // Only the directory of tmpFile is used. For example, a parent "/tmp" and className "Foo"
        // give "/tmp/Foo.java" where the separator is "/".
        String filepath = tmpFile.getParent();
        if (!filepath.endsWith(PlatformInfo.fileSeparator)) {
            filepath = filepath + PlatformInfo.fileSeparator;
        }
        // Save the source to a local file
        tmpFile = new IAFile(filepath + className + ".java");
        try {
            FileOutputStream fos = new FileOutputStream(tmpFile);
            fos.write(sourceCode);
            fos.close();
        } catch (IOException e) {
            StringBuffer errorBuffer = new StringBuffer();
            IAStatement message = new IAStatement(I18n.getString("Designer.Build.BuildInstaller.unableLoadProjectFailure"));
            errorBuffer.append(I18n.getString("Designer.Build.BuildInstaller.writeError"));
            errorBuffer.append(lineSeparator);
            errorBuffer.append("    ");
            errorBuffer.append(e.toString());
            message.replace("#ERROR#", errorBuffer.toString());
            showErrorDialog(parent, message.getText(), verbose);
            return null;
        }
        // Compile, look for the file type that is the result
        try {
            runCompiler(parent, tmpFile, verbose);
        } catch (IOException e) {
            StringBuffer errorBuffer = new StringBuffer();
            IAStatement message = new IAStatement(I18n.getString("Designer.Build.BuildInstaller.unableLoadProjectFailure"));
            errorBuffer.append(I18n.getString("Designer.Build.BuildInstaller.writeError"));
            errorBuffer.append(lineSeparator);
            errorBuffer.append("    ");
            errorBuffer.append(e.toString());
            message.replace("#ERROR#", errorBuffer.toString());
            showErrorDialog(parent, message.getText(), verbose);
            return null;
        }
        // The source file is deleted only after the compile step returns normally; on failure it
        // is left in place.
        tmpFile.delete();

        File classFile = new IAFile(filepath + className + ".class");
        // After a normal return, the only test of success is whether the class file exists beside
        // the source.
        if (!classFile.exists()) {
            IAStatement message = new IAStatement(I18n.getString("Designer.Build.BuildInstaller.unableLoadProjectFailure"));
            message.replace("#ERROR#", I18n.getString("Designer.Build.BuildInstaller.backupCompilationFailure"));
            showErrorDialog(parent, message.getText(), verbose);
            return null;
        }
        return classFile;
    }

    /**
     * Loads the specified build settings
     *
     * @param p             the name of the settings file
     * @param projectFile   the project file
     * @return particular BuildSettings object specified with projectFile
     */
    private static BuildSettings loadBuildSettings(String p, File projectFile) throws IOException {
        File settingsFile = new File(p);
        // This path may not have been fully qualified
        if (!settingsFile.exists()) {
            settingsFile = new File(projectFile.getParent(), p);
            // If it doesn't exist at all, bail!
            if (!settingsFile.exists()) {
                UsagePrinter.printSeparator(System.err);
                System.err.println("The -p build option MUST be followed by a valid properties file");
                UsagePrinter.printSeparator(System.err);
                UsagePrinter.printUsage(System.err);
                // Exit code 201 marks a missing -p settings file.
                exitWithCode(201);
                return null;
            }
        }
        System.err.println("BuildInstaller: Loading external build settings file: " + settingsFile.toString());
        BuildSettings settings = new BuildSettings();
        settings.load(new FileInputStream(settingsFile));
        return settings;
    }
    private static final String failureMessage;
    private PathFile backupDir;
    
    // Files to copy.
    private PathFile winStubSource;
    private PathFile consoleStubSource;
    private PathFile winIconFile;
    private PathFile consoleStubTarget;
    
    /**
     * Optimize the installer by removing unused program files.
     */
    public void optimizeByAction()
            throws IOException {
        if (!buildSettings.getWantOptimizationByAction())
            return;
        
        if (this.verbose && canContinue()) {
            String optimizing = Localizer.getString("Designer.Build.BuildInstaller.optimizeInstallerActions");
            showStatus(optimizing, true);
        }
        
        String optimizing = Localizer.getString("Designer.Build.BuildInstaller.optimizeInstallerActions");
        printMessage(optimizing);
        
        // If the Installer uses modules, keep the Subinstaller class action.
        Enumeration objects = installer.getSuiteObjects().elements();
        while (objects.hasMoreElements()) {
            Project project = (Project) objects.nextElement();
            if (project instanceof DynamicMergeModule) {
                // One DynamicMergeModule is enough to keep Subinstaller, so the loop stops at the
                // first.
                ClassOptimizer.getInstance().addClass(Subinstaller.class);
                break;
            }
        }
        
        Enumeration subinstallerActions = DesignerUtil.getAllSubinstallersInInstaller(installer).elements();
        while (subinstallerActions.hasMoreElements()) {
            Subinstaller subinstaller = (Subinstaller) subinstallerActions.nextElement();
            
            ClassOptimizer.getInstance().addClass(subinstaller.getInstallerClass());
        }
        
        // Keep the classes of the uninstall actions.
        Enumeration uninstallActions = installer.getAllUninstallActions().elements();
        Vector uninstallActionClasses = new Vector();
        while (uninstallActions.hasMoreElements()) {
            Class clazz = uninstallActions.nextElement().getClass();
            uninstallActionClasses.addElement(clazz);
        }
        ClassOptimizer.getInstance().addClasses(uninstallActionClasses);
        
        // Mark reachable classes.
        runOptimizers(installer);
        // markDependencies runs only after every class above has been added, so anything those
        // classes depend on is also kept.
        ClassOptimizer.getInstance().markDependencies();
        
        // Re-create the IAClasses.zip file with the required entries only.
        PathFile zipFile = new PathFile(installDir, "IAClasses.zip");
        File newZipFile = new PathFile(installerDataDir, "IAClasses.zip");
        // The parent directory is created first, or the FileOutputStream below would fail with no
        // place to write.
        newZipFile.getParentFile().mkdirs();
        
        try {
            // Open the streams.
            ZipFile oldZip = new ZipFile(zipFile);
            ZipOutputStream newZip = new ZipOutputStream(new FileOutputStream(newZipFile));
            
            // Read each entry in the old zip file.
            Enumeration files = oldZip.entries();
            ClassOptimizer parser = ClassOptimizer.getInstance();
            ZipEntry oldEntry;
            String insideName;
            ZipEntry newEntry;
            InputStream oldZipStream;
            
            int bytesRead = 0;
            byte[] dataBuffer = new byte[8192];
            while (files.hasMoreElements()) {
                oldEntry = (ZipEntry) files.nextElement();
                insideName = oldEntry.getName();
                
                if (parser.isRequired(insideName)) {
                    // The entry is looked up again by name, and the result is used for the stream,
                    // size, CRC and method.
                    oldEntry = oldZip.getEntry(insideName);
                    newEntry = new ZipEntry(insideName);
                    oldZipStream = oldZip.getInputStream(oldEntry);
                    
                    if (oldZipStream != null) {
                        // Set the size of the current zip entry.
                        newEntry.setSize(oldEntry.getSize());
                        
                        // STORED entries need their CRC.
                        if (oldEntry.getMethod() == ZipOutputStream.STORED) {
                            newEntry.setCrc(oldEntry.getCrc());
                        }
                        
                        // Keep the compression method of the old zip file.
                        newEntry.setMethod(oldEntry.getMethod());
                        
                        // Create a new entry in the zip.
                        newZip.putNextEntry(newEntry);
                        
                        // Fully read from the InputStream.
                        while (bytesRead != -1) {
                            bytesRead = oldZipStream.read(dataBuffer);
                            if (bytesRead != -1) {
                                newZip.write(dataBuffer, 0, bytesRead);
                            }
                        }
                        
                        // The copy loop above runs while bytesRead is not -1, so it must be reset
                        // here or every later entry would be written empty.
                        bytesRead = 0;
                        newZip.flush();
                        newZip.closeEntry();
                        oldZipStream.close();
                    }
                    else {
                        // A null stream is reported and the entry is left out of the new archive.
                        printMessage("!!!! BuildInstaller: ActionOpt: null InputStream for:\n   " + insideName);
                    }
                }
            } // while
            
            // Ensure that the output stream is flushed and closed.
            newZip.flush();
            newZip.close();
        } catch (java.io.IOException ioe) {
            ioe.printStackTrace();
            
            reporter.report("WARNING",
                    Localizer.getString("Designer.Build.BuildInstaller.failOptimization"));
            
            errors.addElement(ioe);
            succeeded = false;
            setErrorText(Localizer.getString("Designer.Build.BuildInstaller.createOptimizedByActionFileFailure"));
            // On this failure the exit code is 503, the build is marked failed and the fallback
            // copy is then tried.
            exitCode = 503;
            setExitText(failureMessage);
            System.gc();
            
            // Report a warning: the build goes on unoptimized.
            String warning = Localizer.getString("Designer.DIMReference.BuildWarning");
            printMessage(warning + ": " + getCurrentErrorMessage());
            
            // If this fails too, the original error is thrown.
            try {
                copyClassesArchive();
            } catch (IOException ioe2) {
                // If the fallback copy also fails, the first exception is thrown and the one from
                // copyClassesArchive is dropped.
                throw ioe;
            }
        }
        
        printMessage(Localizer.getString("Designer.Build.BuildInstaller.finishOptimizingByAction"));
    } // Method
    
    /**
     * Mark all of the objects reachable from the project so that
     * they will not be discarded during the optimization process.
     */
    public final static synchronized void runOptimizers(com.zerog.ia.installer.Installer installer) {
        // Start with an empty set of visited objects.
        VisitedObjects reachable = VisitedObjects.getInstance();
        // The visited set is cleared first so objects from an earlier run are not counted as
        // already seen and skipped. The method is static synchronized, so two runs cannot
        // interleave on that set.
        reachable.clear();
        
        // Mark reachable classes in the project tree.
        markReachable(installer, reachable);
        
        scanBeanProperties(installer, reachable);
        
        System.gc();
    }
    
    /**
     * Returns false only when the object was already visited; otherwise it marks the object and
     * walks its visual children.
     */
    public final static boolean markReachable(ScriptObject sObj, VisitedObjects reachable) {
        // If an object is reachable from the installer tree add its
        // class to the list of reachable classes.
        ClassOptimizer.getInstance().addClass(sObj.getClass());
        
        // If we have already seen this object, don't do it again.
        if (reachable.contains(sObj)) {
            // Returning false tells scanBeanProperties not to scan this object again, which stops
            // endless recursion when objects refer to each other.
            return false;
        }
        
        // Add this object to the set if we have reached it.
        reachable.add(sObj);
        
        Class sObjClass = sObj.getClass();
        
        // Recurse the children of the installer tree.
        if (sObj instanceof HierarchicalScriptObject == true) {
            // A FileAction whose contents have not changed counts as reachable, but its children
            // are not walked.
            if (sObj instanceof FileAction == true) {
                if (((FileAction) sObj).haveContentsChanged() == false) {
                    return true;
                }
            }
            
            // Check all of the child objects.
            Enumeration children = ((HierarchicalScriptObject) sObj).getVisualChildren();
            
            // If children, recurse on them; otherwise, return.
            if (children != null) {
                while (children.hasMoreElements()) {
                    // Every visual child is cast to HierarchicalScriptObject; a child of any other
                    // type throws ClassCastException.
                    markReachable((HierarchicalScriptObject) children.nextElement(), reachable);
                }
            } else {
                return true;
            }
        }
        
        return true;
    } // Method
    
    /**
     * Scan all of the scriptable beans in the installer object hierarchy
     * and mark the classes used in all properties of the beans.
     *
     * @param bean the installer
     * @param reachable the set of objects already visited
     */
    public final static void scanBeanProperties(ScriptObject bean, VisitedObjects reachable) {
        BeanInfo binfo = null;
        PropertyDescriptor pde[];
        
        Class beanClass = bean.getClass();
        
        try {
            
            binfo = Introspector.getBeanInfo(beanClass);
            pde = binfo.getPropertyDescriptors();
            
            Class propertyType = null;
            
            Object lastValue = null;
            Method readMethod = null;
            Method writeMethod = null;
            
            for (int i = 0; i < pde.length; i++) {
                try {
                    readMethod = pde[i].getReadMethod();
                    writeMethod = pde[i].getWriteMethod();
                    
                    // If this property can be both read and written
                    if ((readMethod != null) && (writeMethod != null)) {
                        // Get property type.
                        propertyType = readMethod.getReturnType();
                        
                        // Get value of that property.
                        lastValue = readMethod.invoke(bean);
                        
                        // If the value isn't null
                        if (lastValue != null) {
                            // If the declared type is java.lang.Object, take the concrete type from the value.
                            if (propertyType == Object.class) {
                                // A property declared as Object takes the class of its value, so a
                                // Vector held in an Object property is still walked below.
                                propertyType = lastValue.getClass();
                            }
                            
                            // If the value is a ScriptObject
                            if (lastValue instanceof ScriptObject) {
                                ScriptObject object = (ScriptObject) lastValue;
                                // Properties are scanned only for an object reached here for the
                                // first time.
                                if (BuildInstaller.markReachable(object, reachable)) {
                                    BuildInstaller.scanBeanProperties(object, reachable);
                                }
                            }
                            // If the value is a list of ScriptObjects
                            else if (propertyType.getName().equals("java.util.Vector")) {
                                Enumeration listElements = ((Vector) lastValue).elements();
                                while (listElements.hasMoreElements()) {
                                    Object element = listElements.nextElement();
                                    if (element instanceof ScriptObject) {
                                        ScriptObject object = (ScriptObject) element;
                                        if (BuildInstaller.markReachable(object, reachable)) {
                                            BuildInstaller.scanBeanProperties(object, reachable);
                                        }
                                    }
                                } // Loop
                            }
                        } // lastValue != null
                    } // (readMethod != null) && (writeMethod != null)
                } catch (Exception iie) {
                    System.err.println(iie);
                    iie.printStackTrace();
                } // try-catch: property scan
            } // Loop: PD
        } catch (Exception ie) {
            System.err.println(ie);
            ie.printStackTrace();
        } // try-catch: self scan
        
        // Get all children...
        if (bean instanceof HierarchicalScriptObject == true) {
            // This matches markReachable: an unchanged FileAction's children are not scanned.
            if (bean instanceof FileAction) {
                if (((FileAction) bean).haveContentsChanged() == false)
                    return;
            }
            
            Enumeration children = ((HierarchicalScriptObject) bean).getVisualChildren();
            
            // and scan them.
            if (children != null) {
                while (children.hasMoreElements()) {
                    BuildInstaller.scanBeanProperties((HierarchicalScriptObject) children.nextElement(), reachable);
                }
            } else {
                return;
            }
        } // Hierarchical
    } // Method
    
    /**
     * Copies the Win32 executables and libraries when a Windows or
     * pure Java build is wanted.
     *
     * @exception IOException	An I/O error.
     */
    private void copyWindowsRuntimeIfNeeded()
            throws IOException {
        // Nothing is copied once an earlier step has stopped the build.
        if (!canContinue()) {
            return;
        }
        
        if (!canContinue()) {
            return;
        }
        
        // Win32 files are copied only for a Windows VM, no-VM or pure Java build.
        if (buildSettings.getWantWindowsVMOrNoVM() || buildSettings.getWantPureJava()) {
            copyWin32Executables();
        }
        
        if (!canContinue()) {
            return;
        }
    } // copyWindowsRuntimeIfNeeded
    
    private void copyWin32Executables()
            throws IOException {
        try {
            // Copy two different stubs for the Win32 executable.
            CopyFile.copy(winStubSource, winIconFile);
            CopyFile.copy(consoleStubSource, consoleStubTarget);
        } catch (FileCopyException ioe) {
            // The file name is reported as the resource that failed to copy.
            onIoError(ioe, Localizer.getString("Designer.Build.BuildInstaller.exeStubCopyError"), "laxwin32[w|c].exe");
            // Each copy failure is reported with the file it names and then thrown as an
            // IOException, so later copies do not run.
            throw new IOException("An I/O exception has occured: " + ioe.toString());
        }
        
        try {
            // Copy the "remove.exe" to the output directory.
            CopyFile.copy(new PathFile(windowsNativeToolsDir.getPath(), "remove.exe"), new PathFile(installerDirectory.getPath(), "remove.exe"));
        } catch (FileCopyException ioe) {
            onIoError(ioe, "Error copying the Win32 uninstaller.", "remove.exe");
            throw new IOException("An I/O exception has occured: " + ioe.toString());
        }
        
        try {
            // Copy the "ZGWin32LaunchHelper.exe" to the output directory.
            CopyFile.copy(new PathFile(windowsNativeToolsDir.getPath(), "ZGWin32LaunchHelper.exe"), new PathFile(installerDirectory.getPath(), "ZGWin32LaunchHelper.exe"));
        } catch (FileCopyException ioe) {
            onIoError(ioe, "Error copying the Win32 launch helper.", "ZGWin32LaunchHelper.exe");
            throw new IOException("An I/O exception has occured: " + ioe.toString());
        }
        
        try {
            // Copy the "win64_32.exe" to the output directory.
            CopyFile.copy(new PathFile(windowsNativeToolsDir.getPath(), "win64_32.exe"), new PathFile(installerDirectory.getPath(), "win64_32.exe"));
            // Copy the "win64_32_x64.exe" to the output directory.
            CopyFile.copy(new PathFile(windowsNativeToolsDir.getPath(), "win64_32_x64.exe"), new PathFile(installerDirectory.getPath(), "win64_32_x64.exe"));
        } catch (FileCopyException ioe) {
            // Two files are copied in this block, so the name is taken from the exception to
            // report the one that failed.
            onIoError(ioe, "Error copying the 64-bit helper exe.", ioe.fileName);
            throw new IOException("An I/O exception has occured: " + ioe.toString());
        }
        
        try {
            // Copy the "iawin32.dll" to the output directory.
            CopyFile.copy(new PathFile(windowsNativeToolsDir.getPath(), "iawin32.dll"), new PathFile(installerDirectory.getPath(), "iawin32.dll"));
        } catch (FileCopyException ioe) {
            onIoError(ioe, "Error copying the Win32 native libraries.", "iawin32.dll");
            throw new IOException("An I/O exception has occured: " + ioe.toString());
        }
        
        try {
            // The 64-bit libraries are copied only when Windows 64 support is enabled.
            if (buildSettings.getWindows64Support()) {
                // Copy the 64-bit libraries to the output directory.
                CopyFile.copy(new PathFile(windowsNativeToolsDir.getPath(), "iawin64.dll"), new PathFile(installerDirectory.getPath(), "iawin64.dll"));
                CopyFile.copy(new PathFile(windowsNativeToolsDir.getPath(), "iawin64_x64.dll"), new PathFile(installerDirectory.getPath(), "iawin64_x64.dll"));
            }
        } catch (FileCopyException ioe) {
            onIoError(ioe, "Error copying the Win32 native libraries.", ioe.fileName);
            throw new IOException("An I/O exception has occured: " + ioe.toString());
        }
        
        try {
            // Copy the "jdglue.zip" to the output directory.
            CopyFile.copy(new PathFile(installDir.getPath(), "jdglue.zip"), new PathFile(installerDirectory.getPath(), "jdglue.zip"));
        } catch (FileCopyException ioe) {
            onIoError(ioe, "Error copying the Win32 Blie libraries.", "jdglue.zip");
            throw new IOException("An I/O exception has occured: " + ioe.toString());
        }
    } // copyWin32Executables
    
    // Reports the platform being optimized for and returns its variable table,
    // or null for an unknown platform id.
    private Hashtable optimizeForPlatform(int platform, String defaultUnixPlatformName) {
        switch (platform) {
            case 4: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                    statement.substitute("#OS#", "Solaris");
                    showStatus(statement + "...", false);
                    printMessage(statement + "...");
                }
                break;
            }
            
            case 6: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                    statement.substitute("#OS#", "Win32");
                    showStatus(statement + "...", false);
                    printMessage(statement + "...");
                }
                break;
            }
            
            case 7: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    // With no Unix platform name, the localized label for all Unix platforms is
                    // shown in its place.
                    if (defaultUnixPlatformName != null) {
                        if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                            IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                            statement.substitute("#OS#", defaultUnixPlatformName);
                            showStatus(statement + "...", false);
                            printMessage(statement + "...");
                        }
                    } else {
                        IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                        statement.substitute("#OS#", Localizer.getString("Designer.Customizer.TBuild.unixAll"));
                        showStatus(statement + "...", false);
                        printMessage(statement + "...");
                    }
                }
                break;
            }
            
            case 9: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                    statement.substitute("#OS#", "HP-UX");
                    showStatus(statement + "...", false);
                    printMessage(statement + "...");
                }
                break;
            }
            
            case 10: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                    statement.substitute("#OS#", "Linux");
                    showStatus(statement + "...", false);
                    printMessage(statement + "...");
                }
                break;
            }
            
            case 11: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                    statement.substitute("#OS#", "AIX");
                    showStatus(statement + "...", false);
                    printMessage(statement + "...");
                }
                break;
            }
            
            case 14: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                    statement.substitute("#OS#", "Mac OS");
                    showStatus(statement + "...", false);
                    printMessage(statement + "...");
                }
                break;
            }
            
            case 20: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                    statement.substitute("#OS#", "Mac OS X");
                    showStatus(statement + "...", false);
                    printMessage(statement + "...");
                }
                break;
            }
            
            default: {
                // An unknown platform id returns null before PlatformVariables is consulted, and
                // no status is shown.
                return null;
            }
        } // switch
        
        // The variable table is returned whether or not the status was shown; the message depends
        // on verbose and the web optimization setting.
        return PlatformVariables.getVariables(platform, defaultUnixPlatformName);
    } // optimizeForPlatform
    
    private void buildInstallerZip(ZGFile zipFileName,
                                   int platform,
                                   String auxName,
                                   BuildTarget md5) {
        buildInstallerZipTo(zipFileName, platform, auxName, projectFile, md5);
    }
    
    private void buildInstallerZipTo(ZGFile zipFileName,
                                     int platform,
                                     String auxName,
                                     ZGFile outGoing,
                                     BuildTarget md5) {
        try {
            // optimizeForPlatform runs first and may pass null to addZipFile for an unknown
            // platform id.
            if (!assembleInstallerComponents(zipFileName, optimizeForPlatform(platform, auxName), platform, outGoing, md5)) {
                succeeded = false;
                setErrorText(Localizer.getString("Designer.Build.BuildInstaller.buildInstallerZipFileError"));
                // A false result from addZipFile gives exit code 799. Execution still goes on to
                // verifyZipFile after it.
                exitCode = 799;
                setExitText(buildErrorMessage);
                
                printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") +
                        ": " + getCurrentErrorMessage());
                // The error handler is notified only when the build is not headless.
                if (!BuildUtils.isHeadless()) {
                    errorHandler.notifyFailure();
                }
            }
            // Any IOException from verifyZipFile other than a ZipException reaches the catch below
            // and sets exit code 403.
            verifyZipFile(zipFileName);
        } catch (IOException ioe) {
            // The new exception holds only the text of the original; the original stack trace is
            // printed below.
            IOException ioe2 = new IOException("An I/O exception has occured: " + ioe.toString());
            ioe2.fillInStackTrace();
            
            errors.addElement(ioe2);
            succeeded = false;
            setErrorText("Error Building the Installer's ZIP file.");
            exitCode = 403;
            setExitText(buildErrorMessage);
            
            printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") +
                    ": " + getCurrentErrorMessage());
            ioe.printStackTrace();
            if (!BuildUtils.isHeadless()) {
                errorHandler.notifyFailure();
            }
        } // try-catch
    } // Method
    
    private void verifyZipFile(ZGFile zipFileName)
            throws IOException {
        // Open the ZIP file once to report a bad file early.
        try {
            // Only a ZipException is handled here; other I/O errors go to the caller.
            ZipFile zipFileTester = new ZipFile(zipFileName);
            zipFileTester.close();
        } catch (ZipException ze) {
            handleZipError(ze);
        }
    } // Method
    
    private void copyWebAppletFiles()
            throws IOException {
        try {
            // Copy the contents of the "images" directory.
            CopyDirectory.copy(webImagesDir, new File(appletDir, "images"));
        } // try
        // Errors here are reported, and the build continues.
        catch (IOException ioe) {
            reportCopyError(ioe, "Web Applet");
        } catch (FileCopyException ex) {
            reportCopyError(ex, "Web Applet");
        }
        
        try {
            CopyFile.copy(webInstallerCab, new File(appletDir, webInstallerCab.getName()));
            CopyFile.copy(webInstallerJar, new File(appletDir, webInstallerJar.getName()));
        } catch (FileCopyException ioe) {
            throw reportCopyError(ioe, "Web Applet");
        }
        
        // Copy the user defined splash.
        String userSplashPath = pathManager.getSubstitutedFilePath(installer.getUserSplashPath()) +
                File.separator + installer.getUserSplashName();
        PathFile iaSplashFile = new PathFile(pathManager.getSubstitutedFilePath(installer.getUserSplashPath()), installer.getUserSplashName());
        
        InputStream splashFileInputStream = BuildUtils.openStream(userSplashPath);
        // If no stream can be opened, no splash file is copied and no error is reported.
        if (splashFileInputStream != null) {
            try {
                // The parent directories of the target are created first so the FileOutputStream
                // can be opened.
                File splashFileDir = new File(splashFile.getCanonicalFile().getParent());
                new PathFile(splashFileDir).mkdirs();
                FileOutputStream outputStream = new FileOutputStream(splashFile);
                BuildUtils.copyStream(splashFileInputStream, outputStream, 65536);
                splashFileInputStream.close();
                outputStream.flush();
                outputStream.close();
                // File attributes are copied only when the splash also exists as a local file.
                if (iaSplashFile.exists()) {
                    iaSplashFile.copyAttributesTo(splashFile);
                }
            } catch (IOException ioe) {
                throw reportCopyError(ioe, "Web Applet");
            }
        } // Have a real user-specified splash to copy
    } // Method
    
    // Checks the project's script version; older projects are reported
    // as incompatible.
    private static void checkProjectVersion(Class projectClass) {
        // A null class is not checked, and the incompatible flag is left unchanged.
        if (projectClass == null)
            return; // no class, so no version to check
        
        try {
            // get(null) reads scriptVersion as a static field.
            String vStringProj = (String) projectClass.getField("scriptVersion").get(null);
            if (vStringProj != null) {
                // The version string must contain a space; only the part before the first one is
                // kept, so "2.5.2 build" becomes "2.5.2". A string with no space makes indexOf
                // return -1 and substring throw, and that exception is not one of those caught
                // below.
                vStringProj = vStringProj.substring(0, vStringProj.indexOf(' '));
            }
            
            // The comparison is on strings, not numbers: "2.10.0" compares below "2.5.2" because
            // '1' sorts before '5'. Since && binds tighter than ||, Features.isEnabled(10) alone
            // passes the check even when the version is null.
            if (vStringProj != null && vStringProj.compareTo("2.5.2") >= 0 ||
                    Features.isEnabled(10)) {
                ProjectVersionCheck.setIncompatible(false);
                return;
            }
            
            else if (!BuildUtils.isHeadless()) {
                ProjectVersionCheck.setIncompatible(true);
                return;
            } else {
                // Headless builds get the message on the error stream.
                System.err.println("The version of your project is incompatible with this version of InstallAnywhere.\nPlease open and save your project in a version of InstallAnywhere later than 2.5.5.\n");
            }
        }
        
        // The field did not exist.
        catch (NoSuchFieldException e) {
            if (!BuildUtils.isHeadless()) {
                ProjectVersionCheck.setIncompatible(true);
            } else {
                System.err.println("The version of your project is incompatible with this version of InstallAnywhere.\nPlease open and save your project in a version of InstallAnywhere later than 2.5.5.\n");
            }
            e.printStackTrace(System.err);
        } catch (IllegalAccessException e) {
            if (!BuildUtils.isHeadless()) {
                ProjectVersionCheck.setIncompatible(true);
            } else {
                System.err.println("The version of your project is incompatible with this version of InstallAnywhere.\nPlease open and save your project in a version of InstallAnywhere later than 2.5.5.\n");
            }
            e.printStackTrace(System.err);
        }
    }
	private static final String FAILURE_EXIT_TEXT;
	private static final String INSTALLER_FAILURE_EXIT_TEXT;
	private BuildFile mediaFile;
	private BuildFile solarisAltC;
	private BuildFile launcherFile2;
	private BuildFile solarisBase;
	private BuildFile solarisDataA;
	private BuildFile solarisCdStage;
	private BuildFile currentZip;
	private BuildFile solarisCdVmBinary;
	private BuildFile solarisCdNoVmBinary;
	private BuildFile stagedFile;
	private BuildFile stagedDir;
	private BuildFile winLogFile;
	private BuildFile installerProgress;
	private BuildFile vmInstallerStub;
	private BuildFile webMediaDir;
	private BuildFile mediaFileSet;
	private ZGFile vmMediaRoot;
	private ZGFile win32CdExecuteZip;
	private BuildFile win32CdVmFile;
	private BuildFile win32CdNoVmFile;

	/**
	 * Reads InstalledMedias.properties from the file directory and copies each disk's Resource zip
	 * and MediaId.properties from beside archive into a numbered disk folder under file2. If the
	 * properties file is missing, FileNotFoundException is thrown before any folder is created. A
	 * media count of zero copies nothing.
	 */
	private void copyMediaFiles(final File file, final ZGFile archive, final File file2) throws IOException, MediaException {
		final Properties properties = new Properties();
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(new File(file, "InstalledMedias.properties"));
			properties.load(fileInputStream);
			final MediaInfo mediaInfo = new MediaInfo(properties);
			// Disk indices are 1-based and include getMediaCount() itself.
			for (int i = 1; i <= mediaInfo.getMediaCount(); ++i) {
				final File file3 = new BuildFile(file2.getPath(), String.valueOf(new StringBuffer().append(File.separator).append(DiskNames.diskFolderName(i))));
				// The disk folder is created before the existence check, so a disk with no
				// resource zip still gets an empty folder.
				file3.mkdirs();
				final File resourceZip = resolveResourceZip(archive, i);
				if (resourceZip.exists()) {
					CopyFile.copy(resourceZip, String.valueOf(new StringBuffer().append(file3).append(File.separator).append("Resource").append(i).append(".zip")));
					CopyFile.copy(resolveMediaIdFile(archive, i), String.valueOf(new StringBuffer().append(file3).append(File.separator).append("MediaId.properties")));
				}
			}
		}
		finally {
			if (fileInputStream != null) {
				fileInputStream.close();
			}
		}
	}
	/**
	 * Resolves against the archive's parent directory; for i = 2 this gives
	 * "<parent>/Disk2/InstData/Resource2.zip", with the index repeated in the zip name.
	 */
	private BuildFile resolveResourceZip(final ZGFile archive, final int i) {
		return new BuildFile(archive.getParent(), String.valueOf(new StringBuffer().append("Disk").append(i).append(File.separator).append("InstData").append(File.separator).append("Resource").append(i).append(".zip")));
	}
	/**
	 * Same InstData folder as resolveResourceZip, but the file name carries no disk index.
	 */
	private BuildFile resolveMediaIdFile(final ZGFile archive, final int i) {
		return new BuildFile(archive.getParent(), String.valueOf(new StringBuffer().append("Disk").append(i).append(File.separator).append("InstData").append(File.separator).append("MediaId.properties")));
	}
	/**
	 * Builds one of four Windows variants chosen by withVm and forWeb. The repeated canContinue()
	 * checks let a failed or cancelled build return before the next costly step.
	 */
	private void buildWindowsInstaller(final boolean withVm, final boolean forWeb) throws IOException {
		InputStream inputStream = null;
		String vmExecutablePath;
		ZipFile vmPackZip = null;
		if (!this.canContinue()) {
			return;
		}
		if (withVm) {
			inputStream = this.openVmPackEntry(this.win32VmPack, "Windows", "vm.zip", vmPackZip);
			this.getEntrySize(this.win32VmPack, "vm.zip");
			if (!this.canContinue()) {
				return;
			}
			vmExecutablePath = VmPackManager.getInstance().getExecutablePath(this.win32VmPack.getName(), 0);
			// A missing executable path is reported, then thrown. The flag passed to reportError
			// is true only when one platform is being built.
			if (vmExecutablePath == null) {
				this.reporter.reportError(new StringBuffer().append(LocalizedStrings.get("Designer.Build.BuildInstaller.Designer.Build.BuildInstaller.unableToRetrieveVMPackFrom")).append(" ").append(this.win32VmPack.getName()).toString(), this.getPlatformCount() == 1);
				throw new IOException("Path to executable in VM Pack is missing");
			}
		}
		else {
			// Without a VM the properties writer gets an empty executable path, never null.
			vmExecutablePath = "";
		}
		final InstallerPropertiesWriter propertiesWriter = new InstallerPropertiesWriter(this.installer.getInstallerInfoData().getInstallerName(), "Windows", Preferences.getInstance().getBoolean("designer.build.installer.withconsole", false), Preferences.getInstance().getBoolean("designer.build.installer.withlogs", false), Preferences.getInstance().getString("designer.build.installer.win32.jitname", null), Preferences.getInstance().getBoolean("designer.build.installer.quitotherapps", false), vmExecutablePath, "", "", "", this.buildSettings.getDefaultWindowsUIMode().toUpperCase());
		try {
			propertiesWriter.write(this.installer, 1, this.installerProgress, this.reporter);
		}
		catch (IOException ex) {
			final IOException ex2 = new IOException(String.valueOf(new StringBuffer().append("An I/O exception has occured: ").append(ex.toString())));
			ex2.fillInStackTrace();
			this.errors.addElement(ex2);
			this.succeeded = false;
			setErrorText(LocalizedStrings.get("Designer.Build.BuildInstaller.installerPropertyFileWriteError"));
			BuildInstaller.exitCode = 403;
			setExitText(FAILURE_EXIT_TEXT);
			printMessage(String.valueOf(new StringBuffer().append(LocalizedStrings.get("Designer.Build.BuildInstaller.buildFailure")).append(": ").append(getCurrentErrorMessage())));
			ex.printStackTrace();
			if (!BuildEnvironment.isHeadless()) {
				this.errorHandler.handleFailure();
			}
		}
		if (!this.canContinue()) {
			return;
		}
		try {
			ZGFile[] array;
			ZGFile[] array2;
			ZGFile outputFile;
			if (forWeb) {
				if (buildWebMac) {
					// array and array2 are parallel: the entry at each index of array2 goes with
					// the source at the same index, so both must keep the same length and order.
					array = new ZGFile[] { this.installerDataDir, this.vmInstallerStub, this.vmMediaRoot, this.resolveResourceZip(this.vmMediaRoot, 1), new BuildFile(this.resolveResourceZip(this.vmMediaRoot, 1).getParent(), "MediaId.properties"), new BuildFile(this.vmMediaRoot.getParent(), "InstalledMedias.properties"), new BuildFile(this.vmMediaRoot.getParent(), "MediaFiles.properties") };
					array2 = new ZGFile[] { null, null, this.webMediaDir, this.webMediaDir, this.webMediaDir, this.webMediaDir, this.webMediaDir };
				}
				else {
					array = new ZGFile[] { this.installerDataDir, this.solarisAltC, this.vmInstallerStub };
					array2 = new ZGFile[] { null, this.htmlDir, null };
				}
				if (withVm) {
					outputFile = this.win32WebVmFile;
				}
				else {
					outputFile = this.win32WebNoVmFile;
				}
			}
			else {
				// Media is copied into the CD install directory before the exe is built; the Mac
				// CD layout puts it under a "Windows" subfolder.
				if (buildCdMac) {
					copyMediaFiles(this.win32CdExecuteZip.getParentFile(), this.win32CdExecuteZip, new File(this.cdInstallDir, "Windows"));
				}
				else {
					copyMediaFiles(this.cdCommonZip.getParentFile(), this.cdCommonZip, this.cdInstallDir);
				}
				if (buildCdMac) {
					array = new ZGFile[] { this.installerDataDir, this.vmInstallerStub, this.win32CdExecuteZip, new BuildFile(this.win32CdExecuteZip.getParent(), "InstalledMedias.properties"), new BuildFile(this.win32CdExecuteZip.getParent(), "MediaFiles.properties") };
					array2 = new ZGFile[] { null, null, this.mediaFileSet, this.mediaFileSet, this.mediaFileSet };
				}
				else {
					array = new ZGFile[] { this.installerDataDir, this.cdCommonZip, new BuildFile(this.cdCommonZip.getParent(), "MediaFiles.properties"), new BuildFile(this.cdCommonZip.getParent(), "InstalledMedias.properties"), this.vmInstallerStub };
					array2 = new ZGFile[] { null, this.mediaFile, this.mediaFile, this.mediaFile, null };
				}
				if (withVm) {
					outputFile = this.win32CdVmFile;
				}
				else {
					outputFile = this.win32CdNoVmFile;
				}
			}
			Win32ExeBuilder exeBuilder = null;
			try {
				exeBuilder = new Win32ExeBuilder(array, array2, this.installerDir, this.winIconFile, this.installerDir, outputFile, this.winLogFile, inputStream, 393216);
			}
			catch (NullPointerException ex3) {
				this.reportCopyError(ex3, LocalizedStrings.get("Designer.Build.BuildInstaller.createWin32InstallerExeError"));
			}
			catch (FileNotFoundException ex4) {
				this.reportMissingFile(ex4, LocalizedStrings.get("Designer.Build.BuildInstaller.findSelfExtractorForWin32InstallerError"));
			}
			try {
				if (exeBuilder != null) {
					// a cancelled build stops here without reporting the installer location
					if (!this.canContinue()) {
						return;
					}
					exeBuilder.build();
				}
			}
			catch (FileNotFoundException ex5) {
				this.reportMissingFile(ex5, "Error Writing the Win32 Installer to Disk.");
			}
			catch (IOException ex6) {
				final IOException ex7 = new IOException(String.valueOf(new StringBuffer().append("An I/O exception has occured: ").append(ex6.toString())));
				ex7.fillInStackTrace();
				this.errors.addElement(ex7);
				this.succeeded = false;
				final IAStatement iaStatement = new IAStatement(LocalizedStrings.get("Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
				iaStatement.replace("#PLATFORM#", "Win32");
				setErrorText(iaStatement.toString());
				BuildInstaller.exitCode = 403;
				setExitText(INSTALLER_FAILURE_EXIT_TEXT);
				printMessage(String.valueOf(new StringBuffer().append(LocalizedStrings.get("Designer.Build.BuildInstaller.buildFailure")).append(": ").append(getCurrentErrorMessage())));
				ex6.printStackTrace();
				if (!BuildEnvironment.isHeadless()) {
					this.errorHandler.handleFailure();
				}
			}
			catch (NullPointerException ex8) {
				this.reportCopyError(ex8, "Error Writing the Win32 Installer to Disk.");
			}
		}
		catch (OutOfMemoryError exception) {
			this.onOutOfMemory(exception);
		}
		catch (Exception exception2) {
			final IAStatement iaStatement2 = new IAStatement(LocalizedStrings.get("Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
			iaStatement2.replace("#PLATFORM#", "Win32");
			this.onException(exception2, iaStatement2.toString());
		}
		finally {
			if (vmPackZip != null) {
				vmPackZip.close();
			}
		}
		if (BuildEnvironment.isMacOS) {
			BuildFile.setTypeAndCreator((File) this.win32WebVmFile, "DEXE", "VtPC");
		}
		// Printed after both a completed build and a reported failure; only the early returns skip
		// it.
		final IAStatement iaStatement3 = new IAStatement(LocalizedStrings.get("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
		iaStatement3.replace("#OS#", "Win32");
		final String webText = LocalizedStrings.get("Designer.Build.BuildInstaller.buildWeb");
		final String cdText = LocalizedStrings.get("Designer.Build.BuildInstaller.buildCD");
		final String withVmText = LocalizedStrings.get("Designer.Build.BuildInstaller.buildWithVM");
		final String withoutVmText = LocalizedStrings.get("Designer.Build.BuildInstaller.buildWithoutVM");
		String s;
		if (forWeb) {
			iaStatement3.replace("#Type#", webText);
			if (withVm) {
				iaStatement3.replace("#VMStatus#", withVmText);
				s = this.win32WebVmFile.getAbsolutePath();
            } else {
				iaStatement3.replace("#VMStatus#", withoutVmText);
				s = this.win32WebNoVmFile.getAbsolutePath();
			}
		}
		else {
			iaStatement3.replace("#Type#", cdText);
			if (withVm) {
				iaStatement3.replace("#VMStatus#", withVmText);
				s = this.win32CdVmFile.getAbsolutePath();
            } else {
				iaStatement3.replace("#VMStatus#", withoutVmText);
				s = this.win32CdNoVmFile.getAbsolutePath();
			}
		}
		printMessage(String.valueOf(new StringBuffer().append(iaStatement3.getText()).append(": \n").append(s)));
	}
	/**
	 * Builds one of four Solaris variants. Unlike the Windows path, all work sits inside the
	 * OutOfMemoryError/Exception handlers, so a missing VM executable path ends up in onException.
	 */
	private void buildSolarisInstaller(final boolean withVm, final boolean forWeb) throws IOException {
		InputStream stream = null;
		ZipFile vmPackZip = null;
		String vmExecutablePath = null;
		if (!this.canContinue()) {
			return;
		}
		try {
			try {
				if (!this.canContinue()) {
					return;
				}
				// The script file is deleted only after a successful build(); on failure it stays
				// in the installer directory.
				final BuildFile scriptFile = new BuildFile(this.installerDir.getAbsolutePath(), "sis.sh");
				if (withVm) {
					stream = this.openVmPackEntry(this.solarisVmPack, "Solaris", "vm.tar.Z", vmPackZip);
					// The entry size is kept in vmPackSize and passed to the builder; it is reset
					// to 0 when no VM is bundled, so a previous build's size never carries over.
					this.vmPackSize = this.getEntrySize(this.solarisVmPack, "vm.tar.Z");
					vmExecutablePath = VmPackManager.getInstance().getExecutablePath(this.solarisVmPack.getName(), 2);
					if (vmExecutablePath == null) {
						this.reporter.reportError(new StringBuffer().append(LocalizedStrings.get("Designer.Build.BuildInstaller.Designer.Build.BuildInstaller.unableToRetrieveVMPackFrom")).append(" ").append(this.solarisVmPack.getName()).toString(), this.getPlatformCount() == 1);
						throw new IOException("Path to executable in VM Pack is missing");
					}
				}
				else {
					stream = null;
					this.vmPackSize = 0L;
				}
				BuildFile resourceZip;
				ZGFile outputFile;
				// Web builds take the resource zip from Disk1 of solarisDataA when buildWebMac is
				// set, otherwise from Disk1 of macWebSource.
				if (forWeb) {
					if (this.buildWebMac) {
						resourceZip = this.resolveResourceZip(this.solarisDataA, 1);
					}
					else {
						resourceZip = this.resolveResourceZip(this.macWebSource, 1);
					}
					if (withVm) {
						outputFile = this.solarisExeFile;
					}
					else {
						outputFile = this.solarisExeAlt;
					}
				}
				else {
					// CD builds pass no resource zip to the builder; the media is copied into the
					// CD install directory instead.
					resourceZip = null;
					if (this.buildCdMac) {
						copyMediaFiles(this.solarisCdStage.getParentFile(), this.solarisCdStage, new File(this.cdInstallDir, "Solaris"));
					}
					else {
						copyMediaFiles(this.cdCommonZip.getParentFile(), this.cdCommonZip, this.cdInstallDir);
					}
					if (withVm) {
						outputFile = this.solarisCdVmBinary;
					}
					else {
						outputFile = this.solarisCdNoVmBinary;
					}
				}
				final UnixInstallerBuilder unixBuilder = new UnixInstallerBuilder("Solaris", this.currentZip, resourceZip, stream, this.vmPackSize, vmExecutablePath, scriptFile, this.solarisBase, this.launcherFile2, outputFile, 262144, null, this.buildSettings.getDefaultUnixUIMode().toUpperCase(), this.installer);
				// Checked after the builder is constructed but before build(), so a cancellation
				// while the builder is being set up still prevents writing output.
				if (!this.canContinue()) {
					return;
				}
				unixBuilder.build();
				scriptFile.delete();
			}
			finally {
				if (vmPackZip != null) {
					vmPackZip.close();
				}
			}
		}
		catch (OutOfMemoryError exception) {
			this.onOutOfMemory(exception);
		}
		catch (Exception exception2) {
			final IAStatement iaStatement = new IAStatement(LocalizedStrings.get("Designer.Build.BuildInstaller.genPlatformVMInstallerError"));
			iaStatement.replace("#PLATFORM#", "Solaris");
			this.onException(exception2, iaStatement.toString());
		}
		if (BuildEnvironment.isMacOS) {
			BuildFile.setTypeAndCreator((File) this.solarisExeFile, "????", "????");
		}
	}

    // Constants, assigned in the static initializer
    private static final String ioErrorSuffix;
    private static final String ioErrorPrefix;
    private static final String ioErrorIndent;
    private static final String exceptionDetails;
    private static final String outOfMemoryDetails;
    private static final String nullPointerDetails;
    private boolean perPlatformSizing = false;

    /**
     * The handler runs here even in console mode, unlike the I/O and general exception paths.
     */
    private void onNullPointerError(NullPointerException npe, String text2) {
        errors.addElement(npe);
        succeeded = false;
        setErrorText(text2);
        exitCode = -1;
        setExitText(nullPointerDetails);
        printMessage(LocalizedStrings.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
        npe.printStackTrace();
        errorHandler.handleBuildFailure();
    }
    
    /**
     * The garbage collection runs before the stack trace is printed and the handler is called. The
     * handler runs in every mode and before the failure message is printed.
     */
    private void onOutOfMemory(OutOfMemoryError oome) {
        errors.addElement(oome);
        succeeded = false;
        setErrorText(LocalizedStrings.getString("Designer.Build.BuildInstaller.buildInstallerOutOfMemoryError"));
        exitCode = -1;
        setExitText(outOfMemoryDetails);
        System.gc();
        oome.printStackTrace();
        errorHandler.handleBuildFailure();
        printMessage(LocalizedStrings.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
    }

    private void onException(Exception e, String text2) {
        errors.addElement(e);
        succeeded = false;
        setErrorText(text2);
        exitCode = -1;
        setExitText(exceptionDetails);
        printMessage(LocalizedStrings.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
        e.printStackTrace();
        // In console mode the printed message and stack trace are the only report.
        if (!DesignerEnvironment.isConsoleMode()) {
            errorHandler.handleBuildFailure();
        }
    }

    /**
     * This path uses exit code 503 rather than -1, and it builds the exit text around the name of
     * the resource file.
     */
    private void onIoError(FileCopyException resourceError, String text, String text2) {
        // Only this wrapper goes into errors; the ResourceFileError survives only as its toString
        // text.
        Throwable ioException = new IOException("An I/O exception has occured: " + resourceError.toString());
        ioException.fillInStackTrace();
        errors.addElement(ioException);
        succeeded = false;
        setErrorText(text);
        exitCode = 503;
        StringBuffer buffer = new StringBuffer();
        buffer.append(ioErrorPrefix);
        buffer.append(ioErrorIndent);
        IAStatement resDir = new IAStatement(LocalizedStrings.getString("Designer.Build.BuildInstaller.fileIsPresentInResDir"));
        resDir.substitute("#FILE#", "\"" + text2 + "\"");
        resDir.substitute("#DIRECTORY#", LocalizedStrings.getString("Designer.Build.BuildInstaller.designerResourceDirectory"));
        buffer.append(resDir.toString());
        buffer.append(ioErrorSuffix);
        setExitText(buffer.toString());
        Object o = null;
        printMessage(LocalizedStrings.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
        if (!DesignerEnvironment.isConsoleMode()) {
            errorHandler.handleBuildFailure();
        }
    }

    /**
     * When perPlatformSizing is set, this returns a size for the one platform code paramInt.
     * Otherwise paramInt is ignored and the result is the sum over every target the build settings
     * ask for, or 0 if none is chosen. For example, Windows plus pure Java gives 15728640 +
     * 5632000 = 21360640.
     */
    private long getRequiredSpace(int paramInt) {
    	long l1 = 5632000L;
        long l2 = 15728640L;
        long l3 = 38797312L;
        long l4 = 24117248L;
        long l5 = 8388608L;
        long l6 = 0L;
        if (this.perPlatformSizing) {
            if (paramInt == 6) {
                return l2;
            }
            if (paramInt == 9) {
                return l3;
            }
            if (paramInt == 20) {
                return l5;
            }
            // Any code other than 6, 9 or 20 gets this value.
            return l4;
        }
        if (buildSettings.getWantMacOSXNoVM()) {
            l6 += l5;
        }
        if (buildSettings.getWantWindowsNoVM()) {
            l6 += l1;
        }
        if (buildSettings.getWantWindows()) {
            l6 += l2;
        }
        if (buildSettings.getWantAIXNoVM()) {
            l6 += l1;
        }
        if (buildSettings.getWantAIX()) {
            l6 += l4;
        }
        if (buildSettings.getWantHpUxNoVM()) {
            l6 += l1;
        }
        if (buildSettings.getWantHpUx()) {
            l6 += l3;
        }
        if (buildSettings.getWantLinuxNoVM()) {
            l6 += l1;
        }
        if (buildSettings.getWantLinux()) {
            l6 += l4;
        }
        if (buildSettings.getWantSolarisNoVM()) {
            l6 += l1;
        }
        if (buildSettings.getWantSolaris()) {
            l6 += l4;
        }
        if (buildSettings.getWantNamedUnixNoVM()) {
            l6 += l1;
        }
        if (buildSettings.getWantNamedUnixVM()) {
            l6 += l4;
        }
        if (buildSettings.getWantUnixNoVM()) {
            l6 += l1;
        }
        if (buildSettings.getWantPureJava()) {
            l6 += l1;
        }
        return l6;
    }

    public void addExtraFile(File paramFile) {
        this.extraFiles.add(paramFile);
    }

    public void reportProgress(InstallPiece file, String string) {
        reportProgress(file, string, (String)null);
    }
    
    /**
     * A non-null buildTarget must be a ProgressDisplay, or the casts throw ClassCastException. A
     * null detail ends the status with "...", and any other detail is appended after ": ". The
     * text always reaches printMessage as well.
     */
    public void reportProgress(InstallPiece file, String string, String string2) {
        String string3 = file.getDesignerText(string) + ((string2 == null) ? "..." : (": " + string2));
        if ((this.buildTarget != null) && (!DesignerEnvironment.isConsoleMode())) {
            ((ProgressDisplay)this.buildTarget).setStatusText(string3);
        	((ProgressDisplay)this.buildTarget).refresh();
        }
        else {
        	// In console mode, or when there is no target, the status goes to standard error.
        	System.err.println(string3);
        }

        printMessage(string3);    
    }

    public void failBuild(InstallPiece file, String string) {
        // The empty exit text leaves any earlier exit text in place.
        failBuild(file, string, "");
    }
    
    public void failBuild(InstallPiece file, String string, String string2) {
        this.succeeded = false;
        exitCode = -1;
        setErrorText(file.getDesignerText(string));
        printMessage(LocalizedStrings.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
        // A null or blank detail keeps the previous exit text.
        if (string2 != null && !string2.trim().equals("")) {
            setExitText(string2);
        }

        if (!DesignerEnvironment.isConsoleMode()) {
            this.errorHandler.handleBuildFailure();
        }
    } 
    
    public void failBuildWithException(InstallPiece file, String string, Exception e) {
        // A null exception is accepted, and the build still fails with the given text.
        if (e != null) {
            this.errors.addElement(e);
            e.printStackTrace();
        }

        failBuild(file, string);           
    }

	/**
	 * Cancelled here just means not active.
	 */
	public boolean isBuildCancelled() {
		return !this.canContinue();
	}    

	public BuildSettings getBuildSettings() {
		return (BuildSettings)installer.getBuildSettings();
	}
	
	public String formatKey(String text) {
		return TextFormatter.formatColumns(text, 33, 16, true);
	}

	/**
	 * The key is padded to width 16 before the label is added, and the whole line is then laid out
	 * by formatKey.
	 */
	public String describeOptimizations(String text) {
        String text2 = TextFormatter.pad(text, 16);
        return formatKey(text2 + ": " + LocalizedStrings.getString("Designer.Build.BuildInstaller.optimizations"));
    }	

    static public Vector getRegistry() {
        return buildQueue;
    }

    static public boolean isUsableDirectory(File paramFile) {
        return deleteRecursively(paramFile);
    }    
    
    /**
     * Converts the checked ClassNotFoundException into a NoClassDefFoundError that keeps the
     * message but does not carry the original exception as its cause.
     */
    static public Class classForName(String paramString) {
        try {
            return Class.forName(paramString);
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
    }
    
    static public Object getSharedObject() {
    	return BuildInstaller.parentFrame;
    }

    static public boolean isFinished(BuildInstaller paramBuildInstaller) {
        return paramBuildInstaller.verbose;
    }

    static public void runBuild(BuildInstaller paramBuildInstaller, Object paramObject, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3) throws IOException {
        paramBuildInstaller.buildInstaller(paramObject, paramBoolean1, paramBoolean2, paramBoolean3);
    }

    static public void resetState(BuildInstaller paramBuildInstaller) {
        paramBuildInstaller.hideProgressDialog();
    }

    static public boolean isSucceeded(BuildInstaller paramBuildInstaller) {
        return paramBuildInstaller.succeeded;
    }
    
    static public void setSilent(BuildInstaller paramBuildInstaller, boolean paramBoolean) {
        paramBuildInstaller.finishBuild(paramBoolean);
    }
    
    static public void setProgressSink(BuildInstaller paramBuildInstaller, Object paramObject) {
        paramBuildInstaller.notifyListeners(paramObject);
    }

    static public boolean setInterrupted(BuildInstaller paramBuildInstaller, boolean paramBoolean) {
        // The assignment's value is returned, so the caller gets paramBoolean back.
        return paramBuildInstaller.buildInProgress = paramBoolean;
    }

    static public void releaseResources(BuildInstaller paramBuildInstaller) {
        paramBuildInstaller.deleteTempDir();
    }

    static public Installer getInstaller(BuildInstaller paramBuildInstaller) {
        return paramBuildInstaller.installer;
    }
    private static final String htmlErrorPrefix;
    private static final String errorSuffixAlt;
    private static final String defaultErrorText;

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
    private BuildFile unixTemplateDir;
    private BuildFile windowsTemplateDir;
    private BuildFile unixLauncherStubDir;
    private BuildFile windowsLauncherStubDir;
    private BuildFile unixEngineDir;
    private BuildFile windowsEngineDir;

    // Sets the Windows staging, source and output paths
    private void setupWindowsPaths() {
        // This reads stagingDir, secondaryStagingDir, launcherStubDir, engineDir,
        // platformTemplateDir and installerDir, so all of them must be set first.
        windowsStagingDir = new BuildFile(unixDir.getPath(), "Windows");
        windowsSecondaryStagingDir = new BuildFile(cdDir.getPath(), "Windows");
        // The result is stagingDir/Windows/InstallerData/Execute.zip, and the secondary staging
        // folder gets the same layout. The other platforms follow this pattern with their own
        // folder names.
        windowsExecuteZip = new BuildFile((new StringBuffer()).append(windowsStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");
        windowsSecondaryExecuteZip = new BuildFile((new StringBuffer()).append(windowsSecondaryStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");

        windowsLauncherStubDir = new BuildFile(launchAnywhereDir, "windows");
        windowsEngineDir = new BuildFile(selfExtractorsDir, "windows");
        windowsTemplateDir = new BuildFile(nativeToolsDir, "windows");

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
        // The platform builders read these under their own names.
        vmMediaRoot = windowsExecuteZip;
        win32CdExecuteZip = windowsSecondaryExecuteZip;
        mediaFile = windowsStagingDir;
        mediaFileSet = windowsSecondaryStagingDir;
        vmInstallerStub = windowsEngineDir;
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
                if (buildCdMac) {
                    // Platform folder above the disk folder
                    windowsCdDiskDir = new BuildFile(cdInstallDir.getPath(), (new StringBuffer()).append(File.separator).append("Windows").append(File.separator).append(MediaNames.diskFolder(1L)).toString());
                    // In this layout the disk folder and the platform folder are the same object,
                    // so VM and NoVM sit directly inside the disk folder.
                    windowsCdDir = windowsCdDiskDir;
                } else {
                    // Disk folder above the platform folder
                    windowsCdDiskDir = new BuildFile(cdInstallDir.getPath(), MediaNames.diskFolder(1L));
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
                windowsWebDir = new BuildFile(appletDir.getPath(), "Windows");
                windowsWebVmDir = new BuildFile(windowsWebDir.getPath(), "VM");
                windowsWebNoVmDir = new BuildFile(windowsWebDir.getPath(), "NoVM");

                windowsWebVmExe = new BuildFile(windowsWebVmDir.getPath(), newExe);
                windowsWebNoVmExe = new BuildFile(windowsWebNoVmDir.getPath(), newExe);
                queueForDeletion(windowsWebVmExe);
                queueForDeletion(windowsWebNoVmExe);
            }
        }
        // The platform builders read these under their own names.
        win32CdVmFile = windowsCdVmExe;
        win32CdNoVmFile = windowsCdNoVmExe;
        win32WebVmFile = windowsWebVmExe;
        win32WebNoVmFile = windowsWebNoVmExe;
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
        unixStagingDir = new BuildFile(unixDir, "Unix");
        unixSecondaryStagingDir = new BuildFile(cdDir, "Unix");
        unixExecuteZip = new BuildFile((new StringBuffer()).append(unixStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");
        unixSecondaryExecuteZip = new BuildFile((new StringBuffer()).append(unixSecondaryStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");

        unixLauncherStubDir = new BuildFile(launchAnywhereDir, "unix");
        unixEngineDir = new BuildFile(selfExtractorsDir, "unix");
        unixTemplateDir = new BuildFile(nativeToolsDir, "unix");

        unixLauncherStub = new BuildFile(unixLauncherStubDir, MakeExecutable.UNIX_LAUNCHER_NAME);

        unixUseScript = new BuildFile(unixEngineDir, "use.sh");

        // The Linux, Solaris, AIX and named Unix output folders are built from unixOutputDir, so
        // setupUnixPaths must run before their path setup methods or they fail on a null field.
        unixOutputDir = new BuildFile(installerDir, "Unix");
        unixOthersDir = new BuildFile(unixOutputDir, "Others");
        unixOthersResourceDir = new BuildFile(unixOthersDir, "resource");
        // The platform builders read these under their own names.
        genericVmBase = unixExecuteZip;
        genericDir = unixSecondaryExecuteZip;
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

                if (buildCdMac) {
                    // Platform folder above the disk folder
                    unixCdDiskDir = new BuildFile(cdInstallDir.getPath(), (new StringBuffer()).append(File.separator).append("GenericUnix").append(File.separator).append(MediaNames.diskFolder(1L)).toString());
                    unixCdDir = unixCdDiskDir;
                } else {
                    // Disk folder above the platform folder
                    unixCdDiskDir = new BuildFile(cdInstallDir.getPath(), MediaNames.diskFolder(1L));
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
                unixWebDir = new BuildFile(appletDir, "GenericUnix");
                unixWebInstallerDir = unixWebDir;

                unixWebBinary = new BuildFile(unixWebInstallerDir, binaryName);
                queueForDeletion(unixWebBinary);
            }
        }
        // The platform builders read these under their own names.
        cdOutput = unixCdBinary;
        unixNoVmSource = unixWebBinary;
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
        linuxStagingDir = new BuildFile(unixDir.getPath(), "Linux");
        linuxSecondaryStagingDir = new BuildFile(cdDir.getPath(), "Linux");
        linuxExecuteZip = new BuildFile((new StringBuffer()).append(linuxStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");
        linuxSecondaryExecuteZip = new BuildFile((new StringBuffer()).append(linuxSecondaryStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");

        // Linux output goes under unixOutputDir, for example installerDir/Unix/Linux/resource.
        linuxOutputDir = new BuildFile(unixOutputDir.getPath(), "Linux");
        linuxResourceDir = new BuildFile(linuxOutputDir.getPath(), "resource");
        // The platform builders read these under their own names.
        linuxDataA = linuxExecuteZip;
        linuxCdStage = linuxSecondaryExecuteZip;
    }

    // Sets the Linux installer output files and queues them for deletion
    private void setupLinuxInstallers() {
        queueForDeletion(linuxExecuteZip);
        queueForDeletion(linuxSecondaryExecuteZip);

        if (buildSettings.getWantLinux() || buildSettings.getWantLinuxNoVM()) {
            // CD
            if (buildSettings.getWantCdRom()) {
                if (buildCdMac) {
                    // Platform folder above the disk folder
                    linuxCdDiskDir = new BuildFile(cdInstallDir.getPath(), (new StringBuffer()).append(File.separator).append("Linux").append(File.separator).append(MediaNames.diskFolder(1L)).toString());
                    linuxCdDir = linuxCdDiskDir;
                } else {
                    // Disk folder above the platform folder
                    linuxCdDiskDir = new BuildFile(cdInstallDir.getPath(), MediaNames.diskFolder(1L));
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
                linuxWebDir = new BuildFile(appletDir.getPath(), "Linux");

                linuxWebVmDir = new BuildFile(linuxWebDir.getPath(), "VM");
                linuxWebNoVmDir = new BuildFile(linuxWebDir.getPath(), "NoVM");

                linuxWebVmBinary = new BuildFile(linuxWebVmDir.getPath(), binaryName);
                linuxWebNoVmBinary = new BuildFile(linuxWebNoVmDir.getPath(), binaryName);
                queueForDeletion(linuxWebVmBinary);
                queueForDeletion(linuxWebNoVmBinary);
            }
        }
        // The platform builders read these under their own names.
        linuxVmFile = linuxWebVmBinary;
        linuxNoVmFile = linuxWebNoVmBinary;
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
        solarisStagingDir = new BuildFile(unixDir.getPath(), "Solaris");
        solarisSecondaryStagingDir = new BuildFile(cdDir.getPath(), "Solaris");
        solarisExecuteZip = new BuildFile((new StringBuffer()).append(solarisStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");
        solarisSecondaryExecuteZip = new BuildFile((new StringBuffer()).append(solarisSecondaryStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");

        // Solaris output goes under unixOutputDir, for example installerDir/Unix/Solaris/resource.
        solarisOutputDir = new BuildFile(unixOutputDir.getPath(), "Solaris");
        solarisResourceDir = new BuildFile(solarisOutputDir.getPath(), "resource");
        // The platform builders read these under their own names.
        solarisDataA = solarisExecuteZip;
        solarisCdStage = solarisSecondaryExecuteZip;
        solarisResourceRoot = solarisOutputDir;
    }

    // Sets the Solaris installer output files and queues them for deletion
    private void setupSolarisInstallers() {
        queueForDeletion(solarisExecuteZip);
        queueForDeletion(solarisSecondaryExecuteZip);

        if (buildSettings.getWantSolaris() || buildSettings.getWantSolarisNoVM()) {
            if (buildSettings.getWantCdRom()) {
                if (buildCdMac) {
                    // Platform folder above the disk folder
                    solarisCdDiskDir = new BuildFile(cdInstallDir.getPath(), (new StringBuffer()).append(File.separator).append("Solaris").append(File.separator).append(MediaNames.diskFolder(1L)).toString());
                    solarisCdDir = solarisCdDiskDir;
                } else {
                    // Disk folder above the platform folder
                    solarisCdDiskDir = new BuildFile(cdInstallDir.getPath(), MediaNames.diskFolder(1L));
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
                solarisWebDir = new BuildFile(appletDir.getPath(), "Solaris");

                solarisWebVmDir = new BuildFile(solarisWebDir.getPath(), "VM");
                solarisWebNoVmDir = new BuildFile(solarisWebDir.getPath(), "NoVM");

                solarisWebVmBinary = new BuildFile(solarisWebVmDir.getPath(), binaryName);
                solarisWebNoVmBinary = new BuildFile(solarisWebNoVmDir.getPath(), binaryName);
                queueForDeletion(solarisWebVmBinary);
                queueForDeletion(solarisWebNoVmBinary);
            }
        }
        // The platform builders read these under their own names.
        solarisExeFile = solarisWebVmBinary;
        solarisExeAlt = solarisWebNoVmBinary;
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
        aixStagingDir = new BuildFile(unixDir.getPath(), "AIX");
        aixSecondaryStagingDir = new BuildFile(cdDir.getPath(), "AIX");
        aixExecuteZip = new BuildFile((new StringBuffer()).append(aixStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");
        aixSecondaryExecuteZip = new BuildFile((new StringBuffer()).append(aixSecondaryStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");

        // AIX output goes under unixOutputDir, for example installerDir/Unix/AIX/resource.
        aixOutputDir = new BuildFile(unixOutputDir.getPath(), "AIX");
        aixResourceDir = new BuildFile(aixOutputDir.getPath(), "resource");
        // The platform builders read these under their own names.
        aixDataA = aixExecuteZip;
        aixCdVmPack = aixSecondaryExecuteZip;
        aixDir = aixOutputDir;
    }

    // Sets the AIX installer output files and queues them for deletion
    private void setupAixInstallers() {
        queueForDeletion(aixExecuteZip);
        queueForDeletion(aixSecondaryExecuteZip);

        if (buildSettings.getWantAIX() || buildSettings.getWantAIXNoVM()) {
            if (buildSettings.getWantCdRom()) {
                if (buildCdMac) {
                    // Platform folder above the disk folder
                    aixCdDiskDir = new BuildFile(cdInstallDir.getPath(), (new StringBuffer()).append(File.separator).append("AIX").append(File.separator).append(MediaNames.diskFolder(1L)).toString());
                    aixCdDir = aixCdDiskDir;
                } else {
                    // Disk folder above the platform folder
                    aixCdDiskDir = new BuildFile(cdInstallDir.getPath(), MediaNames.diskFolder(1L));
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
                aixWebDir = new BuildFile(appletDir.getPath(), "AIX");

                aixWebVmDir = new BuildFile(aixWebDir.getPath(), "VM");
                aixWebNoVmDir = new BuildFile(aixWebDir.getPath(), "NoVM");

                aixWebVmBinary = new BuildFile(aixWebVmDir.getPath(), binaryName);
                aixWebNoVmBinary = new BuildFile(aixWebNoVmDir.getPath(), binaryName);
                queueForDeletion(aixWebVmBinary);
                queueForDeletion(aixWebNoVmBinary);
            }
        }
        // The platform builders read these under their own names.
        aixCdPack = aixCdVmDir;
        aixCdInstaller = aixCdVmBinary;
        aixVmFile = aixWebVmBinary;
        aixNoVmFile = aixWebNoVmBinary;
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
        namedUnixStagingDir = new BuildFile(unixDir.getPath(), buildSettings.getNamedUnixPlatformName());
        namedUnixSecondaryStagingDir = new BuildFile(cdDir.getPath(), buildSettings.getNamedUnixPlatformName());
        namedUnixExecuteZip = new BuildFile((new StringBuffer()).append(namedUnixStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");
        namedUnixSecondaryExecuteZip = new BuildFile((new StringBuffer()).append(namedUnixSecondaryStagingDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");

        namedUnixOutputDir = new BuildFile(unixOutputDir.getPath(), "GenericUnix");
        namedUnixResourceDir = new BuildFile(namedUnixOutputDir.getPath(), "resource");
        // The platform builders read these under their own names.
        namedUnixDataA = namedUnixExecuteZip;
        namedUnixDataB = namedUnixSecondaryExecuteZip;
        namedUnixResourceRoot = namedUnixOutputDir;
    }

    // Sets the named Unix installer output files and queues them for deletion
    private void setupNamedUnixInstallers() {
        queueForDeletion(namedUnixExecuteZip);
        queueForDeletion(namedUnixSecondaryExecuteZip);

        // One check covers both the VM and NoVM variants of the named platform.
        if (buildSettings.getWantNamedUnixVMOrNoVM()) {
            if (buildSettings.getWantCdRom()) {
                if (buildCdMac) {
                    // Platform folder above the disk folder
                    namedUnixCdDiskDir = new BuildFile(cdInstallDir.getPath(), (new StringBuffer()).append(File.separator).append(buildSettings.getNamedUnixPlatformName()).append(File.separator).append(MediaNames.diskFolder(1L)).toString());
                    namedUnixCdDir = namedUnixCdDiskDir;
                } else {
                    // Disk folder above the platform folder
                    namedUnixCdDiskDir = new BuildFile(cdInstallDir.getPath(), MediaNames.diskFolder(1L));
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
                namedUnixWebDir = new BuildFile(appletDir.getPath(), buildSettings.getNamedUnixPlatformName());

                namedUnixWebVmDir = new BuildFile(namedUnixWebDir.getPath(), "VM");
                namedUnixWebNoVmDir = new BuildFile(namedUnixWebDir.getPath(), "NoVM");

                namedUnixWebVmBinary = new BuildFile(namedUnixWebVmDir.getPath(), binaryName);
                namedUnixWebNoVmBinary = new BuildFile(namedUnixWebNoVmDir.getPath(), binaryName);
                queueForDeletion(namedUnixWebVmBinary);
                queueForDeletion(namedUnixWebNoVmBinary);
            }
        }
        // The platform builders read these under their own names.
        namedUnixVmFile = namedUnixWebVmBinary;
        namedUnixNoVmFile = namedUnixWebNoVmBinary;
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
    private long getEntrySize(ZGFile file, String entryName) {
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
  
  private void buildInstaller(Object frame, boolean showDialogs, boolean pauseAfterSave, boolean processExternalProps)
    throws IOException
  {
    succeeded = true;
    building = true;
    // Outside a build in progress, verbose keeps the value startBuild set from the frame,
    // showDialogs and headless mode.
    if (buildInProgress) {
      verbose = showDialogs;
    }
    parentFrame = frame;
    if ((verbose) && (canContinue()))
    {
      if (buildInProgress) {
        startProgressDialog(parentFrame, DesignerResources.getString("Designer.Build.BuildInstaller.savingProject"), false, false, 
          estimateProgressSteps());
      }
      showStatus(DesignerResources.getString("Designer.Build.BuildInstaller.checkFreeDiskSpace"), true);
    }
    // Build subdirectories are created only when installerDir was missing and ensureDirectory
    // succeeded.
    if ((!installerDir.exists()) && (ensureDirectory(installerDir))) {
      createBuildDirectories();
    }
    // This checks again after the creation attempt. A still missing directory aborts with the
    // build-error text and stops any running build thread.
    if (!installerDir.exists())
    {
      IOException tempDirError = new IOException("The build temp directory can not be created. Unable to save or build.");
      tempDirError.fillInStackTrace();
      errors.addElement(tempDirError);
      succeeded = false;
      exitCode = 666;
      setErrorText(DesignerResources.getString("Designer.Build.BuildInstaller.couldNotCreateTempDir"));
      StringBuffer message = new StringBuffer();
      message.append(getCurrentErrorMessage());
      message.append(projectFileResidesText);
      message.append(runToTechSupportText);
      setExitText(message.toString());
      message = null;
      printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.buildFailure")).append(": ").append(getCurrentErrorMessage()).toString());
      tempDirError.printStackTrace();
      if ((errorHandler != null) && (errorHandler.isAlive())) {
        errorHandler.abort();
      }
      building = false;
      throw tempDirError;
    }
    printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.checkFreeDiskSpace")).append("...").toString());
    // The probe file sits beside the project file, and its name ends in the current time in
    // milliseconds so that it does not overwrite an existing file.
    File probeFile = new File(new StringBuffer().append(projectFile.getParent()).append(buildSuffix).append("ia").append(System.currentTimeMillis()).toString());
    FileOutputStream probeStream = null;
    try
    {
      // Write a 2 MB probe file next to the project to make sure the disk has room
      probeStream = new FileOutputStream(probeFile);
      // This writes 1024 blocks of 2048 bytes, which is 2,097,152 bytes. A disk that cannot hold
      // this fails here, before the project is saved.
      byte[] block = new byte[2048];
      for (int k = 0; k < 1024; k++)
      {
        probeStream.write(block);
        probeStream.flush();
      }
      probeStream.close();
      probeFile.delete();
    }
    catch (IOException ioException)
    {
      IOException wrappedError = new IOException(new StringBuffer().append("An I/O exception has occured: ").append(ioException.toString()).toString());
      wrappedError.fillInStackTrace();
      errors.addElement(wrappedError);
      succeeded = false;
      exitCode = 403;
      setErrorText("Not Enough Disk Space");
      StringBuffer message = new StringBuffer();
      message.append("There was not enough free disk space to save the installer project. ");
      message.append(projectFileResidesText);
      message.append(checkDiskSpaceText);
      message.append(runToTechSupportText);
      setExitText(message.toString());
      message = null;
      printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.buildFailure")).append(": ").append(getCurrentErrorMessage()).toString());
      ioException.printStackTrace();
      if ((errorHandler != null) && (errorHandler.isAlive())) {
        errorHandler.abort();
      }
      try
      {
        // If the FileOutputStream constructor threw, probeStream is still null. The
        // NullPointerException from this call is swallowed by the catch below.
        probeStream.close();
      }
      catch (Exception closeException) {}
      probeFile.delete();
      building = false;
      // The caller gets the original exception, while the errors list keeps the wrapped copy with
      // the added prefix.
      throw ioException;
    }
    finally
    {
      // This runs on every path, including success, so the probe file never outlives this block.
      // Deleting an already deleted file is harmless.
      probeFile.delete();
    }
    if ((verbose) && (canContinue())) {
      showStatus(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.savingProject")).append("...").toString(), true);
    }
    printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.savingProject")).append("...").toString());
    installer.setSplashProperties();
    if (commonZipEntries != null)
    {
      Calendar startTime = Calendar.getInstance();
      printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.updatingProjectPieces")).append("...").toString());
      installer.updatePiece();
      if (commonZipEntries != null) {
        commonZipEntries.addElement(new StringBuffer().append(formatKey(new StringBuffer().append("    ").append(DesignerResources.getString("Designer.Build.BuildInstaller.updatingProjectPieces")).append(":").toString())).append(BuildUtils.elapsedSince(startTime)).toString());
      }
    }
    else
    {
      printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.updatingProjectPieces")).append("...").toString());
      installer.updatePiece();
    }
    File projectPath = projectFile;
    if ((verbose) && (canContinue())) {
      showStatus(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.generatingScript")).append("...").toString(), true);
    }
    printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.generatingScript")).append("...").toString());
    try
    {
      // When edition flag 10 is set, the UI and frame settings are forced first. This includes
      // decoration type 2, so the label population below then always runs.
      if ((EditionFlags.isEnabled(10)) || (((BuildSettings)installer.getBuildSettings()).getAutoPopulateLabelsOnSave()))
      {
        if (EditionFlags.isEnabled(10))
        {
          installer.setSupportsSwingUI(true);
          installer.setSupportsAWTUI(true);
          installer.setSupportsSilentUI(false);
          installer.setSupportsConsoleUI(false);
          installer.setPreferredGUIMode(2);
          installer.getInstallFrameConfigurator().setUseBackgroundImage(true);
          installer.getInstallFrameConfigurator().b();
          installer.getInstallFrameConfigurator().setDecorationType(2);
          installer.getInstallFrameConfigurator().setBevelDecoration(false);
          installer.getInstallFrameConfigurator().setUseLabelBackgroundImage(false);
          installer.getInstallFrameConfigurator().setFitBackgroundImageHorizontally(true);
          installer.getInstallFrameConfigurator().setFitBackgroundImageVertically(true);
          installer.setInstallProgressImageOption(0);
        }
        if (installer.getInstallFrameConfigurator().getDecorationType() == 2)
        {
          printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.populatingLabels")).append("...").toString());
          DesignerUtil.autoPopulateInstallLabelsVector(installer);
          if ((verbose) && ((frame instanceof DesignerFrame))) {
            // Merge mode is switched off only for the refresh and is restored in the finally block
            // even if the refresh throws.
            ZGPathManager.a().deactivateMergeMode();
            try
            {
              ((DesignerFrame)frame).refreshInstaller(installer, false);
            }
            finally
            {
              ZGPathManager.a().restoreMergeMode();
            }
          }
        }
      }
      // Unassigned components are cleaned only when building, when edition flag 10 is off and when
      // the setting asks for it.
      if ((isBuilt()) && (!EditionFlags.isEnabled(10)) && (((BuildSettings)installer.getBuildSettings()).getAutoCleanComponentsOnBuild()))
      {
        printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.clnUnassignedFromProject")).append("...").toString());
        DesignerUtil.cleanUnassignedComponents(installer);
      }
      // One Date object is used for both the save date and the build date, so a build records
      // identical values.
      Date saveDate = new Date();
      ((BuildSettings)installer.getBuildSettings()).setProjectSaveDate(saveDate);
      if (isBuilt()) {
        ((BuildSettings)installer.getBuildSettings()).setProjectBuildDate(saveDate);
      }
      if (commonZipEntries != null)
      {
        Calendar startTime = Calendar.getInstance();
        ProjectWriter.write(projectPath, installer, verbose);
        if (commonZipEntries != null) {
          commonZipEntries.addElement(new StringBuffer().append(formatKey(new StringBuffer().append("    ").append(DesignerResources.getString("Designer.Build.BuildInstaller.writingProjectToFile")).append(":").toString())).append(BuildUtils.elapsedSince(startTime)).toString());
        }
      }
      else if (canWriteProject())
      {
        ProjectWriter.write(projectPath, installer, verbose);
      }
      else if ((verbose) && (!BuildUtils.isHeadless()))
      {
        MessageDialog readOnlyDialog = new MessageDialog((Frame)parentFrame, DesignerResources.getString("Designer.Build.BuildInstaller.readOnlyTitle"), DesignerResources.getString("Designer.Build.BuildInstaller.readOnlyBuildText"), DesignerResources.getString("Designer.Build.BuildInstaller.readOnlyBuildNarrative"));
        readOnlyDialog.show();
      }
      else
      {
        MessageOutput.println(DesignerResources.getString("Designer.Build.BuildInstaller.readOnlyBuildNarrative"));
      }
    }
    catch (IOException ioException)
    {
      IOException wrappedError = new IOException(new StringBuffer().append("An I/O exception has occured: ").append(ioException.toString()).toString());
      wrappedError.fillInStackTrace();
      errors.addElement(wrappedError);
      succeeded = false;
      exitCode = 403;
      setErrorText("Error writing installer script to disk.");
      StringBuffer message = new StringBuffer();
      message.append(projectFileResidesText);
      message.append(checkInstallerNotInUseText);
      message.append(runToTechSupportText);
      setExitText(message.toString());
      message = null;
      printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.buildFailure")).append(": ").append(getCurrentErrorMessage()).toString());
      ioException.printStackTrace();
      if ((errorHandler != null) && (errorHandler.isAlive())) {
        errorHandler.abort();
      }
      building = false;
      throw ioException;
    }
    finally
    {
      // endSave runs on success and on failure so the frame always leaves its save state.
      if ((frame instanceof DesignerFrame)) {
        ((DesignerFrame)frame).endSave();
      }
    }
    System.gc();
    if ((verbose) && (pauseAfterSave) && (!BuildUtils.isHeadless()))
    {
      IAStatement statement = new IAStatement(DesignerResources.getString("Designer.Build.BuildInstaller.pauseStatement"));
      statement.a("#PROJECT_FILE_PATH#", projectPath.getAbsolutePath());
      new MessageDialog((Frame)frame, DesignerResources.getString("Designer.Build.BuildInstaller.iaBuilder"), DesignerResources.getString("Designer.Build.BuildInstaller.developerRequestedBuildPause"), statement.toString()).setVisible(true);
    }
    // This must run before setSaveDirty(false) below, because finalizeInstallScript reads the
    // dirty flag to decide whether to regenerate external properties.
    if (processExternalProps) {
      finalizeInstallScript();
    }
    if ((verbose) && (canContinue())) {
      showStatus(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.cleaningUp")).append("...").toString(), true);
    }
    printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.cleaningUp")).append("...").toString());
    try
    {
      Thread.sleep(200L);
    }
    catch (InterruptedException interruptedException) {}
    installer.setSaveDirty(false);
    // Collected errors are printed and cleared only while buildInProgress is true. Otherwise they
    // remain for the caller.
    if ((errors != null) && (buildInProgress))
    {
      for (int j = 0; j < errors.size(); j++)
      {
        printMessage(((Exception)errors.elementAt(j)).getMessage());
      }
      errors = new Vector();
    }
    System.gc();
    building = false;
  }
  
  /**
   * External property files are regenerated when any of three things is true: the project is
   * dirty, the locales directory is missing, or any locale to build lacks a custom_<locale>
   * directory. Otherwise the existing files are reused.
   */
  private void finalizeInstallScript()
  {
    if ((verbose) && (canContinue())) {
      showStatus(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.processExternalProps")).append("...").toString(), true);
    }
    printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.processExternalProps")).append("...").toString());
    boolean saveDirty = installer.getSaveDirty();
    if (!saveDirty)
    {
      String projectName = installer.getProjectFile().getName();
      if (projectName.endsWith(".iap_xml")) {
        // For example, "Setup.iap_xml" becomes "Setup", so the directory checked is baseDir +
        // buildSuffix + "Setuplocales".
        projectName = projectName.substring(0, projectName.indexOf(".iap_xml"));
      }
      File localesDir = new IAFile(new StringBuffer().append(baseDir.getPath()).append(buildSuffix).append(projectName).append("locales").toString());
      printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.localesDir")).append(": ").append(localesDir.getPath()).toString());
      if (!localesDir.exists())
      {
        saveDirty = true;
        localesDir.mkdir();
      }
      else
      {
        Enumeration locales = installer.getLocalesToBuild().elements();
        // The loop stops at the first locale without a custom directory, because one missing
        // directory is enough to force a full save.
        while ((locales.hasMoreElements()) && (!saveDirty))
        {
          String locale = (String)locales.nextElement();
          IAFile customDir = new IAFile(localesDir, new StringBuffer().append("custom_").append(locale).toString());
          if (!customDir.exists()) {
            saveDirty = true;
          }
        }
      }
    }
    if (saveDirty)
    {
      if ((verbose) && (canContinue())) {
        showStatus(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.savingExternalProperties")).append("...").toString(), true);
      }
      printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.savingExternalProperties")).append("...").toString());
      ExternalPropertySaver externalPropertySaver = (ExternalPropertySaver)installer.getExternalPropertySaver();
      externalPropertySaver.saveAllExternalPropertiesForProject();
      externalPropertySaver.unifyBuildDynamicFiles();
      externalPropertySaver.writeExternalIDInfoToFile();
    }
    else
    {
      printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.usingExistingExternalProperties")).append("...").toString());
    }
  }
  
  public Thread startBuild(Object frame, BuildResult result, boolean showDialogs)
  {
    exitCode = 0;
    statusText = null;
    errorDetail = null;
    // When isBuilt() is true, no thread is started and null is returned. The caller must handle
    // null.
    if (isBuilt())
    {
      printMessage(DesignerResources.getString(DesignerResources.getString("Designer.Build.BuildInstaller.alreadyBuilding")));
      return null;
    }
    buildStartTime = Calendar.getInstance();
    buildFailed = false;
    buildSettings = ((BuildSettings)installer.getBuildSettings());
    buildWebMac = ((buildSettings.getWantOptimizationByPlatformWeb()) && (buildSettings.getWantWeb()));
    buildCdMac = ((buildSettings.getWantOptimizationByPlatformCdRom()) && (buildSettings.getWantCdRom()));
    buildMacAny = ((buildSettings.getWantOptimizationByPlatformMerge()) && (buildSettings.getWantMerge()));
    // With exactly one platform selected, web optimisation is turned on even if it was not
    // requested. For example, a build with only Windows selected gets buildWebMac = true.
    if ((buildSettings.getWantWeb()) && (!buildWebMac) && (getPlatformCount() == 1) && (buildSettings.getWantWeb())) {
      buildWebMac = true;
    }
    if ((buildSettings.getWantCdRom()) && (!buildCdMac) && (getPlatformCount() == 1) && (buildSettings.getWantCdRom())) {
      buildCdMac = true;
    }
    buildInProgress = false;
    buildResult = result;
    parentFrame = frame;
    BuildRegistry.getInstance().reset();
    installer.getInstallFrameConfigurator().setEnablePathSubst(Preferences.b().a("designer.color.schemez", true));
    printMessage(new StringBuffer().append("[ ").append(formatTime(buildStartTime)).append(" ] ").append("BUILD STARTING ").toString());
    // Dialogs need a parent frame, showDialogs set to true and a non-headless environment.
    verbose = ((parentFrame != null) && (showDialogs) && (!BuildUtils.isHeadless()));
    setBuilding(true);
    incrementBuildCount();
    if (verbose) {
      // The two extra steps are added on top of the estimate for this full build.
      startProgressDialog(parentFrame, DesignerResources.getString("Designer.Build.BuildInstaller.building"), true, true, estimateProgressSteps() + 2);
    }
    errorHandler = new BuildThread(buildResult, parentFrame, this, buildTarget);
    if (verbose)
    {
      int priority = Thread.currentThread().getPriority();
      // The worker runs one priority level below the caller but never below 1. For example,
      // priority 5 becomes 4, and 1 stays 1.
      errorHandler.setPriority(priority > 1 ? priority - 1 : priority);
    }
    errorHandler.start();
    if ((verbose) && (canContinue())) {
      showStatus(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.preparingToBuild")).append("...").toString(), true);
    }
    printMessage(new StringBuffer().append(DesignerResources.getString("Designer.Build.BuildInstaller.preparingToBuild")).append("...").toString());
    return errorHandler;
  }
  
  /**
   * The count is cached in currentStep, where -1 means not yet computed. Later calls return the
   * cached value even if the settings change.
   */
  private int getPlatformCount()
  {
    if (currentStep == -1) {
      currentStep = countPlatforms(buildSettings);
    }
    return currentStep;
  }
  
  /**
   * Each selected target adds one, so the result ranges from 0 to 9.
   */
  public static int countPlatforms(BuildSettings settings)
  {
    int i = 0;
    if (settings.getWantPureJava()) {
      i++;
    }
    if (settings.getWantUnixNoVM()) {
      i++;
    }
    if (settings.getWantLinuxVMOrNoVM()) {
      i++;
    }
    if (settings.getWantSolarisVMOrNoVM()) {
      i++;
    }
    if (settings.getWantWindowsVMOrNoVM()) {
      i++;
    }
    if (settings.getWantMacOSXNoVM()) {
      i++;
    }
    if (settings.getWantHpUxVMOrNoVM()) {
      i++;
    }
    if (settings.getWantAIXVMOrNoVM()) {
      i++;
    }
    if (settings.getWantNamedUnixVMOrNoVM()) {
      i++;
    }
    return i;
  }
  
  /**
   * For example, a non-in-progress build with 2 installers, 1 merge module, a dirty project and
   * web output gives 2*3 + 12 + 4 + 2 + 8 = 32 steps. During a build in progress the result is
   * only 8.
   */
  private int estimateProgressSteps()
  {
    int i = 0;
    if (!buildInProgress)
    {
      i += buildSettings.getNumberOfInstallers() * 3 + buildSettings.getNumberOfMergeModules() * 12;
      if (installer.getSaveDirty()) {
        i += 4;
      } else {
        i += 2;
      }
      if (buildSettings.getWantWeb()) {
        i += 2;
      }
    }
    i += 8;
    return i;
  }
  
  /**
   * A missing file counts as writable when its parent directory is writable. An existing file must
   * itself be writable. A failure to resolve the path counts as not writable.
   */
  private boolean canWriteProject()
  {
    File file = null;
    try
    {
      String path = projectFile == null ? getProjectPath() : projectFile.getAbsolutePath();
      file = new File(path);
    }
    catch (IOException ioException)
    {
      ioException.printStackTrace();
      return false;
    }
    if ((file != null) && (!file.exists()) && (file.getParentFile().canWrite())) {
      return true;
    }
    if ((file != null) && (file.canWrite())) {
      return true;
    }
    return false;
  }
  
  /**
   * A non-null cdBuildDir means prepareTempProject swapped in a temporary copy. This undoes it:
   * the copy is unregistered, the original installer and project file come back, and the temporary
   * files are deleted. Without a prior swap it does nothing.
   */
  private void restoreProjectState()
  {
    if (cdBuildDir != null)
    {
      cacheByName.remove(installer);
      installer = backupInstaller;
      backupInstaller = null;
      String localesName = projectFile.getName();
      int extensionIndex = localesName.lastIndexOf(".iap_xml");
      if (extensionIndex > -1) {
        // For example, "SetupBtmp.iap_xml" gives "SetupBtmplocales", the same directory
        // prepareTempProject copied the locales into.
        localesName = new StringBuffer().append(localesName.substring(0, extensionIndex)).append("locales").toString();
      }
      deleteRecursively(new IAFile(projectFile.getParent(), localesName));
      deleteRecursively(projectFile);
      projectFile = cdBuildDir;
      cdBuildDir = null;
    }
  }
  
  private void prepareTempProject()
    throws IOException, ProjectCopyException
  {
    // The original installer is kept in backupInstaller so restoreProjectState can put it back.
    // The copy is registered under this builder.
    backupInstaller = installer;
    installer = copyInstaller(backupInstaller);
    cacheByName.put(installer, this);
    cdBuildDir = projectFile;
    // This expects ".iap" in the file name. For example, "Setup.iap_xml" gives "Setup". A name
    // without ".iap" makes substring throw StringIndexOutOfBoundsException.
    String baseName = cdBuildDir.getName().substring(0, cdBuildDir.getName().lastIndexOf(".iap"));
    projectFile = new IAFile(cdBuildDir.getParent(), new StringBuffer().append(baseName).append("Btmp").append(".iap_xml").toString());
    installer.setProjectFile(projectFile);
    File localesDir = new File(cdBuildDir.getParent(), new StringBuffer().append(baseName).append("locales").toString());
    File tempLocalesDir = new File(projectFile.getParent(), new StringBuffer().append(baseName).append("Btmplocales").toString());
    // Locales are copied only when the original project has a locales directory.
    if (localesDir.exists()) {
      CopyDirectory.a(localesDir, tempLocalesDir);
    }
  }
  
  public static void buildFromInstaller(Installer target)
  {
    BuildInstaller builder = (BuildInstaller)forInstaller(target);
    builder.runBuild(null, new BuildResult(), null, null);
    // The temp directory is deleted once runBuild returns.
    builder.deleteTempDir();
  }
    private static final String m_buildFaileHTMLCloser;
    private static final String m_tempDirHint;
    private static final String HTMLbr;
    private static final String m_buildOutOfMemText;


    private PathFile m_workDir;
    private PathFile m_stagingDir;
    private PathFile m_mergeStagingDir;
    private PathFile m_launcherDir;
    private PathFile m_resourceDir;
    private PathFile m_vmDir;
    private PathFile m_scratchDir;
    private PathFile m_cdRomTempFile;
    private PathFile m_webTempFile;

    /**
     * Builds all installers that the build settings ask for.
     *
     * @param apParentFrame - the main window, or <code>null</code> when the build
     *  is run from the command line.
     * @param apBuildOutput - receives the locations of the build output.
     * @param apCallback - the object that is notified when the build finishes.
     * @param apBuildCompleteHandler - notified when the build fails.
     */
    public void runBuild(Object apParentFrame, BuildResult apBuildOutput, Object apCallback, BuildErrorHandler apBuildCompleteHandler) {
        buildStartTime = Calendar.getInstance();
        buildFinishing = false;
        buildInProgress = false;
        // parentFrame is static, so each run replaces it for all builders.
        parentFrame = apParentFrame;
        succeeded = true;
        buildResult = apBuildOutput;
        buildTarget = apCallback;
        errorHandler = apBuildCompleteHandler;
        // GUI mode needs a parent frame and a callback, and must not be in console mode. Several
        // failure paths call finishBuild only when this is true.
        verbose = apParentFrame != null && buildTarget != null && !BuildEnvironment.isConsoleMode();
        // Turning these off writes to the shared build settings, so they stay off after this run.
        if (!LicenseFeatures.isEnabled(20)) {
            buildSettings.setWantCdRom(false);
            buildSettings.setWantMerge(false);
        }
        // When the temp directory is neither ready nor creatable, the build stops. The failure is
        // reported through finishBuild only in GUI mode. From the command line the method simply
        // returns.
        if (!isBuildable() && !ensureDirectory(installerDir)) {
            if (verbose) {
                succeeded = false;
                setErrorText(LocalizedText.get("Designer.Build.BuildInstaller.buildHasStopped"));
                StringBuffer buffer = new StringBuffer();
                buffer.append(LocalizedText.get("Designer.Build.BuildInstaller.cannotCreateTempDirErrMsg"));
                buffer.append(HTMLbr);
                buffer.append(m_tempDirHint);
                buffer.append(m_buildFaileHTMLCloser);
                setFailureDetails(buffer.toString());
                Object o = null;
                finishBuild(succeeded);
            }
            return;
        }
        try {
            reporter = BuildLog.getInstance();
            reporter.begin(installer.getInstallerInfoData().getProductName(), getLogFileName());
            buildLog = new Vector();
        } catch (IOException e) {
        }
        if (!isBuildContinuing()) {
            finishBuild(false);
            return;
        }
        // In console mode only, n() is called on every BuildTimeMergeModule in the pre- and
        // post-install actions before the build starts.
        if (BuildEnvironment.isConsoleMode()) {
            Enumeration enumeration = installer.getPreInstallActions().elements();
            while (enumeration.hasMoreElements()) {
                Object o = enumeration.nextElement();
                if (o instanceof BuildTimeMergeModule) {
                    ((BuildTimeMergeModule) o).n();
                }
            }
            Enumeration postEnumeration = installer.getPostInstallActions().elements();
            while (postEnumeration.hasMoreElements()) {
                Object o = postEnumeration.nextElement();
                if (o instanceof BuildTimeMergeModule) {
                    ((BuildTimeMergeModule) o).n();
                }
            }
        }
        // A licensed build marks the project for saving only when checkAuthorization returns 0 or
        // 1 and the project file is writable.
        if (LicenseInfo.isLicensed() && (installer.checkAuthorization() == 0 || installer.checkAuthorization() == 1)) {
            if (canWriteProject()) {
                installer.setSaveDirty(true);
            } else if (verbose && !BuildEnvironment.isConsoleMode()) {
                new MessageDialog((Frame) parentFrame, LocalizedText.get("Designer.Build.BuildInstaller.readOnlyTitle"),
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
        if (!canWriteProject() && LicenseInfo.isLicensed() && installer.getSaveDirty()) {
            if (verbose && !BuildEnvironment.isConsoleMode()) {
                new MessageDialog((Frame) parentFrame, LocalizedText.get("Designer.Build.BuildInstaller.readOnlyTitle"),
                        LocalizedText.get("Designer.Build.BuildInstaller.readOnlyBuildText"),
                        LocalizedText.get("Designer.Build.BuildInstaller.readOnlyBuildNarrative")).show();
            } else {
                ConsoleMessages.show(LocalizedText.get("Designer.Build.BuildInstaller.readOnlyBuildNarrative"));
            }
        } else if (!canWriteProject() && (!LicenseInfo.isLicensed() || installer.getSaveDirty())) {
            reporter.println(new StringBuffer()
                    .append(LocalizedText.get("Designer.Build.BuildInstaller.projectFileIsReadOnlyUnableToBuild"))
                    .append("...").toString(), true);
            succeeded = false;
            setErrorText(LocalizedText.get("Designer.Build.BuildInstaller.unlicensedDesignerCannotBuildReadOnlyProject"));
            exitCode = 103;
            StringBuffer buffer = new StringBuffer();
            buffer.append(LocalizedText.get("Designer.Build.BuildInstaller.ifUsingCVSMakeSureToCheckOut"));
            buffer.append(HTMLbr);
            buffer.append(m_buildFaileHTMLCloser);
            setFailureDetails(buffer.toString());
            Object o = null;
            log(new StringBuffer().append(LocalizedText.get("Designer.Build.BuildInstaller.buildFailure")).append(": ")
                    .append(getCurrentErrorMessage()).toString());
            // The failure handler is told in both modes, but finishBuild runs only in GUI mode.
            errorHandler.buildFailed();
            try {
                BuildLog.closeLog();
            } catch (IOException e) {
            }
            if (verbose) {
                finishBuild(succeeded);
            }
            return;
        }
        // With nothing selected, the method returns after closing the log. Neither finishBuild nor
        // the callback is reached.
        if (buildSettings.getNumberOfBuilds() == 0) {
            reporter.println(new StringBuffer().append(LocalizedText.get("Designer.Build.BuildInstaller.noPlatformOptionsSelected"))
                    .append("...").toString(), true);
            try {
                BuildLog.closeLog();
            } catch (IOException e) {
            }
            return;
        }
        try {
            outputDir = null;
            String buildOutputLocation = buildSettings.getBuildOutputLocation();
            if (buildOutputLocation != null) {
                String substitutedFilePath = ZGPathManager.a().getSubstitutedFilePath(buildOutputLocation);
                outputDir = new PathFile(substitutedFilePath);
                // A configured output location that names an existing file is ignored, and the
                // default folder below is used instead.
                if (outputDir.exists() && outputDir.isFile()) {
                    System.err.println("BuildInstallers: chosen location is a file, using default location");
                    outputDir = null;
                }
            }
            if (outputDir == null) {
                // Default output folder next to the project, named after it
                String projectName = DesignerUtil.formatProjectFilename(installer.getProjectFile().getName());
                // Project names longer than 37 characters are cut to their first 36. A
                // 37-character name is kept whole. If the formatted name is "My Setup", the folder
                // is "My_Setup_Build_Output" under baseDir. Only spaces are replaced.
                if (projectName.length() > 37) {
                    projectName = projectName.substring(0, 36);
                }
                String outputFolderName = new StringBuffer()
                        .append(projectName.replace(' ', '_'))
                        .append("_Build_Output").toString();
                outputDir = new PathFile(baseDir.getPath(), outputFolderName);
            }
            appletSourceDir = new PathFile(outputDir.getPath(), "Web_Installers");
            // The CD-ROM folder path ends with a file separator.
            cdInstallDir = new PathFile(outputDir.getPath(),
                    new StringBuffer().append("CDROM_Installers").append(File.separator).toString());
            installDirectory = new PathFile(outputDir.getPath(), "Merge_Modules");
            // These run in this order, before the staging folders below are created and the
            // previous archives are deleted.
            createMediaPaths();
            setUpStagingLocations();
            deleteQueuedFiles();
            prepareResources();
            if (!installerDir.exists()) {
                createTempDir(platformCount);
            }
            if (macWebSource.exists()) {
                macWebSource.delete();
            }
            if (cdCommonZip.exists()) {
                cdCommonZip.delete();
            }
            // The work directory is emptied by deleting and recreating it only when it already
            // exists. A missing one is not created here.
            if (m_workDir.exists()) {
                deleteRecursively(m_workDir);
                ensureDirectory(m_workDir);
            }
            File firstInstallerSegment = getSegmentFile(macWebSource, 1);
            if (firstInstallerSegment.exists()) {
                firstInstallerSegment.exists();
            }
            File firstResourceSegment = getSegmentFile(cdCommonZip, 1);
            if (firstResourceSegment.exists()) {
                firstResourceSegment.exists();
            }
            // Web staging is needed only when web output is wanted and there is at least one
            // installer.
            if (buildSettings.getWantWeb() && buildSettings.getNumberOfInstallers() > 0) {
                ensureDirectory(appletDir);
            }
            if (buildCdMac) {
                ensureDirectory(cdDir);
            }
            if (buildWebMac || buildMacAny) {
                ensureDirectory(unixDir);
            }
            try {
                commonZipEntries = new Vector();
                Calendar compileStart = Calendar.getInstance();
                runBuild();
                buildLog.addElement("");
                buildLog.addElement(new StringBuffer()
                        .append(formatKey(new StringBuffer()
                                .append(LocalizedText.get("Designer.Build.BuildInstaller.compileAndCopy"))
                                .append(":").toString()))
                        .append(BuildEnvironment.elapsedSince(compileStart)).toString());
                // Per-phase times gathered during compileAndCopy are appended after its total.
                // commonZipEntries is then set back to null.
                for (int i = 0; i < commonZipEntries.size(); i++) {
                    buildLog.addElement(commonZipEntries.elementAt(i));
                }
                buildLog.addElement("");
                commonZipEntries = null;
            } catch (IOException e) {
                reporter.setResult("FAILURE", getCurrentErrorMessage());
            }
            prepareInstaller();
            installer.build(this);
            // Build info is stored per project directory, and only when the collector returns one.
            BuildInfo buildInfo = BuildInfoCollector.collect(projectFile, installer, false);
            if (buildInfo != null) {
                buildResults.put(projectFile, buildInfo);
            }
            postProcessInstaller();
            // Each isBuildContinuing check lets a stop or cancel take effect between phases. A
            // return from inside the try still runs the finally block. It skips closing the log
            // and filling buildResult.
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            // SUCCESS is written to the log only if no earlier step has cleared succeeded.
            if (succeeded) {
                reporter.setResult("SUCCESS", null);
            }
            if (buildSettings.getNumberOfBuilds() > 0) {
                copyCommonFiles();
            }
            // A collection is requested between large phases. An OutOfMemoryError anywhere in the
            // try is handled below.
            System.gc();
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            // Unix VM output is built only if the settings ask for it and buildWebMac and buildCdMac
            // are not both set. With both true, this is false whatever the settings say.
            boolean wantUnixVM = buildSettings.getWantUnixVMOrNoVM() && (!buildWebMac || !buildCdMac);
            buildDone = buildSettings.getWantPureJava();
            busy = wantUnixVM;
            if (buildSettings.getNumberOfInstallers() > 0) {
                assembleCommonResources();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (buildSettings.getNumberOfBuilds() > 0) {
                copyPlatformSpecificFiles();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (buildSettings.getNumberOfBuilds() > 0) {
                buildOptimizedClasses();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (buildDone) {
                buildPureJava();
            }
            if (busy) {
                buildUnix();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (buildSettings.getWantUnixNoVM()) {
                buildUnixInstallers();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (buildSettings.getWantNamedUnixNoVM()) {
                buildUnixNoVm();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (buildSettings.getWantNamedUnixVM()) {
                buildUnixWithVm();
            }
            if (buildSettings.getWantAIXNoVM()) {
                buildAixNoVm();
            }
            if (buildSettings.getWantAIX()) {
                buildAix();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (buildSettings.getWantLinuxNoVM()) {
                buildLinuxNoVmInstallers();
            }
            if (buildSettings.getWantLinux()) {
                buildLinuxVmInstallers();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (buildSettings.getWantSolarisNoVM()) {
                buildSolarisNoVm();
            }
            if (buildSettings.getWantSolaris()) {
                buildSolarisVm();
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
            if (buildSettings.getWantHpUxNoVM()) {
                buildHpUxNoVm();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (buildSettings.getWantHpUx()) {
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
            if (buildSettings.getWantWindowsNoVM()) {
                buildWin32NoVm();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (buildSettings.getWantWindows()) {
                buildWin32Vm();
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
            if (buildSettings.getWantMacOSXNoVM()) {
                buildMacOsx();
            }
            if (buildSettings.getWantMerge()) {
                runMergeBuild();
            }
            // The CD-ROM and web temp files are removed only when no pure Java installer is
            // wanted.
            if (!buildSettings.getWantPureJava()) {
                if (buildSettings.getWantCdRom()) {
                    deleteRecursively(m_cdRomTempFile);
                }
                if (buildSettings.getWantWeb()) {
                    deleteRecursively(m_webTempFile);
                }
            }
            System.gc();
            if (buildSettings.getWantWeb() && buildSettings.getNumberOfInstallers() > 0) {
                buildWebApplet();
            }
            if (BuildEnvironment.isUnix) {
                if (buildSettings.getWantWeb()) {
                    // 755 gives the owner full access and group and others read and execute.
                    FilePermissions.getInstance().chmod(appletSourceDir.getPath(), "755", true, false);
                }
                if (buildSettings.getWantCdRom()) {
                    FilePermissions.getInstance().chmod(cdInstallDir.getPath(), "755", true, false);
                }
            }
            if (!isBuildContinuing()) {
                finishBuild(false);
                return;
            }
        } catch (OutOfMemoryError e) {
            errors.addElement(e);
            succeeded = false;
            setErrorText("Installer Build has failed due to an Out of Memory condition.");
            exitCode = -1;
            setFailureDetails(m_buildOutOfMemText);
            System.gc();
            e.printStackTrace();
            log(new StringBuffer().append(LocalizedText.get("Designer.Build.BuildInstaller.buildFailure")).append(": ")
                    .append(getCurrentErrorMessage()).toString());
            reporter.println(getCurrentErrorMessage(), true);
            finishBuild(false);
        } catch (ThreadDeath death) {
            // The build thread was stopped: the build was cancelled
            log(LocalizedText.get(LocalizedText.get("Designer.Build.BuildInstaller.cancelBuild")));
            IAStatement statement = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.deleting"));
            statement.a("#FILE#", appletSourceDir.getPath());
            log(new StringBuffer().append(statement).append("...").toString());
            reporter.println(getCurrentErrorMessage(), true);
            try {
                // All three output folders are removed, whether or not their kinds were selected.
                // The log line above names only the web folder.
                Delete.a(appletSourceDir);
                Delete.a(cdInstallDir);
                Delete.a(installDirectory);
            } catch (Exception e) {
                errors.addElement(e);
                e.printStackTrace();
            }
            if (verbose) {
                hideProgressDialog();
            }
            finishBuild(false);
            death.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
            succeeded = false;
            // The message is the throwable's message followed by its class name. A
            // NullPointerException with no message gives "null (java.lang.NullPointerException)".
            setErrorText(new StringBuffer().append(e.getMessage()).append(" (")
                    .append(e.getClass().getName()).append(")").toString());
            exitCode = -1;
            setFailureDetails(m_buildFaileHTMLCloser);
            reporter.println(getCurrentErrorMessage(), true);
            log(new StringBuffer().append(LocalizedText.get("Designer.Build.BuildInstaller.buildFailure"))
                    .append(": ").append(getCurrentErrorMessage()).toString());
        } finally {
            // Clear the per-build flags
            aborted = false;
            keepTempFiles = false;
            guiBuildRequested = false;
            hpUxBuilt = false;
            auxFlag = false;
            projectPrepared = false;
            aixWebVmDone = false;
            aixWebDone = false;
            commonFilesDone = false;
            linuxCdDone = false;
            optimizedClassesDone = false;
            hpuxCdDone = false;
            aixCdDone = false;
            ready = false;
            stepMarker = false;
            built = false;
            hasVmPack = false;
            cdRomBuilt = false;
            cdRomSelected = false;
            unixNoVmBuilt = false;
            javaSelected = false;
            namedUnixBuilt = false;
            aixBuilt = false;
            cdRomBuilt = false;
            cdRomSelected = false;
            cleanupPending = false;
            needsRebuild = false;
            // -1 means no phase is current.
            currentStep = -1;
        }
        log(LocalizedText.get("Designer.Build.BuildInstaller.buildProcessFinished"));
        // Output locations are published only for the selected kinds. outputDir is always set.
        if (buildSettings.getWantWeb()) {
            buildResult.webInstallersDir = appletSourceDir;
        }
        if (buildSettings.getWantCdRom()) {
            buildResult.cdRomInstallersDir = cdInstallDir;
        }
        if (buildSettings.getWantMerge()) {
            buildResult.mergeModulesDir = installDirectory;
        }
        buildResult.outputDir = outputDir;
        try {
            BuildLog.closeLog();
        } catch (IOException e) {
        }
        buildEndTime = Calendar.getInstance();
        log(new StringBuffer().append(LocalizedText.get("Designer.Build.BuildInstaller.buildTimeBreakdown")).append(":")
                .toString());
        for (int i = 0; i < buildLog.size(); i++) {
            log((String) buildLog.elementAt(i));
        }
        log("===========================================================");
        // The label is padded to 16 characters so the total lines up with the phase lines.
        String totalLabel = TextUtil.pad(LocalizedText.get("Designer.Build.BuildInstaller.totalBuildTime"), 16);
        log(new StringBuffer().append(formatKey(new StringBuffer().append(totalLabel).append(":").toString()))
                .append(BuildEnvironment.elapsedBetween(buildStartTime, buildEndTime)).toString());
        Object o = null;
        saveBuildLog();
        if (succeeded) {
            if (verbose && !BuildEnvironment.isConsoleMode()) {
                ((BuildCallback) buildTarget).showBuildSuccess();
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }
        }
        // A build reports success only if no step failed and the build log recorded no errors.
        finishBuild(succeeded && BuildLog.getInstance().errorFree);
        // Temp files are removed only after finishBuild has run.
        TempFiles.cleanUp();
    }

	private ZGFile genericVmBase;
	private ZGFile genericDir;
    private ZGFile genericLauncher;
	private InstallerFile unixCdInstaller;
	private ZGFile cdOutput;
	private InstallerFile unixWebRootAlias;
    private ZGFile linuxDataA;
    private ZGFile linuxCdStage;
    private ZGFile linuxCurrentZip;

    private void buildWebApplet() {
        if (verbose)
            showStatus(ResourceStrings.get("Designer.Build.BuildInstaller.buildingWebPageForInstaller")+"...", false);
        printMessage(ResourceStrings.get("Designer.Build.BuildInstaller.buildingWebPageForInstaller")+"...");
        try {
            Calendar startTime = Calendar.getInstance();
            generateWebInstallerHtml();
            String x = TextUtil.pad(ResourceStrings.get("Designer.Build.BuildInstaller.webApplet"), 16);
            buildLog.addElement(formatKey(x+":") + TimeUtil.elapsedSince(startTime));
        } catch (IOException e) {
        	// The wrapped exception is kept in errors, and the original trace is printed. The
        	// method reports the failure and does not throw.
        	IOException ioe= new IOException("An I/O exception has occured: "+  e.toString());
			ioe.fillInStackTrace();

			errors.addElement(ioe);
        	e.printStackTrace();
            reporter.reportError(ResourceStrings.get("Designer.Build.BuildInstaller.createWebAppletFailure")+": ", false);
        }

    }

    /**
     * Any IOException is reported through reportError and is not rethrown, so later steps still
     * run.
     */
    private void copyPlatformSpecificFiles() {
        try {
            Calendar startTime = Calendar.getInstance();
            copyWindowsRuntimeIfNeeded();
            buildLog.addElement(formatKey(ResourceStrings.get("Designer.Build.BuildInstaller.copyingPlatformSpecificFiles")+":") + TimeUtil.elapsedSince(startTime));
        } catch (IOException e) {
            reporter.reportError(
                    ResourceStrings.get("Designer.Build.BuildInstaller.copyPlatformSpecificFileError") + ": " +
                    getCurrentErrorMessage(),
                    true);
        }
    }

    private void copyCommonFiles() {
		if (verbose)
			showStatus(ResourceStrings.get("Designer.Build.BuildInstaller.copyingCommonFiles")+"...", true);
		printMessage(ResourceStrings.get("Designer.Build.BuildInstaller.copyingCommonFiles")+"...");
		try {
			Calendar startTime = Calendar.getInstance();
			// Web applet files are copied only for web builds, and before the common files go into
			// installerDataDir.
			if (buildSettings.getWantWeb()) {
				copyWebAppletFiles();
			}
			copyCommonFilesTo(installerDataDir);
			// Like the other steps, the timing line is added only when the step finishes without
			// an IOException.
			buildLog.addElement(formatKey(ResourceStrings.get("Designer.Build.BuildInstaller.copyingCommonFiles")+":") + TimeUtil.elapsedSince(startTime));

		} catch (IOException e) {
			reporter.reportError(ResourceStrings.get("Designer.Build.BuildInstaller.fileCopyFailure")+ ": " +
					getCurrentErrorMessage(), true);

		}

    }

    private void buildOptimizedClasses() {
        try {
            // Optimization by action is skipped when the installer has install-time subinstallers,
            // and the full classes archive is copied instead.
            if (buildSettings.getWantOptimizationByAction() && !DesignerUtil.installerHasInstallTimeSubinstallers(installer)) {
                Calendar startTime = Calendar.getInstance();
                optimizeByAction();
                buildLog.addElement(formatKey(ResourceStrings.get("Designer.Build.BuildInstaller.optimizeByPlatform")+":") + TimeUtil.elapsedSince(startTime));
            } else {
                copyClassesArchive();
            }
        } catch (IOException e) {
            // The message depends on the setting alone. A failed archive copy in the subinstaller
            // case is therefore reported with the optimization message.
            if(buildSettings.getWantOptimizationByAction()) {
                reporter.reportError(
                    ResourceStrings.get("Designer.Build.BuildInstaller.createOptimizedIAClassesFailure") + ": " +
                    getCurrentErrorMessage(),
                    true);
            } else {
                reporter.reportError(
                    ResourceStrings.get("Designer.Build.BuildInstaller.copyIAClassesFailure") + ": " +
                    getCurrentErrorMessage(),
                    true);
            }
        }

    }


    private void assembleCommonResources() {
		// A common zip is needed when any requested type (web, CD or merge) is not built per Mac.
		// Web and merge share macWebSource, while CD gets its own cdCommonZip.
		if ((buildSettings.getWantWeb() && !buildWebMac) ||
		    (buildSettings.getWantCdRom() && !buildCdMac) ||
		    (buildSettings.getWantMerge() && !buildMacAny)) {

			if (verbose)
				showStatus(ResourceStrings.get("Designer.Build.BuildInstaller.assemblingCommonResources")+"...", true);
			printMessage(ResourceStrings.get("Designer.Build.BuildInstaller.assemblingCommonResources")+"...");
			// Fresh list for this pass. Its entries are copied into the log between two blank
			// lines, and the field is then reset to null.
			commonZipEntries = new Vector();
			Calendar startTime = Calendar.getInstance();

			if (buildSettings.getWantCdRom() && !buildCdMac) {
				buildInstallerZip(cdCommonZip, 15, null, new ZipOptions(false, false));
			}
			if ((buildSettings.getWantWeb() && !buildWebMac) || (buildSettings.getWantMerge() && !buildMacAny)) {
					buildInstallerZip(macWebSource, 15, null, new ZipOptions(true, false));

			}

			buildLog.addElement("");
			buildLog.addElement(formatKey(ResourceStrings.get("Designer.Build.BuildInstaller.buildingCommonZip")+":") + TimeUtil.elapsedSince(startTime));
			for (int a = 0; a < commonZipEntries.size(); a++) {
				buildLog.addElement(commonZipEntries.elementAt(a));
			}
			buildLog.addElement("");
			commonZipEntries = null;
		}
    }

    /**
     * Builds the generic Unix web and CD installers without a VM. An IOException is caught,
     * recorded in errors and reported rather than rethrown.
     */
    private void buildUnixInstallers() throws IOException, FileCopyException {
		try{
			Calendar startTime = Calendar.getInstance();
			// web installer
			if (buildSettings.getWantWeb()) {

				// Default launcher path. It is replaced by aixWebShared when web builds are not
				// per Mac, and in that case this method does not write it.
				genericLauncher = new InstallerFile(unixOthersDir,"UnixInstallWeb.zip");
				if (buildWebMac) {

					// Only the zip step is guarded; buildJar below runs on every call. hpUxBuilt
					// is set only after buildInstallerZip returns, so a zip that throws is tried
					// again on a later call.
					if (!hpUxBuilt) {
						buildInstallerZip(genericVmBase, 7, null, new ZipOptions(true, true));
						hpUxBuilt = true;
					}

					buildJar(genericVmBase, genericLauncher, true);
					buildLog.addElement(describeOptimizations("Unix (" + ResourceStrings.get("Designer.Build.BuildInstaller.buildWeb") + ")") + TimeUtil.elapsedSince(startTime));
				}
				else {
					//alias the unix zip rather than build it again
					genericLauncher = aixWebShared;
				}

				startTime = Calendar.getInstance();
				currentStatement = new IAStatement(ResourceStrings.get("Designer.Build.BuildInstaller.buildingCurInstaller"));

				currentStatement.a("#OS#", "Unix");
				currentStatement.a("#Type#", ResourceStrings.get("Designer.Build.BuildInstaller.buildWeb"));
				currentStatement.a("#VMStatus#", ResourceStrings.get("Designer.Build.BuildInstaller.buildWithoutVM"));
				// Status is shown only in verbose mode while canContinue() holds, but printMessage
				// always runs.
				if (verbose && canContinue())
					showStatus(currentStatement.a() + "...", false);
				printMessage(currentStatement.a() + "...");
				stage(unixWebRootAlias);
				buildGenericUnix(true);
				// Log rows pad the OS name to 13 with TextUtil.pad and then append "-VM: " plus
				// the type label. "-VM" marks builds without a VM and "+VM" marks builds with one.
				String p = TextUtil.pad("Unix", 13);
				String q = ResourceStrings.get("Designer.Build.BuildInstaller.buildWeb");
				buildLog.addElement(formatKey(p+"-VM: "+q)+TimeUtil.elapsedSince(startTime));
			}

			// CD-ROM installer
			if (buildSettings.getWantCdRom()) {

				// Default launcher path, replaced by aixCdShared when CD builds are not per Mac.
				genericLauncher = new InstallerFile(unixOthersDir,"UnixInstallCDRom.zip");

				if (buildCdMac) {
					// Same pattern as the web branch, with stepMarkerA2 guarding the CD zip in
					// genericDir.
					if (!stepMarker) {
						buildInstallerZip(genericDir, 7, null, new ZipOptions(false, true));
						stepMarker = true;
					}

					buildJar(genericDir, genericLauncher, false);
					buildLog.addElement(describeOptimizations("Unix (" + ResourceStrings.get("Designer.Build.BuildInstaller.buildCD") + ")") + TimeUtil.elapsedSince(startTime));
				}
				else
					genericLauncher=aixCdShared;

				// The CD log row times only the staging and build that follow. The optimization
				// line above still uses startTime, which was taken at method start or reset in the
				// web section.
				Calendar statusStartTime = Calendar.getInstance();
				currentStatement = new IAStatement(ResourceStrings.get("Designer.Build.BuildInstaller.buildingCurInstaller"));

				currentStatement.a("#OS#", "Unix");
				currentStatement.a("#Type#", ResourceStrings.get("Designer.Build.BuildInstaller.buildCD"));
				currentStatement.a("#VMStatus#", ResourceStrings.get("Designer.Build.BuildInstaller.buildWithoutVM"));
				if (verbose && canContinue())
					showStatus(currentStatement.a() + "...", false);
				printMessage(currentStatement.a() + "...");
				stage(unixCdInstaller);
				buildGenericUnix(false);
				String p = TextUtil.pad("Unix", 13);
				String q = ResourceStrings.get("Designer.Build.BuildInstaller.buildCD");
				buildLog.addElement(formatKey(p+"-VM: "+q)+TimeUtil.elapsedSince(statusStartTime));
			}

		} catch (IOException e) {
			IOException ioe= new IOException("An I/O exception has occured: "+  e.toString());
			ioe.fillInStackTrace();
			errors.addElement(ioe);
			e.printStackTrace();
			// Both Unix results are reported as failures here whichever types were requested. The
			// succeeded check below then reports again.
			reporter.reportResult("Unix", "FAILURE", getCurrentErrorMessage());
			reporter.reportResult("UnixCD", "FAILURE", getCurrentErrorMessage());
		}

		// Picks SUCCESS or FAILURE for each requested type. This method only reads succeeded and
		// never sets it.
		if (succeeded) {
			IAStatement uninstallerLocation = new IAStatement(ResourceStrings.get("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
			uninstallerLocation.a("#OS#","Unix");
			uninstallerLocation.a("#VMStatus#", ResourceStrings.get("Designer.Build.BuildInstaller.buildWithoutVM"));
			if (buildSettings.getWantWeb()) {
				buildResult.unixWebInstaller = unixNoVmSource;
				reporter.reportResult("Unix", "SUCCESS", null);
				uninstallerLocation.a("#Type#", ResourceStrings.get("Designer.Build.BuildInstaller.buildWeb"));
				printMessage(uninstallerLocation + ": \n" + unixNoVmSource.getAbsolutePath());
			}
			if(buildSettings.getWantCdRom()){
				buildResult.unixCdInstaller = cdOutput;
				reporter.reportResult("UnixCD", "SUCCESS", null);
				uninstallerLocation.a("#Type#", ResourceStrings.get("Designer.Build.BuildInstaller.buildCD"));
				printMessage(uninstallerLocation + ": \n" + cdOutput.getAbsolutePath());
			}

		}
		else {
			if(buildSettings.getWantWeb()) {
				reporter.reportResult("Unix", "FAILURE", getCurrentErrorMessage());
			}
			if (buildSettings.getWantCdRom())
				reporter.reportResult("UnixCD", "FAILURE", getCurrentErrorMessage());
		}

    }

	/**
	 * Builds Linux installers without a bundled VM. Both IOException and BuildException are caught
	 * here and passed to logError.
	 */
	private void buildLinuxNoVmInstallers() throws IOException {
		try {
			Calendar startTime = Calendar.getInstance();

			// web installer
			if (buildSettings.getWantWeb()) {

				linuxCurrentZip = new InstallerFile(linuxOutputDir,"UnixInstallWeb.zip");

				if (buildWebMac) {
					// auxFlag is shared with buildLinuxVmInstallers. Whichever Linux web build
					// runs first makes both the zip and the jar in linuxCurrentZip. The other
					// build skips both steps and relies on that file still being in auxFileOne.
					// The optimization line is logged only once for the same reason.
					if (!auxFlag) {
						buildInstallerZip(linuxDataA, 10, null, new ZipOptions(true, true, "Linux"));
						buildJar(linuxDataA, linuxCurrentZip, true);
						buildLog.addElement(describeOptimizations("Linux") + TimeUtil.elapsedSince(startTime));
						auxFlag = true;
					}
				} else
					linuxCurrentZip  = aixWebShared;

				startTime = Calendar.getInstance();
				currentStatement = new IAStatement(ResourceStrings.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
				currentStatement.a("#OS#", "Linux");
				currentStatement.a("#Type#", ResourceStrings.get("Designer.Build.BuildInstaller.buildWeb"));
				currentStatement.a("#VMStatus#", ResourceStrings.get("Designer.Build.BuildInstaller.buildWithoutVM"));
				if (verbose && canContinue())
					showStatus(currentStatement.a() + "...", false);
				printMessage(currentStatement.a() + "...");

				stage(linuxWebNoVmDir);

				// When web zips are not built per Mac and a Unix no-VM build was requested, the
				// Unix no-VM web installer is copied instead of building a Linux one. This reads
				// unixNoVmSource, so the Unix web build must already have run on this builder.
				if (!buildWebMac && buildSettings.getWantUnixNoVM())
					CopyFile.a(unixNoVmSource,linuxNoVmFile);
				else
					buildLinux(false, true);

				String p = TextUtil.pad("Linux", 13);
				String q = ResourceStrings.get("Designer.Build.BuildInstaller.buildWeb");
				buildLog.addElement(formatKey(p+"-VM: "+q)+TimeUtil.elapsedSince(startTime));
			}

			// CD-ROM installer
			if (buildSettings.getWantCdRom()) {
				linuxCurrentZip = new InstallerFile(linuxOutputDir,"UnixInstallCDRom.zip");
				if (buildCdMac) {
					// linuxCdDone is shared the same way: the first of the no-VM and VM Linux CD
					// builds to get here makes the zip and jar.
					if (!linuxCdDone) {
						buildInstallerZip(linuxCdStage, 10, null, new ZipOptions(false, true, "Linux"));
						buildJar(linuxCdStage, linuxCurrentZip, false);

						buildLog.addElement(describeOptimizations("Linux") + TimeUtil.elapsedSince(startTime));
						linuxCdDone = true;
					}
				} else {
					linuxCurrentZip = aixCdShared;
				}
				Calendar statusStartTime = Calendar.getInstance();
				currentStatement = new IAStatement(ResourceStrings.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
				currentStatement.a("#OS#", "Linux");
				currentStatement.a("#Type#", ResourceStrings.get("Designer.Build.BuildInstaller.buildCD"));
				currentStatement.a("#VMStatus#", ResourceStrings.get("Designer.Build.BuildInstaller.buildWithoutVM"));
				if (verbose && canContinue())
					showStatus(currentStatement.a() + "...", false);
				printMessage(currentStatement.a() + "...");
				stage(linuxCdNoVmDir);
				buildLinux(false, false);
				String p = TextUtil.pad("Linux", 13);
				String q = ResourceStrings.get("Designer.Build.BuildInstaller.buildCD");
				buildLog.addElement(formatKey(p+"-VM: "+q)+TimeUtil.elapsedSince(statusStartTime));
			}

		}
		catch (IOException e) {
			logError(e);
		}
		catch (FileCopyException f) {
			logError(f);
		}

		if (succeeded) {
			IAStatement uninstallerLocation = new IAStatement(ResourceStrings.get("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
			uninstallerLocation.a("#OS#","Linux");
			uninstallerLocation.a("#VMStatus#", ResourceStrings.get("Designer.Build.BuildInstaller.buildWithoutVM"));
			if (buildSettings.getWantWeb()) {
				buildResult.linuxWebNoVmInstaller = linuxNoVmFile;
				reporter.reportResult("LinuxNoVM", "SUCCESS", null);
				uninstallerLocation.a("#Type#", ResourceStrings.get("Designer.Build.BuildInstaller.buildWeb"));
				printMessage(uninstallerLocation + ": \n" + linuxNoVmFile.getAbsolutePath());
			}
			if(buildSettings.getWantCdRom()){
				buildResult.linuxCdInstaller = linuxCdNoVmBinary;
				reporter.reportResult("LinuxCDNoVM", "SUCCESS", null);
				uninstallerLocation.a("#Type#", ResourceStrings.get("Designer.Build.BuildInstaller.buildCD"));
				printMessage(uninstallerLocation + ": \n" + linuxCdNoVmBinary.getAbsolutePath());
			}

		}
		else {
			if(buildSettings.getWantWeb())
				reporter.reportResult("LinuxNoVM", "FAILURE", getCurrentErrorMessage());
			if (buildSettings.getWantCdRom())
				reporter.reportResult("LinuxCDNoVM", "FAILURE", getCurrentErrorMessage());
		}
	}

	/**
	 * Builds Linux installers with the VM pack named in buildSettings, resolved against the base
	 * directory. The intermediate zips are shared with buildLinuxNoVmInstallers through auxFlag
	 * and linuxCdDone.
	 */
	private void buildLinuxVmInstallers() throws IOException {
		try {

			linuxVmPack = resolveBuildFile(buildSettings.getPathToLinuxVMPack(), BuildEnvironment.getInstance().getBaseDirectory(),"Linux");
			// A missing VM pack ends the method before any Linux VM build. Each requested type
			// gets a FAILURE result and the success block is not reached.
			if (linuxVmPack == null) {
			    IAStatement s = new IAStatement(ResourceStrings.get("Designer.Build.BuildInstaller.vmPackMissingBailingOut"));
			    s.a("#PLATFORM#", "Linux");
			    // The second argument is true only when exactly one platform is being built.
			    reporter.reportError(s.toString() + ": " + buildSettings.getPathToLinuxVMPack(), (getPlatformCount()==1));
			    if(buildSettings.getWantWeb())
			        reporter.reportResult("LinuxVM", "FAILURE", ResourceStrings.get("Designer.Build.BuildInstaller.vmPackMissing"));
			    if(buildSettings.getWantCdRom())
			        reporter.reportResult("LinuxCDVM", "FAILURE", ResourceStrings.get("Designer.Build.BuildInstaller.vmPackMissing"));
				return;
			}

			Calendar startTime = Calendar.getInstance();

			// web installer
			if (buildSettings.getWantWeb()) {

				linuxCurrentZip = new InstallerFile(linuxOutputDir,"UnixInstallWeb.zip");

				if (buildWebMac) {
					if (!auxFlag) {
						buildInstallerZip(linuxDataA, 10, null, new ZipOptions(true, true, "Linux"));
						buildJar(linuxDataA, linuxCurrentZip, true);
						buildLog.addElement(describeOptimizations("Linux") + TimeUtil.elapsedSince(startTime));
						auxFlag = true;
					}
				} else
					linuxCurrentZip = aixWebShared;

				startTime = Calendar.getInstance();

				currentStatement = new IAStatement(ResourceStrings.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
				currentStatement.a("#OS#", "Linux");
				currentStatement.a("#Type#", ResourceStrings.get("Designer.Build.BuildInstaller.buildWeb"));
				currentStatement.a("#VMStatus#", ResourceStrings.get("Designer.Build.BuildInstaller.buildWithVM"));
				if (verbose && canContinue())
					showStatus(currentStatement.a() + "...", false);
				printMessage(currentStatement.a() + "...");

				stage(linuxWebVmDir);

				buildLinux(true, true);
				String p = TextUtil.pad("Linux", 13);
				String q = ResourceStrings.get("Designer.Build.BuildInstaller.buildWeb");
				buildLog.addElement(formatKey(p+"+VM: "+q)+TimeUtil.elapsedSince(startTime));
			}

			// CD-ROM installer
			if (buildSettings.getWantCdRom()) {
				linuxCurrentZip = new InstallerFile(linuxOutputDir,"UnixInstallCDRom.zip");
				if (buildCdMac) {
					// See buildLinuxNoVmInstallers: the zip and jar are skipped if the no-VM CD
					// build already made them.
					if (!linuxCdDone) {
						buildInstallerZip(linuxCdStage, 10, null, new ZipOptions(false, true, "Linux"));
						buildJar(linuxCdStage, linuxCurrentZip, false);

						buildLog.addElement(describeOptimizations("Linux") + TimeUtil.elapsedSince(startTime));
						linuxCdDone = true;
					}
				} else {
					linuxCurrentZip = aixCdShared;
				}
				Calendar statusStartTime = Calendar.getInstance();
				currentStatement = new IAStatement(ResourceStrings.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
				currentStatement.a("#OS#", "Linux");
				currentStatement.a("#Type#", ResourceStrings.get("Designer.Build.BuildInstaller.buildCD"));
				currentStatement.a("#VMStatus#", ResourceStrings.get("Designer.Build.BuildInstaller.buildWithVM"));
				if (verbose && canContinue())
					showStatus(currentStatement.a() + "...", false);
				printMessage(currentStatement.a() + "...");
				stage(linuxCdVmDir);
				buildLinux(true, false);
				String p = TextUtil.pad("Linux", 13);
				String q = ResourceStrings.get("Designer.Build.BuildInstaller.buildCD");
				buildLog.addElement(formatKey(p+"+VM: "+q)+TimeUtil.elapsedSince(statusStartTime));
			}

		}
		catch (IOException e) {
			logError(e);
		}
		if (succeeded) {
			IAStatement uninstallerLocation = new IAStatement(ResourceStrings.get("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
			uninstallerLocation.a("#OS#","Linux");
			uninstallerLocation.a("#VMStatus#", ResourceStrings.get("Designer.Build.BuildInstaller.buildWithVM"));

			if (buildSettings.getWantWeb()) {
				buildResult.linuxWebVmInstaller = linuxVmFile;
				reporter.reportResult("LinuxVM", "SUCCESS", null);
				uninstallerLocation.a("#Type#", ResourceStrings.get("Designer.Build.BuildInstaller.buildWeb"));
				printMessage(uninstallerLocation + ": \n" + linuxVmFile.getAbsolutePath());
			}
			if (buildSettings.getWantCdRom()) {
				buildResult.linuxCdInstaller = linuxCdVmBinary;
				reporter.reportResult("LinuxCDVM", "SUCCESS", null);
				uninstallerLocation.a("#Type#", ResourceStrings.get("Designer.Build.BuildInstaller.buildCD"));
				printMessage(uninstallerLocation + ": \n" + linuxCdVmBinary.getAbsolutePath());
			}

		}
		else {
			if (buildSettings.getWantWeb())
				reporter.reportResult("LinuxVM", "FAILURE", getCurrentErrorMessage());
			if(buildSettings.getWantCdRom())
				reporter.reportResult("LinuxCDVM", "FAILURE", getCurrentErrorMessage());
		}
	}
    private BuildFile solarisResourceRoot;
    private BuildFile solarisCdVm;
    private BuildFile solarisCdNoVm;
    private BuildFile solarisWebVm;
    private BuildFile solarisWebNoVm;
    private BuildFile win32CdVmTarget;
    private BuildFile win32CdNoVmTarget;
    private BuildFile win32WebVmTarget;
    private BuildFile win32WebNoVmTarget;
    private BuildFile win32SourceDir;

    /**
     * Builds the Solaris installers without a VM, for web and/or CD-ROM as the settings ask. Each
     * result is then reported as SUCCESS or FAILURE depending on succeeded.
     */
    private void buildSolarisNoVm() throws IOException {
        try {
            Calendar start = Calendar.getInstance();

            if (this.buildSettings.getWantWeb()) {
                // The name set here is kept only when buildWebMac is set; otherwise the shared web
                // zip replaces it below.
                this.currentZip = new BuildFile(this.solarisResourceRoot, "UnixInstallWeb.zip");

                if (this.buildWebMac) {
                    if (!this.projectPrepared) {
                        // The first argument is true for web builds and false for CD-ROM builds
                        // throughout this class, and buildJar's last argument follows the same
                        // split.
                        buildInstallerZip(this.solarisDataA, 4, null, new PlatformBuildOptions(true, true, "Solaris"));
                        buildJar(this.solarisDataA, this.currentZip, true);

                        this.buildLog.addElement(describeOptimizations("Solaris") + Timing.elapsedSince(start));

                        this.projectPrepared = true;
                    }
                } else {
                    this.currentZip = this.aixWebShared;
                }

                // Restarted so the installer timing below leaves out the zip and jar work already
                // logged.
                start = Calendar.getInstance();

                this.currentStatement = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
                this.currentStatement.a("#OS#", "Solaris");
                this.currentStatement.a("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildWeb"));
                this.currentStatement.a("#VMStatus#", LocalizedText.get("Designer.Build.BuildInstaller.buildWithoutVM"));
                if (this.verbose && canContinue()) {
                    showStatus(this.currentStatement.a() + "...", false);
                }
                printMessage(this.currentStatement.a() + "...");

                // Prepares the web output before either branch below writes into it.
                prepareOutput(this.solarisWebNoVm);

                // A prebuilt no-VM Unix installer is copied to solarisExeAlt only when buildWebMac
                // is off and the settings ask for it; in every other case the installer is built.
                if (!this.buildWebMac && this.buildSettings.getWantUnixNoVM()) {
                    CopyFile.a(this.unixNoVmSource, this.solarisExeAlt);
                } else {
                    buildSolarisInstaller(false, true);
                }

                // Both platforms fit their name to 13 columns, so the timing keys share one
                // layout, e.g. "Solaris" and "Win32" get fields of equal width.
                String owner = TextUtil.fitToWidth("Solaris", 13);
                String type = LocalizedText.get("Designer.Build.BuildInstaller.buildWeb");
                this.buildLog.addElement(formatKey(owner + "-VM: " + type) + Timing.elapsedSince(start));
            }

            if (this.buildSettings.getWantCdRom()) {
                // Same pattern as the web branch: this name survives only when buildCdMac is set.
                this.currentZip = new BuildFile(this.solarisResourceRoot, "UnixInstallCDRom.zip");

                if (this.buildCdMac) {
                    if (!this.optimizedClassesDone) {
                        buildInstallerZip(this.solarisCdStage, 4, null, new PlatformBuildOptions(false, true, "Solaris"));
                        buildJar(this.solarisCdStage, this.currentZip, false);

                        this.buildLog.addElement(describeOptimizations("Solaris") + Timing.elapsedSince(start));

                        this.optimizedClassesDone = true;
                    }
                } else {
                    this.currentZip = this.aixCdShared;
                }

                // A separate start time, so the CD-ROM installer timing excludes the zip and jar
                // step above.
                Calendar cdRomStart = Calendar.getInstance();

                this.currentStatement = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
                this.currentStatement.a("#OS#", "Solaris");
                this.currentStatement.a("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildCD"));
                this.currentStatement.a("#VMStatus#", LocalizedText.get("Designer.Build.BuildInstaller.buildWithoutVM"));
                if (this.verbose && canContinue()) {
                    showStatus(this.currentStatement.a() + "...", false);
                }
                printMessage(this.currentStatement.a() + "...");

                prepareOutput(this.solarisCdNoVm);

                buildSolarisInstaller(false, false);

                String owner = TextUtil.fitToWidth("Solaris", 13);
                String type = LocalizedText.get("Designer.Build.BuildInstaller.buildCD");
                this.buildLog.addElement(formatKey(owner + "-VM: " + type) + Timing.elapsedSince(cdRomStart));
            }
        } catch (IOException e) {
            logError(e);
        } catch (FileCopyException agException) {
            logError(agException);
        }

        // solarisExeAlt is also the copy target for the prebuilt no-VM installer, so both web
        // paths report the same file.
        if (this.succeeded) {
            IAStatement msg = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
            msg.a("#OS#", "Solaris");
            msg.a("#VMStatus#", LocalizedText.get("Designer.Build.BuildInstaller.buildWithoutVM"));

            if (this.buildSettings.getWantWeb()) {
                this.buildResult.solarisWebNoVmInstaller = this.solarisExeAlt;
                this.reporter.reportResult("SolarisNoVM", "SUCCESS", null);
                msg.a("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildWeb"));
                printMessage(msg + ": \n" + this.solarisExeAlt.getAbsolutePath());
            }

            if (this.buildSettings.getWantCdRom()) {
                // buildSolarisVm writes this same field, so whichever Solaris method runs last
                // leaves its CD-ROM installer here.
                this.buildResult.solarisCdInstaller = this.solarisCdNoVmBinary;
                this.reporter.reportResult("SolarisCDNoVM", "SUCCESS", null);
                msg.a("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildCD"));
                printMessage(msg + ": \n" + this.solarisCdNoVmBinary.getAbsolutePath());
            }
        } else {
            if (this.buildSettings.getWantWeb()) {
                this.reporter.reportResult("SolarisNoVM", "FAILURE", getCurrentErrorMessage());
            }

            if (this.buildSettings.getWantCdRom()) {
                this.reporter.reportResult("SolarisCDNoVM", "FAILURE", getCurrentErrorMessage());
            }
        }
    }

    /**
     * Builds the Solaris installers with a bundled VM. Nothing is built if the VM pack cannot be
     * resolved.
     */
    private void buildSolarisVm() throws IOException {
        try {
            // A null result means neither the configured path nor a registered Solaris pack
            // yielded a pack.
            this.solarisVmPack = resolveBuildFile(this.buildSettings.getPathToSolarisVMPack(), VMPackRegistry.getInstance().getSolarisPacks(), "Solaris");
            if (this.solarisVmPack == null) {
                IAStatement missingVM = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.vmPackMissingBailingOut"));

                missingVM.a("#PLATFORM#", "Solaris");

                // The problem is flagged as final (second argument) only when Solaris is the sole
                // platform being built.
                this.reporter.reportProblem(missingVM.toString() + ": " + this.buildSettings.getPathToSolarisVMPack(), getPlatformCount() == 1);

                if (this.buildSettings.getWantWeb())
                    this.reporter.reportResult("SolarisVM", "FAILURE", LocalizedText.get("Designer.Build.BuildInstaller.vmPackMissing"));

                if (this.buildSettings.getWantCdRom()) {
                    this.reporter.reportResult("SolarisCDVM", "FAILURE", LocalizedText.get("Designer.Build.BuildInstaller.vmPackMissing"));
                }

                // Leaves before the success/failure reporting at the end, because the requested
                // types have already been reported as failed just above.
                return;
            }

            Calendar start = Calendar.getInstance();

            if (this.buildSettings.getWantWeb()) {
                this.currentZip = new BuildFile(this.solarisResourceRoot, "UnixInstallWeb.zip");

                if (this.buildWebMac) {
                    if (!this.projectPrepared) {
                        buildInstallerZip(this.solarisDataA, 4, null, new PlatformBuildOptions(true, true, "Solaris"));
                        buildJar(this.solarisDataA, this.currentZip, true);

                        this.buildLog.addElement(describeOptimizations("Solaris (" + LocalizedText.get("Designer.Build.BuildInstaller.buildWeb") + ")") + Timing.elapsedSince(start));

                        this.projectPrepared = true;
                    }
                } else {
                    this.currentZip = this.aixWebShared;
                }

                // Restarted here so the logged installer time leaves out the optimization step.
                start = Calendar.getInstance();

                this.currentStatement = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
                this.currentStatement.a("#OS#", "Solaris");
                this.currentStatement.a("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildWeb"));
                this.currentStatement.a("#VMStatus#", LocalizedText.get("Designer.Build.BuildInstaller.buildWithVM"));

                if (this.verbose && canContinue()) {
                    showStatus(this.currentStatement.a() + "...", false);
                }

                printMessage(this.currentStatement.a() + "...");

                prepareOutput(this.solarisWebVm);

                buildSolarisInstaller(true, true);

                String owner = TextUtil.fitToWidth("Solaris", 13);
                String type = LocalizedText.get("Designer.Build.BuildInstaller.buildWeb");
                this.buildLog.addElement(formatKey(owner + "+VM: " + type) + Timing.elapsedSince(start));
            }

            if (this.buildSettings.getWantCdRom()) {
                this.currentZip = new BuildFile(this.solarisResourceRoot, "UnixInstallCDRom.zip");

                if (this.buildCdMac) {
                    if (!this.optimizedClassesDone) {
                        buildInstallerZip(this.solarisCdStage, 4, null, new PlatformBuildOptions(false, true, "Solaris"));
                        buildJar(this.solarisCdStage, this.currentZip, false);

                        // Unlike the web branch, start is not reset before this, so this time runs
                        // from the start taken before the web branch.
                        this.buildLog.addElement(describeOptimizations("Solaris (" + LocalizedText.get("Designer.Build.BuildInstaller.buildCD") + ")") + Timing.elapsedSince(start));

                        this.optimizedClassesDone = true;
                    }
                } else {
                    this.currentZip = this.aixCdShared;
                }

                Calendar cdRomStart = Calendar.getInstance();

                this.currentStatement = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
                this.currentStatement.a("#OS#", "Solaris");
                this.currentStatement.a("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildCD"));
                this.currentStatement.a("#VMStatus#", LocalizedText.get("Designer.Build.BuildInstaller.buildWithVM"));
                if (this.verbose && canContinue()) {
                    showStatus(this.currentStatement.a() + "...", false);
                }
                printMessage(this.currentStatement.a() + "...");

                prepareOutput(this.solarisCdVm);

                buildSolarisInstaller(true, false);

                String owner = TextUtil.fitToWidth("Solaris", 13);
                String type = LocalizedText.get("Designer.Build.BuildInstaller.buildCD");
                this.buildLog.addElement(formatKey(owner + "+VM: " + type) + Timing.elapsedSince(cdRomStart));
            }
        } catch (IOException e) {
            logError(e);
        }

        if (this.succeeded) {
            IAStatement msg = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
            msg.a("#OS#", "Solaris");
            msg.a("#VMStatus#", LocalizedText.get("Designer.Build.BuildInstaller.buildWithVM"));

            if (this.buildSettings.getWantWeb()) {
                this.buildResult.solarisWebVmInstaller = this.solarisExeFile;
                this.reporter.reportResult("SolarisVM", "SUCCESS", null);
                msg.a("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildWeb"));
                printMessage(msg + ": \n" + this.solarisExeFile.getAbsolutePath());
            }

            if (this.buildSettings.getWantCdRom()) {
                // Overwrites the value buildSolarisNoVm may have stored in this field.
                this.buildResult.solarisCdInstaller = this.solarisCdVmBinary;
                this.reporter.reportResult("SolarisCDVM", "SUCCESS", null);
                msg.a("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildCD"));
                printMessage(msg + ": \n" + this.solarisCdVmBinary.getAbsolutePath());
            }
        } else {
            if (this.buildSettings.getWantWeb()) {
                this.reporter.reportResult("SolarisVM", "FAILURE", getCurrentErrorMessage());
            }

            if (this.buildSettings.getWantCdRom()) {
                this.reporter.reportResult("SolarisCDVM", "FAILURE", getCurrentErrorMessage());
            }
        }
    }

    /**
     * Builds the Win32 installers without a VM. The first Win32 method to run also produces the
     * Windows Execute.zip files.
     */
    private void buildWin32NoVm() throws IOException, FileCopyException {
        try {
            Calendar start = Calendar.getInstance();

            // This runs before vmMediaRoot and win32CdExecuteZip are reassigned below, so the zips
            // go to the paths those fields hold on entry.
            if ((this.buildWebMac || this.buildCdMac || this.buildMacAny) && !this.guiBuildRequested) {
                if (this.buildCdMac)
                    buildInstallerZip(this.win32CdExecuteZip, 6, null, new PlatformBuildOptions(false, true, "Windows"));

                if (this.buildWebMac || this.buildMacAny) {
                    buildInstallerZip(this.vmMediaRoot, 6, null, new PlatformBuildOptions(true, true, "Windows"));
                }

                this.guiBuildRequested = true;
                this.buildLog.addElement(describeOptimizations("Win32") + Timing.elapsedSince(start));
            }

            if (this.buildSettings.getWantWeb()) {
                if (!this.buildWebMac) {
                    // Without buildWebMac the web installer uses macWebSource; with it, the
                    // InstallerData/Execute.zip under mediaFile.
                    this.vmMediaRoot = this.macWebSource;
                } else {
                    this.vmMediaRoot = new BuildFile(this.mediaFile.getPath() + File.separator + "InstallerData", "Execute.zip");
                }

                Calendar webStart = Calendar.getInstance();

                this.currentStatement = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
                this.currentStatement.a("#OS#", "Win32");
                this.currentStatement.a("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildWeb"));
                this.currentStatement.a("#VMStatus#", LocalizedText.get("Designer.Build.BuildInstaller.buildWithoutVM"));
                if (this.verbose && canContinue()) {
                    showStatus(this.currentStatement.a() + "...", false);
                }
                printMessage(this.currentStatement.a() + "...");

                prepareOutput(this.win32WebNoVmTarget);

                buildWindowsInstaller(false, true);

                String owner = TextUtil.fitToWidth("Win32", 13);
                String type = LocalizedText.get("Designer.Build.BuildInstaller.buildWeb");
                this.buildLog.addElement(formatKey(owner + "-VM: " + type) + Timing.elapsedSince(webStart));
            }

            if (this.buildSettings.getWantCdRom()) {
                if (!this.buildCdMac) {
                    // Chooses the CD-ROM Execute.zip the same way: cdCommonZip by default, or
                    // InstallerData/Execute.zip under mediaFileSet when buildCdMac is set.
                    this.win32CdExecuteZip = this.cdCommonZip;
                } else {
                    this.win32CdExecuteZip = new BuildFile(this.mediaFileSet.getPath() + File.separator + "InstallerData", "Execute.zip");
                }

                Calendar cdRomStart = Calendar.getInstance();

                this.currentStatement = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
                this.currentStatement.a("#OS#", "Win32");
                this.currentStatement.a("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildCD"));
                this.currentStatement.a("#VMStatus#", LocalizedText.get("Designer.Build.BuildInstaller.buildWithoutVM"));
                if (this.verbose && canContinue()) {
                    showStatus(this.currentStatement.a() + "...", false);
                }
                printMessage(this.currentStatement.a() + "...");

                prepareOutput(this.win32CdNoVmTarget);

                buildWindowsInstaller(false, false);

                String owner = TextUtil.fitToWidth("Win32", 13);
                String type = LocalizedText.get("Designer.Build.BuildInstaller.buildCD");
                this.buildLog.addElement(formatKey(owner + "-VM: " + type) + Timing.elapsedSince(cdRomStart));
            }
        } catch (IOException e) {
            // The wrapped exception is queued in errors, which keeps the original message text.
            Exception alt = new IOException("An I/O exception has occured: " + e.toString());
            alt.fillInStackTrace();
            this.errors.addElement(alt);
            e.printStackTrace();

            // Both Win32 no-VM results are reported as failed here, whether or not web and CD-ROM
            // were each requested.
            this.reporter.reportResult("Win32NoVM", "FAILURE", getCurrentErrorMessage());
            this.reporter.reportResult("Win32NoVMCD", "FAILURE", getCurrentErrorMessage());
        }

        if (this.succeeded) {
            if (this.buildSettings.getWantWeb()) {
                this.buildResult.win32WebNoVmInstaller = this.win32WebNoVmFile;
                this.reporter.reportResult("Win32NoVM", "SUCCESS", null);
            }

            if (this.buildSettings.getWantCdRom()) {
                // buildWin32Vm writes the same field, so the last Win32 method to run decides this
                // value.
                this.buildResult.win32CdInstaller = this.win32CdNoVmFile;
                this.reporter.reportResult("Win32NoVMCD", "SUCCESS", null);
            }
        } else {
            if (this.buildSettings.getWantWeb()) {
                this.reporter.reportResult("Win32NoVM", "FAILURE", getCurrentErrorMessage());
            }

            if (this.buildSettings.getWantCdRom()) {
                this.reporter.reportResult("Win32NoVMCD", "FAILURE", getCurrentErrorMessage());
            }
        }
    }

    /**
     * Builds the Win32 installers with a bundled VM. msvcrt.dll is placed next to the installer
     * stub for the build and removed afterwards.
     */
    private void buildWin32Vm() throws IOException {
        try {
            // If this copy fails, the error is reported and rethrown as IOException, so no Win32
            // VM installer is attempted.
            CopyFile.a(new BuildFile(this.win32SourceDir.getPath(), "msvcrt.dll"), new BuildFile(this.vmInstallerStub.getPath(), "msvcrt.dll"));
        } catch (FileCopyException agException) {
            onIoError(agException, LocalizedText.get("Designer.Build.BuildInstaller.msLibCopyError"), "msvcrt.dll");
            throw new IOException("An I/O exception has occured: " + agException.toString());
        }

        try {
            // A null result means no Win32 VM pack was found by path or in the registry.
            this.win32VmPack = resolveBuildFile(this.buildSettings.getPathToWin32VMPack(), VMPackRegistry.getInstance().getWin32Packs(), "Win32");
            if (this.win32VmPack == null) {
                IAStatement missingVM = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.vmPackMissingBailingOut"));

                missingVM.a("#PLATFORM#", "Win32");

                // Marked as final only when Win32 is the only platform in this build.
                this.reporter.reportProblem(missingVM.toString() + ": " + this.buildSettings.getPathToWin32VMPack(), getPlatformCount() == 1);

                if (this.buildSettings.getWantWeb())
                    this.reporter.reportResult("Win32VM", "FAILURE", LocalizedText.get("Designer.Build.BuildInstaller.vmPackMissing"));

                if (this.buildSettings.getWantCdRom()) {
                    this.reporter.reportResult("Win32VMCD", "FAILURE", LocalizedText.get("Designer.Build.BuildInstaller.vmPackMissing"));
                }

                // This return skips the msvcrt.dll removal further down.
                return;
            }

            Calendar start = Calendar.getInstance();

            // Same once-per-run zip generation as in buildWin32NoVm, guarded by the shared flag,
            // so only the first Win32 method to run does it.
            if ((this.buildWebMac || this.buildCdMac || this.buildMacAny) && !this.guiBuildRequested) {
                if (this.buildWebMac || this.buildMacAny) {
                    buildInstallerZip(this.vmMediaRoot, 6, null, new PlatformBuildOptions(true, true, "Windows"));
                }

                if (this.buildCdMac) {
                    buildInstallerZip(this.win32CdExecuteZip, 6, null, new PlatformBuildOptions(false, true, "Windows"));
                }

                this.guiBuildRequested = true;

                this.buildLog.addElement(describeOptimizations("Win32") + Timing.elapsedSince(start));
            }

            if (this.buildSettings.getWantWeb()) {
                if (!this.buildWebMac) {
                    this.vmMediaRoot = this.macWebSource;
                } else {
                    this.vmMediaRoot = new BuildFile(this.mediaFile.getPath() + File.separator + "InstallerData", "Execute.zip");
                }

                Calendar webStart = Calendar.getInstance();

                this.currentStatement = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
                this.currentStatement.a("#OS#", "Win32");
                this.currentStatement.a("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildWeb"));
                this.currentStatement.a("#VMStatus#", LocalizedText.get("Designer.Build.BuildInstaller.buildWithVM"));
                if (this.verbose && canContinue()) {
                    showStatus(this.currentStatement.a() + "...", false);
                }
                printMessage(this.currentStatement.a() + "...");

                prepareOutput(this.win32WebVmTarget);

                buildWindowsInstaller(true, true);

                String owner = TextUtil.fitToWidth("Win32", 13);
                String type = LocalizedText.get("Designer.Build.BuildInstaller.buildWeb");
                this.buildLog.addElement(formatKey(owner + "+VM: " + type) + Timing.elapsedSince(webStart));
            }

            if (this.buildSettings.getWantCdRom()) {
                if (!this.buildCdMac) {
                    this.win32CdExecuteZip = this.cdCommonZip;
                } else {
                    this.win32CdExecuteZip = new BuildFile(this.mediaFileSet.getPath() + File.separator + "InstallerData", "Execute.zip");
                }

                Calendar cdRomStart = Calendar.getInstance();

                this.currentStatement = new IAStatement(LocalizedText.get("Designer.Build.BuildInstaller.buildingCurInstaller"));
                this.currentStatement.a("#OS#", "Win32");
                this.currentStatement.a("#Type#", LocalizedText.get("Designer.Build.BuildInstaller.buildCD"));
                this.currentStatement.a("#VMStatus#", LocalizedText.get("Designer.Build.BuildInstaller.buildWithVM"));
                if (this.verbose && canContinue()) {
                    showStatus(this.currentStatement.a() + "...", false);
                }
                printMessage(this.currentStatement.a() + "...");

                prepareOutput(this.win32CdVmTarget);

                buildWindowsInstaller(true, false);

                String owner = TextUtil.fitToWidth("Win32", 13);
                String type = LocalizedText.get("Designer.Build.BuildInstaller.buildCD");
                this.buildLog.addElement(formatKey(owner + "+VM: " + type) + Timing.elapsedSince(cdRomStart));
            }
        } catch (IOException e) {
            logError(e);
        }

        // Reached after success and after a caught IOException alike, so the copied library does
        // not stay in the stub directory on those paths.
        BuildFile msvcrt = new BuildFile(this.vmInstallerStub.getPath(), "msvcrt.dll");
        msvcrt.delete();

        if (this.succeeded) {
            if (this.buildSettings.getWantWeb()) {
                this.buildResult.win32WebVmInstaller = this.win32WebVmFile;
                this.reporter.reportResult("Win32VM", "SUCCESS", null);
            }

            if (this.buildSettings.getWantCdRom()) {
                this.buildResult.win32CdInstaller = this.win32CdVmFile;
                this.reporter.reportResult("Win32VMCD", "SUCCESS", null);
            }
        } else {
            if (this.buildSettings.getWantWeb()) {
                this.reporter.reportResult("Win32VM", "FAILURE", getCurrentErrorMessage());
            }

            if (this.buildSettings.getWantCdRom()) {
                this.reporter.reportResult("Win32VMCD", "FAILURE", getCurrentErrorMessage());
            }
        }
    }
    private BuildFile archive;
    private BuildFile macWebArchive;
    private BuildFile macCdArchive;
    private BuildFile cdRoot;
    private BuildFile namedUnixResourceRoot;
    private BuildFile namedUnixDataA;
    private BuildFile namedUnixDataB;
    private BuildFile currentArchive;
    private BuildFile namedUnixCdVm;
    private BuildFile namedUnixCdNoVm;
    private BuildFile namedUnixWebVm;
    private BuildFile namedUnixWebNoVm;

    /**
     * Builds the Mac OS X web and CD installers that buildSettings asks for. If any Mac flag is
     * set, the shared Mac zips are built first, once per builder.
     */
    private void buildMacOsx() throws IOException {
        try {
            Calendar objCal4 = Calendar.getInstance();
            if (buildWebMac || buildCdMac || buildMacAny) {
                // keepTempFiles works as a once-only guard here. The first call builds the Mac
                // zips and sets it, and later calls go straight to packaging.
                if (!keepTempFiles) {
                    if (buildWebMac || buildMacAny) {
                        buildInstallerZip(cdExecuteFile, 20, null, new BuildOptions(true, true, "MacOSX"));
                    }
                    if (buildCdMac) {
                        buildInstallerZip(appDir, 20, null, new BuildOptions(false, true, "MacOSX"));
                    }
                    keepTempFiles = true;
                }
                buildLog.addElement(new StringBuffer().append(describeOptimizations("MacOSX")).append(TimeFormatter.elapsedSince(objCal4)).toString());
            }
            if (buildSettings.getWantWeb()) {
                // When no Mac web zip was built in this run, the web installer packs macWebSource
                // as it is. Otherwise it points at InstallerData/Execute.zip under the web archive
                // directory.
                if (!buildWebMac) {
                    cdExecuteFile = macWebSource;
                } else {
                    cdExecuteFile = new BuildFile(new StringBuffer().append(archive.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");
                }
                Calendar objCal2 = Calendar.getInstance();
                currentStatement = new IAStatement(ResourceStrings.getString("Designer.Build.BuildInstaller.buildingCurInstaller"));
                currentStatement.replace("#OS#", "Mac OS X");
                currentStatement.replace("#Type#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildWeb"));
                currentStatement.replace("#VMStatus#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildWithoutVM"));
                // The status display is updated only in verbose mode and only while the build can
                // continue. printMessage below always records the line.
                if (verbose && canContinue()) {
                    showStatus(new StringBuffer().append(currentStatement.getText()).append("...").toString(),
                            false);
                }
                printMessage(new StringBuffer().append(currentStatement.getText()).append("...").toString());
                processArchive(macWebArchive);
                buildMacOSXWeb();
                // Width 13 plus the five characters of "-VM: " gives an 18-character key. That
                // matches the Unix rows, which use width 12 plus the six characters of " -VM: ".
                String appName = TextUtil.fitToWidth("MacOSX", 13);
                String vmStatusKey = ResourceStrings.getString("Designer.Build.BuildInstaller.buildWeb");
                buildLog.addElement(new StringBuffer().append(formatKey(new StringBuffer().append(appName).append("-VM: ").append(vmStatusKey).toString())).append(TimeFormatter.elapsedSince(objCal2)).toString());
            }
            if (buildSettings.getWantCdRom()) {
                // The CD side makes the same choice. cdCommonZip is reused unless buildCdMac is
                // set, and in that case InstallerData/Execute.zip under cdOutputDir is used.
                if (!buildCdMac) {
                    appDir = cdCommonZip;
                } else {
                    appDir = new BuildFile(new StringBuffer().append(cdOutputDir.getPath()).append(File.separator).append("InstallerData").toString(), "Execute.zip");
                }
                Calendar objCal3 = Calendar.getInstance();
                currentStatement = new IAStatement(ResourceStrings.getString("Designer.Build.BuildInstaller.buildingCurInstaller"));
                currentStatement.replace("#OS#", "Mac OS X");
                currentStatement.replace("#Type#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildCD"));
                currentStatement.replace("#VMStatus#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildWithoutVM"));
                if (verbose && canContinue()) {
                    showStatus(new StringBuffer().append(currentStatement.getText()).append("...").toString(), false);
                }
                printMessage(new StringBuffer().append(currentStatement.getText()).append("...").toString());
                processArchive(macCdArchive);
                buildMacOSXCD();
                String appName = TextUtil.fitToWidth("MacOSX", 13);
                String vmStatusKey = ResourceStrings.getString("Designer.Build.BuildInstaller.buildCD");
                buildLog.addElement(new StringBuffer().append(formatKey(new StringBuffer().append(appName).append("-VM: ").append(vmStatusKey).toString())).append(TimeFormatter.elapsedSince(objCal3)).toString());
            }
        } catch (IOException e) {
            // The recorded error carries the original exception's text in its message. Both Mac
            // targets are marked FAILURE, whichever of them was being built when the exception
            // occurred.
            IOException e2 = new IOException(new StringBuffer().append("An I/O exception has occured: ").append(e.toString()).toString());
            e2.fillInStackTrace();
            errors.addElement(e2);
            e.printStackTrace();
            reporter.setPlatformStatus("MacOSX", "FAILURE", getCurrentErrorMessage());
            reporter.setPlatformStatus("MacOSXCD", "FAILURE", getCurrentErrorMessage());
        }
        // Each requested target reports under its own key: "MacOSX" for web, with macWebResult as
        // the result, and "MacOSXCD" for CD, with cdRoot.
        if (succeeded == true) {
            IAStatement statusStmt = new IAStatement(ResourceStrings.getString("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
            statusStmt.replace("#OS#", "Mac OS X");
            statusStmt.replace("#VMStatus#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildWithoutVM"));
            if (buildSettings.getWantWeb()) {
                buildResult.macWebInstaller = macWebResult;
                reporter.setPlatformStatus("MacOSX", "SUCCESS", null);
                statusStmt.replace("#Type#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildWeb"));
                printMessage(new StringBuffer().append(statusStmt).append(": \n").append(macWebResult.getAbsolutePath()).toString());
            }
            if (buildSettings.getWantCdRom()) {
                buildResult.macCdInstaller = cdRoot;
                reporter.setPlatformStatus("MacOSXCD", "SUCCESS", null);
                statusStmt.replace("#Type#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildCD"));
                printMessage(new StringBuffer().append(statusStmt).append(": \n").append(cdRoot.getAbsolutePath()).toString());
            }
        } else {
            if (buildSettings.getWantWeb()) {
                reporter.setPlatformStatus("MacOSX", "FAILURE", getCurrentErrorMessage());
            }
            if (buildSettings.getWantCdRom()) {
                reporter.setPlatformStatus("MacOSXCD", "FAILURE", getCurrentErrorMessage());
            }
        }
    }

    /**
     * Builds the named Unix web and CD installers without a bundled VM. The shared Unix data zips
     * are built only once across this method and buildUnixWithVm.
     */
    private void buildUnixNoVm() throws IOException {
        try {
            Calendar objCal5 = Calendar.getInstance();
            if (buildSettings.getWantWeb()) {
                currentArchive = new BuildFile(namedUnixResourceRoot, "UnixInstallWeb.zip");
                if (buildWebMac) {
                    // commonFilesDone is shared with buildUnixWithVm, so the Unix web data zip and
                    // jar are built at most once per builder even when both the no-VM and the
                    // with-VM variants run. Without buildWebMac the existing aixWebShared archive
                    // is used instead and nothing is rebuilt.
                    if (!commonFilesDone) {
                        buildInstallerZip(namedUnixDataA, 7, buildSettings.getNamedUnixPlatformName(), new BuildOptions(true, true, buildSettings.getNamedUnixPlatformName()));
                        buildJar(namedUnixDataA, currentArchive, true);
                        buildLog.addElement(new StringBuffer().append(describeOptimizations(buildSettings.getNamedUnixPlatformName())).append(TimeFormatter.elapsedSince(objCal5)).toString());
                        commonFilesDone = true;
                    }
                } else {
                    currentArchive = aixWebShared;
                }
                // The clock restarts so the logged web time leaves out the shared data build,
                // which already has its own log entry.
                objCal5 = Calendar.getInstance();
                currentStatement = new IAStatement(ResourceStrings.getString("Designer.Build.BuildInstaller.buildingCurInstaller"));
                currentStatement.replace("#OS#", buildSettings.getNamedUnixPlatformName());
                currentStatement.replace("#Type#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildWeb"));
                currentStatement.replace("#VMStatus#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildWithoutVM"));
                if (verbose && canContinue()) {
                    showStatus(new StringBuffer().append(currentStatement.getText()).append("...").toString(), false);
                }
                printMessage(new StringBuffer().append(currentStatement.getText()).append("...").toString());
                processArchive(namedUnixWebNoVm);
                // With buildWebMac off and a no-VM build wanted, the installer at unixNoVmSource
                // is copied to namedUnixNoVmFile rather than being built again.
                if (buildWebMac || !buildSettings.getWantUnixNoVM()) {
                    buildNamedUnix(false, true);
                } else {
                    CopyFile.copy(unixNoVmSource, namedUnixNoVmFile);
                }
                String vmStatus = ResourceStrings.getString("Designer.Build.BuildInstaller.buildWeb");
                String appName = TextUtil.fitToWidth(buildSettings.getNamedUnixPlatformName(), 12);
                buildLog.addElement(new StringBuffer().append(formatKey(new StringBuffer().append(appName).append(" -VM: ").append(vmStatus).toString())).append(TimeFormatter.elapsedSince(objCal5)).toString());
            }
            if (buildSettings.getWantCdRom()) {
                currentArchive = new BuildFile(namedUnixResourceRoot, "UnixInstallCDRom.zip");
                if (buildCdMac) {
                    // ready does for the CD data what commonFilesDone does for the web data: the
                    // zip and jar are built on first use and then reused by the with-VM CD build.
                    if (!ready) {
                        buildInstallerZip(namedUnixDataB, 7, buildSettings.getNamedUnixPlatformName(), new BuildOptions(false, true, buildSettings.getNamedUnixPlatformName()));
                        buildJar(namedUnixDataB, currentArchive, false);
                        buildLog.addElement(new StringBuffer().append(describeOptimizations(buildSettings.getNamedUnixPlatformName())).append(TimeFormatter.elapsedSince(objCal5)).toString());
                        ready = true;
                    }
                } else {
                    currentArchive = aixCdShared;
                }
                // This CD timing starts fresh, apart from the web timing above.
                Calendar objCal6 = Calendar.getInstance();
                String namedUnixPlatformName = buildSettings.getNamedUnixPlatformName();
                currentStatement = new IAStatement(ResourceStrings.getString("Designer.Build.BuildInstaller.buildingCurInstaller"));
                currentStatement.replace("#OS#", namedUnixPlatformName);
                currentStatement.replace("#Type#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildCD"));
                currentStatement.replace("#VMStatus#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildWithoutVM"));
                if (verbose && canContinue()) {
                    showStatus(new StringBuffer().append(currentStatement.getText()).append("...").toString(), false);
                }
                printMessage(new StringBuffer().append(currentStatement.getText()).append("...").toString());
                processArchive(namedUnixCdNoVm);
                buildNamedUnix(false, false);
                if (namedUnixPlatformName.length() > 8) {
                    String substring = namedUnixPlatformName.substring(0, 8);
                }
                String vmStatus = ResourceStrings.getString("Designer.Build.BuildInstaller.buildCD");
                String appName = TextUtil.fitToWidth(buildSettings.getNamedUnixPlatformName(), 12);
                buildLog.addElement(new StringBuffer().append(formatKey(new StringBuffer().append(appName).append(" -VM: ").append(vmStatus).toString())).append(TimeFormatter.elapsedSince(objCal6)).toString());
            }
        } catch (IOException e) {
            // IOException and BuildException are both recorded through logError and are not
            // rethrown, so the status block below still runs.
            logError(e);
        } catch (FileCopyException e2) {
            logError(e2);
        }
        // The status keys are "OtherNoVM" for web and "OtherCDNoVM" for CD. The web result is
        // namedUnixNoVmFile and the CD result is namedUnixCdNoVmBinary.
        if (succeeded == true) {
            IAStatement statusStmt = new IAStatement(ResourceStrings.getString("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
            statusStmt.replace("#OS#", buildSettings.getNamedUnixPlatformName());
            statusStmt.replace("#VMStatus#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildWithoutVM"));
            if (buildSettings.getWantWeb()) {
                buildResult.unixWebNoVmInstaller = namedUnixNoVmFile;
                reporter.setPlatformStatus("OtherNoVM", "SUCCESS", null);
                statusStmt.replace("#Type#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildWeb"));
                printMessage(new StringBuffer().append(statusStmt).append(": \n").append(namedUnixNoVmFile.getAbsolutePath()).toString());
            }
            if (buildSettings.getWantCdRom()) {
                // buildUnixWithVm writes this same field for its CD build, so when both methods
                // run, the value left here comes from whichever ran last.
                buildResult.unixCdInstaller = namedUnixCdNoVmBinary;
                reporter.setPlatformStatus("OtherCDNoVM", "SUCCESS", null);
                statusStmt.replace("#Type#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildCD"));
                printMessage(new StringBuffer().append(statusStmt).append(": \n").append(namedUnixCdNoVmBinary.getAbsolutePath()).toString());
            }
        } else {
            if (buildSettings.getWantWeb()) {
                reporter.setPlatformStatus("OtherNoVM", "FAILURE", getCurrentErrorMessage());
            }
            if (buildSettings.getWantCdRom()) {
                reporter.setPlatformStatus("OtherCDNoVM", "FAILURE", getCurrentErrorMessage());
            }
        }
    }

    /**
     * Builds the named Unix web and CD installers with a bundled VM. It uses the same flow and
     * shared data as buildUnixNoVm but needs a VM pack first.
     */
    private void buildUnixWithVm() throws IOException {
        try {
            // A null result means no VM pack was found for the named platform. Every build below
            // depends on it, so both targets are failed up front.
            namedUnixVmPack = resolveBuildFile(buildSettings.getPathToUnixVMPack(), DesignerPreferences.getInstance().getVmPackDirectory(), buildSettings.getNamedUnixPlatformName());
            // This message is built before the null check but is read only when the pack is
            // missing.
            IAStatement messageStmt = new IAStatement(ResourceStrings.getString("Designer.Build.BuildInstaller.vmPackMissingBailingOut"));
            messageStmt.replace("#PLATFORM#", buildSettings.getNamedUnixPlatformName());
            if (namedUnixVmPack == null) {
                // The second argument is true only when this is the only platform in the build.
                reporter.reportError(new StringBuffer().append(messageStmt.toString()).append(": ").append(buildSettings.getPathToUnixVMPack()).toString(), getPlatformCount() == 1);
                if (buildSettings.getWantWeb()) {
                    reporter.setPlatformStatus("OtherVM", "FAILURE", ResourceStrings.getString("Designer.Build.BuildInstaller.vmPackMissing"));
                }
                if (buildSettings.getWantCdRom()) {
                    reporter.setPlatformStatus("OtherCDVM", "FAILURE", ResourceStrings.getString("Designer.Build.BuildInstaller.vmPackMissing"));
                }
                // Returning here skips the status block at the end, so the FAILURE statuses set
                // just above are the final ones for this call.
                return;
            }
            Calendar objCal7 = Calendar.getInstance();
            if (buildSettings.getWantWeb()) {
                currentArchive = new BuildFile(namedUnixResourceRoot, "UnixInstallWeb.zip");
                if (buildWebMac) {
                    if (!commonFilesDone) {
                        buildInstallerZip(namedUnixDataA, 7, buildSettings.getNamedUnixPlatformName(), new BuildOptions(true, true, buildSettings.getNamedUnixPlatformName()));
                        buildJar(namedUnixDataA, currentArchive, true);
                        buildLog.addElement(new StringBuffer().append(describeOptimizations(buildSettings.getNamedUnixPlatformName())).append(TimeFormatter.elapsedSince(objCal7)).toString());
                        commonFilesDone = true;
                    }
                } else {
                    currentArchive = aixWebShared;
                }
                // The clock restarts so the logged web time leaves out the shared data build,
                // which already has its own log entry.
                objCal7 = Calendar.getInstance();
                currentStatement = new IAStatement(ResourceStrings.getString("Designer.Build.BuildInstaller.buildingCurInstaller"));
                currentStatement.replace("#OS#", buildSettings.getNamedUnixPlatformName());
                currentStatement.replace("#Type#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildWeb"));
                currentStatement.replace("#VMStatus#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildWithVM"));
                if (verbose && canContinue()) {
                    showStatus(new StringBuffer().append(currentStatement.getText()).append("...").toString(), false);
                }
                printMessage(new StringBuffer().append(currentStatement.getText()).append("...").toString());
                processArchive(namedUnixWebVm);
                buildNamedUnix(true, true);
                String vmStatus = ResourceStrings.getString("Designer.Build.BuildInstaller.buildWeb");
                String appName = TextUtil.fitToWidth(buildSettings.getNamedUnixPlatformName(), 12);
                buildLog.addElement(new StringBuffer().append(formatKey(new StringBuffer().append(appName).append(" +VM: ").append(vmStatus).toString())).append(TimeFormatter.elapsedSince(objCal7)).toString());
            }
            if (buildSettings.getWantCdRom()) {
                currentArchive = new BuildFile(namedUnixResourceRoot, "UnixInstallCDRom.zip");
                if (buildCdMac) {
                    if (!ready) {
                        buildInstallerZip(namedUnixDataB, 7, buildSettings.getNamedUnixPlatformName(), new BuildOptions(false, true, buildSettings.getNamedUnixPlatformName()));
                        buildJar(namedUnixDataB, currentArchive, false);
                        buildLog.addElement(new StringBuffer().append(describeOptimizations(buildSettings.getNamedUnixPlatformName())).append(TimeFormatter.elapsedSince(objCal7)).toString());
                        ready = true;
                    }
                } else {
                    currentArchive = aixCdShared;
                }
                // This CD timing starts fresh, apart from the web timing above.
                Calendar objCal8 = Calendar.getInstance();
                currentStatement = new IAStatement(ResourceStrings.getString("Designer.Build.BuildInstaller.buildingCurInstaller"));
                currentStatement.replace("#OS#", buildSettings.getNamedUnixPlatformName());
                currentStatement.replace("#Type#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildCD"));
                currentStatement.replace("#VMStatus#", ResourceStrings.getString("Designer.Build.BuildInstaller.buildWithVM"));
                if (verbose && canContinue()) {
                    showStatus(new StringBuffer().append(currentStatement.getText()).append("...").toString(), false);
                }
                printMessage(new StringBuffer().append(currentStatement.getText()).append("...").toString());
                processArchive(namedUnixCdVm);
                buildNamedUnix(true, false);
                String vmStatus = ResourceStrings.getString("Designer.Build.BuildInstaller.buildCD");
                String appName = TextUtil.fitToWidth(buildSettings.getNamedUnixPlatformName(), 12);
                buildLog.addElement(new StringBuffer().append(formatKey(new StringBuffer().append(appName).append(" +VM: ").append(vmStatus).toString())).append(TimeFormatter.elapsedSince(objCal8)).toString());
            }
        } catch (IOException e) {
            // The IOException is recorded and not rethrown, so the status block below still runs.
            logError(e);
        }
        // The status keys are "OtherVM" for web and "OtherCDVM" for CD, which keeps them apart
        // from the no-VM keys used by buildUnixNoVm.
        if (succeeded == true) {
            if (buildSettings.getWantWeb()) {
                buildResult.unixWebVmInstaller = namedUnixVmFile;
                reporter.setPlatformStatus("OtherVM", "SUCCESS", null);
                printMessage(new StringBuffer().append("The ").append(buildSettings.getNamedUnixPlatformName()).append(" Web Installer with VM is located at: \n").append(namedUnixVmFile.getAbsolutePath()).toString());
            }
            if (buildSettings.getWantCdRom()) {
                buildResult.unixCdInstaller = namedUnixCdVmBinary;
                reporter.setPlatformStatus("OtherCDVM", "SUCCESS", null);
                printMessage(new StringBuffer().append("The ").append(buildSettings.getNamedUnixPlatformName()).append(" CD-ROM Installer with VM is located at: \n").append(namedUnixCdVmBinary.getAbsolutePath()).toString());
            }
        } else {
            if (buildSettings.getWantWeb()) {
                reporter.setPlatformStatus("OtherVM", "FAILURE", getCurrentErrorMessage());
            }
            if (buildSettings.getWantCdRom()) {
                reporter.setPlatformStatus("OtherCDVM", "FAILURE", getCurrentErrorMessage());
            }
        }
    }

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
        buildAix(true, true);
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
        buildAix(true, false);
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
          this.buildAix(false, true);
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
        this.buildAix(false, false);
        String platform = TextFormat.pad("AIX", 13);
        String type = Localizer.getString("Designer.Build.BuildInstaller.buildCD");
        buildLog.addElement(formatKey(platform + "-VM: " + type) + TimeFormat.elapsedSince(cal));
      }
    } catch (IOException ex) {
      this.logError(ex);
    } catch (FileCopyException zgpe) {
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
          if (!aixWebVmDone) {
            buildInstallerZip(
              hpuxSourceExecuteZip,
              9,
              null,
              new LauncherOptions(true, true, "HPUX"));
            buildJar(hpuxSourceExecuteZip, hpuxLauncher, true);
            buildLog.addElement(describeOptimizations("HP-UX") + TimeFormat.elapsedSince(cal));
            aixWebVmDone = true;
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
        buildHpux(true, true);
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
        buildHpux(true, false);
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
          if (!aixWebVmDone) {
            buildInstallerZip(
              hpuxSourceExecuteZip,
              9,
              null,
              new LauncherOptions(true, true, "HPUX"));
            buildJar(hpuxSourceExecuteZip, hpuxLauncher, true);
            buildLog.addElement(describeOptimizations("HP-UX") + TimeFormat.elapsedSince(cal));
            aixWebVmDone = true;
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
          this.buildHpux(false, true);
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
        buildHpux(false, false);
        String platform = TextFormat.pad("HP-UX", 13);
        String type = Localizer.getString("Designer.Build.BuildInstaller.buildCD");
        buildLog.addElement(formatKey(platform + "-VM: " + type) + TimeFormat.elapsedSince(cal));
      }
    } catch (IOException ex) {
      this.logError(ex);
    } catch (FileCopyException zgpe) {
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
  private BuildFile rootFile;
  private BuildFile aixDir;
  private BuildFile aixDataA;
  private BuildFile aixCdVmPack;
  private BuildFile aixCdPack;
  private BuildFile aixCdNoVm;
  private BuildFile aixCdInstaller;
  private BuildFile aixWebVm;
  private BuildFile aixWebNoVm;
    private static final String buildErrorNote;

    private void buildMacOSXCD()
        throws IOException
    {
        InstallFrameConfigurator installframeconfigurator = installer.getInstallFrameConfigurator();
        // If the build cannot continue, nothing is written and no location message is printed.
        if (!canContinue())
            return;
        try
        {
            if (buildSettings.getWantAuthenticationMacOSX())
            {
                // The installer app is nested inside an authenticating wrapper bundle
                InstallerFile appBundle = new InstallerFile(cdRoot);
                InstallerFile contentsDir = new InstallerFile(appBundle, "Contents/");
                InstallerFile resourcesDir = new InstallerFile(contentsDir, "Resources/");
                InstallerFile macOSDir = new InstallerFile(contentsDir, "MacOS/");
                ensureDirectory(resourcesDir);
                ensureDirectory(macOSDir);
                // PkgInfo, IAAuthentication, Authenticator.icns, lock.tiff, unlock.tiff and the
                // three nib files are required. A missing one raises FileNotFoundException, which
                // takes the I/O failure path below.
                StreamCopier.copy(new FileInputStream(new InstallerFile(resourceTemplates, "PkgInfo")), new FileOutputStream(new InstallerFile(contentsDir, "PkgInfo")));
                FileOutputStream fileoutputstream = new FileOutputStream(new InstallerFile(contentsDir, "Info.plist"));
                writeMacInfoPlist(fileoutputstream, true, true);
                fileoutputstream.close();
                StreamCopier.copy(new FileInputStream(new InstallerFile(resourceDir, "IAAuthentication")), new FileOutputStream(new InstallerFile(macOSDir, installer.getInstallerInfoData().getInstallerName())));
                StreamCopier.copy(new FileInputStream(new InstallerFile(resourceDir, "Authenticator.icns")), new FileOutputStream(new InstallerFile(resourcesDir, "Authenticator.icns")));
                // The three status images are optional and are copied only when present in
                // resourceDir.
                File file = new InstallerFile(resourceDir, "authenticated.png");
                if (file.exists())
                    StreamCopier.copy(new FileInputStream(file), new FileOutputStream(new InstallerFile(resourcesDir, "authenticated.png")));
                File file1 = new InstallerFile(resourceDir, "notauthenticated.png");
                if (file1.exists())
                    StreamCopier.copy(new FileInputStream(file1), new FileOutputStream(new InstallerFile(resourcesDir, "notauthenticated.png")));
                File file2 = new InstallerFile(resourceDir, "authenticating.png");
                if (file2.exists())
                    StreamCopier.copy(new FileInputStream(file2), new FileOutputStream(new InstallerFile(resourcesDir, "authenticating.png")));
                if (installframeconfigurator.getUseBackgroundImage())
                    StreamCopier.copy(BuildUtil.openInputStream(BuildUtil.joinPath(installframeconfigurator.getBackgroundImagePath(), installframeconfigurator.getBackgroundImageName())), new FileOutputStream(new InstallerFile(resourcesDir, installframeconfigurator.getBackgroundImageName())));
                String s = null;
                String s1 = null;
                // Decoration type 1 uses the panel image. Type 2 uses the label background image
                // only when that is enabled. Any other type adds no extra image.
                if (installframeconfigurator.getDecorationType() == 1)
                {
                    s = BuildUtil.joinPath(installer.getPanelImagePath(), installer.getPanelImageName());
                    s1 = installer.getPanelImageName();
                } else
                if (installframeconfigurator.getDecorationType() == 2 && installframeconfigurator.getUseLabelBackgroundImage())
                {
                    s = BuildUtil.joinPath(installframeconfigurator.getLabelBackgroundImagePath(), installframeconfigurator.getLabelBackgroundImageName());
                    s1 = installframeconfigurator.getLabelBackgroundImageName();
                }
                if (s != null && s1 != null)
                    StreamCopier.copy(BuildUtil.openInputStream(s), new FileOutputStream(new InstallerFile(resourcesDir, s1)));
                StreamCopier.copy(new FileInputStream(new InstallerFile(resourceDir, "lock.tiff")), new FileOutputStream(new InstallerFile(resourcesDir, "lock.tiff")));
                StreamCopier.copy(new FileInputStream(new InstallerFile(resourceDir, "unlock.tiff")), new FileOutputStream(new InstallerFile(resourcesDir, "unlock.tiff")));
                FileOutputStream fileoutputstream1 = new FileOutputStream(new InstallerFile(resourcesDir, "InfoPlist.strings"));
                writeVersionInfo(fileoutputstream1, true);
                fileoutputstream1.close();
                String s2 = "MainMenu.nib/";
                InstallerFile nibSourceDir = new InstallerFile(resourceDir, s2);
                InstallerFile nibTargetDir = new InstallerFile(resourcesDir, s2);
                ensureDirectory(nibTargetDir);
                StreamCopier.copy(new FileInputStream(new InstallerFile(nibSourceDir, "classes.nib")), new FileOutputStream(new InstallerFile(nibTargetDir, "classes.nib")));
                StreamCopier.copy(new FileInputStream(new InstallerFile(nibSourceDir, "info.nib")), new FileOutputStream(new InstallerFile(nibTargetDir, "info.nib")));
                StreamCopier.copy(new FileInputStream(new InstallerFile(nibSourceDir, "objects.nib")), new FileOutputStream(new InstallerFile(nibTargetDir, "objects.nib")));
                // The loop iterates a clone of the locale list, not the installer's own list.
                Vector vector = (Vector)installer.getLocalesToBuild().clone();
                File file3 = null;
                File file4 = null;
                for (int i = 0; i < vector.size(); i++)
                {
                    File file5 = new File(resourceDir, (new StringBuffer()).append(vector.elementAt(i)).append(".lproj").toString());
                    // Only locales that have a matching .lproj folder in resourceDir are copied.
                    // Each entry is opened as a file and copied one level deep, so the folder must
                    // hold only files.
                    if (file5.exists())
                    {
                        File file6 = new File(resourcesDir, (new StringBuffer()).append(vector.elementAt(i)).append(".lproj").toString());
                        ensureDirectory(file6);
                        String entries[] = file5.list();
                        for (int j = 0; j < entries.length; j++)
                            StreamCopier.copy(new FileInputStream(new InstallerFile(file5, entries[j])), new FileOutputStream(new InstallerFile(file6, entries[j])));

                    }
                }

                buildMacBundle(new InstallerFile(resourcesDir, (new StringBuffer()).append(installer.getInstallerInfoData().getInstallerName()).append(".app/").toString()), appDir, false);
            } else
            {
                // Without authentication, the installer app bundle is built directly at cdRoot.
                buildMacBundle(cdRoot, appDir, false);
            }
            if (buildCdMac)
            {
                File file7 = new File(cdInstallDir, "MacOSX");
                // The media files are copied after the bundle exists, into cdInstallDir/MacOSX.
                copyMediaFiles(appDir.getParentFile(), appDir, file7);
            }
        }
        catch (IOException ioexception)
        {
            Object obj1 = new IOException((new StringBuffer()).append("An I/O exception has occured: ").append(ioexception.toString()).toString());
            ((Throwable) (obj1)).fillInStackTrace();
            errors.addElement(obj1);
            succeeded = false;
            IAStatement abuildstatement = new IAStatement(LocaleStrings.getString("Designer.Build.BuildInstaller.macosxInstallerIOError"));
            abuildstatement.replaceToken("#INSTALLTYPE#", LocaleStrings.getString("Designer.Build.BuildInstaller.buildCD"));
            setErrorText(abuildstatement.toString());
            exitCode = 403;
            setExitText(defaultErrorText);
            ioexception.printStackTrace();
            if (!BuildUtil.isConsoleMode())
                errorHandler.reportFailure();
            printMessage((new StringBuffer()).append(LocaleStrings.getString("Designer.Build.BuildInstaller.buildFailure")).append(": ").append(getCurrentErrorMessage()).toString());
            // Only I/O failures propagate. The Exception and Error branches below return normally
            // after recording the failure.
            throw ioexception;
        }
        catch (Exception exception)
        {
            errors.addElement(exception);
            succeeded = false;
            setErrorText("Unknown error creating Mac OS X CD-ROM installer.");
            // The CD build uses -1 for both unknown exceptions and internal errors. The Web build
            // uses 799 for internal errors.
            exitCode = -1;
            setExitText(defaultErrorText);
            exception.printStackTrace();
            if (!BuildUtil.isConsoleMode())
                errorHandler.reportFailure();
            printMessage((new StringBuffer()).append(LocaleStrings.getString("Designer.Build.BuildInstaller.buildFailure")).append(": ").append(getCurrentErrorMessage()).toString());
        }
        catch (Error error)
        {
            errors.addElement(error);
            succeeded = false;
            setErrorText("Unknown internal error creating Mac OS X CD-ROM installer.");
            exitCode = -1;
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append(buildErrorFooter);
            stringbuffer.append("Optionally restart your computer. ");
            stringbuffer.append(buildErrorNote);
            setExitText(stringbuffer.toString());
            Object obj = null;
            error.printStackTrace();
            // Unlike the branches above, this one calls reportFailure even in console mode.
            errorHandler.reportFailure();
            printMessage((new StringBuffer()).append(LocaleStrings.getString("Designer.Build.BuildInstaller.buildFailure")).append(": ").append(getCurrentErrorMessage()).toString());
        }
        // This and the location message below also run after a failure that was recorded but not
        // thrown. Type and creator codes are set only when the build runs on a Mac.
        if (BuildUtil.runningOnMac)
            InstallerFile.setTypeAndCreator((File) cdRoot, "APPL", "Java");
        IAStatement abuildstatement1 = new IAStatement(LocaleStrings.getString("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
        abuildstatement1.replaceToken("#OS#", "MacOSX");
        abuildstatement1.replaceToken("#Type#", LocaleStrings.getString("Designer.Build.BuildInstaller.buildCD"));
        abuildstatement1.replaceToken("#VMStatus#", LocaleStrings.getString("Designer.Build.BuildInstaller.buildWithoutVM"));
        printMessage((new StringBuffer()).append(abuildstatement1).append(": \n").append(cdRoot.getAbsolutePath()).toString());
    }

    private void buildMacOSXWeb()
        throws IOException
    {
        // This stays null if opening macWebResult fails. The flush in the catch blocks then
        // throws, and the empty catch swallows it.
        ZipOutputStream zipoutputstream = null;
        // s is the prefix for every entry of the inner installer app. It is empty unless
        // authentication wraps the app.
        String s = "";
        InstallFrameConfigurator installframeconfigurator = installer.getInstallFrameConfigurator();
        if (!canContinue())
            return;
        try
        {
            String s1 = (new StringBuffer()).append(installer.getInstallerInfoData().getInstallerName()).append(".app").toString();
            FileOutputStream fileoutputstream = new FileOutputStream(macWebResult);
            zipoutputstream = new ZipOutputStream(fileoutputstream);
            File file = null;
            File file1 = null;
            File file2 = null;
            // With installer name "Setup" and "/" as separator, s2 is "Setup.app/Contents/", s3 is
            // "Setup.app/Contents/Resources/", s4 is "Setup.app/Contents/MacOS/" and s5 is
            // "Setup.app/Contents/Resources/Java/".
            String s2 = (new StringBuffer()).append(s1).append(File.separator).append("Contents/").toString();
            String s3 = (new StringBuffer()).append(s2).append("Resources/").toString();
            String s4 = (new StringBuffer()).append(s2).append("MacOS/").toString();
            String s5 = (new StringBuffer()).append(s3).append("Java/").toString();
            // installscript.zip is written to installerDir first so it can be added as a file
            // entry later. It is deleted only at the end of the success path, so a failure leaves
            // it on disk.
            InstallerFile installScriptZip = new InstallerFile(installerDir, "installscript.zip");
            ZipOutputStream zipoutputstream2 = new ZipOutputStream(new FileOutputStream(installScriptZip));
            addFile(zipoutputstream2, new InstallerFile(installerDataDir, "uninstallmanifest.txt"), "uninstallmanifest.txt");
            addFile(zipoutputstream2, new InstallerFile(installerDataDir, "laxmanifest.txt"), "laxmanifest.txt");
            zipoutputstream2.flush();
            zipoutputstream2.close();
            if (buildSettings.getWantAuthenticationMacOSX())
            {
                // The installer app is nested inside an authenticating wrapper bundle
                s = (new StringBuffer()).append(s1).append(File.separator).append("Contents/Resources/").toString();
                addFile(zipoutputstream, new InstallerFile(resourceTemplates, "PkgInfo"), (new StringBuffer()).append(s2).append("PkgInfo").toString());
                // The plist is written straight into the open entry. writeMacInfoPlist and
                // writeVersionInfo must leave the stream open, because later entries go to the
                // same stream.
                zipoutputstream.putNextEntry(new ZipEntry(BuildUtil.normalizeEntryName((new StringBuffer()).append(s2).append("Info.plist").toString(), null)));
                writeMacInfoPlist(zipoutputstream, true, false);
                zipoutputstream.flush();
                zipoutputstream.closeEntry();
                zipoutputstream.putNextEntry(new ZipEntry(BuildUtil.normalizeEntryName((new StringBuffer()).append(s3).append("InfoPlist.strings").toString(), null)));
                writeVersionInfo(zipoutputstream, true);
                zipoutputstream.flush();
                zipoutputstream.closeEntry();
                addFile(zipoutputstream, new InstallerFile(resourceDir, "IAAuthentication"), (new StringBuffer()).append(s4).append(installer.getInstallerInfoData().getInstallerName()).toString());
                addFile(zipoutputstream, new InstallerFile(resourceDir, "Authenticator.icns"), (new StringBuffer()).append(s3).append("Authenticator.icns").toString());
                File file3 = new InstallerFile(resourceDir, "authenticated.png");
                if (file3.exists())
                    addZipEntry(zipoutputstream, new FileInputStream(file3), (new StringBuffer()).append(s3).append("authenticated.png").toString());
                File file4 = new InstallerFile(resourceDir, "notauthenticated.png");
                if (file4.exists())
                    addZipEntry(zipoutputstream, new FileInputStream(file4), (new StringBuffer()).append(s3).append("notauthenticated.png").toString());
                File file5 = new InstallerFile(resourceDir, "authenticating.png");
                if (file5.exists())
                    addZipEntry(zipoutputstream, new FileInputStream(file5), (new StringBuffer()).append(s3).append("authenticating.png").toString());
                // Unlike the CD build, the Web build adds the background and decoration images,
                // the lock icons and the locale folders only when the authenticator shows its GUI.
                // The wrapper nib files below are always added.
                if (buildSettings.getWantAuthenticationMacOSXShowGUI())
                {
                    if (installframeconfigurator.getUseBackgroundImage())
                        addZipEntry(zipoutputstream, BuildUtil.openInputStream(BuildUtil.joinPath(installframeconfigurator.getBackgroundImagePath(), installframeconfigurator.getBackgroundImageName())), (new StringBuffer()).append(s3).append(truncateFileName(installframeconfigurator.getBackgroundImageName())).toString(), false);
                    String s6 = null;
                    String s7 = null;
                    if (installframeconfigurator.getDecorationType() == 1)
                    {
                        s6 = BuildUtil.joinPath(installer.getPanelImagePath(), installer.getPanelImageName());
                        s7 = installer.getPanelImageName();
                    } else
                    if (installframeconfigurator.getDecorationType() == 2 && installframeconfigurator.getUseLabelBackgroundImage())
                    {
                        s6 = BuildUtil.joinPath(installframeconfigurator.getLabelBackgroundImagePath(), installframeconfigurator.getLabelBackgroundImageName());
                        s7 = installframeconfigurator.getLabelBackgroundImageName();
                    }
                    if (s6 != null && s7 != null)
                        addZipEntry(zipoutputstream, BuildUtil.openInputStream(s6), (new StringBuffer()).append(s3).append(truncateFileName(s7)).toString(), false);
                    addFile(zipoutputstream, new InstallerFile(resourceDir, "lock.tiff"), (new StringBuffer()).append(s3).append("lock.tiff").toString());
                    addFile(zipoutputstream, new InstallerFile(resourceDir, "unlock.tiff"), (new StringBuffer()).append(s3).append("unlock.tiff").toString());
                    Vector vector = (Vector)installer.getLocalesToBuild().clone();
                    File file6 = null;
                    File file7 = null;
                    for (int i = 0; i < vector.size(); i++)
                    {
                        File file8 = new File(resourceDir, (new StringBuffer()).append(vector.elementAt(i)).append(".lproj").toString());
                        if (file8.exists())
                        {
                            // File is used here only to join the entry path under s3. Nothing on
                            // disk is read or created at that path.
                            File file9 = new File(s3, (new StringBuffer()).append(vector.elementAt(i)).append(".lproj").toString());
                            String entries[] = file8.list();
                            for (int j = 0; j < entries.length; j++)
                                addFile(zipoutputstream, new InstallerFile(file8, entries[j]), (new StringBuffer()).append(file9).append(File.separator).append(entries[j]).toString());

                        }
                    }

                }
                String s8 = "MainMenu.nib";
                String s9 = (new StringBuffer()).append(s3).append(s8).append("/").toString();
                InstallerFile nibSourceDir = new InstallerFile(resourceDir, s8);
                addFile(zipoutputstream, new InstallerFile(nibSourceDir, "classes.nib"), (new StringBuffer()).append(s9).append(File.separator).append("classes.nib").toString());
                addFile(zipoutputstream, new InstallerFile(nibSourceDir, "info.nib"), (new StringBuffer()).append(s9).append(File.separator).append("info.nib").toString());
                addFile(zipoutputstream, new InstallerFile(nibSourceDir, "objects.nib"), (new StringBuffer()).append(s9).append(File.separator).append("objects.nib").toString());
                // s2 to s5 are rebuilt with "/" for the inner app. Combined with the prefix s, its
                // PkgInfo lands at "Setup.app/Contents/Resources/Setup.app/Contents/PkgInfo".
                String s10 = (new StringBuffer()).append(installer.getInstallerInfoData().getInstallerName()).append(".app").toString();
                s2 = (new StringBuffer()).append(s10).append("/Contents/").toString();
                s3 = (new StringBuffer()).append(s2).append("Resources/").toString();
                s4 = (new StringBuffer()).append(s2).append("MacOS/").toString();
                s5 = (new StringBuffer()).append(s3).append("Java/").toString();
            }
            addFile(zipoutputstream, new InstallerFile(resourceTemplates, "PkgInfo"), (new StringBuffer()).append(s).append(s2).append("PkgInfo").toString());
            zipoutputstream.putNextEntry(new ZipEntry(BuildUtil.normalizeEntryName((new StringBuffer()).append(s).append(s2).append("Info.plist").toString(), null)));
            writeMacInfoPlist(zipoutputstream, false, false);
            zipoutputstream.flush();
            zipoutputstream.closeEntry();
            zipoutputstream.putNextEntry(new ZipEntry(BuildUtil.normalizeEntryName((new StringBuffer()).append(s).append(s3).append("InfoPlist.strings").toString(), null)));
            writeVersionInfo(zipoutputstream, false);
            zipoutputstream.flush();
            zipoutputstream.closeEntry();
            // The launcher becomes the inner app's executable, named after the installer.
            addFile(zipoutputstream, launcherFile, (new StringBuffer()).append(s).append(s4).append(installer.getInstallerInfoData().getInstallerName()).toString());
            addFile(zipoutputstream, new InstallerFile(resourceTemplates, "SelfExtractor.icns"), (new StringBuffer()).append(s).append(s3).append("SelfExtractor.icns").toString());
            addFile(zipoutputstream, cdExecuteFile, (new StringBuffer()).append(s).append(s5).append("Execute.zip").toString());
            // Both properties files are taken from the folder that holds cdExecuteFile and must
            // exist there.
            addFile(zipoutputstream, new File(cdExecuteFile.getParentFile(), "InstalledMedias.properties"), (new StringBuffer()).append(s).append(s5).append("InstalledMedias.properties").toString());
            addFile(zipoutputstream, new File(cdExecuteFile.getParentFile(), "MediaFiles.properties"), (new StringBuffer()).append(s).append(s5).append("MediaFiles.properties").toString());
            // The disk 1 folder lives under Java/. Resource1.zip is required there, while
            // MediaId.properties is added only when it exists.
            String s11 = (new StringBuffer()).append(s).append(s5).append(MediaLayout.getDiskDirectory(1L)).toString();
            addFile(zipoutputstream, resolveResourceZip(cdExecuteFile, 1), (new StringBuffer()).append(s11).append("Resource1.zip").toString());
            if (resolveMediaIdFile(cdExecuteFile, 1).exists())
                addFile(zipoutputstream, resolveMediaIdFile(cdExecuteFile, 1), (new StringBuffer()).append(s11).append("MediaId.properties").toString());
            addFile(zipoutputstream, iaClassesZip, (new StringBuffer()).append(s).append(s5).append("IAClasses.zip").toString());
            addFile(zipoutputstream, installScriptZip, (new StringBuffer()).append(s).append(s5).append("installscript.zip").toString());
            Vector vector1 = (Vector)installer.getLocalesToBuild().clone();
            // Each locale gets an empty .lproj directory entry in the inner app's Resources. The
            // elements must be Strings, or the cast fails into the unknown-error path.
            for (int k = 0; k < vector1.size(); k++)
                addDirectoryEntry(zipoutputstream, (new StringBuffer()).append(s).append(s3).append((String)vector1.elementAt(k)).append(".lproj").toString());

            zipoutputstream.flush();
            zipoutputstream.close();
            // installScriptZip is deleted only after the archive is complete and closed.
            installScriptZip.delete();
        }
        catch (IOException ioexception)
        {
            Object obj1 = new IOException((new StringBuffer()).append("An I/O exception has occured: ").append(ioexception.toString()).toString());
            ((Throwable) (obj1)).fillInStackTrace();
            errors.addElement(obj1);
            succeeded = false;
            IAStatement abuildstatement = new IAStatement(LocaleStrings.getString("Designer.Build.BuildInstaller.macosxInstallerIOError"));
            abuildstatement.replaceToken("#INSTALLTYPE#", LocaleStrings.getString("Designer.Build.BuildInstaller.buildWeb"));
            setErrorText(abuildstatement.toString());
            exitCode = 403;
            setExitText(defaultErrorText);
            ioexception.printStackTrace();
            if (!BuildUtil.isConsoleMode())
                errorHandler.reportFailure();
            printMessage((new StringBuffer()).append(LocaleStrings.getString("Designer.Build.BuildInstaller.buildFailure")).append(": ").append(getCurrentErrorMessage()).toString());
            try
            {
                zipoutputstream.flush();
                zipoutputstream.close();
            }
            catch (Exception exception2) { }
            // The archive is closed before rethrowing, so the partial file is not left open.
            // macWebResult is not removed.
            throw ioexception;
        }
        catch (Exception exception1)
        {
            errors.addElement(exception1);
            succeeded = false;
            setErrorText("Unknown error creating Mac OS X Web installer.");
            exitCode = -1;
            setExitText(defaultErrorText);
            exception1.printStackTrace();
            if (!BuildUtil.isConsoleMode())
                errorHandler.reportFailure();
            printMessage((new StringBuffer()).append(LocaleStrings.getString("Designer.Build.BuildInstaller.buildFailure")).append(": ").append(getCurrentErrorMessage()).toString());
            try
            {
                zipoutputstream.flush();
                zipoutputstream.close();
            }
            catch (Exception exception3) { }
        }
        catch (Error error)
        {
            errors.addElement(error);
            succeeded = false;
            setErrorText("Unknown internal error creating Mac OS X Web installer.");
            exitCode = 799;
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append(buildErrorFooter);
            stringbuffer.append("Optionally restart your computer. ");
            stringbuffer.append(buildErrorNote);
            setExitText(stringbuffer.toString());
            Object obj = null;
            error.printStackTrace();
            errorHandler.reportFailure();
            printMessage((new StringBuffer()).append(LocaleStrings.getString("Designer.Build.BuildInstaller.buildFailure")).append(": ").append(getCurrentErrorMessage()).toString());
            try
            {
                zipoutputstream.flush();
                zipoutputstream.close();
            }
            catch (Exception exception4) { }
        }
        if (BuildUtil.runningOnMac)
            InstallerFile.setTypeAndCreator((File) macWebResult, "SIT!", "SITx");
        IAStatement abuildstatement1 = new IAStatement(LocaleStrings.getString("Designer.Build.BuildInstaller.curInstallerIsLocatedAt"));
        abuildstatement1.replaceToken("#OS#", "MacOSX");
        abuildstatement1.replaceToken("#Type#", LocaleStrings.getString("Designer.Build.BuildInstaller.buildWeb"));
        abuildstatement1.replaceToken("#VMStatus#", LocaleStrings.getString("Designer.Build.BuildInstaller.buildWithoutVM"));
        printMessage((new StringBuffer()).append(abuildstatement1).append(": \n").append(macWebResult.getAbsolutePath()).toString());
    }

    /**
     * A zip entry whose name ends in "/" is a directory entry. It carries no data, so it is closed
     * right after it is opened.
     */
    private void addDirectoryEntry(ZipOutputStream zipoutputstream, String s)
        throws IOException
    {
        zipoutputstream.putNextEntry(new ZipEntry((new StringBuffer()).append(BuildUtil.normalizeEntryName(s, null)).append("/").toString()));
        zipoutputstream.closeEntry();
    }

    /**
     * The file's bytes become the entry's content. The flag is passed unchanged to
     * BuildUtil.toZipEntryName.
     */
    private void addFileEntry(ZipOutputStream zipoutputstream, File file, String s, boolean flag)
        throws IOException
    {
        zipoutputstream.putNextEntry(new ZipEntry(BuildUtil.toZipEntryName(s, (String) null, flag)));
        StreamCopier.copyStream(new FileInputStream(file), zipoutputstream, true, false);
        zipoutputstream.closeEntry();
    }

    /**
     * Adds a file entry, always passing true as the toZipEntryName flag. The image entries built
     * above go through addZipEntry with false instead.
     */
    private void addFile(ZipOutputStream zipoutputstream, File file, String s)
        throws IOException
    {
        addFileEntry(zipoutputstream, file, s, true);
    }




   private static final String SUGGESTION_TEXT;


   private BuildFile inputDirectory;

   private BuildFile configFile;

   private BuildFile buildDirectory;

   private BuildFile logFile;

   private BuildFile platformDirectory;

   private BuildFile workDirectory;

   private BuildFile cacheDirectory;

   private BuildFile stagingDirectory;

   private BuildFile resourceDirectory;

   private BuildFile mediaDirectory;

   private BuildFile outputDirectory;

   /**
    * Prints the failure reason and suggestion first, then either updates the result dialog or
    * closes the progress dialog. Collected errors are printed last.
    */
   private void showBuildFailure() {
      this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ".");
      this.printMessage("  " + Localizer.getString("Designer.Build.BuildInstaller.reason") + ": " + getFailureReason());
      this.printMessage("  " + Localizer.getString("Designer.Build.BuildInstaller.suggestionOrDetails") + ": " + getCurrentExitText());
      if(this.verbose) {
         if(this.buildResult.showResultDialog) {
            Font font = ((BuildProgressDialog)this.buildTarget).statusLabel.getFont();
            // Font style 1 is Font.BOLD; the label stays as is when the default font is in use.
            if(!DesignerUtil.useDefaultFont) {
               ((BuildProgressDialog)this.buildTarget).statusLabel.setFont(new Font(font.getName(), 1, font.getSize()));
            }

            ((BuildProgressDialog)this.buildTarget).setTitle(Localizer.getString("Designer.Build.BuildInstaller.buildUnsuccessful"));
            ((BuildProgressDialog)this.buildTarget).setMessage(Localizer.getString("Designer.Build.BuildInstaller.theBuildHasFailed"));
            ((BuildProgressDialog)this.buildTarget).okButton.setText(Localizer.getString("Designer.Customizer.ok"));
            ((BuildProgressDialog)this.buildTarget).stopProgress();
            ((BuildProgressDialog)this.buildTarget).showFailed();
            ((BuildProgressDialog)this.buildTarget).okButton.setEnabled(true);
            ((BuildProgressDialog)this.buildTarget).okButton.addActionListener(new ActionListener() {

               // Pressing OK on the result dialog hands the dialog's dismissal to dismissResult.
               public void actionPerformed(ActionEvent event) {
                  BuildInstaller.dismissResult(BuildInstaller.this);
               }
            });
         } else {
            this.hideProgressDialog();
         }
      } else {
         this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildUnsuccessful") + ".");
      }

      this.printBuildErrors();
   }

   /**
    * In GUI mode the result dialog is shown only when showResultDialog is set; otherwise the
    * progress dialog is just closed. Collected errors are printed in both cases.
    */
   private void showBuildSuccess() {
      if(this.verbose) {
         if(this.buildResult.showResultDialog) {
            Font font = ((BuildProgressDialog)this.buildTarget).statusLabel.getFont();
            if(!DesignerUtil.useDefaultFont) {
               ((BuildProgressDialog)this.buildTarget).statusLabel.setFont(new Font(font.getName(), 1, font.getSize()));
            }

            ((BuildProgressDialog)this.buildTarget).setTitle(Localizer.getString("Designer.Build.BuildInstaller.buildSuccessful"));
            ((BuildProgressDialog)this.buildTarget).setMessage(Localizer.getString("Designer.Build.BuildInstaller.buildSuccessful"));
            ((BuildProgressDialog)this.buildTarget).okButton.setText(Localizer.getString("Designer.Customizer.ok"));
            ((BuildProgressDialog)this.buildTarget).stopProgress();
            ((BuildProgressDialog)this.buildTarget).showSucceeded();
            ((BuildProgressDialog)this.buildTarget).okButton.addActionListener(new ActionListener() {

               public void actionPerformed(ActionEvent event) {
                  BuildInstaller.dismissResult(BuildInstaller.this);
               }
            });
         } else {
            this.hideProgressDialog();
         }
      } else {
         this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildSuccessful"));
      }

      this.printBuildErrors();
   }

   /**
    * Prints nothing when no errors were collected. Otherwise prints two blank lines and then each
    * message, including errors that did not fail the build.
    */
   private void printBuildErrors() {
      Enumeration errors = this.errors.elements();
      Exception error = null;
      if(errors.hasMoreElements()) {
         this.printEmptyLine();
         this.printEmptyLine();

         while(errors.hasMoreElements()) {
            error = (Exception)errors.nextElement();
            this.printMessage(error.getMessage());
         }
      }

   }

   /**
    * Adds the custom code, resources, locale files, manifest, pre-installer properties and install
    * script to the installer. Returns false if isReady fails or any canContinue checkpoint fails.
    * Most failures are recorded in buildErrors and control passes to the next checkpoint rather
    * than throwing. An IOException from Properties.store does leave the method.
    */
   public boolean assembleInstallerComponents(ZGFile installerFile, Hashtable platforms, int sizeIndex, ZGFile installScript, BuildTarget target) throws IOException {
      long customCodeSize = 0L;
      if(!this.isBuildable()) {
         return false;
      }

      this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.assemblingInstallerComponents") + "...");
      if(!this.canContinue()) {
         return false;
      }

      ZipCreator creator = new ZipCreator(this.userZip, false);
      BuildFile manifest = new BuildFile(this.userZip.getParent(), "manifest");
      // Everything is queued through queueForDeletion before any writing starts, so early returns
      // further down still leave them queued.
      this.queueForDeletion((File)manifest);
      this.queueForDeletion((File)this.userZip);
      this.queueForDeletion((File)installerFile);

      try {
         Calendar zipStart = Calendar.getInstance();
         if(!this.canContinue()) {
            return false;
         }

         this.installer.zipCustomCode(creator, platforms);
         creator.a();
         if(this.commonZipEntries != null) {
            this.commonZipEntries.addElement(this.formatKey("    " + Localizer.getString("Designer.Build.BuildInstaller.zippingCustomCode") + ":") + DesignerUtil.elapsedSince(zipStart));
         }
      } catch (IOException e) {
         IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
         wrapped.fillInStackTrace();
         this.errors.addElement(wrapped);
         this.succeeded = false;
         setFailureReason(Localizer.getString("Designer.Build.BuildInstaller.createCustomZipError"));
         exitCode = 403;
         setFailureSuggestion(SUGGESTION_TEXT);
         this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getFailureReason());
         e.printStackTrace();
         if(!DesignerUtil.isSilentBuild()) {
            this.errorHandler.buildFailed();
         }
      }

      if(!this.canContinue()) {
         return false;
      }

      if(!this.canContinue()) {
         return false;
      }

      new BuildFile(DesignerUtil.getInstallHome());
      ExecuteStreamBuilder executeBuilder = new ExecuteStreamBuilder(installerFile.getAbsolutePath());
      executeBuilder.a(false);
      ZGBuildOutputStream stream = null;
      // In merge mode no separate resource stream is created and resources go into executeBuilder.
      // Otherwise simpleOutput picks a single output stream, and the alternative splits output
      // across the suggested media using the space needed for sizeIndex.
      if(!this.pathManager.isMergeModeActive()) {
         if(target.simpleOutput) {
            stream = new SimpleOutputStream(installerFile.getParent());
         } else {
            stream = new MediaOutputStream(installerFile.getParent(), this.installer.getSuggestedMedias(), this.getRequiredSpace(sizeIndex));
         }

         stream.a(false);
      }

      try {
         try {
            Calendar installerStart = Calendar.getInstance();
            this.installer.zipToExecute(executeBuilder, platforms);
            if(this.pathManager.isMergeModeActive()) {
               this.installer.zipToResources(executeBuilder, platforms);
            } else {
               this.installer.zipToResources(stream, platforms);
            }

            if(this.commonZipEntries != null) {
               this.commonZipEntries.addElement(this.formatKey("    " + Localizer.getString("Designer.Build.BuildInstaller.zippingInstaller") + ":") + DesignerUtil.elapsedSince(installerStart));
            }
         } catch (Exception e) {
            this.errors.addElement(e);
            this.succeeded = false;
            setFailureReason("Error generating the Installer ZIP file.");
            exitCode = -1;
            setFailureSuggestion(SUGGESTION_TEXT);
            this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getFailureReason());
            e.printStackTrace();
            if(!DesignerUtil.isSilentBuild()) {
               this.errorHandler.buildFailed();
            }
         }

         if(!this.canContinue()) {
            return false;
         }

         ZipFile customCodeFile = null;

         try {
            Calendar customCodeStart = Calendar.getInstance();
            // A missing or zero-length custom code zip is never opened or merged; that step is
            // then skipped without an error.
            if(this.userZip.exists() && this.userZip.length() > 0L) {
               customCodeFile = new ZipFile(this.userZip);
               executeBuilder.addZipFile(customCodeFile);
               if(this.commonZipEntries != null) {
                  this.commonZipEntries.addElement("    Adding Custom Code:          " + DesignerUtil.elapsedSince(customCodeStart));
               }
            }
         } catch (IOException e) {
            IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
            wrapped.fillInStackTrace();
            this.errors.addElement(wrapped);
            this.succeeded = false;
            setFailureReason("Error generating the Uninstaller JAR file. Couldn\'t add the Custome Code ZIP file.");
            exitCode = 403;
            setFailureSuggestion(SUGGESTION_TEXT);
            this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getFailureReason());
            e.printStackTrace();
            if(!DesignerUtil.isSilentBuild()) {
               this.errorHandler.buildFailed();
            }
         } finally {
            // Closing in finally releases the zip file whether or not the merge succeeded.
            if(customCodeFile != null) {
               customCodeFile.close();
            }

         }

         if(!this.canContinue()) {
            return false;
         }

         Calendar resourcesStart = Calendar.getInstance();

         try {
            // The manifest is copied to cc/manifest only if the custom code step wrote one. An
            // error here is kept in buildErrors but does not fail the build.
            if(manifest.exists()) {
               String manifestPath = manifest.getParent() + File.separator + manifest.getName();
               executeBuilder.addEntry(new FileEntry("cc/manifest", 8, -1L, manifestPath));
            }
         } catch (IOException e) {
            IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
            wrapped.fillInStackTrace();
            this.errors.addElement(wrapped);
            e.printStackTrace();
         }

         try {
            ByteArrayOutputStream manifestOut = new ByteArrayOutputStream();
            manifestOut.write("Manifest-Version: 1.0\n".getBytes());
            manifestOut.write("Main-Class: install\n".getBytes());
            manifestOut.write("Created-By: 8.0 (Example Software Inc.)\n".getBytes());
            // The IA-Digest line is written only when a digest was stored under this exact
            // installScript key.
            if(this.buildResults.get(installScript) != null) {
               manifestOut.write(("IA-Digest: " + this.buildResults.get(installScript) + "\n").getBytes());
            }

            manifestOut.flush();
            ByteArrayInputStream manifestIn = new ByteArrayInputStream(manifestOut.toByteArray());
            manifestOut.close();
            executeBuilder.addStream(manifestIn, new ZipEntry("META-INF/MANIFEST.MF"));
            manifestIn.close();
         } catch (IOException e) {
            // A manifest that cannot be added is reported but leaves buildSucceeded unchanged.
            IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
            wrapped.fillInStackTrace();
            this.errors.addElement(wrapped);
            e.printStackTrace();
            this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.errorAddingManifestToJar"));
         }

         if(!this.canContinue()) {
            return false;
         }

         if(this.commonZipEntries != null) {
            this.commonZipEntries.addElement(this.formatKey("    " + Localizer.getString("Designer.Build.BuildInstaller.addingOtherResources") + ":") + DesignerUtil.elapsedSince(resourcesStart));
         }

         Calendar i18nStart = Calendar.getInstance();
         // entries are stored (0) instead of deflated (8) when building for Mac OS or Windows
         int compressionMethod = 8;
         // With a null platform table the entries stay deflated.
         if(platforms != null && (platforms.get("MacOS") != null || platforms.get("MacOSX") != null || platforms.get("Windows") != null)) {
            compressionMethod = 0;
         }

         try {
            ExternalPropertySaver propertySaver = (ExternalPropertySaver)this.installer.getExternalPropertySaver();
            Vector dynamicFilenames = propertySaver.getBuildDynamicFilenames();
            Vector staticFilenames = propertySaver.getBuildStaticFilenames();
            Enumeration filenames = dynamicFilenames.elements();

            while(filenames.hasMoreElements()) {
               String filename = (String)filenames.nextElement();
               BuildFile localeFile = new BuildFile(filename);
               String entryName = "locales/" + localeFile.getName();

               try {
                  String localePath = localeFile.getParent() + File.separator + localeFile.getName();
                  executeBuilder.addEntry(new FileEntry(entryName, compressionMethod, -1L, localePath));
                  // Variants are added only for files not already named for the current locale.
                  // With locale en_US, "strings_en_US" gets no variants and "strings_fr" does.
                  if(!filename.endsWith("_" + propertySaver.getCurrentLocale().toString())) {
                     LocaleFiles.addVariants(filename, executeBuilder, compressionMethod);
                  }
               } catch (IOException e) {
                  // One unreadable locale file is recorded and skipped; the rest are still added.
                  IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
                  wrapped.fillInStackTrace();
                  this.errors.addElement(wrapped);
                  e.printStackTrace();
               }
            }

            if(!this.canContinue()) {
               return false;
            }

            Enumeration staticNames = staticFilenames.elements();

            while(staticNames.hasMoreElements()) {
               String filename = (String)staticNames.nextElement();
               BuildFile resourceFile = new BuildFile(filename);
               String entryName = "i18nresources/" + resourceFile.getName();

               try {
                  String resourcePath = resourceFile.getParent() + File.separator + resourceFile.getName();
                  executeBuilder.addEntry(new FileEntry(entryName, compressionMethod, -1L, resourcePath));
               } catch (IOException e) {
                  IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
                  wrapped.fillInStackTrace();
                  this.errors.addElement(wrapped);
                  e.printStackTrace();
               }
            }
         } catch (Exception e) {
            this.errors.addElement(e);
            this.succeeded = false;
            setFailureReason("Error adding locale files to the Installer ZIP file.");
            exitCode = -1;
            setFailureSuggestion(SUGGESTION_TEXT);
            this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getFailureReason());
            e.printStackTrace();
            if(!DesignerUtil.isSilentBuild()) {
               this.errorHandler.buildFailed();
            }
         }

         if(!this.canContinue()) {
            return false;
         }

         // The pre-installer properties are written to a temporary file and then added to the
         // archive as preinstaller.properties.
         File propertiesFile = new BuildFile(this.installerDir.getPath(), "tempPreInstallerProperties");
         this.queueForDeletion(propertiesFile);
         Properties properties = new Properties();
         properties.put("SplashName", DesignerUtil.buildResourcePath(this.installer.getUserSplashPath(), this.installer.getUserSplashName(), true));
         properties.put("DefaultLanguage", this.installer.getInputLanguage());
         Vector localesToBuild = this.installer.getLocalesToBuild();
         String locales = "";

         // Each locale is followed by a space, so ["en", "fr"] becomes "en fr ".
         for(int index = 0; index < localesToBuild.size(); ++index) {
            locales = locales + (String)localesToBuild.elementAt(index) + " ";
         }

         properties.put("Locales", locales);
         properties.put("ia.custom.code.zip.size", "" + customCodeSize);
         if(!this.canContinue()) {
            return false;
         }

         OutputStream propertiesOut = null;

         // If the file cannot be opened, the error is recorded without failing the build, and no
         // preinstaller.properties entry is added.
         try {
            propertiesOut = new BufferedOutputStream(new FileOutputStream(propertiesFile));
         } catch (IOException e) {
            IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
            wrapped.fillInStackTrace();
            this.errors.addElement(wrapped);
            e.printStackTrace();
         }

         if(propertiesOut != null) {
            // An IOException thrown by store is not caught here and propagates to the caller.
            properties.store(propertiesOut, "Information needed before the Installer is loaded.");

            try {
               propertiesOut.flush();
               propertiesOut.close();
            } catch (IOException e) {
               IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
               wrapped.fillInStackTrace();
               this.errors.addElement(wrapped);
               this.succeeded = false;
               setFailureReason("Error writing the pre-install properties file.");
               exitCode = 403;
               setFailureSuggestion(SUGGESTION_TEXT);
               this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getFailureReason());
               e.printStackTrace();
               if(!DesignerUtil.isSilentBuild()) {
                  this.errorHandler.buildFailed();
               }
            }

            if(!this.canContinue()) {
               return false;
            }

            try {
               String propertiesPath = propertiesFile.getParent() + File.separator + propertiesFile.getName();
               executeBuilder.addEntry(new FileEntry("preinstaller.properties", compressionMethod, -1L, propertiesPath));
            } catch (IOException e) {
               IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
               wrapped.fillInStackTrace();
               this.errors.addElement(wrapped);
               this.succeeded = false;
               setFailureReason("Error adding pre-install properties file to the Installer ZIP file.");
               exitCode = 503;
               setFailureSuggestion(SUGGESTION_TEXT);
               this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getFailureReason());
               e.printStackTrace();
               if(!DesignerUtil.isSilentBuild()) {
                  this.errorHandler.buildFailed();
               }
            }

            if(!this.canContinue()) {
               return false;
            }
         }

         if(!this.canContinue()) {
            return false;
         }

         try {
            String scriptPath = installScript.getParent() + File.separator + installScript.getName();
            // A missing install script entry fails the build with error code 503.
            executeBuilder.addEntry(new FileEntry("InstallScript.iap_xml", compressionMethod, -1L, scriptPath));
         } catch (IOException e) {
            IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
            wrapped.fillInStackTrace();
            this.errors.addElement(wrapped);
            this.succeeded = false;
            setFailureReason("Error adding the InstallScript file to the Installer ZIP file.");
            exitCode = 503;
            setFailureSuggestion(SUGGESTION_TEXT);
            this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getFailureReason());
            e.printStackTrace();
            if(!DesignerUtil.isSilentBuild()) {
               this.errorHandler.buildFailed();
            }
         }

         if(this.commonZipEntries != null) {
            this.commonZipEntries.addElement(this.formatKey("    " + Localizer.getString("Designer.Build.BuildInstaller.addingi18nResources") + ":") + DesignerUtil.elapsedSince(i18nStart));
         }
      } catch (ThreadDeath death) {
         try {
            executeBuilder.a();
            stream.a();
         } catch (IOException e) {
            this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.couldNotCloseExecuteResourceStreamBuilder"));
         }

         throw death;
      }

      // The stream is only written and closed outside merge mode, where it was created. In merge
      // mode it stays null.
      if(!this.pathManager.isMergeModeActive()) {
         stream.a(installerFile.getParentFile());
         stream.a(installerFile.getParentFile(), target);
      }

      try {
         if(stream != null) {
            stream.a();
         }
      } catch (ZipException e) {
         DebugLog.print("ZipException on closing resource output stream: " + e.getMessage());
      }

      // The execute builder is closed last, after the resource stream.
      executeBuilder.a();
      this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.finishAssemblingInstallerComponents"));
      return true;
   }

   /**
    * Using &= means every directory is still attempted after one fails. The result is true only if
    * all of them were created.
    */
   public boolean createBuildDirectories() {
      this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.creatingBuildDirectories") + "...");
      boolean created = true;
      created &= this.createDirectory(this.installerDataDir);
      created &= this.createDirectory(this.webDir);
      created &= this.createDirectory(this.cdRomDir);
      created &= this.createDirectory(this.webCommonDataDir);
      created &= this.createDirectory(this.cdRomCommonDataDir);
      created &= this.createDirectory(this.webInstallerDataDir);
      created &= this.createDirectory(this.cdRomInstallerDataDir);
      created &= this.createDirectory(this.unixDir);
      created &= this.createDirectory(this.cdDir);
      this.setBuildable(created);
      return created;
   }

   private static String formatTime(Calendar calendar) {
      return DesignerUtil.formatCalendar(calendar);
   }

   /**
    * A null directory is reported and returns false. Otherwise mkdirs is retried up to 10 times,
    * 10 ms apart, which is about 100 ms in all.
    */
   private boolean createDirectory(File directory) {
      int attempts = 0;
      if(directory == null) {
         this.printMessage("The File for Directory Creation is not valid.");
         return false;
      }

      directory.mkdirs();
      // the directory may not show up at once, so retry a few times
      while(!directory.exists() && attempts < 10) {
         try {
            Thread.sleep(10L);
         } catch (InterruptedException e) {
            // An interrupt ends the retries early. The result then depends only on the attempts
            // counted so far.
            break;
         }

         directory.mkdirs();
         attempts++;
      }

      // The message appears only when all 10 retries were used.
      if(attempts >= 10) {
         this.printMessage("Unable to create " + directory.getAbsolutePath());
      }

      return attempts < 10;
   }
    private static Hashtable buildersByName = new Hashtable<>(3);

    /**
     * For command-line builder
     */
    /** The command-line build: -b <project.iap_xml> [-p <settings>] [+|-<flag> ...]. */
    public static void main(String[] args) {
        runCommandLine(args);
    }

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


                        ((BuildInstaller) forInstaller(installer)).createBuildDirectories();
                        BuildStatus status = new BuildStatus();
                        Thread buildThread = ((BuildInstaller) forInstaller(installer)).startBuild(null, status, false);
                        try {
                            // The build runs on its own thread and the console waits here. An
                            // interrupt is only printed; close2 and the status check still follow.
                            buildThread.join();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        ((BuildInstaller) forInstaller(installer)).close2();

                        // Status value 1 exits with 0. Any other value exits with the static
                        // exitCode left by the failure, such as -1 or 503 from the copy methods.
                        if (status.status == 1) {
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
    private void copyCommonFiles(ZGFile targetDirectory) throws IOException {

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
    private void copyFile(ZGFile sourceDir, ZGFile destDir, String thisName) throws IOException {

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
    
    private ManagedFile auxFileTwo;

    /**
     * Tries the search locations in list order and returns the first existing file, reporting
     * which location supplied it. Returns null when no location has the file.
     */
    private ManagedFile searchBuildFile(
            String fileName, Vector searchLocs, String installPlatform) {
        ManagedFile file = null;
        Iterator iterator = searchLocs.iterator();
        while (iterator.hasNext()) {
            SearchLocation currentSearchLocation = (SearchLocation) iterator
                    .next();
            file = new ManagedFile(currentSearchLocation.directory,
                    currentSearchLocation.fileName);
            if (file.exists()) {
                if (file != null) {
                    IAStatement foundNotify = new IAStatement(
                            LocalizedStrings.get("Designer.Build.BuildInstaller.platformVmPackFindError"));
                    foundNotify.replaceToken("#PLATFORM#", installPlatform);
                    IAStatement foundIn = new IAStatement(
                            LocalizedStrings.get("Designer.Build.BuildInstaller.buildUsing"));
                    foundIn.replaceToken("#FILEPATH#", file.getName());
                    foundIn.replaceToken("#NAME#", currentSearchLocation.getDisplayName());
                    StringBuffer foundMessage = new StringBuffer();
                    foundMessage.append(foundNotify.toString());
                    foundMessage.append(" \"");
                    foundMessage.append(fileName);
                    foundMessage.append("\" ");
                    foundMessage.append(foundIn.toString());
                    reporter.reportMessage(
                            foundMessage.toString(), false);
                }

                break;
            }
            // Cleared on every miss so that running past the last location returns null, not the
            // last candidate tried.
            file = null;
        }

        return file;
    }

    /**
     * Lookup order: the name as given, then the build base directory, then defaultInstallDir, then
     * the search locations. A null name skips straight to the search locations.
     */
    private ManagedFile resolveBuildFile(
            String fileName, Vector searchLocs, String installPlatform)
            throws IOException {
        ManagedFile file = null;
        if (fileName != null) {
            file = new ManagedFile(fileName);
            if (!file.exists()) {
                file = new ManagedFile(BuildPaths.getBaseDirectory(),
                        fileName);
                if (!file.exists())
                    file = new ManagedFile(defaultInstallDir, fileName);
            }
        }
        if (file == null || !file.exists())
            file = searchBuildFile(fileName, searchLocs, installPlatform);
        return file;
    }

    /**
     * Writes MM_manifest.properties with the module's symbolic ID and "Optimized", which is true
     * exactly when per-platform modules are being built. The file is queued for deletion.
     */
    private File writeManifest(String symName) {
        File customMetaData = new ManagedFile(
                installerDir.getPath(), "MM_manifest.properties");
        this.queueForDeletion(customMetaData);

        File customMetaDataParentFile = new File(customMetaData.getParent());
        customMetaDataParentFile.mkdirs();
        
        Properties uninstallerProperties = new Properties();
        uninstallerProperties.put("ID", symName);

        if (buildMacAny) {
            uninstallerProperties.put("Optimized", "true");
        } else {
            uninstallerProperties.put("Optimized", "false");
        }

        storeProperties(
                customMetaData, uninstallerProperties, LocalizedStrings.get("Designer.Build.BuildInstaller.metaData"));

        return customMetaData;
    }

    /**
     * A write failure marks the build failed with exit code 403 and raises the error handler
     * outside headless mode. A failure to open the file only records the error in errors.
     */
    private void storeProperties(
            File destFile, Properties properties, String propertyName) {
        OutputStream out = null;

        try {
            out = new BufferedOutputStream(new FileOutputStream(destFile));
        } catch (IOException originalException) {
            IOException newException = new IOException(
                    "An I/O exception has occured: "
                            + originalException.toString());
            newException.fillInStackTrace();
            errors.addElement(newException);
            originalException.printStackTrace();
        }

        if (out != null) {
            try {
                properties.store(out, "InstallAnywhere Merge Module: "
                        + propertyName);
                out.flush();
                out.close();
            } catch (IOException e) {
                IOException newException = new IOException(
                        "An I/O exception has occured: " + e.toString());
                newException.fillInStackTrace();
                errors.addElement(newException);

                succeeded = false;
                IAStatement messageText = new IAStatement(
                        (LocalizedStrings.get("Designer.Build.BuildInstaller.propertyFileWriteError")));
                messageText.replaceToken("#PLATFORM#", propertyName);
                setErrorText(messageText.toString());
                exitCode = 403;
                this.setExitText(buildErrorMessage);

                printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.buildFailure")
                        + ": " + getCurrentErrorMessage());

                e.printStackTrace();
                try {
                    out.flush();
                    out.close();
                } catch (IOException i) {
                    //not much to do here
                }

                // The interactive error handler is skipped in headless builds. The failure is
                // still recorded in errors and the exit state.
                if (!BuildUtil.isHeadless()) {
                    errorHandler.handleBuildError();
                }
            }
        }
    }

    private File writeAdvertiseFile(long installerSizeInBytes) {
        // create a file to contain the advertised variable values
        File advertiseFile = new ManagedFile(
                installerDir.getPath(), "advertise.properties");
        this.queueForDeletion(advertiseFile);
        Properties adProperties = new Properties();

        // Counts variables, not property entries. Each variable adds two or three keys (comment
        // only when present) plus its value, which is stored as "" when null.
        int count = 0;
        Enumeration ads = installer.getAdvertisedVariables().elements();
        while (ads.hasMoreElements()) {
            count++;
            SubInstallerVariableAtom var = (SubInstallerVariableAtom) ads
                    .nextElement();
            adProperties.put(var.getName(), var.getValue() == null ? ""
                    : var.getValue());
            if (var.getComment() != null) {
                adProperties.put(var.getName() + ".ia_prop_comment",
                        var.getComment());
            }
            // Type and phase are written as decimal strings, so a reader must parse them back to
            // ints.
            adProperties.put(var.getName() + ".ia_prop_type", new Integer(
                    var.getType()).toString());
            adProperties.put(var.getName() + ".ia_prop_phase", new Integer(
                    var.getPhase()).toString());
        }

        // It's estimated that each entry will take up 40 bytes
        adProperties
                .put("ZG_SUBINSTALLER_SIZE",
                        Long
                                .toString(installerSizeInBytes + 100 + 40
                                        * count));
        // The size estimate is 100 bytes plus 40 per variable. For example, a 50000 byte installer
        // with 3 variables gives 50000 + 100 + 120 = 50220.
        if (!canContinue()) {
            this.finishBuild(false);
            return null;
        }

        storeProperties(advertiseFile, adProperties, LocalizedStrings.get("Designer.Build.BuildInstaller.advertisedVariables"));

        return advertiseFile;
    }

    /**
     * One fully qualified class name per line. Null registry entries are skipped. The writer is
     * always flushed and closed in finally, even after a write error.
     */
    private void writeClassesList(File classesList) {
        Enumeration classes;

        classes = ClassRegistry.getInstance().getClasses().elements();

        BufferedWriter classesWriter = null;
        try {
            classesWriter = new BufferedWriter(new FileWriter(classesList));
            while (classes.hasMoreElements()) {
                Class clazz = (Class) classes.nextElement();
                if (clazz == null) {
                    continue;
                }
                classesWriter.write(clazz.getName());
                classesWriter.newLine();
            }
        } catch (IOException e) {
            IOException newException = new IOException(
                    "An I/O exception has occured: " + e.toString());
            newException.fillInStackTrace();
            errors.addElement(newException);

            succeeded = false;
            this.setErrorText(LocalizedStrings.get("Designer.Build.BuildInstaller.iaClassesListFileWriteError"));
            exitCode = 403;
            this.setExitText(buildErrorMessage);

            printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.buildFailure")
                    + ": " + getCurrentErrorMessage());

            e.printStackTrace();

            if (!BuildUtil.isHeadless()) {
                errorHandler.handleBuildError();
            }
        } finally {
            try {
                if (classesWriter != null) {
                    classesWriter.flush();
                    classesWriter.close();
                }
            } catch (IOException i) {
                //not much we can do here
            }
        }
    }

    private void buildForPlatform(
            int targetPlatform, String platformKey, File classesList) {

        // Product name plus the current time in milliseconds, so each platform build gets its own
        // symbolic name, e.g. "MyApp_1234567890123".
        Date date = new Date();
        String symName = installer.getInstallerInfoData().getProductName()
                + "_" + date.getTime();
        // Merge mode stays on while both the install script and the module zip are produced, and
        // is switched off after the module is built.
        pathManager.setMergeMode(true, symName);

        ZGFile installScript = buildInstallScript();
        buildMergeModule(
                targetPlatform, platformKey, installScript, classesList, symName);

        pathManager.setMergeMode(false, null);
    }

    /**
     * Every selected platform is built independently with its own symbolic name and install
     * script. Unix and named Unix share platform code 7 but write under different keys.
     */
    private void buildAllPlatforms(File classesList) {
        // Build each platform specific binary.
        if (buildSettings.getWantAIXVMOrNoVM()) {
            this.buildForPlatform(
                    11, "AIX", classesList);
        }

        if (buildSettings.getWantHpUxVMOrNoVM()) {
            this.buildForPlatform(
                    9, "HPUX", classesList);
        }

        if (buildSettings.getWantLinuxVMOrNoVM()) {
            this.buildForPlatform(
                    10, "Linux", classesList);
        }

        if (buildSettings.getWantMacOSXNoVM()) {
            this.buildForPlatform(
                    20, "MacOSX",
                    classesList);
        }

        if (buildSettings.getWantSolarisVMOrNoVM()) {
            this.buildForPlatform(
                    4, "Solaris",
                    classesList);
        }

        if (buildSettings.getWantUnixNoVM()) {
            this.buildForPlatform(
                    7, "Unix",
                    classesList);
        }

        if (buildSettings.getWantNamedUnixVMOrNoVM()) {
            this.buildForPlatform(
                    7,
                    buildSettings.getNamedUnixPlatformName(), classesList);
        }

        // Either Windows setting produces a single Windows module.
        if (buildSettings.getWantWindows()
                || buildSettings.getWantWindowsNoVM()) {
            this.buildForPlatform(
                    6, "Windows",
                    classesList);
        }
    }

    private void buildMergeModule(
            int targetPlatform, String platformKey, ZGFile installScript,
            File classesList, String symName) {
        ZipCreator theCreator = null;
        ZipFile existingZip = null;
        Calendar cal = Calendar.getInstance();
        ManagedFile mergeFile = null;
        File installerData = null;
        
        if (platformKey == null) {
            installerData = installerDataDir;
            // With no platform key a single module is written straight into installDirectory.
            // Otherwise each platform gets its own subdirectory and its own InstallerData under
            // unixDir. Spaces in the visual name become underscores in both names.
            mergeFile = new ManagedFile(
                installDirectory.getPath()
                            + File.separator
                            + installer.getVisualName().replace(' ', '_')
                            + ".iam.zip");
        }
        else {
            installerData = new ManagedFile(
                    unixDir.getPath(),platformKey + File.separator+"InstallerData");
            mergeFile = new ManagedFile(
                    installDirectory.getPath()+File.separator+platformKey+
                    File.separator
                    +installer.getVisualName().replace(' ', '_')
                    +".iam.zip");
        }
       
        ManagedFile installerZip = new ManagedFile(
             installerData.getPath()+
                    File.separator
                    +installer.getVisualName().replace(' ', '_')
                    +".iam.zip");
        
        // create the directory above the zip file.
        File mergeFileParentFile = new File(mergeFile.getParent());
        mergeFileParentFile.mkdirs();

        // The installer is first built into installerZip, then its entries are copied into
        // mergeFile together with the extra merge files added below.
        this.buildInstallerZipTo(
                installerZip, targetPlatform, null, installScript,
                new ZipBuildOptions(true, false));

        Calendar endTime = Calendar.getInstance();

        if(platformKey!=null) {
            // Nine spaces are overwritten from the left by the key. StringBuffer.replace clamps
            // the end index, so a key longer than nine characters simply replaces the whole
            // buffer.
            StringBuffer paddedMessage  = new StringBuffer("         ");
            paddedMessage.replace(0,platformKey.length(),platformKey);
            // Elapsed time is measured from cal, taken when this method started, so it covers the
            // installer zip build.
            buildLog.addElement(formatKey(
                    TextUtil.pad(paddedMessage.toString(),16)
                    +":"+LocalizedStrings.get("Designer.Build.BuildInstaller.mergeOptimizations"))+
                    BuildUtil.elapsedSince(cal));
        }
        else {
            buildLog.addElement(formatKey(
                    LocalizedStrings.get("Designer.Customizer.DesignerGUI.all")
                    +" : "+LocalizedStrings.get("Designer.Build.BuildInstaller.mergeOptimizations"))+
                    BuildUtil.elapsedSince(cal));
        }
    
        if (!canContinue()) {
            this.finishBuild(false);
            return;
        }

        try {
            theCreator = new ZipCreator(mergeFile, true);
            existingZip = new ZipFile(installerZip);
            theCreator.addEntriesFrom(existingZip);
        } catch (IOException e) {
            IOException newException = new IOException(
                    "An I/O exception has occured: " + e.toString());
            newException.fillInStackTrace();
            errors.addElement(newException);

            succeeded = false;
            this
                    .setErrorText(LocalizedStrings.get("Designer.Build.BuildInstaller.createZipFileForMergeModuleError"));
            exitCode = 403;
            this.setExitText(defaultErrorText);

            printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.buildFailure")
                    + ": " + getCurrentErrorMessage());

            e.printStackTrace();

            if (!BuildUtil.isHeadless()) {
                errorHandler.handleBuildError();
            }
        } finally {
            try {
                if (existingZip != null) {
                    existingZip.close();
                }
            } catch (IOException e) {
                IOException newException = new IOException(
                        "An I/O exception has occured: " + e.toString());
                newException.fillInStackTrace();
                errors.addElement(newException);

                succeeded = false;
                this
                        .setErrorText("Error creating zipFile from existing zipfile for merge Module.");
                exitCode = 403;
                this.setExitText(defaultErrorText);

                printMessage(LocalizedStrings
                        .get("Designer.Build.BuildInstaller.buildFailure")
                        + ": " + getCurrentErrorMessage());

                e.printStackTrace();

                if (!BuildUtil.isHeadless()) {
                    errorHandler.handleBuildError();
                }
            }
        }
        // add the iaclassesList file to the zip file.
        File extraLocalFile = classesList;

        addFileToZip(theCreator, extraLocalFile.getParent(), extraLocalFile
                .getName());

        // Must come after addEntriesFrom, because the advertised size is read from totalSize of
        // the entries copied so far. Files added later do not count towards it.
        File advertiseFile = writeAdvertiseFile(theCreator.totalSize);

        addFileToZip(theCreator, advertiseFile.getParent(), advertiseFile
                .getName());

        // readLoc is an empty marker file and is added only when the merge module is set to
        // read-only.
        if (buildSettings.getMergeReadOnly()) {
            addReadLocMarker(theCreator);
        }

        File manifestFile = writeManifest(symName);
        
        addFileToZip(theCreator, manifestFile.getParent(), manifestFile
                .getName());

        if (!theCreator.finish()) {
            IOException newException = new IOException(
                    "An I/O exception has occured while closing: ");
            newException.fillInStackTrace();
            errors.addElement(newException);
            printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.problemClosingInstallerZipForMergeModule"));
            errorHandler.handleBuildError();
        }

        if (!canContinue()) {
            this.finishBuild(false);
            return;
        }
    }
    /**
     * A ZipException is only reported as a warning and leaves succeeded unchanged. Any other
     * IOException fails the build with exit code 403.
     */
    private void addFileToZip(
            ZipCreator theCreator, String theParent, String theName) {
        try {
            ResourceZip theResourceZip = new ResourceZip(theCreator);
            String inputFile = theParent + File.separator + theName;

            ZipResource theResource =
                    new ZipResource(theName, 0, -1L, inputFile);
            theResourceZip.addResource(theResource);
        } catch (ZipException e) { // To make warning
            printMessage(LocalizedStrings.get(
                    "Designer.DIMReference.BuildWarning")
                    + ": " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            IOException newException = new IOException(
                    "An I/O exception has occured: " + e.toString());
            newException.fillInStackTrace();
            errors.addElement(newException);

            succeeded = false;
            IAStatement statText = new IAStatement(
                    LocalizedStrings
                            .get("Designer.Build.BuildInstaller.mergeFileError"));
            statText.replaceToken("#SOURCEFILE#", theParent);
            statText.replaceToken("#TARGETFILE#", theCreator.toString());

            setErrorText(statText.toString());
            exitCode = 403;
            this.setExitText(defaultErrorText);

            printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.buildFailure")
                    + ": " + this.getCurrentErrorMessage());

            e.printStackTrace();

            if (!BuildUtil.isHeadless()) {
                errorHandler.handleBuildError();
            }
        }

        if (!canContinue()) {
            this.finishBuild(false);
            return;
        }
    }

    /**
     * The list is returned even when the build cannot continue, so callers check canContinue
     * themselves.
     */
    private File createClassesList() {
        File classesList = new ManagedFile(
                installerDir.getPath(), "iaclassesList.txt");
        this.queueForDeletion(classesList);
        Object classes = null;
        this.writeClassesList(classesList);
        if (!canContinue()) {
            this.finishBuild(false);
        }
        return classesList;
    }

    // Writes the merge module install script; the project file and installer flags are restored afterwards.
    private ZGFile buildInstallScript() {
        // projectFile and the silent UI flag are saved here and restored in finally, so the
        // regular project output is unaffected by writing the merge script.
        ZGFile buildProjectFile = projectFile;
        boolean supportsSilentUI = installer.getSupportsSilentUI();
        ZGFile installScript;
        try {
            installer.setIsMergeModule(true);
            installer.setSupportsSilentUI(true);
            projectFile = new ManagedFile(
                    installerDataDir, "InstallScript.iap_xml");
            ProjectWriteResult result = ProjectWriter.write(
                    projectFile, installer, false);
            if (result != null) {
                buildResults.put(projectFile, result);
            }
            finalizeInstallScript();
            // If the writer left the script as InstallScript.iap_xml.iap_xml, it is renamed to the
            // expected name. Otherwise a warning is printed and the missing path is still
            // returned.
            if (!projectFile.exists()) {
                File alternateProjectFileLocation = new File(projectFile.getParent(), (projectFile.getName() + ".iap_xml"));
                if(alternateProjectFileLocation.exists()){
                	alternateProjectFileLocation.renameTo(projectFile);
                }else{
                        printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.mergeModuleIapNotExist"));
                }
            }
           
        } catch (IOException e) {
            // Write failures are only printed here. The finally block still restores the installer
            // state and returns the script path.
            e.printStackTrace();
        } finally {
            installer.setSupportsSilentUI(supportsSilentUI);
            installer.setIsMergeModule(false);
            // Returns the path the merge script was written to, not the restored projectFile.
            installScript = projectFile;
            projectFile = buildProjectFile;
        }
        return installScript;
    }

    private void addReadLocMarker(ZipCreator theCreator) {
        File readLoc = new ManagedFile(
                installerDir.getPath(), "readLoc");
        try {
            // Creates or truncates an empty file. A failure is ignored here, and addFileToZip
            // reports it when the file cannot be read.
            new FileOutputStream(readLoc).close();
        } catch (IOException e) {
        }
        addFileToZip(theCreator, installerDir.getPath(), "readLoc");
    }

    private void runMergeBuild() {
        // Status is shown only in verbose mode while the build can still continue. The console
        // message below is always printed.
        if (verbose && canContinue()) {
            showStatus(LocalizedStrings
                    .get("Designer.Build.BuildInstaller.buildingMergeModule")
                    + "...", false);
        }
        printMessage(LocalizedStrings
                .get("Designer.Build.BuildInstaller.buildingMergeModule")
                + "...");
        File classesList = createClassesList();

        // buildMacAny selects one module per chosen platform. Otherwise a single module is built
        // with platform code 15 and no platform key.
        if (buildMacAny) {
            buildAllPlatforms(classesList);
        } else {
            this.buildForPlatform(
                    15, null, classesList);
        }

        if (verbose && canContinue()) {
            showStatus(LocalizedStrings
                    .get("Designer.Build.BuildInstaller.finishBuildingMergeModule"),
                    false);
        }
        printMessage(LocalizedStrings
                .get("Designer.Build.BuildInstaller.finishBuildingMergeModule"));
        // A failure is reported to the reporter only when a pure Java build was requested. Success
        // always reports and sets the result file.
        if (succeeded) {
            buildResult.resultFile = buildResult2;
            reporter.reportResult("AllPlatformsMerge", "SUCCESS", null);
        } else if(buildSettings.getWantPureJava()){
            reporter.reportResult("AllPlatformsMerge", "FAILURE",
                    this.getCurrentErrorMessage());
        }
    }

    /**
     * Caps cleaned names at 31 characters and keeps the extension after the last dot. For example,
     * a 40 character name ending in ".jar" becomes its first 27 characters plus ".jar". A null
     * result from cleanFileName is returned unchanged.
     */
    public static String truncateFileName(String name) {
        String truncateName = BuildUtil.cleanFileName(name, null);
        if (truncateName != null) {
            int maxLength = 31;
            if (truncateName.length() > maxLength) {
                int theDotPos = truncateName.lastIndexOf('.');
                if (theDotPos != -1) {
                    String extension = truncateName.substring(theDotPos);
                    String justName = truncateName.substring(0, maxLength
                            - extension.length());
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(justName);
                    buffer.append(extension);
                    return buffer.toString();
                } else {
                    return truncateName.substring(0, maxLength);
                }
            }
        }
        return truncateName;
    }

    /**
     * Records the exception and marks the build failed without setting error or exit text.
     */
    private void logError(Exception e) {
        IOException newException = new IOException(
                "An I/O exception has occured: " + e.toString());
        newException.fillInStackTrace();
        errors.addElement(newException);

        succeeded = false;
        e.printStackTrace();
    }

    /**
     * Only the first failure while succeeded is still true sets the error text, exit code 403 and
     * exit text, and raises the handler. Later calls just return a wrapping exception without
     * recording it.
     */
    private IOException reportCopyError(Exception e, String fileName) {
        IOException newException = new IOException(
                "An I/O exception has occured: " + e.toString());
        if (succeeded) {
            newException.fillInStackTrace();
            errors.addElement(newException);

            succeeded = false;
            IAStatement statText = new IAStatement(
                    LocalizedStrings.get("Designer.Build.BuildInstaller.fileCopyErrorToInstallDir"));
            statText.replaceToken("#FILE#", fileName);
            setErrorText(statText.toString());
            exitCode = 403;
            StringBuffer errorText = new StringBuffer();

            errorText.append(htmlErrorPrefix);
            errorText.append(buildErrorNote);
            errorText.append(LocalizedStrings.get("Designer.Build.BuildInstaller.errorShouldNotAffectFuncOfInstaller"));
            setExitText(errorText.toString());

            printMessage(LocalizedStrings.get("Designer.Build.BuildInstaller.buildFailure")
                    + ": " + getCurrentErrorMessage());

            if (!BuildUtil.isHeadless()) {
                errorHandler.handleBuildError();
            }
        }
        return newException;
    }
  private BuildFile auxFileThree;
  private BuildFile packageFile;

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
      ZGFile archiveFile = null;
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
      ZGFile archiveFile = null;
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
      ZGFile archiveFile = null;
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

      ZGFile archiveFile = null;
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
      ZGFile archiveFile = null;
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
    setExitText(buildErrorMessage);
    printMessage(LocaleStrings.get("Designer.Build.BuildInstaller." + "buildFailure") +
                 ": " + getCurrentErrorMessage());

    e.printStackTrace();

    // Only non-silent builds notify the error handler.
    if(!BuildEnvironment.isSilent()) {
      errorHandler.notifyFailure();
    }
  }

    // Names the pieces call for members declared above under other names.
    private void prepareFile(File file) { queueForDeletion(file); }
    private boolean isBuildContinuing() { return canContinue(); }
    private void log(String message) { printMessage(message); }
    private static String getFailureReason() { return getCurrentErrorMessage(); }
    private static void setFailureReason(String text) { setErrorText(text); }
    private static void setFailureSuggestion(String text) { setExitText(text); }
    private static void setFailureDetails(String text) { setExitText(text); }
    private static void dismissResult(BuildInstaller builder) { resetState(builder); }
    public Thread save(Object frame, boolean showDialogs) { return startBuild(frame, showDialogs); }
    private boolean ensureDirectory(File directory) { return createDirectory(directory); }
    private boolean stage(File directory) { return createDirectory(directory); }
    private boolean prepareOutput(File directory) { return createDirectory(directory); }
    private boolean processArchive(File directory) { return createDirectory(directory); }
    private boolean prepareFiles(File directory) { return createDirectory(directory); }
    private void copyCommonFilesTo(File directory) throws IOException { copyCommonFiles(new LocalFile(directory)); }
    private BuildFile getSegmentFile(File archive, int disk) { return resolveResourceZip(new BuildFile(archive), disk); }

    // Steps of runBuild with no body in the pieces.
    private String getLogFileName() {
        return new File(baseDir, "BuildLog.txt").getPath();
    }

    private void setUpStagingLocations() {
        m_workDir = new PathFile(installerDir.getPath(), "Work");
        m_webTempFile = new PathFile(webDir.getPath());
        m_cdRomTempFile = new PathFile(cdRomDir.getPath());
    }

    /** Appends the time breakdown to the build log. */
    private void saveBuildLog() {
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(getLogFileName(), true));
            for (int i = 0; i < buildLog.size(); i++) {
                out.write((String) buildLog.elementAt(i));
                out.newLine();
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Nothing is prepared or post-processed around installer.build in this designer.
    private void prepareResources() {
    }

    private void prepareInstaller() {
    }

    private void postProcessInstaller() {
    }
}
