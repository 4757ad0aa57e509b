package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ZGPathManager;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

//////
//	Builds installers from a project's build settings and
//	reports progress and build failures.
//////
public class BuildInstaller implements BuildServices, BuildListener, BuildProgressSource, BuildErrorSource
{
    public ZGPathManager pathManager = ZGPathManager.getInstance();
    /**
     * Shared by all instances, and getRegistry hands out this same Vector rather than a copy.
     */
    static private Vector registry = new Vector();
    public BuildState buildState = new BuildState();
    static private Hashtable lookupTable = new Hashtable(3);
    static private Hashtable secondaryLookupTable = new Hashtable(3);
    static private int buildCount = 0;
    private boolean succeeded = true;
    /**
     * Static, so every BuildInstaller shares this error text and exit code, and a later failure in
     * any instance replaces them.
     */
    private static String errorMessage;
    private static int exitCode;

    // Constants, assigned in the static initializer
    private static final String separator;
    private static final String ioErrorSuffix;
    private static final String ioErrorPrefix;
    private static final String ioErrorIndent;
    private static final String indent;
    private static final String exceptionDetails;
    private static final String outOfMemoryDetails;
    private static final String nullPointerDetails;

    public Object buildTarget = null;
    private BuildErrorHandler errorHandler = null;

    // Non-static stuff
    private boolean finished = false;
    private static Object parentFrame;
    private boolean needsRebuild = false;
    private Installer installer;
    private BuildSettings buildSettings;
    private Vector errors = new Vector();
    private boolean buildInProgress = false;
    private BuildOutput firstOutput;
    private BuildOutput secondOutput;
    private BuildOutput thirdOutput;
    private BuildOutput fourthOutput;
    private BuildOutput fifthOutput;
    private boolean perPlatformSizing = false;
    private List extraFiles = new ArrayList();

