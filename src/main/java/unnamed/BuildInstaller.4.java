package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.customizers.TInstallerSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.util.zip.ZipCreator;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * errorText, exitCode, observers, the caches and the build count are static and shared by every
 * instance. Per-build status lives in succeeded and errors.
 */
public class BuildInstaller implements BuildServices, DesignerService, BuildServiceConstants, BuildFileConstants {
    public ZGPathManager pathManager = ZGPathManager.a();
    private static Vector observers = new Vector<>();
    public BuildState buildState = new BuildState();
    private static Hashtable installerCache = new Hashtable<>(3);
    private static Hashtable settingsCache = new Hashtable<>(3);
    private static int buildCount = 0;
    private boolean succeeded = true;
    private static String errorText;
    private static int exitCode;
    private static final String headerText;
    private static final String footerText;
    private static final String buildErrorNote;
    private static final String detailText;
    private static final String htmlErrorPrefix;
    private static final String defaultErrorText;
    private static final String buildErrorMessage;
    private static final String errorPrefix;
    private static final String projectLocationPrefix;
    public Object context = null;
    private BuildErrorHandler errorHandler = null;
    private boolean verbose = false;
    private static Object parentFrame;
    private boolean namedUnixBuilt = false;
    private boolean aixBuilt = false;
    private boolean installScriptFinalized = false;
    private boolean projectWritable = false;
    private Installer installer;
    private BuildSettings buildSettings;
    private Vector errors = new Vector<>();
    private boolean buildInProgress = false;
    private InstallerFile projectFile;
    private InstallerFile jarManifest;
    private InstallerFile componentManifest;
    private InstallerFile macWebSource;
    private InstallerFile cdCommonZip;
    private InstallerFile webOutputDir;
    private InstallerFile iaClassesZip;
    private InstallerFile cdOutputDir;
    public InstallerFile buildOutputDir;
    private InstallerFile installerDataDir;
    private InstallerFile scriptFile;
    private InstallerFile resourceDir;
    private InstallerFile cdInstallDir;
    private InstallerFile tempDir;
    private InstallerFile installerDirectory;
    private InstallerFile aixWebShared;
    private InstallerFile aixCdShared;
    private InstallerFile archiveTarget;
    private InstallerFile macWebZip;
    private InstallerFile macCdZip;
    private InstallerFile javaWebZip;
    private InstallerFile archiveFile;
    private InstallerFile javaSourceExecuteZip;
    private InstallerFile javaCdInstaller;
    private InstallerFile cdRomDir2;
    private InstallerFile cdArchive;
    private InstallerFile javaWebDir;
    private InstallerFile buildResult2;
    private boolean buildWebMac = false;
    private boolean buildCdMac = false;
    private List extraFiles = new ArrayList<>();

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
            packageInstaller(javaSourceExecuteZip, 15, (String) null, new ArchiveSpec(true, true, "Java"));
        }
        if (buildCdMac) {
            packageInstaller(javaCdInstaller, 15, (String) null, new ArchiveSpec(false, true, "Java"));
        }

        if (buildSettings.getWantWeb()) {
            // Packaging above must run first. When Mac web output is wanted, its packaged zip
            // replaces macWebSource as the source.
            InstallerFile sourceFile = buildWebMac ? javaSourceExecuteZip : macWebSource;
            writeZipArchive(sourceFile, javaWebZip, true, true, true);
        }

        if (buildSettings.getWantCdRom()) {
            // The CD source follows the same rule: javaCdInstaller when Mac CD output is packaged,
            // otherwise cdCommonZip.
            InstallerFile sourceFile = buildCdMac ? javaCdInstaller : cdCommonZip;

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
            packageInstaller(macWebZip, 15, (String) null, new ArchiveSpec(true, true));
        }
        if (buildCdMac) {
            packageInstaller(macCdZip, 15, (String) null, new ArchiveSpec(false, true));
        }
        if (buildSettings.getWantWeb()) {
            InstallerFile sourceFile = buildWebMac ? macWebZip : macWebSource;
            writeZipArchive(sourceFile, aixWebShared, true, false, false);
        }
        if (buildSettings.getWantCdRom()) {
            InstallerFile sourceFile = buildCdMac ? macCdZip : cdCommonZip;
            writeZipArchive(sourceFile, aixCdShared, false, false, false);
        }

        // Same rule as namedUnixBuilt: an exception keeps the flag false, so ensureSecondaryBuilt
        // will rebuild.
        aixBuilt = true;
    }

    /**
     * A jar never gets the Win32 helpers or the resource zip.
     */
    private void buildJar(InstallerFile source, InstallerFile destination, boolean includeMediaId) throws IOException {
        writeZipArchive(source, destination, includeMediaId, false, false);
    }

    /**************************************************************
     * Writes a zip made of the source zip, the IAClasses.zip entries
     * and the JARBuilder manifest and media files.
     *
     **************************************************************
     */
    private void writeZipArchive(InstallerFile source, InstallerFile destination, boolean includeMediaId, boolean includeWin32, boolean includeResource) throws IOException {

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
            setExitText(defaultErrorText);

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
            addFileFromDirectory(zipCreator, installerDirectory.getPath(), "iawin32.dll");
            addFileFromDirectory(zipCreator, installerDirectory.getPath(), "remove.exe");
        }

        // This call must come last. Every entry has to be added before it.
        zipCreator.a();
        if (Platform.isMac) {
            InstallerFile.setFileTypeAndCreator((File) archiveTarget, "ZIP ", "MWZP");
        }
    }

    private void addFileToZip(ZipCreator zipCreator, InstallerFile zipFile) throws IOException, ZipException {
        // The name is the path after the parent, so "/b/data/jar.mf" is stored as "/jar.mf", with
        // its leading separator.
        String relativePath = zipFile.getPath().substring(zipFile.getParent().length());
        addZipFile(zipCreator, new InstallerFile(zipFile.getParent()), relativePath);
    }

    private void addFileToZipRelative(ZipCreator zipCreator, InstallerFile zipFile) throws IOException, ZipException {
        String parent = zipFile.getParentFile().getParent();
        // The grandparent is used as the base, so the entry name keeps the parent directory. For
        // "/b/data/MediaFiles.properties" the base is "/b" and the name is
        // "/data/MediaFiles.properties", leading separator included.
        String relativePath = zipFile.getPath().substring(parent.length());
        addZipFile(zipCreator, new InstallerFile(parent), relativePath);
    }

    private void addZipFile(ZipCreator zipCreator, InstallerFile dir, String zipFilePath) throws IOException, ZipException {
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
        setErrorText(errorPrefix);
        exitCode = 503;
        // With Platform.showProjectPath the exit text names the project directory. Otherwise it is
        // the default error text.
        setExitText(Platform.showProjectPath ? projectLocationPrefix + " " + projectFile.getParent() : defaultErrorText);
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
                exitBuffer.append(htmlErrorPrefix);
                exitBuffer.append(buildErrorNote);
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
                exitBuffer.append(htmlErrorPrefix);
                exitBuffer.append(buildErrorNote);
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

}
