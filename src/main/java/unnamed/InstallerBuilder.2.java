package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CopyDirectory;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class InstallerBuilder
  implements BuildServices, DesignerService, BuildStatusSource, BuildProgressSource
{
  public ZGPathManager pathManager = ZGPathManager.a();
  private static Vector buildQueue = new Vector();
  public BuildState buildState = new BuildState();
  private static Hashtable cacheByKey = new Hashtable(3);
  private static Hashtable cacheByName = new Hashtable(3);
  private static int instanceCount = 0;
  private boolean succeeded = true;
  private static String statusText = null;
  /**
   * exitCode and the status texts are static, so they are shared by every builder. startBuild
   * resets them before each build.
   */
  private static int exitCode;
  private static String errorDetail = null;
  private static final String logPrefix;
  private static final String buildErrorNote;
  private static final String reportNote;
  private static final String keyR;
  private static final String separatorText;
  private static final String htmlErrorPrefix;
  private static final String buildErrorMessage;
  public Object buildTarget = null;
  private BuildResult buildResult = null;
  private BuildThread errorHandler = null;
  private boolean verbose = false;
  private static Object parentFrame = null;
  private boolean needsRebuild = false;
  private boolean hpUxBuilt = false;
  private boolean aborted = false;
  private boolean keepTempFiles = false;
  private boolean guiBuildRequested = false;
  private boolean auxFlag = false;
  private boolean projectPrepared = false;
  private static final String buildSuffix;
  
  private Installer installer = null;
  private Installer backupInstaller = null;
  private BuildSettings buildSettings = null;
  private Vector errors = new Vector();
  private boolean buildInProgress = false;
  
  private IAFile projectFile = null;
  private IAFile cdBuildDir = null;
  private IAFile iaClassesZip = null;
  private IAFile baseDir = null;
  public IAFile installerDir = null;
  private IAFile tempDir = null;
  private IAFile auxFileOne = null;
  private IAFile cdRomStaging = null;
  
  private Calendar buildStartTime = null;
  private Vector commonZipEntries = null;
  private int currentStep = -1;
  private boolean buildWebMac = false;
  private boolean buildCdMac = false;
  private boolean buildMacAny = false;
  public boolean building = false;
  private boolean buildFailed = false;
  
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
      message.append(htmlErrorPrefix);
      message.append(buildErrorNote);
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
      message.append(htmlErrorPrefix);
      message.append(keyR);
      message.append(buildErrorNote);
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
      message.append(htmlErrorPrefix);
      message.append(reportNote);
      message.append(buildErrorNote);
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
    printMessage(new StringBuffer().append("[ ").append(formatTimestamp(buildStartTime)).append(" ] ").append("BUILD STARTING ").toString());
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
    InstallerBuilder builder = (InstallerBuilder)forInstaller(target);
    builder.runBuild(null, new BuildResult(), null, null);
    // The temp directory is deleted once runBuild returns.
    builder.deleteTempDir();
  }
}
