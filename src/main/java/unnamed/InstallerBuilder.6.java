package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ZGPathManager;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds installer outputs per target platform. Each step's elapsed time is logged to buildLog,
 * and each target's outcome is reported to the reporter as SUCCESS or FAILURE.
 */
public class InstallerBuilder implements BuildServices, ProjectConstants, BuildConstants, BuildCallbacks {
    public ZGPathManager pathManager = ZGPathManager.getInstance();
    /**
     * These are static, so the build queue and both caches are shared by every InstallerBuilder in
     * the JVM.
     */
    private static Vector buildQueue = new Vector();
    private static Hashtable cacheByKey = new Hashtable(3);
    private static Hashtable cacheByName = new Hashtable(3);
    private static int instanceCount = 0;
    private boolean succeeded = true;
    private static final String separatorText;
    private BuildResults buildResult = null;
    private boolean verbose = false;
    private BuildReporter reporter = null;
    private boolean aborted = false;
    private boolean keepTempFiles = false;
    /**
     * These are once-only guards for the shared Unix web data (commonFilesDone) and CD data
     * (ready). Both buildUnixNoVm and buildUnixWithVm set and check them.
     */
    private boolean commonFilesDone = false;
    private boolean ready = false;
    private Installer installer;
    private Installer backupInstaller;
    private BuildSettings buildSettings;
    private Vector errors = new Vector();
    private BuildFile projectFile;
    private BuildFile jarManifest;
    private BuildFile macWebZip;
    private BuildFile macWebSource;
    private BuildFile cdCommonZip;
    private BuildFile tempDir;
    private BuildFile archive;
    private BuildFile cdOutputDir;
    private BuildFile cdExecuteFile;
    private BuildFile appDir;
    private BuildFile macWebArchive;
    private BuildFile macWebResult;
    private BuildFile macCdArchive;
    private BuildFile cdRoot;
    private BuildFile unixNoVmSource;
    private BuildFile namedUnixResourceRoot;
    private BuildFile namedUnixDataA;
    private BuildFile namedUnixDataB;
    private BuildFile currentArchive;
    private BuildFile namedUnixCdVm;
    private BuildFile namedUnixCdNoVm;
    private BuildFile namedUnixCdVmBinary;
    private BuildFile namedUnixCdNoVmBinary;
    private BuildFile namedUnixWebVm;
    private BuildFile namedUnixWebNoVm;
    private BuildFile namedUnixVmFile;
    private BuildFile namedUnixNoVmFile;
    private BuildFile auxFileOne;
    private BuildFile aixWebShared;
    private BuildFile aixCdShared;
    /**
     * This is set by buildUnixWithVm and stays null when no VM pack can be resolved.
     */
    private BuildFile namedUnixVmPack = null;
    private Vector buildLog = null;
    private boolean buildWebMac = false;
    private boolean buildCdMac = false;
    private boolean buildMacAny = false;
    private IAStatement currentStatement;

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
        } catch (BuildException e2) {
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
}
