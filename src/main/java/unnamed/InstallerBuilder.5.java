package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ZGPathManager;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

// Builds the Solaris and Win32 installers, in their web and CD-ROM variants, with or without
// a bundled VM, and records how long each step took.
public class InstallerBuilder implements BuildServices, InstallerConstants, BuildCallbacks, BuildReporting {
    public ZGPathManager pathManager = ZGPathManager.a();

    private static Vector buildQueue = new Vector();
    private static Hashtable cacheByKey = new Hashtable(3);
    private static Hashtable cacheByName = new Hashtable(3);
    private static int instanceCount = 0;
    private boolean succeeded = true;

    private static final String separatorText;

    private BuildOutputs buildResult = null;

    private boolean verbose = false;

    private BuildReporter reporter = null;

    private boolean aborted = false;

    /**
     * Set by whichever Win32 method runs first, so the Windows Execute.zip files are produced at
     * most once for both the no-VM and the VM builds.
     */
    private boolean guiBuildRequested = false;
    /**
     * Shared by both Solaris methods: once the Solaris web zip and jar exist, the other method
     * reuses them instead of rebuilding.
     */
    private boolean projectPrepared = false;
    /**
     * Same role as projectPrepared, but for the Solaris CD-ROM zip and jar.
     */
    private boolean optimizedClassesDone = false;

    private boolean ready = false;
    private boolean buildDone = false;
    private boolean busy = false;

    private static final String buildSuffix;

    private BuildSettings buildSettings;

    private Vector errors = new Vector();

    private BuildFile projectFile;
    private BuildFile macWebSource;
    private BuildFile cdCommonZip;
    private BuildFile tempDir;
    private BuildFile unixNoVmSource;
    private BuildFile solarisResourceRoot;
    private BuildFile solarisDataA;
    private BuildFile solarisCdStage;
    /**
     * Both Solaris methods reassign this before each installer build, so its value only holds for
     * the build that follows.
     */
    private BuildFile currentZip;
    private BuildFile solarisCdVm;
    private BuildFile solarisCdNoVm;
    private BuildFile solarisCdVmBinary;
    private BuildFile solarisCdNoVmBinary;
    private BuildFile solarisWebVm;
    private BuildFile solarisWebNoVm;
    private BuildFile solarisExeFile;
    private BuildFile solarisExeAlt;
    private BuildFile auxFileOne;
    private BuildFile vmInstallerStub;
    private BuildFile mediaFile;
    private BuildFile mediaFileSet;
    private BuildFile vmMediaRoot;
    private BuildFile win32CdExecuteZip;
    private BuildFile win32CdVmTarget;
    private BuildFile win32CdNoVmTarget;
    private BuildFile win32CdVmFile;
    private BuildFile win32CdNoVmFile;
    private BuildFile win32WebVmTarget;
    private BuildFile win32WebNoVmTarget;
    private BuildFile win32WebVmFile;
    private BuildFile win32WebNoVmFile;
    private BuildFile aixWebShared;
    private BuildFile aixCdShared;
    private BuildFile win32SourceDir;

    /**
     * Stays null when no Solaris VM pack could be resolved; buildSolarisVm then stops without
     * building.
     */
    private BuildFile solarisVmPack = null;

    private BuildFile win32VmPack = null;

    private Vector buildLog = null;

    private boolean buildWebMac = false;
    private boolean buildCdMac = false;
    private boolean buildMacAny = false;

    private IAStatement currentStatement;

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
        } catch (BuildException agException) {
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
    private void buildWin32NoVm() throws IOException, BuildException {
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
        } catch (BuildException agException) {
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

}
