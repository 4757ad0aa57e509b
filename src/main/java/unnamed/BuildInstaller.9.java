package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipFile;

public class BuildInstaller implements BuildServices, InstallerConstants, BuildConstants, BuildOutputConstants {
	public ZGPathManager pathManager = ZGPathManager.getInstance();
	private static Vector buildQueue = new Vector<>();
	public BuildState buildState = new BuildState();
	private static Hashtable cacheByName = new Hashtable<>(3);
	private static int instanceCount = 0;
	private boolean succeeded = true;
	private static String errorText;
	private static int exitCode;
	private static final String STATUS_TEXT;
	private static final String SUMMARY_TEXT;
	private static final String FAILURE_EXIT_TEXT;
	private static final String INSTALLER_FAILURE_EXIT_TEXT;
	public Object buildTarget = null;
	private BuildErrorHandler errorHandler = null;
	private BuildReporter reporter = null;
	private boolean aborted = false;
	private Installer installer;
	private BuildSettings buildSettings;
	private Vector errors = new Vector<>();
	private BuildFile projectFile;
	private BuildFile macWebSource;
	private BuildFile cdCommonZip;
	public BuildFile installerDir;
	private BuildFile installerDataDir;
	private BuildFile htmlDir;
	private BuildFile mediaFile;
	private BuildFile solarisAltC;
	private BuildFile javaWebBase;
	private BuildFile cdInstallDir;
	private BuildFile launcherFile2;
	private BuildFile solarisBase;
	private BuildFile solarisDataA;
	private BuildFile solarisCdStage;
	private BuildFile currentZip;
	private BuildFile solarisCdVmBinary;
	private BuildFile solarisCdNoVmBinary;
	private BuildFile solarisExeFile;
	private BuildFile solarisExeAlt;
	private BuildFile stagedFile;
	private BuildFile stagedDir;
	private BuildFile outputFile;
	private BuildFile outputDir;
	private BuildFile tempFile;
	private BuildFile tempDir;
	private BuildFile winLogFile;
	private BuildFile winIconFile;
	private BuildFile installerProgress;
	private BuildFile vmInstallerStub;
	private BuildFile webMediaDir;
	private BuildFile mediaFileSet;
	private BuildFile vmMediaRoot;
	private BuildFile win32CdExecuteZip;
	private BuildFile win32CdVmFile;
	private BuildFile win32CdNoVmFile;
	private BuildFile win32WebVmFile;
	private BuildFile win32WebNoVmFile;
	private BuildFile archiveFile;
	private BuildFile workFile;
	private BuildFile solarisVmPack = null;
	private long vmPackSize = 0L;
	private BuildFile win32VmPack = null;
	private boolean buildWebMac = false;
	private boolean buildCdMac = false;

	/**
	 * Reads InstalledMedias.properties from the file directory and copies each disk's Resource zip
	 * and MediaId.properties from beside archive into a numbered disk folder under file2. If the
	 * properties file is missing, FileNotFoundException is thrown before any folder is created. A
	 * media count of zero copies nothing.
	 */
	private void copyMediaFiles(final File file, final BuildFile archive, final File file2) throws IOException, MediaException {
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
	private BuildFile resolveResourceZip(final BuildFile archive, final int i) {
		return new BuildFile(archive.getParent(), String.valueOf(new StringBuffer().append("Disk").append(i).append(File.separator).append("InstData").append(File.separator).append("Resource").append(i).append(".zip")));
	}
	/**
	 * Same InstData folder as resolveResourceZip, but the file name carries no disk index.
	 */
	private BuildFile resolveMediaIdFile(final BuildFile archive, final int i) {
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
			BuildFile[] array;
			BuildFile[] array2;
			BuildFile outputFile;
			if (forWeb) {
				if (buildWebMac) {
					// array and array2 are parallel: the entry at each index of array2 goes with
					// the source at the same index, so both must keep the same length and order.
					array = new BuildFile[] { this.installerDataDir, this.vmInstallerStub, this.vmMediaRoot, this.resolveResourceZip(this.vmMediaRoot, 1), new BuildFile(this.resolveResourceZip(this.vmMediaRoot, 1).getParent(), "MediaId.properties"), new BuildFile(this.vmMediaRoot.getParent(), "InstalledMedias.properties"), new BuildFile(this.vmMediaRoot.getParent(), "MediaFiles.properties") };
					array2 = new BuildFile[] { null, null, this.webMediaDir, this.webMediaDir, this.webMediaDir, this.webMediaDir, this.webMediaDir };
				}
				else {
					array = new BuildFile[] { this.installerDataDir, this.solarisAltC, this.vmInstallerStub };
					array2 = new BuildFile[] { null, this.htmlDir, null };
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
					array = new BuildFile[] { this.installerDataDir, this.vmInstallerStub, this.win32CdExecuteZip, new BuildFile(this.win32CdExecuteZip.getParent(), "InstalledMedias.properties"), new BuildFile(this.win32CdExecuteZip.getParent(), "MediaFiles.properties") };
					array2 = new BuildFile[] { null, null, this.mediaFileSet, this.mediaFileSet, this.mediaFileSet };
				}
				else {
					array = new BuildFile[] { this.installerDataDir, this.cdCommonZip, new BuildFile(this.cdCommonZip.getParent(), "MediaFiles.properties"), new BuildFile(this.cdCommonZip.getParent(), "InstalledMedias.properties"), this.vmInstallerStub };
					array2 = new BuildFile[] { null, this.mediaFile, this.mediaFile, this.mediaFile, null };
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
				BuildFile outputFile;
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
}
