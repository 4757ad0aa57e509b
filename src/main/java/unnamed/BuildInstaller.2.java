package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Delete;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ZGPathManager;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Drives an installer build. Its state spans two kinds of storage: the build queue, caches, status
 * text, exit code and parent frame are static and shared by every instance, while paths and flags
 * belong to one build.
 */
public class BuildInstaller implements BuildServices, ProgressSource, BuildControl, BuildReporting {

  public ZGPathManager pathManager = ZGPathManager.a();
  /**
   * Holds BuildFile entries. It is static, so entries queued by one instance stay visible to every
   * other instance.
   */
  private static Vector buildQueue = new Vector(); // BuildFile elements

  public BuildState buildState = new BuildState();

  private static Hashtable cacheByKey = new Hashtable(3);
  private static Hashtable cacheByName = new Hashtable(3);
  private static int instanceCount = 0;
  private boolean succeeded = true;
  private static String statusText = null;
  private static int exitCode;
  private static final String logPrefix;
  private static final String buildErrorNote;
  private BuildErrorHandler errorHandler;

  private boolean verbose;

  private static Object parentFrame;

  private boolean hasVmPack;
  private boolean cdRomBuilt;
  private boolean cdRomSelected;
  private boolean unixNoVmBuilt;
  private boolean javaSelected;
  private boolean namedUnixBuilt;
  private boolean aixBuilt;
  private boolean cleanupPending;
  private boolean needsRebuild;

  private Installer installer;
  private BuildSettings buildSettings;
  private Vector errors = new Vector();
  private boolean buildInProgress;

  private BuildFile projectFile;
  public BuildFile installerDir;
  private BuildFile tempDir;
  private BuildFile unixDir;
  private BuildFile cdDir;
  private BuildFile cdInstallDir;
  private BuildFile appletDir;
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
  private BuildFile archiveFile;
  private BuildFile javaPlatformDir;
  private BuildFile javaSourceDir;
  private BuildFile cdTemp;
  private BuildFile javaSourceExecuteZip;
  private BuildFile javaCdInstaller;
  private BuildFile cdRomDir2;
  private BuildFile cdArchive;
  private BuildFile javaWebDir;
  private BuildFile buildResult2;
  private String jarName;
  private String binaryName;
  private boolean buildCdMac;

  public static Class fileClass;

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
    sb2.append(buildErrorNote);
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
  private InputStream openVmPackEntry(BuildFile vmPackFile, String platformName, String entryName, ZipFile entry) throws IOException {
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
          sb3.append(buildErrorNote);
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
            sb5.append(buildErrorNote);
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
    hpuxDir = new BuildFile(platformDir.getPath(), "HPUX");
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
      Class fileClass = this.fileClass != null ? this.fileClass : (this.fileClass = classForName("java.io.File"));
      deleteOnExitMethod = fileClass.getMethod("deleteOnExit");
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
    BuildFile previousProjectFile = projectFile;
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
      private final BuildFile savedFile;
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
}
