package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ZGPathManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Shown here are the Mac OS X CD-ROM and Web build steps. A failure is recorded in errors,
 * succeeded, exitCode and the status texts; only an I/O failure is rethrown to the caller.
 */
public class InstallerBuilder
    implements BuildServices, BuildParticipant, InstallerBuildTask, BuildProgressReporter
{

    public ZGPathManager pathManager = ZGPathManager.getInstance();
    private static Vector buildQueue = new Vector();
    public BuildState buildState = new BuildState();
    private static Hashtable cacheByKey = new Hashtable(3);
    private static Hashtable cacheByName = new Hashtable(3);
    private static int instanceCount = 0;
    private boolean succeeded = true;
    private static String statusText;
    /**
     * This is static, so every builder in the JVM shares it and the last build to fail sets the
     * value seen by all of them.
     */
    private static int exitCode;
    private static final String errorPrefix;
    private static final String logPrefix;
    private static final String buildErrorNote;
    private static final String buildErrorFooter;
    private static final String separatorText;
    private static final String defaultErrorText;
    public Object buildTarget = null;
    private BuildErrorHandler errorHandler = null;
    private Installer installer;
    private BuildSettings buildSettings;
    private Vector errors = new Vector();
    private InstallerFile projectFile;
    private InstallerFile jarManifest;
    private InstallerFile macWebZip;
    private InstallerFile iaClassesZip;
    public InstallerFile installerDir;
    private InstallerFile installerDataDir;
    private InstallerFile tempDir;
    private InstallerFile cdInstallDir;
    private InstallerFile launcherFile;
    private InstallerFile cdExecuteFile;
    private InstallerFile appDir;
    private InstallerFile macWebResult;
    private InstallerFile cdRoot;
    private InstallerFile auxFileOne;
    private InstallerFile archiveFile;
    private InstallerFile resourceDir;
    private InstallerFile resourceTemplates;
    private boolean buildCdMac = false;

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
}
