package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.zip.ZipCreator;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class InstallerBuilder implements BuildServices, BuildConstants, BuildStatusListener, BuildEventSource {

    public ZGPathManager pathManager = ZGPathManager.getInstance();

    private static Vector buildQueue = new Vector();

    public BuildState buildState = new BuildState();

    private static Hashtable cacheByName = new Hashtable(3);

    private static int instanceCount = 0;
    
    private boolean succeeded = true;

    private static String statusText;

    /**
     * Static, so the exit code is shared by every builder instance in the process.
     */
    private static int exitCode;

    private static final String errorPrefix;

    private static final String logPrefix;

    private static final String buildErrorNote;

    private static final String htmlErrorPrefix;

    private static final String installerSuffix;

    private static final String bodyMiddle;

    private static final String defaultErrorText;

    private static final String buildErrorMessage;

    private BuildOutput buildResult = null;

    private BuildErrorHandler errorHandler = null;

    private boolean verbose = false;

    private BuildReporter reporter = null;

    private boolean hpUxBuilt = false;

    private Installer installer;

    private BuildSettings buildSettings;

    private Vector errors = new Vector();

    private ManagedFile projectFile;

    public ManagedFile installerDir;

    private ManagedFile installerDataDir;

    private ManagedFile tempDir;
    private ManagedFile unixDir, installDirectory;

    private ManagedFile cdInstallDir;

    private ManagedFile appletDir;

    private ManagedFile launcherFile;
    
    private ManagedFile auxFileOne, auxFileTwo, buildResult2;

    private static final File defaultInstallDir;

    private Vector buildLog = null;

    private boolean buildMacAny = false;

    private Map buildResults = new HashMap();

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

        ManagedFile installScript = buildInstallScript();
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
            int targetPlatform, String platformKey, ManagedFile installScript,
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
    private ManagedFile buildInstallScript() {
        // projectFile and the silent UI flag are saved here and restored in finally, so the
        // regular project output is unaffected by writing the merge script.
        ManagedFile buildProjectFile = projectFile;
        boolean supportsSilentUI = installer.getSupportsSilentUI();
        ManagedFile installScript;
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

}