    /**
     * The handler runs here even in console mode, unlike the I/O and general exception paths.
     */
    private void onNullPointerError(NullPointerException npe, String text2) {
        errors.addElement(npe);
        succeeded = false;
        setErrorText(text2);
        exitCode = -1;
        setExitText(nullPointerDetails);
        printMessage(LocalizedStrings.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
        npe.printStackTrace();
        errorHandler.handleBuildFailure();
    }
    
    /**
     * The garbage collection runs before the stack trace is printed and the handler is called. The
     * handler runs in every mode and before the failure message is printed.
     */
    private void onOutOfMemory(OutOfMemoryError oome) {
        errors.addElement(oome);
        succeeded = false;
        setErrorText(LocalizedStrings.getString("Designer.Build.BuildInstaller.buildInstallerOutOfMemoryError"));
        exitCode = -1;
        setExitText(outOfMemoryDetails);
        System.gc();
        oome.printStackTrace();
        errorHandler.handleBuildFailure();
        printMessage(LocalizedStrings.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
    }

    private void onException(Exception e, String text2) {
        errors.addElement(e);
        succeeded = false;
        setErrorText(text2);
        exitCode = -1;
        setExitText(exceptionDetails);
        printMessage(LocalizedStrings.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
        e.printStackTrace();
        // In console mode the printed message and stack trace are the only report.
        if (!DesignerEnvironment.isConsoleMode()) {
            errorHandler.handleBuildFailure();
        }
    }

    /**
     * This path uses exit code 503 rather than -1, and it builds the exit text around the name of
     * the resource file.
     */
    private void onIoError(ResourceFileError resourceError, String text, String text2) {
        // Only this wrapper goes into errors; the ResourceFileError survives only as its toString
        // text.
        Throwable ioException = new IOException("An I/O exception has occured: " + resourceError.toString());
        ioException.fillInStackTrace();
        errors.addElement(ioException);
        succeeded = false;
        setErrorText(text);
        exitCode = 503;
        StringBuffer buffer = new StringBuffer();
        buffer.append(ioErrorPrefix);
        buffer.append(ioErrorIndent);
        IAStatement resDir = new IAStatement(LocalizedStrings.getString("Designer.Build.BuildInstaller.fileIsPresentInResDir"));
        resDir.substitute("#FILE#", "\"" + text2 + "\"");
        resDir.substitute("#DIRECTORY#", LocalizedStrings.getString("Designer.Build.BuildInstaller.designerResourceDirectory"));
        buffer.append(resDir.toString());
        buffer.append(ioErrorSuffix);
        setExitText(buffer.toString());
        Object o = null;
        printMessage(LocalizedStrings.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
        if (!DesignerEnvironment.isConsoleMode()) {
            errorHandler.handleBuildFailure();
        }
    }

    /**
     * When perPlatformSizing is set, this returns a size for the one platform code paramInt.
     * Otherwise paramInt is ignored and the result is the sum over every target the build settings
     * ask for, or 0 if none is chosen. For example, Windows plus pure Java gives 15728640 +
     * 5632000 = 21360640.
     */
    private long getRequiredSpace(int paramInt) {
    	long l1 = 5632000L;
        long l2 = 15728640L;
        long l3 = 38797312L;
        long l4 = 24117248L;
        long l5 = 8388608L;
        long l6 = 0L;
        if (this.perPlatformSizing) {
            if (paramInt == 6) {
                return l2;
            }
            if (paramInt == 9) {
                return l3;
            }
            if (paramInt == 20) {
                return l5;
            }
            // Any code other than 6, 9 or 20 gets this value.
            return l4;
        }
        if (buildSettings.getWantMacOSXNoVM()) {
            l6 += l5;
        }
        if (buildSettings.getWantWindowsNoVM()) {
            l6 += l1;
        }
        if (buildSettings.getWantWindows()) {
            l6 += l2;
        }
        if (buildSettings.getWantAIXNoVM()) {
            l6 += l1;
        }
        if (buildSettings.getWantAIX()) {
            l6 += l4;
        }
        if (buildSettings.getWantHpUxNoVM()) {
            l6 += l1;
        }
        if (buildSettings.getWantHpUx()) {
            l6 += l3;
        }
        if (buildSettings.getWantLinuxNoVM()) {
            l6 += l1;
        }
        if (buildSettings.getWantLinux()) {
            l6 += l4;
        }
        if (buildSettings.getWantSolarisNoVM()) {
            l6 += l1;
        }
        if (buildSettings.getWantSolaris()) {
            l6 += l4;
        }
        if (buildSettings.getWantNamedUnixNoVM()) {
            l6 += l1;
        }
        if (buildSettings.getWantNamedUnixVM()) {
            l6 += l4;
        }
        if (buildSettings.getWantUnixNoVM()) {
            l6 += l1;
        }
        if (buildSettings.getWantPureJava()) {
            l6 += l1;
        }
        return l6;
    }

    public void addExtraFile(File paramFile) {
        this.extraFiles.add(paramFile);
    }

    public void reportProgress(InstallPiece file, String string) {
        reportProgress(file, string, (String)null);
    }
    
    /**
     * A non-null buildTarget must be a ProgressDisplay, or the casts throw ClassCastException. A
     * null detail ends the status with "...", and any other detail is appended after ": ". The
     * text always reaches printMessage as well.
     */
    public void reportProgress(InstallPiece file, String string, String string2) {
        String string3 = file.getDesignerText(string) + ((string2 == null) ? "..." : (": " + string2));
        if ((this.buildTarget != null) && (!DesignerEnvironment.isConsoleMode())) {
            ((ProgressDisplay)this.buildTarget).setStatusText(string3);
        	((ProgressDisplay)this.buildTarget).refresh();
        }
        else {
        	// In console mode, or when there is no target, the status goes to standard error.
        	System.err.println(string3);
        }

        printMessage(string3);    
    }

    public void failBuild(InstallPiece file, String string) {
        // The empty exit text leaves any earlier exit text in place.
        failBuild(file, string, "");
    }
    
    public void failBuild(InstallPiece file, String string, String string2) {
        this.succeeded = false;
        exitCode = -1;
        setErrorText(file.getDesignerText(string));
        printMessage(LocalizedStrings.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getCurrentErrorMessage());
        // A null or blank detail keeps the previous exit text.
        if (string2 != null && !string2.trim().equals("")) {
            setExitText(string2);
        }

        if (!DesignerEnvironment.isConsoleMode()) {
            this.errorHandler.handleBuildFailure();
        }
    } 
    
    public void failBuildWithException(InstallPiece file, String string, Exception e) {
        // A null exception is accepted, and the build still fails with the given text.
        if (e != null) {
            this.errors.addElement(e);
            e.printStackTrace();
        }

        failBuild(file, string);           
    }

	/**
	 * Cancelled here just means not active.
	 */
	public boolean isBuildCancelled() {
		return !this.isBuildActive();
	}    

	public BuildSettings getBuildSettings() {
		return (BuildSettings)installer.getBuildSettings();
	}
	
	public String formatKey(String text) {
		return TextFormatter.formatColumns(text, 33, 16, true);
	}

	/**
	 * The key is padded to width 16 before the label is added, and the whole line is then laid out
	 * by formatKey.
	 */
	public String describeOptimizations(String text) {
        String text2 = TextFormatter.pad(text, 16);
        return formatKey(text2 + ": " + LocalizedStrings.getString("Designer.Build.BuildInstaller.optimizations"));
    }	

    static public Vector getRegistry() {
        return registry;
    }

    static public boolean isUsableDirectory(File paramFile) {
        return deleteRecursively(paramFile);
    }    
    
    /**
     * Converts the checked ClassNotFoundException into a NoClassDefFoundError that keeps the
     * message but does not carry the original exception as its cause.
     */
    static public Class class$(String paramString) {
        try {
            return Class.forName(paramString);
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
    }
    
    static public Object getSharedObject() {
    	return BuildInstaller.parentFrame;
    }

    static public boolean isFinished(BuildInstaller paramBuildInstaller) {
        return paramBuildInstaller.finished;
    }

    static public void runBuild(BuildInstaller paramBuildInstaller, Object paramObject, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3) throws IOException {
        paramBuildInstaller.buildInstaller(paramObject, paramBoolean1, paramBoolean2, paramBoolean3);
    }

    static public void resetState(BuildInstaller paramBuildInstaller) {
        paramBuildInstaller.hideProgressDialog();
    }

    static public boolean isSucceeded(BuildInstaller paramBuildInstaller) {
        return paramBuildInstaller.succeeded;
    }
    
    static public void setSilent(BuildInstaller paramBuildInstaller, boolean paramBoolean) {
        paramBuildInstaller.finishBuild(paramBoolean);
    }
    
    static public void setProgressSink(BuildInstaller paramBuildInstaller, Object paramObject) {
        paramBuildInstaller.attachProgressSink(paramObject);
    }

    static public boolean setInterrupted(BuildInstaller paramBuildInstaller, boolean paramBoolean) {
        // The assignment's value is returned, so the caller gets paramBoolean back.
        return paramBuildInstaller.buildInProgress = paramBoolean;
    }

    static public void releaseResources(BuildInstaller paramBuildInstaller) {
        paramBuildInstaller.deleteTempDir();
    }

    static public Installer getInstaller(BuildInstaller paramBuildInstaller) {
        return paramBuildInstaller.installer;
    }
}
