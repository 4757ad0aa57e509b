package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class BuildInstaller implements BuildServices, BuilderService, BuildProgressSource, BuildEventSource {

    public ZGPathManager pathManager = ZGPathManager.getInstance();

    private static Vector instances = new Vector();

    public BuildState buildState = new BuildState();

    private static Hashtable primaryTable = new Hashtable(3);

    private static Hashtable secondaryTable = new Hashtable(3);

    private static int counter = 0;

    private boolean succeeded = true;

    /**
     * The error and exit state is static, so every builder in the process shares one exit code and
     * one set of messages.
     */
    private static String statusText;

    /**
     * The exit code.
     * @see java.lang.System#exit
     */
    private static int exitCode;

    private static final String errorPrefix;

    private static String errorDetail;

    private static final String logPrefix;

    /**
     * The progress dialog, or null if none is shown
     */
    public Object buildTarget = null;

    /**
     * Boolean indicating whether the user wants to be notified re: the build
     * status of a given project (using a dialog box to supply this info)
     */
    private boolean verbose = false;

    private boolean buildInProgress = false;

    private IAFile iaClassesZip;

    private IAFile defaultMediaFile;

    private IAFile tempFile;

    private IAFile tempDir;

    private IAFile unixDir;

    private IAFile extraFile;

    private Object printLock = new Object();

    private Object errorLock = new Object();

    /**
     * Backs up the given project file and saves the installer's project in the
     * XML project format.
     *
     * @param installer The installer whose project is converted
     * @return The converted project file
     */
    private static File convertProject(Installer installer, File projectFile, boolean verbose, Object parent) throws IOException {
        // Backup names are the short name plus a marker plus this suffix. For example, a short
        // name "App" gives "App_old" and "AppBackup_old", each followed by the suffix.
        String backupSuffix = logSuffix(projectFile);
        String projectDir = projectFile.getParent();
        String projectFilename = projectFile.getName();
        String projectShortName = DesignerUtil.formatProjectFilename(projectFilename);

        // Each copy runs before its delete, so if a copy throws, the delete after it is skipped
        // and that original stays in place. Only FileCopyException is caught here; other
        // IOExceptions reach the caller.
        try {
            CopyFile.copy(projectFile, new File(projectDir, projectShortName + "_old" + backupSuffix));
            // Dropping the file from the recent list before deleting it keeps the list from
            // pointing at a removed file.
            Preferences.getInstance().removeRecentFile(projectFile);
            projectFile.delete();
            File currentBackupFile = new IAFile(projectDir, projectShortName + "Backup" + backupSuffix);
            if (currentBackupFile.exists()) {
                CopyFile.copy(currentBackupFile, new File(projectDir, projectShortName + "Backup_old" + backupSuffix));
                Preferences.getInstance().removeRecentFile(currentBackupFile);
                currentBackupFile.delete();
            }
        } catch (FileCopyException e) {
            e.printStackTrace();
            System.err.println("Unable to create backups of project to be converted");
        }


        // The extension check ignores case, so "Setup.IAP_XML" is kept as it is. Any other name is
        // replaced by the short name plus ".iap_xml", and the installer is pointed at the new file
        // so the save writes there.
        if (!projectFilename.toLowerCase().endsWith(".iap_xml")) {
            projectFilename = projectShortName + ".iap_xml";
            projectFile = new File(projectDir, projectFilename);
            installer.setProjectFile(projectFile);
        }

        System.err.println("BuildInstaller: Preparing to save converted project to:");
        System.err.println("    " + projectFile.getAbsolutePath());

        // The converted project is written by a build thread. Joining makes the method wait for
        // it, but an interrupt ends the wait early and is swallowed.
        BuildInstaller builder = (BuildInstaller) forInstaller(installer);
        Thread buildThread = builder.startBuildThread(parent, verbose, false);
        try {
            buildThread.join();
        } catch (Exception e) {
        }
        // Reads the file back from the installer rather than the local variable, because the
        // installer's file is what the save wrote to.
        Preferences.getInstance().addRecentFile(installer.getProjectFile());

        return installer.getProjectFile();
    }

    /**
     * Starts a progress dialog when running verbosely in a graphical environment.
     *
     * @param title The title of the dialog
     */
    private void startProgressDialog(Object parent, String title, boolean canBeCanceled, boolean showProgress, int number) {
        // A dialog is shown only when verbose and not headless. Otherwise buildTarget is null, and
        // printing and status calls fall back to stderr.
        if (verbose && !PlatformInfo.isHeadless()) {
            buildTarget = new ProgressDialog((Frame) parent, title, true, canBeCanceled, showProgress, number);
            Thread dialogThread = new Thread((Runnable) buildTarget);
            dialogThread.setPriority(Thread.currentThread().getPriority() + 1);
            dialogThread.start();
            try {
                // Waits at most 200 ms so the dialog has a chance to appear. It does not wait for
                // the dialog to close.
                dialogThread.join(200);
            } catch (InterruptedException e) {
            }
        } else {
            buildTarget = null;
        }
    }

    /**
     * Print an empty line
     */
    private void printEmptyLine() {
        printMessage("");
    }

    /**
     * Print the message to a console or a dialog
     */
    private void printMessage(String message) {
        // Messages shown in the dialog are also written to stderr, so the console log is complete
        // either way.
        if (buildTarget != null && !PlatformInfo.isHeadless()) {
            synchronized (printLock) {
                ((ProgressDialog) buildTarget).appendMessage(message + errorPrefix);
                System.err.println(message);
            }
        } else {
            synchronized (errorLock) {
                System.err.println(message);
            }
        }
    }

    /**
     * Exits with given error code
     *
     * @param errorCode The error code to exit with
     * @see java.lang.System#exit
     */
    private static void exitWithCode(int errorCode) {
        // Prints both messages and the code, then ends the JVM; this call does not return to the
        // caller.
        System.err.println(getErrorMessage(errorCode));
        System.err.println(getExitText(errorCode));
        System.err.println("EXITING: " + errorCode);
        System.exit(errorCode);
    }

    /**
     * Gets and returns ExitCode
     *
     * @return The exit code
     */
    private static int getExitCode() {
        return exitCode;
    }

    /**
     * Sets the ExitCode. A code of zero indicates success, a non-zero code
     * represents an error.
     */
    private static void setExitCode(int code) {
        exitCode = code;
    }

    /**
     * Returns the error message associated with a particular error code *
     *
     * @param errorCode The error code for which a string represenation will be made
     * @return A string representation of the error message
     */
    private static String getErrorMessage(int errorCode) {
        // Code zero always gives an empty message. Any other code gives the set status text, or a
        // generic message if none was set.
        if (errorCode == 0) {
            return "";
        }

        if ((statusText == null) && (errorCode != 0)) {
            return "InstallAnywhere has experienced an error building/saving this project.";
        } else {
            return statusText;
        }
    }

    /**
     * Gets the specific error message associated with the currently set exit code.
     * If the exit code is zero, the empty string is returned.
     *
     * @return The status text
     */
    private static String getCurrentErrorMessage() {
        return getErrorMessage(getExitCode());
    }

    /**
     * Sets the text of the status of this Builder
     */
    private static void setErrorText(String text) {
        statusText = text;
    }

    /**
     * Returns an exit error message associated with a particular error code.
     * This message is intended for a command line user.
     *
     * @param errorCode The error code for which a string represenation will be made
     * @return A string representation of the error message
     */
    private static String getExitText(int errorCode) {
        if (errorCode == 0) {
            return "";
        }

        // Without detail text, logPrefix is the fallback exit message.
        if (errorDetail == null) {
            return logPrefix;
        } else {
            return errorDetail;
        }
    }

    /**
     * Gets the specific "exit" error message associated with the currently set exit code.
     * If the exit code is zero, the empty string is returned.
     * This message is intended for a command line user.
     *
     * @return The status text
     */
    private static String getCurrentExitText() {
        return getExitText(getExitCode());
    }

    /**
     * Sets the text of the exit status of this Builder.
     * Exit text will only be set if not already set.  The first type that
     * exit text is set, that is the one that is used for the exit error
     * message.
     */
    private static void setExitText(String exitText) {
        // Only the first non-null text is kept, and later calls are ignored. A call with null
        // leaves the field empty, so a later call can still set it.
        if (errorDetail == null) {
            errorDetail = exitText;
        }
    }

    /**
     * Update the progress dialog to inform user of current state of affairs
     *
     * @param title The status message
     */
    private synchronized void showStatus(String title, boolean succeeded) {
        if (buildTarget != null && !PlatformInfo.isHeadless()) {
            ((ProgressDialog) buildTarget).setStatus(title);
            // A failure reported once the build is no longer in progress signals the dialog twice.
            // Success, or any update during the build, signals it once.
            if (succeeded || buildInProgress) {
                ((ProgressDialog) buildTarget).signal();
            } else {
                ((ProgressDialog) buildTarget).signal();
                ((ProgressDialog) buildTarget).signal();
            }
        } else {
            System.err.println(title);
        }
    }

    /**
     * Halts the status progress indicator if there is one currently
     * shown.
     */
    private void hideProgressDialog() {
        if (buildTarget != null && !PlatformInfo.isHeadless()) {
            ((ProgressDialog) buildTarget).hide();
            // Clearing the reference sends later messages and status updates to stderr.
            buildTarget = null;
        }
    }

    /**
     * Shows an error dialog (in a graphical environment) or prints an
     * error message to a console (if running within a non graphical
     * environment)
     *
     * @param parent      The parent object, which is used to create a parent frame and to
     *                    identify whether or not we are in a graphical environment or not
     * @param errorString The error string to display
     */
    private static void showErrorDialog(Object parent, String errorString, boolean displayError) {
        // A dialog needs displayError, a non-null parent and a display. A parent that is not a
        // Frame gives a dialog with no owner. Every other case prints to stderr.
        if (displayError && parent != null && !PlatformInfo.isHeadless()) {
            MessageDialog emd = new MessageDialog(parent instanceof Frame ? (Frame) parent : null,
                    I18n.getString("Designer.Build.BuildInstaller.iaBuilder"),
                    I18n.getString("Designer.Build.BuildInstaller.iaProjectLoadString"), errorString);
            emd.setVisible(true);

        } else {
            System.err.println(errorString);
        }
    }

    /**
     * Confirms with the user (through a dialog) that they wish to allow the
     * specified project file to be converted to the new XML-based InstallAnywhere
     * project file format.
     */
    private static boolean confirmConversion(Object parent, String projectFilename) {
        // Headless runs never convert; they print a notice and refuse.
        if (!PlatformInfo.isHeadless()) {
            // If this is not a headless environment, display a dialog asking if it is
            // ok to convert the specified projects
            Preferences prefs = Preferences.getInstance();
            boolean suppressWarning = prefs.getBoolean("designer.loadinstaller.convertprojects.always", false);
            // Once the user has chosen to always convert, the question is skipped.
            if (suppressWarning) {
                // The user chose to always convert projects
                return true;
            }

            MessageDialog emd = new MessageDialog((Frame) parent,
                    I18n.getString("Designer.Build.BuildInstaller.iaBuilder"),
                    I18n.getString("Designer.Build.BuildInstaller.qConvertToNewIAformat"), projectFilename);
            emd.setDefaultButtonLabel(I18n.getString("Designer.Build.BuildInstaller.convert"));
            emd.setCancelButtonLabel(I18n.getString("Designer.Customizer.cancel"));
            emd.setCancelButtonVisible(true);
            emd.setCheckboxVisible(true);
            emd.setCheckboxLabel(I18n.getString("Designer.Build.BuildInstaller.alwaysConvertProjectFiles"));
            emd.setVisible(true);
            int result = emd.getLastButtonPressed();
            // Only button 1 approves. Any other result, including closing the dialog, cancels the
            // load.
            switch (result) {
                case 1:
                    System.err.println("BuildInstaller: User approved conversion.");
                    // The "always convert" choice is saved only when the user approves.
                    if (emd.isCheckboxSelected()) {
                        prefs.setBoolean("designer.loadinstaller.convertprojects.always", true);
                        prefs.save();
                    }
                    return true;
                default:
                    System.err.println("BuildInstaller: User canceled project load.");
                    return false;
            }
        } else {
            System.err.println("The project file specified needs to be converted to the latest InstallAnywhere format.");
            return false;
        }
    }

    /**
     * Confirms with the user (through a dialog) that they wish to upgrade
     * a script file.
     *
     * @return false if the user presses the cancel button, true otherwise
     */
    private static boolean confirmScriptUpgrade(Object parent) {

        MessageDialog emd = new MessageDialog((parent instanceof Frame ? (Frame) parent : null),
                I18n.getString("Designer.Build.BuildInstaller.iaBuilder"),
                I18n.getString("Designer.Build.BuildInstaller.iaProjectLoadString"),
                I18n.getString("Designer.Build.BuildInstaller.scriptNewer"));
        emd.setCancelButtonVisible(true);
        emd.setVisible(true);
        int result = emd.getLastButtonPressed();
        // Only button 2 declines. Closing the dialog any other way counts as approval.
        if (result == 2) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Saves the source code into a java file then compiles it and returns the resultant class file
     *
     * @param parent     The parent frame for (and only for) error dialogs, can be null
     * @param tmpFile    A file in the directory where the java file will be stored
     * @param className  The name of the class to compile, should match the name of the Java class in the
     *                   sourceCode parameter
     * @param sourceCode The code in the class
     * @return The class file the resulted from the compile
     */
    public static File compileSource(Object parent, File tmpFile, String className, byte[] sourceCode, boolean verbose) {
        Object zgo = null;
        Object zgo2 = null;
        // Only the directory of tmpFile is used. For example, a parent "/tmp" and className "Foo"
        // give "/tmp/Foo.java" where the separator is "/".
        String filepath = tmpFile.getParent();
        if (!filepath.endsWith(PlatformInfo.fileSeparator)) {
            filepath = filepath + PlatformInfo.fileSeparator;
        }
        // Save the source to a local file
        tmpFile = new IAFile(filepath + className + ".java");
        try {
            FileOutputStream fos = new FileOutputStream(tmpFile);
            fos.write(sourceCode);
            fos.close();
        } catch (IOException e) {
            StringBuffer errorBuffer = new StringBuffer();
            IAStatement message = new IAStatement(I18n.getString("Designer.Build.BuildInstaller.unableLoadProjectFailure"));
            errorBuffer.append(I18n.getString("Designer.Build.BuildInstaller.writeError"));
            errorBuffer.append(errorPrefix);
            errorBuffer.append("    ");
            errorBuffer.append(e.toString());
            message.replace("#ERROR#", errorBuffer.toString());
            showErrorDialog(parent, message.getText(), verbose);
            return null;
        }
        // Compile, look for the file type that is the result
        try {
            runCompiler(parent, tmpFile, verbose);
        } catch (IOException e) {
            StringBuffer errorBuffer = new StringBuffer();
            IAStatement message = new IAStatement(I18n.getString("Designer.Build.BuildInstaller.unableLoadProjectFailure"));
            errorBuffer.append(I18n.getString("Designer.Build.BuildInstaller.writeError"));
            errorBuffer.append(errorPrefix);
            errorBuffer.append("    ");
            errorBuffer.append(e.toString());
            message.replace("#ERROR#", errorBuffer.toString());
            showErrorDialog(parent, message.getText(), verbose);
            return null;
        }
        // The source file is deleted only after the compile step returns normally; on failure it
        // is left in place.
        tmpFile.delete();

        File classFile = new IAFile(filepath + className + ".class");
        // After a normal return, the only test of success is whether the class file exists beside
        // the source.
        if (!classFile.exists()) {
            IAStatement message = new IAStatement(I18n.getString("Designer.Build.BuildInstaller.unableLoadProjectFailure"));
            message.replace("#ERROR#", I18n.getString("Designer.Build.BuildInstaller.backupCompilationFailure"));
            showErrorDialog(parent, message.getText(), verbose);
            return null;
        }
        return classFile;
    }

    /**
     * Loads the specified build settings
     *
     * @param p             the name of the settings file
     * @param projectFile   the project file
     * @return particular BuildSettings object specified with projectFile
     */
    private static BuildSettings loadBuildSettings(String p, File projectFile) throws IOException {
        File settingsFile = new File(p);
        // This path may not have been fully qualified
        if (!settingsFile.exists()) {
            settingsFile = new File(projectFile.getParent(), p);
            // If it doesn't exist at all, bail!
            if (!settingsFile.exists()) {
                UsagePrinter.printSeparator(System.err);
                System.err.println("The -p build option MUST be followed by a valid properties file");
                UsagePrinter.printSeparator(System.err);
                UsagePrinter.printUsage(System.err);
                // Exit code 201 marks a missing -p settings file.
                exitWithCode(201);
                return null;
            }
        }
        System.err.println("BuildInstaller: Loading external build settings file: " + settingsFile.toString());
        BuildSettings settings = new BuildSettings();
        settings.load(new FileInputStream(settingsFile));
        return settings;
    }
}
