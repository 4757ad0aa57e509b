package unnamed;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.designer.util.MergeServices;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Color;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Vector;

public class BuildInstaller implements BuildServices, BuildCallbacks, BuildEventSource, BuildStatusSource {
    public ZGPathManager pathManager = ZGPathManager.getInstance();
    /**
     * The queue, caches and status fields are static, so every BuildInstaller in the JVM shares
     * them.
     */
    private static Vector buildQueue = new Vector();
    public BuildState buildState = new BuildState();
    private static Hashtable cacheByKey = new Hashtable(3);

    private static Hashtable cacheByName = new Hashtable(3);

    private static int instanceCount = 0;

    /**
     * Each instance starts out marked as succeeded.
     */
    private boolean succeeded = true;

    private static String statusText;

    private static String errorDetail;

    private static int exitCode;

    private static final String errorPrefix;

    private static final String htmlErrorPrefix;

    private static final String bodyMiddle;

    private static final String separatorText;

    private static final String bodyStart;

    private static final String bodyEnd;

    private static final String footerText;

    private DesignerFile iaClassesZip;

    private DesignerFile tempDir;

    private DesignerFile auxFileOne;

    private DesignerFile cdRomStaging;

    private DesignerFile archiveFile;

    private static File projectFile2;

    /**
     * Loads the given project file and returns the resulting Installer. If the project can't be loaded,
     * the problem is reported to the user and null is returned.
     */
    public static Installer loadProject(Object owner, File sourceFile, boolean interactive, boolean showProgress, boolean warnOnMergeModule) throws IllegalArgumentException {
        Installer installer = null;
        Object unusedResult = null;
        // The backup name cuts the file name at its first dot, so "Setup.v2.iap" gives
        // "SetupBackup.iap". A name that already ends in Backup.iap is kept as it is.
        String backupName = sourceFile.getName().endsWith("Backup.iap") ? sourceFile.getName() : new StringBuffer().append(sourceFile.getName().substring(0, sourceFile.getName().indexOf(".")))
        .append("Backup.iap").toString();
        ResourceChecker resourceChecker = null;

        // The checker is created when the preference is on (default true) or in batch mode.
        // Otherwise it stays null and the resource check is skipped, unless the merge module
        // branch creates one.
        if (Preferences.getInstance().getBoolean("designer.resource.manager.checkonload", true) || DesignerContext.isBatchMode()) {
            resourceChecker = new ResourceChecker(owner);
        }

        try {
            // This test uses the caller's interactive flag before it is overridden below.
            // Non-interactive loads accept only XML projects and merge modules.
            if (!interactive && !sourceFile.getName().toLowerCase().endsWith(".iap_xml") && !isIamZipFile(sourceFile)) {
                System.err.println("BuildInstaller: Legacy Project Files must be converted to the newer");
                System.err.println("                XML-based Project File format before attempting a");
                System.err.println("                command-line build.  BuildInstaller exiting...");
                return null;
            }

            int converted = 0;
            int compiledFromSource = 0;
            File compiledScript = null;
            Object unusedSource = null;
            // With no owner window, or in batch mode, all later prompts and dialogs take their
            // non-interactive path.
            if (owner == null || !interactive || DesignerContext.isBatchMode()) {
                interactive = false;
            }

            if (!isProjectFile(sourceFile)) {
                return null;
            }

            // Merge modules that are read-only or built optimized are rejected only when the
            // caller asks for the warning.
            if (isIamZipFile(sourceFile) && hasReadLocEntry(sourceFile) && warnOnMergeModule) {
                showErrorDialog(owner, Messages.get("Designer.Build.BuildInstaller.mergeModuleReadOnly"), interactive);
                return null;
            }

            if (isIamZipFile(sourceFile) && isOptimized(sourceFile) && warnOnMergeModule) {
                showErrorDialog(owner, Messages.get("Designer.Build.BuildInstaller.mergeModuleBuiltOptimized"), interactive);
                return null;
            }

            if (isIamZipFile(sourceFile) && resourceChecker != null) {
                resourceChecker.mergeModule = true;
            }

            System.err.println(new StringBuffer().append("BuildInstaller: Asked to load ").append(sourceFile.getPath()).toString());
            File projectFile;
            try {
                // The load works on the file returned by prepareBuildCopy. A failure here returns
                // before the path manager is touched, so there is nothing to reset.
                projectFile = prepareBuildCopy(sourceFile);
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }

            // A merge module keeps a project file that is already set. Every other file becomes
            // the current project file, and the failure paths below reset it.
            if (!isIamZipFile(projectFile) || !ZGDesignTimePathManager.isProjectFileSet()) {
                ZGDesignTimePathManager.setProjectFile(projectFile);
            }

            Class scriptClass = null;
            int legacyFormat = 0;
            if (isIapXmlFile(projectFile)) {
                // Listeners are registered only for interactive loads, and the finally block
                // clears them so they do not carry over to the next read.
                if (interactive) {
                    if (showProgress) {
                        ProjectReader.addListener(new LoadProgressListener(owner, "Project"));
                    }

                    ProjectReader.addListener(new LoadProblemListener(owner));
                }

                try {
                    // A read exception is only printed. It shows up as a null installer and a null
                    // return.
                    installer = ProjectReader.read(projectFile);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (interactive) {
                        ProjectReader.clearListeners();
                    }

                }

                if (installer == null) {
                    return null;
                }
            } else if (isIamZipFile(projectFile)) {
                if (!DesignerContext.isBatchMode()) {
                    if (resourceChecker == null) {
                        resourceChecker = new ResourceChecker(owner);
                    }

                    // Outside batch mode, merge modules always get a resource checker at check
                    // level 3.
                    resourceChecker.setCheckLevel(3);
                }

                InputStream mergeStream = MergeServices.openMergeModule(projectFile);
                if (interactive) {
                    if (showProgress) {
                        ProjectReader.addListener(new LoadProgressListener(owner, "MergeModule"));
                    }

                    ProjectReader.addListener(new LoadProblemListener(owner));
                }

                try {
                    installer = ProjectReader.readMergeModule(mergeStream);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (interactive) {
                        ProjectReader.clearListeners();
                    }

                }

                if (installer == null) {
                    return null;
                }
            } else {
                // This marks the compiled-script format, and later steps use it to add uninstall
                // panels and convert external properties.
                legacyFormat = 1;
                byte[] scriptBytes;
                try {
                    scriptBytes = readProjectBytes(projectFile);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    throw ex;
                }

                // anything but a compiled class file (0xCAFEBABE) is treated as script source
                if ((scriptBytes[0] + 256 << 24) + (scriptBytes[1] + 256 << 16) + (scriptBytes[2] + 256 << 8) + (scriptBytes[3] + 256 << 0) != -889275714) {
                    String header = new String(scriptBytes, 0, 2048);
                    // The search text is 13 characters long, and indexOf gives -1 when it is
                    // absent. So a result of 12 or less means no class declaration was found in
                    // the first 2048 bytes.
                    int nameStart = header.indexOf("public class ") + 13;
                    if (nameStart <= 12) {
                        IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.unableToLoadProject"));
                        statement.replaceToken("#FILENAME#", backupName);
                        showErrorDialog(owner, statement.getText(), interactive);
                        ZGDesignTimePathManager.resetProjectFile();
                        return null;
                    }

                    int nameEnd = nameStart;

                    // The scan starts one character past nameStart, so the first character is
                    // taken without a check. It stops at the first character that cannot be part
                    // of a Java identifier. For example, "public class MyScript {" gives
                    // "MyScript".
                    do {
                        ++nameEnd;
                    } while(Character.isJavaIdentifierPart(header.charAt(nameEnd)));

                    String className = header.substring(nameStart, nameEnd);
                    if (className.toLowerCase().equals("installscript.zip")) {
                        System.err.println("BuildInstaller: Project source needs to be converted to new format");

                        try {
                            // Backups go to "<name>_old.iap", with the name cut at the first
                            // ".iap". A failed copy is logged and the conversion goes on anyway.
                            CopyFile.copy(projectFile, new File(projectFile.getParent(), new StringBuffer().append(projectFile.getName().substring(0, projectFile.getName().indexOf(".iap"))).append("_old.iap").toString()));
                            DesignerFile backupFile = new DesignerFile(projectFile.getParent(), new StringBuffer().append(projectFile.getName().substring(0, projectFile.getName().indexOf(".iap"))).append("Backup.iap").toString());
                            if (backupFile.exists()) {
                                CopyFile.copy(backupFile, new File(backupFile.getParent(), new StringBuffer().append(backupFile.getName().substring(0, backupFile.getName().indexOf(".iap"))).append("_old.iap").toString()));
                            }
                        } catch (FileCopyException ex) {
                            ex.printStackTrace();
                            System.err.println("Unable to create backups of project to be converted");
                        }

                        try {
                            projectFile = ProjectConverter.convert(projectFile, null);
                            converted = 1;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.convertProjectVersion"));
                            statement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                            statement.replaceToken("#ERROR#", ex.toString());
                            statement.replaceToken("#FILENAME#", backupName);
                            showErrorDialog(owner, statement.getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        System.err.println("BuildInstaller: Project has been converted.");
                    } else {
                        // A null result means compilation failed. The _old backup copy is still
                        // made before that is checked.
                        compiledScript = (DesignerFile) compileSource(owner, projectFile, className, scriptBytes, interactive);

                        try {
                            CopyFile.copy(projectFile, new File(projectFile.getParent(), new StringBuffer().append(projectFile.getName().substring(0, projectFile.getName().indexOf(".iap"))).append("_old.iap").toString()));
                        } catch (FileCopyException ex) {
                            ex.printStackTrace();
                            System.err.println("Unable to create backups of project to be converted");
                        }

                        if (compiledScript == null) {
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        compiledFromSource = 1;
                    }

                    try {
                        Object unusedStream = null;

                        Object stream;
                        // The bytes are reloaded from the compiled class when source was compiled,
                        // otherwise from the project file.
                        if (compiledFromSource != 0) {
                            stream = new FileInputStream(compiledScript);
                        } else {
                            stream = new FileInputStream(projectFile);
                        }

                        scriptBytes = StreamUtil.readFully((InputStream) stream);
                        if (stream != null) {
                            ((InputStream) stream).close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ZGDesignTimePathManager.resetProjectFile();
                        return null;
                    }
                }

                ScriptClassLoader classLoader = ScriptClassLoader.getInstance(true);
                if (classLoader == null) {
                    System.err.println("BuildInstaller: Couldn't get the ScriptClassLoader.");
                    ZGDesignTimePathManager.resetProjectFile();
                    return null;
                }

                // A script class named installscript, in any case, is converted from the sibling
                // Backup.iap rather than from the file just read. The path drops its last 4
                // characters, so "p/Setup.iap" becomes "p/SetupBackup.iap". When that backup is
                // absent, the class is defined as it stands.
                if (ClassFileReader.readClassName(new ByteArrayInputStream(scriptBytes)).toLowerCase().equals("installscript")) {
                    File backupScript = new File(new StringBuffer().append(projectFile.getPath().substring(0, projectFile.getPath().length() - 4)).append("Backup.iap").toString());
                    if (backupScript.exists()) {
                        System.err.println("BuildInstaller: Project needs to be converted to new format");
                        IAStatement conversionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.convertProject35"));
                        conversionStatement.replaceToken("#PROJECTNAME# ", projectFile.getName());
                        conversionStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                        conversionStatement.replaceToken("#BACKUP#", new StringBuffer().append(projectFile.getName().substring(0, projectFile.getName().indexOf(".iap"))).append("_old.iap").toString());
                        String conversionMessage = conversionStatement.getText();
                        // The conversion is refused when not interactive, when the user declines,
                        // or when the project was already converted in this call. Because of
                        // short-circuit order, the confirmation dialog still appears before the
                        // already-converted check.
                        if (!interactive || !confirmConversion(owner, conversionMessage) || converted != 0) {
                            String declineMessage;
                            if (interactive) {
                                IAStatement declineStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.needsConversion"));
                                declineStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                                declineMessage = declineStatement.getText();
                            } else {
                                IAStatement declineStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.moreConversion1"));
                                declineStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                                declineStatement.replaceToken("#BACKUP#", "Backup.iap");
                                declineMessage = declineStatement.getText();
                            }

                            System.err.println("BuildInstaller: User declined conversion.");
                            showErrorDialog(owner, declineMessage, interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        try {
                            CopyFile.copy(projectFile, new File(projectFile.getParent(), new StringBuffer().append(projectFile.getName().substring(0, projectFile.getName().indexOf(".iap"))).append("_old.iap").toString()));
                            DesignerFile backupFile = new DesignerFile(projectFile.getParent(), new StringBuffer().append(projectFile.getName().substring(0, projectFile.getName().indexOf(".iap"))).append("Backup.iap").toString());
                            if (backupFile.exists()) {
                                CopyFile.copy(backupFile, new File(backupFile.getParent(), new StringBuffer().append(backupFile.getName().substring(0, backupFile.getName().indexOf(".iap"))).append("_old.iap").toString()));
                            }
                        } catch (FileCopyException ex) {
                            ex.printStackTrace();
                            System.err.println("Unable to create backups of project to be converted");
                        }

                        try {
                            // The backup script, not projectFile, is what gets converted. From
                            // here on the converted file replaces projectFile.
                            projectFile = ProjectConverter.convert(backupScript, (Frame) owner);
                            converted = 1;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            IAStatement errorStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.convertProjectVersion"));
                            errorStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                            errorStatement.replaceToken("#ERROR#", ex.toString());
                            errorStatement.replaceToken("#FILENAME#", backupName);
                            showErrorDialog(owner, errorStatement.getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        IAStatement successStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.successfullyConverted"));
                        successStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                        String successMessage = successStatement.getText();
                        System.err.println("BuildInstaller: Project has been converted.");
                        // The success notice is shown through the same dialog helper that reports
                        // errors.
                        showErrorDialog(owner, successMessage, interactive);

                        try {
                            // The bytes of the converted file replace the ones read earlier, so
                            // the class defined below comes from the converted project.
                            scriptBytes = StreamUtil.readFully(new FileInputStream(projectFile));
                        } catch (Exception ex) {
                            System.err.println("BuildInstaller: Couldn't load converted project!");
                            ex.printStackTrace();
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }
                    }
                }

                try {
                    // A LinkageError here means the bytes could not be defined as a class, for
                    // example a bad class format. It is reported with the further-conversion
                    // message that points at Backup.iap.
                    scriptClass = classLoader.defineScriptClass(scriptBytes);
                } catch (LinkageError ex) {
                    System.err.println(ex.getMessage());
                    ex.printStackTrace();
                    IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.moreConversion1"));
                    statement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                    statement.replaceToken("#BACKUP#", "Backup.iap");
                    showErrorDialog(owner, statement.getText(), interactive);
                    ZGDesignTimePathManager.resetProjectFile();
                    return null;
                }

                if (compiledFromSource != 0) {
                    try {
                        Object unusedScript = null;
                        // Each delete attempt is preceded by a collection so that any stream still
                        // holding the temporary class file can be released first; on platforms
                        // that refuse to delete open files the delete fails until then. There are
                        // at most 5 retries 250 ms apart, about 1.25 s in all.
                        System.gc();

                        for(int attempt = 0; attempt < 5 && !compiledScript.delete(); ++attempt) {
                            System.err.println("BuildInstaller: Error removing temp Script File. Retrying...");
                            Thread.sleep(250L);
                            System.gc();
                        }

                        // This is a final attempt after the retries. Its result is ignored, so the
                        // load goes on even if the temporary file stays.
                        compiledScript.delete();
                    } catch (InterruptedException ex) {
                    }
                }

                if (scriptClass != null) {
                    try {
                        // loadScript is a static, no-argument method found by reflection. Anything
                        // it throws arrives wrapped in InvocationTargetException, so the handler
                        // below has to unwrap the cause before it can spot a cancellation.
                        installer = (Installer) scriptClass.getMethod("loadScript").invoke((Object) null);
                        installer.mergeActionVectors();
                    } catch (Throwable ex) {
                        Throwable failure = ex;
                        // A cancelled load returns null quietly and shows no dialog. This applies
                        // both directly and when the cancellation is wrapped by reflection.
                        if (failure instanceof LoadCancelledException) {
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        if (failure instanceof InvocationTargetException) {
                            Throwable target = ((InvocationTargetException) failure).getTargetException();
                            if (target instanceof LoadCancelledException) {
                                ZGDesignTimePathManager.resetProjectFile();
                                return null;
                            }

                            target.printStackTrace();
                            failure = target;
                        } else {
                            failure.printStackTrace();
                        }

                        IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.tryLoadingBackup"));
                        statement.replaceToken("#BACKUPFILE#", backupName);
                        statement.replaceToken("#ERROR#", failure.toString());
                        showErrorDialog(owner, statement.getText(), interactive);
                        ZGDesignTimePathManager.resetProjectFile();
                        return null;
                    }

                    // When loadScript returns null, the script's version fields are compared
                    // against 8.0.1, taking major, then minor, then revision. The first field that
                    // differs decides the message. A lower value suggests the backup file, and a
                    // higher value says the project is newer. For example, 7.9.9 fails on major as
                    // too old, and 8.1.0 passes major but fails on minor as too recent. If all
                    // three match, the general bad-version message is shown.
                    if (installer == null) {
                        int expectedMajor = 8;
                        int expectedMinor = 0;
                        int expectedRevision = 1;
                        String versionString = Installer.getVersionString();
                        int scriptMajor = 0;
                        int scriptMinor = 0;
                        int scriptRevision = 0;
                        String scriptVersion = "[undetermined version]";

                        Object versionStatement;
                        // If any of the four version fields is missing or not readable, the load
                        // ends with the try-backup message.
                        try {
                            scriptMajor = scriptClass.getField("majorVersion").getInt((Object) null);
                            scriptMinor = scriptClass.getField("minorVersion").getInt((Object) null);
                            scriptRevision = scriptClass.getField("revisionVersion").getInt((Object) null);
                            scriptVersion = (String) scriptClass.getField("scriptVersion").get((Object) null);
                        } catch (Exception ex) {
                            IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.tryLoadingBackup"));
                            statement.replaceToken("#BACKUPFILE#", backupName);
                            statement.replaceToken("#ERROR#", ex.toString());
                            showErrorDialog(owner, statement.getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        if (expectedMajor > scriptMajor) {
                            versionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.badScriptVersion"));
                            ((IAStatement) versionStatement).replaceToken("#BACKUPFILE#", backupName);
                            ((IAStatement) versionStatement).replaceToken("#SCRIPTVERSION#", scriptVersion);
                            ((IAStatement) versionStatement).replaceToken("#IAVERSION#", versionString);
                            showErrorDialog(owner, ((IAStatement) versionStatement).getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        if (expectedMajor < scriptMajor) {
                            versionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.thisProjectMoreRecent"));
                            ((IAStatement) versionStatement).replaceToken("#SCRIPTVERSION#", scriptVersion);
                            ((IAStatement) versionStatement).replaceToken("#OURVERSION#", versionString);
                            showErrorDialog(owner, ((IAStatement) versionStatement).getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        if (expectedMinor > scriptMinor) {
                            versionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.badScriptVersion"));
                            ((IAStatement) versionStatement).replaceToken("#BACKUPFILE#", backupName);
                            ((IAStatement) versionStatement).replaceToken("#SCRIPTVERSION#", scriptVersion);
                            ((IAStatement) versionStatement).replaceToken("#IAVERSION#", versionString);
                            showErrorDialog(owner, ((IAStatement) versionStatement).getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        if (expectedMinor < scriptMinor) {
                            versionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.thisProjectMoreRecent"));
                            ((IAStatement) versionStatement).replaceToken("#SCRIPTVERSION#", scriptVersion);
                            ((IAStatement) versionStatement).replaceToken("#OURVERSION#", versionString);
                            showErrorDialog(owner, ((IAStatement) versionStatement).getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        if (expectedRevision > scriptRevision) {
                            versionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.badScriptVersion"));
                            ((IAStatement) versionStatement).replaceToken("#BACKUPFILE#", backupName);
                            ((IAStatement) versionStatement).replaceToken("#SCRIPTVERSION#", scriptVersion);
                            ((IAStatement) versionStatement).replaceToken("#IAVERSION#", versionString);
                            showErrorDialog(owner, ((IAStatement) versionStatement).getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        if (expectedRevision < scriptRevision) {
                            versionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.thisProjectMoreRecent"));
                            ((IAStatement) versionStatement).replaceToken("#SCRIPTVERSION#", scriptVersion);
                            ((IAStatement) versionStatement).replaceToken("#OURVERSION#", versionString);
                            showErrorDialog(owner, ((IAStatement) versionStatement).getText(), interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        versionStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.scriptBadVersion"));
                        ((IAStatement) versionStatement).replaceToken("#BACKUPFILE#", backupName);
                        showErrorDialog(owner, ((IAStatement) versionStatement).getText(), interactive);
                        ZGDesignTimePathManager.resetProjectFile();
                        return null;
                    }

                    String projectName = projectFile.getName();
                    String baseName = DesignerUtil.formatProjectFilename(projectName);
                    String extension = getProjectExtension(projectFile);
                    // A script class that implements no interfaces and has not yet been converted
                    // in this call needs conversion, and only an interactive user can approve it.
                    if (scriptClass.getInterfaces().length == 0 && converted == 0) {
                        System.err.println("BuildInstaller: Project needs to be converted to new format");
                        IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.needsConervsionBackedup"));
                        statement.replaceToken("#PROJNAME#", projectName);
                        statement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                        statement.replaceToken("#BASENAME#", baseName);
                        statement.replaceToken("#EXT#", extension);
                        IAStatement convertedStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.newlyConvertedProject"));
                        convertedStatement.replaceToken("#PROJNAME#", new StringBuffer().append(baseName).append(".iap_xml").toString());
                        statement.replaceToken("#CONVERTED#", isIapFile(projectFile) ? convertedStatement.getText() : "");
                        String message = statement.getText();
                        if (!interactive || !confirmConversion(owner, message)) {
                            String declineMessage;
                            if (interactive) {
                                IAStatement declineStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.needsConversion"));
                                declineStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                                declineMessage = declineStatement.getText();
                                System.err.println("BuildInstaller: User declined conversion.");
                            } else {
                                IAStatement declineStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.moreConversion1"));
                                declineStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                                declineStatement.replaceToken("#BACKUP#", "Backup.iap");
                                declineMessage = declineStatement.getText();
                            }

                            showErrorDialog(owner, declineMessage, interactive);
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }

                        IAStatement successStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.successfullyConverted"));
                        successStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                        String successMessage = successStatement.getText();
                        System.err.println("BuildInstaller: Project has been converted.");

                        try {
                            // If conversion fails with IOException, only the message shown changes
                            // to the error text. The load still goes on with the unconverted
                            // installer.
                            projectFile = convertProject(installer, projectFile, interactive, owner);
                        } catch (IOException ex) {
                            IAStatement errorStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.errorConverting"));
                            errorStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                            BuildInstaller builder = (BuildInstaller) forInstaller(installer);
                            errorStatement.replaceToken("#ERRORMSG#", getCurrentErrorMessage());
                            errorStatement.replaceToken("#EXCEPTION#", ex.toString());
                            errorStatement.replaceToken("#BACKUP#", backupName);
                            successMessage = errorStatement.getText();
                            System.err.println("BuildInstaller: Project has been converted.");
                        }

                        showErrorDialog(owner, successMessage, interactive);

                        try {
                            StreamUtil.readFully(new FileInputStream(projectFile));
                        } catch (Exception ex) {
                            System.err.println("BuildInstaller: Couldn't load converted project!");
                            ex.printStackTrace();
                            ZGDesignTimePathManager.resetProjectFile();
                            return null;
                        }
                    }

                    try {
                        int defaultMajor = 0;
                        int defaultMinor = 0;
                        int major = scriptClass.getField("majorVersion").getInt((Object) null);
                        int minor = scriptClass.getField("minorVersion").getInt((Object) null);
                        // Scripts older than 4.2 get the legacy UI defaults: AWT only, GUI mode 1
                        // and bevel decoration. For example, 3.x and 4.1 match, but 4.2 does not.
                        // The console and silent flags then depend on which edition features are
                        // present.
                        if (major < 4 || major <= 4 && minor <= 1) {
                            installer.setPreferredGUIMode(1);
                            installer.setSupportsAWTUI(true);
                            installer.setSupportsSwingUI(false);
                            installer.setInstallProgressImageOption(0);
                            DesignerUtil.autoPopulateInstallLabelsVector(installer);
                            installer.getInstallFrameConfigurator().setDecorationType(1);
                            installer.getInstallFrameConfigurator().setBevelDecoration(true);
                            if (!Edition.hasFeature(20) && !Edition.hasFeature(30)) {
                                if (Edition.hasFeature(17)) {
                                    installer.setSupportsConsoleUI(false);
                                    installer.setSupportsSilentUI(true);
                                } else {
                                    installer.setSupportsConsoleUI(false);
                                    installer.setSupportsSilentUI(false);
                                }
                            } else {
                                installer.setSupportsConsoleUI(true);
                                installer.setSupportsSilentUI(true);
                            }
                        }

                        // From version 5 on, conversion is offered. If the user declines
                        // interactively, the load is aborted. When not interactive, no prompt is
                        // shown and the load goes on without converting.
                        if (major >= 5) {
                            IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.needsConervsionBackedup"));
                            statement.replaceToken("#PROJNAME#", projectName);
                            statement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                            statement.replaceToken("#BASENAME#", baseName);
                            statement.replaceToken("#EXT#", extension);
                            IAStatement convertedStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.newlyConvertedProject"));
                            convertedStatement.replaceToken("#PROJNAME#", new StringBuffer().append(baseName).append(".iap_xml").toString());
                            statement.replaceToken("#CONVERTED#", isIapFile(projectFile) ? convertedStatement.getText() : "");
                            String message = statement.getText();
                            if (interactive && confirmConversion(owner, message)) {
                                try {
                                    projectFile = convertProject(installer, projectFile, interactive, owner);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                    System.err.println("Unable to create backups of project to be converted");
                                }
                            } else if (interactive) {
                                IAStatement declineStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.needsConversion"));
                                declineStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                                String declineMessage = declineStatement.getText();
                                System.err.println("BuildInstaller: User declined conversion.");
                                showErrorDialog(owner, declineMessage, interactive);
                                ZGDesignTimePathManager.resetProjectFile();
                                return null;
                            }
                        } else {
                            // Before version 5, the preference lets projects convert to components
                            // without asking. Without it, command-line loads are refused and
                            // interactive loads must confirm.
                            if (!Preferences.getInstance().getBoolean("designer.loadinstaller.convertprojects.always", false)) {
                                if (!interactive) {
                                    System.err.println("BuildInstaller: Loading of legacy projects not supported for command line builds...");
                                    ZGDesignTimePathManager.resetProjectFile();
                                    return null;
                                }

                                IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.needsConervsionBackedup"));
                                statement.replaceToken("#PROJNAME#", projectName);
                                statement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                                statement.replaceToken("#BASENAME#", baseName);
                                statement.replaceToken("#EXT#", extension);
                                IAStatement convertedStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.newlyConvertedProject"));
                                convertedStatement.replaceToken("#PROJNAME#", new StringBuffer().append(baseName).append(".iap_xml").toString());
                                statement.replaceToken("#CONVERTED#", isIapFile(projectFile) ? convertedStatement.getText() : "");
                                if (!confirmConversion(owner, statement.getText())) {
                                    IAStatement declineStatement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.needsConversion"));
                                    declineStatement.replaceToken("#VERSIONNUM#", Installer.getVersionNumberString());
                                    showErrorDialog(owner, declineStatement.getText(), interactive);
                                    ZGDesignTimePathManager.resetProjectFile();
                                    return null;
                                }

                                DesignerUtil.convertProjectToComponents(installer);

                                try {
                                    projectFile = convertProject(installer, projectFile, interactive, owner);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                    System.err.println("Unable to create backups of project to be converted");
                                }
                            } else {
                                DesignerUtil.convertProjectToComponents(installer);

                                try {
                                    projectFile = convertProject(installer, projectFile, interactive, owner);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                    System.err.println("Unable to create backups of project to be converted");
                                }
                            }
                        }
                    } catch (Exception ex) {
                        System.err.println("*** Error determining script version information");
                        ex.printStackTrace();
                        installer.setPreferredGUIMode(1);
                        installer.setSupportsAWTUI(true);
                        installer.setSupportsSwingUI(false);
                        installer.setInstallProgressImageOption(0);
                        DesignerUtil.autoPopulateInstallLabelsVector(installer);
                        installer.getInstallFrameConfigurator().setDecorationType(1);
                        installer.getInstallFrameConfigurator().setBevelDecoration(true);
                        if (!Edition.hasFeature(20) && !Edition.hasFeature(30)) {
                            if (Edition.hasFeature(17)) {
                                installer.setSupportsConsoleUI(false);
                                installer.setSupportsSilentUI(true);
                            } else {
                                installer.setSupportsConsoleUI(false);
                                installer.setSupportsSilentUI(false);
                            }
                        } else {
                            installer.setSupportsConsoleUI(true);
                            installer.setSupportsSilentUI(true);
                        }
                    }
                }
            }

            // The merge path is the cache root plus the separator plus the module's project id.
            if (isIamZipFile(projectFile)) {
                installer.setMergePath(new StringBuffer().append(MergeModuleCache.getRootPath()).append(File.separator).append(getProjectId(projectFile)).toString());
            }

            // The finally block clears the merge module cache on every exit from this block,
            // including early returns and exceptions. This holds only when the file is a merge
            // module.
            try {
                if (isIamZipFile(projectFile)) {
                    // The merge module content is extracted before any resource check, so the
                    // check sees the extracted files.
                    extractAndBuild(projectFile);
                }

                if (installer == null) {
                    ZGDesignTimePathManager.resetProjectFile();
                } else {
                    boolean proceed = true;
                    if (resourceChecker != null) {
                        resourceChecker.check(installer);
                        proceed = !resourceChecker.cancelled;
                        // In batch mode, this outcome and severity pair from the resource check
                        // sets the error texts and ends the process with exit code 1.
                        if (DesignerContext.isBatchMode() && resourceChecker.outcome == 1 && resourceChecker.severity == 2) {
                            setErrorText(Messages.get("Designer.Build.BuildInstaller.resourceMissing"));
                            setExitText(Messages.get("Designer.Build.BuildInstaller.resourceMissingHelp"));
                            exitWithCode(1);
                        }
                    }

                    // A cancel in the resource checker ends the load with null.
                    if (!proceed) {
                        return null;
                    }

                    installer.checkAuthorization();
                    installer.removeEmptyGhostDirectories();
                    checkProjectVersion(scriptClass);
                    // Batch builds record the static projectFile2 as the project file, and
                    // interactive loads record the loaded file. Merge modules record neither.
                    if (DesignerContext.isBatchMode() && !isIamZipFile(projectFile)) {
                        installer.setProjectFile(projectFile2);
                    } else if (!isIamZipFile(projectFile)) {
                        installer.setProjectFile(projectFile);
                    }

                    // A freshly loaded project is marked as needing a build, not yet built, and
                    // free of unsaved changes.
                    installer.setBuildDirty(true);
                    installer.setBuilt(false);
                    installer.setSaveDirty(false);
                }

                // This edition feature overrides every UI setting applied above, including the
                // legacy defaults.
                if (Edition.hasFeature(10)) {
                    installer.setSupportsSwingUI(true);
                    installer.setSupportsAWTUI(true);
                    installer.setSupportsSilentUI(false);
                    installer.setSupportsConsoleUI(false);
                    installer.setPreferredGUIMode(2);
                    installer.getInstallFrameConfigurator().setUseBackgroundImage(true);
                    installer.getInstallFrameConfigurator().applyDefaultBackgroundImage();
                    installer.getInstallFrameConfigurator().setDecorationType(2);
                    installer.getInstallFrameConfigurator().setBevelDecoration(false);
                    installer.getInstallFrameConfigurator().setUseLabelBackgroundImage(false);
                    installer.getInstallFrameConfigurator().setFitBackgroundImageHorizontally(true);
                    installer.getInstallFrameConfigurator().setFitBackgroundImageVertically(true);
                    installer.setInstallProgressImageOption(0);
                }

                // Projects saved by a newer designer need confirmation before loading. That means
                // major above 8, or major 8 with minor above 0. For example, 8.1 asks and 8.0 does
                // not.
                if (installer.getSourceScriptVersionMajor() > 8) {
                    if (!confirmScriptUpgrade(owner)) {
                        return null;
                    }
                } else if (installer.getSourceScriptVersionMajor() == 8 && installer.getSourceScriptVersionMinor() > 0 && !confirmScriptUpgrade(owner)) {
                    return null;
                }

                // Only 5.0 projects that are not merge modules have their install-complete panels
                // checked for conversion.
                if (installer.getSourceScriptVersionMajor() == 5 && installer.getSourceScriptVersionMinor() == 0 && !isIamZipFile(projectFile)) {
                    DesignerUtil.maybeConvert50InstallCompletePanels(installer);
                }

                // For projects older than 7, the title text is set to black and the advertised
                // variables are converted.
                if (installer.getSourceScriptVersionMajor() < 7) {
                    installer.getInstallFrameConfigurator().setTitleTextColorRGB(Color.black.getRGB());
                    SubInstallerVariableAtom.convertAdvertisedVariables(installer.getAdvertisedVariables());
                }

                // Default uninstall panels are added for projects older than 6 or in the legacy
                // format, but never for merge modules.
                if ((installer.getSourceScriptVersionMajor() < 6 || legacyFormat != 0) && !isIamZipFile(projectFile)) {
                    DesignerUtil.addDefaultUninstallPanels(installer);
                }

                if (installer != null && legacyFormat != 0) {
                    DesignerUtil.convertLegacyExternalProperties(installer, projectFile);
                }

                // The file dialog start directory is seeded from the project folder only when no
                // start directory has been saved yet. It is persisted at once.
                if (Preferences.getInstance().getString("designer.files.dialog.startdirectory", null) == null) {
                    String startDirectory = DesignerFile.getDirectoryPath(projectFile);
                    DesignerContext.setLastDirectory(startDirectory);
                    Preferences.getInstance().setString("designer.files.dialog.startdirectory", startDirectory);
                    Preferences.getInstance().save();
                }

                return installer;
            } finally {
                if (isIamZipFile(projectFile)) {
                    MergeModuleCache.cleanup();
                }
            }
        } catch (Throwable ex) {
            System.err.println("BuildInstaller: error loading project file:");
            ex.printStackTrace();
            StringBuffer buffer = new StringBuffer();
            IAStatement statement = new IAStatement(Messages.get("Designer.Build.BuildInstaller.unableLoadProjectFailure"));
            buffer.append("IAScript.loadScript() failed:");
            buffer.append(errorPrefix);
            buffer.append("    ");
            buffer.append(ex.toString());
            statement.replaceToken("#ERROR#", buffer.toString());
            showErrorDialog(owner, statement.getText(), interactive);
            ZGDesignTimePathManager.resetProjectFile();
            return null;
        }
    }
}
