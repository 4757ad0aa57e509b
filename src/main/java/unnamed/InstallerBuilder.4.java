package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ZGPathManager;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class contains the logic which builds the native platform versions of an Install
 * Anywhere installer.
 */

public class InstallerBuilder implements BuildServices, InstallerConstants, BuildListener, BuildStatusSource {

	public ZGPathManager pathManager = ZGPathManager.a();
	/**
	 * Static, so shared by every builder in the JVM, unlike the per-build fields.
	 */
	private static Vector buildQueue = new Vector();
	public BuildHelper helper = new BuildHelper();
    private static Hashtable cacheByKey = new Hashtable(3);
    private static Hashtable cacheByName = new Hashtable(3);
    private static int instanceCount = 0;
	/**
	 * Starts true. Read after each platform's try block to choose between SUCCESS and FAILURE
	 * results.
	 */
	private boolean succeeded = true;

	private static int exitCode;
	private static final String separatorText;
	private BuildResult buildResult = null;
	private boolean verbose = false;

    private BuildReporter reporter = null;

	/**
	 * hpUxBuilt, auxFlag, stepMarkerA2 and linuxCdDone are each set once a shared zip is built, so
	 * later calls on this builder skip rebuilding it.
	 */
	private boolean hpUxBuilt = false;

	private boolean aborted = false;
	private boolean auxFlag = false;
    private boolean aixWebVmDone = false;
	private boolean aixWebDone = false;
	private boolean commonFilesDone = false;
	private boolean stepMarkerA2 = false;
	private boolean linuxCdDone = false;
	private boolean optimizedClassesDone = false;
	private boolean hpuxCdDone = false;
	private boolean aixCdDone = false;
	private Installer installer;
	private BuildSettings buildSettings;
	private Vector errors = new Vector();

	private InstallerFile projectFile;
	private InstallerFile macWebSource;
	private InstallerFile cdCommonZip;

	private InstallerFile baseDir;
	private InstallerFile installerDataDir;
    private InstallerFile tempDir;
    private InstallerFile backupDir;
    private InstallerFile installDirectory;
    private InstallerFile appletSourceDir;
    private InstallerFile outputDir;

	private InstallerFile genericVmBase;
	private InstallerFile genericDir;
    private InstallerFile genericLauncher;
	private InstallerFile unixCdInstaller;
	private InstallerFile cdOutput;
	private InstallerFile unixWebRootAlias;
    private InstallerFile unixNoVmSource;

    private InstallerFile auxFileOne;
    private InstallerFile linuxDataA;
    private InstallerFile linuxCdStage;
    private InstallerFile linuxCurrentZip;
	private InstallerFile linuxCdVm;
	private InstallerFile linuxCdNoVm;
	private InstallerFile linuxCdVmBinary;
	private InstallerFile linuxCdNoVmBinary;
	private InstallerFile linuxWebVm;
	private InstallerFile linuxWebNoVm;
	private InstallerFile linuxVmFile;
	private InstallerFile linuxNoVmFile;
	private InstallerFile aixWebShared;
	private InstallerFile aixCdShared;

    private InstallerFile linuxVmPack = null;

	private Vector buildLog = null;
	private Vector commonZipEntries = null;

	private boolean buildWebMac = false;
	private boolean buildCdMac = false;
	private boolean buildMacAny = false;

    private IAStatement currentStatement;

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
    private void buildUnixInstallers() throws IOException, BuildException {
		try{
			Calendar startTime = Calendar.getInstance();
			// web installer
			if (buildSettings.getWantWeb()) {

				// Default launcher path. It is replaced by aixWebShared when web builds are not
				// per Mac, and in that case this method does not write it.
				genericLauncher = new InstallerFile(outputDir,"UnixInstallWeb.zip");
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
				genericLauncher = new InstallerFile(outputDir,"UnixInstallCDRom.zip");

				if (buildCdMac) {
					// Same pattern as the web branch, with stepMarkerA2 guarding the CD zip in
					// genericDir.
					if (!stepMarkerA2) {
						buildInstallerZip(genericDir, 7, null, new ZipOptions(false, true));
						stepMarkerA2 = true;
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

				linuxCurrentZip = new InstallerFile(auxFileOne,"UnixInstallWeb.zip");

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

				stage(linuxWebNoVm);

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
				linuxCurrentZip = new InstallerFile(auxFileOne,"UnixInstallCDRom.zip");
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
				stage(linuxCdNoVm);
				buildLinux(false, false);
				String p = TextUtil.pad("Linux", 13);
				String q = ResourceStrings.get("Designer.Build.BuildInstaller.buildCD");
				buildLog.addElement(formatKey(p+"-VM: "+q)+TimeUtil.elapsedSince(statusStartTime));
			}

		}
		catch (IOException e) {
			logError(e);
		}
		catch (BuildException f) {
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

				linuxCurrentZip = new InstallerFile(auxFileOne,"UnixInstallWeb.zip");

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

				stage(linuxWebVm);

				buildLinux(true, true);
				String p = TextUtil.pad("Linux", 13);
				String q = ResourceStrings.get("Designer.Build.BuildInstaller.buildWeb");
				buildLog.addElement(formatKey(p+"+VM: "+q)+TimeUtil.elapsedSince(startTime));
			}

			// CD-ROM installer
			if (buildSettings.getWantCdRom()) {
				linuxCurrentZip = new InstallerFile(auxFileOne,"UnixInstallCDRom.zip");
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
				stage(linuxCdVm);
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

}
