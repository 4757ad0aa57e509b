package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Delete;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ZGPathManager;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipOutputStream;

/**
 * Builds installer archives for each selected platform and output type (web or CD), logs each
 * step's elapsed time in buildLog and reports a result per target. exitCode, the two text fields
 * and both Hashtables are static, so every instance shares them.
 */
public class BuildInstaller implements BuildServices, InstallerComponent, BuildStatusSource, BuildProgressSource {

    private BuildSettings buildSettings;
    private boolean succeeded = true;
    private Installer installer;
    public Object buildTarget = null;
    private BuildResult buildResult = null;
    private Vector errors = new Vector();
    public ZGPathManager pathManager = ZGPathManager.getInstance();
    private BuildStopRequest errorHandler = null;
    private boolean verbose = false;
    private BuildReporter reporter = null;
    private boolean buildInProgress = false;
    private boolean buildFinishing = false;
    public BuildState buildState = new BuildState();
    private BuildFile projectFile;
    private BuildFile cdBuildDir;
    private BuildFile macWebSource;
    private BuildFile cdCommonZip;
    private BuildFile cdWorkDir;
    private BuildFile iaClassesZip;
    public BuildFile installerDir;
    private BuildFile outputFile;
    private BuildFile cdRomDir;
    private BuildFile installerDataDir;
    private BuildFile defaultMediaFile;
    private BuildFile tempDir;
    private BuildFile unixDir;
    private BuildFile cdDir;
    private BuildFile installDirectory;
    private BuildFile appletSourceDir;
    private BuildFile cdInstallDir;
    private BuildFile launcherFile;
    private BuildFile cdExecuteFile;
    private BuildFile appDir;
    private BuildFile auxFileOne;
    private BuildFile unixSourceDir;
    private BuildFile unixCdTemp;
    private BuildFile javaSourceDir;
    private BuildFile cdTemp;
    private BuildFile javaCdDir;
    private BuildFile cdArchive;
    private BuildFile javaWebArchive;
    private BuildFile resourceTemplates;
    private Vector buildLog = null;

    private static Hashtable cacheByKey = new Hashtable(3);
    private static int exitCode;
    private static String separatorText;
    private static String statusText;
    private static int instanceCount = 0;
    private static Hashtable cacheByName = new Hashtable(3);
    private static Object parentFrame;
    private boolean needsRebuild = false;
    private boolean auxFlag = false;
    private boolean busy = false;

    private boolean buildWebMac = false;
    private boolean buildCdMac = false;
    private IAStatement currentStatement;

    private boolean buildFailed = false;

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
                ensureDirectory(javaCdDir);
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
                buildResult.webArchive = javaWebArchive;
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
            notifyBuildObservers(new Object());
            if (!z) {
                errorMessage = getCurrentErrorMessage();
                exitText = getCurrentExitText();
                new BuildErrorDialog((Frame) parentFrame, LocalizedText.get("Designer.Build.BuildInstaller.saveError"), errorMessage, exitText).show();
            }
        } else if (z) {
            // Status 1 marks success and 0 marks failure. canContinue uses 2 for a user cancel.
            this.buildResult.status = 1;
            notifyBuildObservers(this.buildResult);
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
            notifyBuildObservers(this.buildResult);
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
    private void buildMacBundle(BuildFile bundleDir, BuildFile executeZip, boolean bundle)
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

}
