package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Project;
import com.zerog.ia.installer.actions.CopyDirectory;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.script.ScriptObject;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class BuildInstaller implements BuildServices, BuildTask, PlatformCodes, BuildConstants {
    
    public ZGPathManager pathManager = ZGPathManager.getInstance();
    
    private static Vector buildQueue = new Vector();
    
    public BuildState buildState = new BuildState();
    
    private static Hashtable tableCache = new Hashtable(3);
    
    private static Hashtable secondaryTableCache = new Hashtable(3);
    
    private static int sharedCount = 0;
    
    // Cleared when any build step fails.
    private boolean succeeded = true;
    
    private static String statusText;
    /**
     * exitCode is static, so the last failing step of any instance sets it for all of them.
     */
    private static int exitCode;
    private static final String logPrefix;
    private static final String separatorText;
    private static final String failureMessage;
    private static final String buildErrorMessage;
    
    private BuildErrorHandler errorHandler = null;
    private boolean verbose = false;
    private StatusReporter reporter = null;
    
    private Installer installer;
    private BuildSettings buildSettings;
    
    // The errors collected during the build.
    private Vector errors = new Vector();
    
    private PathFile projectFile;
    
    private PathFile iaClassesZip;
    private PathFile installerDataDir;
    private PathFile tempDir;
    private PathFile backupDir;
    private PathFile installDirectory;
    private PathFile buildOutputDir;
    private PathFile appletSourceDir;
    
    // The destination web applet directory.
    private PathFile appletDir;
    private PathFile auxFileOne;
    
    // Files to copy.
    private PathFile winStubSource;
    private PathFile consoleStubSource;
    private PathFile winIconFile;
    private PathFile consoleStubTarget;
    private PathFile installerDirectory;
    private PathFile cdRomStaging;
    
    public PathFile installDir;
    
    // Source directory of the Win32 platform files.
    private PathFile win32SourceDir;
    
    private PathFile appletFileOne;
    private PathFile appletFileTwo;
    
    // Location of the images for the applet.
    private PathFile appletImagesDir;
    
    private PathFile splashFile;
    
    /**
     * Optimize the installer by removing unused program files.
     */
    public void optimizeByAction()
            throws IOException {
        if (!buildSettings.getWantOptimizationByAction())
            return;
        
        if (this.verbose && canContinue()) {
            String optimizing = Localizer.getString("Designer.Build.BuildInstaller.optimizeInstallerActions");
            showStatus(optimizing, true);
        }
        
        String optimizing = Localizer.getString("Designer.Build.BuildInstaller.optimizeInstallerActions");
        printMessage(optimizing);
        
        // If the Installer uses modules, keep the Subinstaller class action.
        Enumeration objects = installer.getSuiteObjects().elements();
        while (objects.hasMoreElements()) {
            Project project = (Project) objects.nextElement();
            if (project instanceof DynamicMergeModule) {
                // One DynamicMergeModule is enough to keep Subinstaller, so the loop stops at the
                // first.
                ClassOptimizer.getInstance().addClass(Subinstaller.class);
                break;
            }
        }
        
        Enumeration subinstallerActions = DesignerUtil.getAllSubinstallersInInstaller(installer).elements();
        while (subinstallerActions.hasMoreElements()) {
            Subinstaller subinstaller = (Subinstaller) subinstallerActions.nextElement();
            
            ClassOptimizer.getInstance().addClass(subinstaller.getInstallerClass());
        }
        
        // Keep the classes of the uninstall actions.
        Enumeration uninstallActions = installer.getAllUninstallActions().elements();
        Vector uninstallActionClasses = new Vector();
        while (uninstallActions.hasMoreElements()) {
            Class clazz = uninstallActions.nextElement().getClass();
            uninstallActionClasses.addElement(clazz);
        }
        ClassOptimizer.getInstance().addClasses(uninstallActionClasses);
        
        // Mark reachable classes.
        runOptimizers(installer);
        // markDependencies runs only after every class above has been added, so anything those
        // classes depend on is also kept.
        ClassOptimizer.getInstance().markDependencies();
        
        // Re-create the IAClasses.zip file with the required entries only.
        PathFile zipFile = new PathFile(installDir, "IAClasses.zip");
        File newZipFile = new PathFile(installerDataDir, "IAClasses.zip");
        // The parent directory is created first, or the FileOutputStream below would fail with no
        // place to write.
        newZipFile.getParentFile().mkdirs();
        
        try {
            // Open the streams.
            ZipFile oldZip = new ZipFile(zipFile);
            ZipOutputStream newZip = new ZipOutputStream(new FileOutputStream(newZipFile));
            
            // Read each entry in the old zip file.
            Enumeration files = oldZip.entries();
            ClassOptimizer parser = ClassOptimizer.getInstance();
            ZipEntry oldEntry;
            String insideName;
            ZipEntry newEntry;
            InputStream oldZipStream;
            
            int bytesRead = 0;
            byte[] dataBuffer = new byte[8192];
            while (files.hasMoreElements()) {
                oldEntry = (ZipEntry) files.nextElement();
                insideName = oldEntry.getName();
                
                if (parser.isRequired(insideName)) {
                    // The entry is looked up again by name, and the result is used for the stream,
                    // size, CRC and method.
                    oldEntry = oldZip.getEntry(insideName);
                    newEntry = new ZipEntry(insideName);
                    oldZipStream = oldZip.getInputStream(oldEntry);
                    
                    if (oldZipStream != null) {
                        // Set the size of the current zip entry.
                        newEntry.setSize(oldEntry.getSize());
                        
                        // STORED entries need their CRC.
                        if (oldEntry.getMethod() == ZipOutputStream.STORED) {
                            newEntry.setCrc(oldEntry.getCrc());
                        }
                        
                        // Keep the compression method of the old zip file.
                        newEntry.setMethod(oldEntry.getMethod());
                        
                        // Create a new entry in the zip.
                        newZip.putNextEntry(newEntry);
                        
                        // Fully read from the InputStream.
                        while (bytesRead != -1) {
                            bytesRead = oldZipStream.read(dataBuffer);
                            if (bytesRead != -1) {
                                newZip.write(dataBuffer, 0, bytesRead);
                            }
                        }
                        
                        // The copy loop above runs while bytesRead is not -1, so it must be reset
                        // here or every later entry would be written empty.
                        bytesRead = 0;
                        newZip.flush();
                        newZip.closeEntry();
                        oldZipStream.close();
                    }
                    else {
                        // A null stream is reported and the entry is left out of the new archive.
                        printMessage("!!!! BuildInstaller: ActionOpt: null InputStream for:\n   " + insideName);
                    }
                }
            } // while
            
            // Ensure that the output stream is flushed and closed.
            newZip.flush();
            newZip.close();
        } catch (java.io.IOException ioe) {
            ioe.printStackTrace();
            
            reporter.report("WARNING",
                    Localizer.getString("Designer.Build.BuildInstaller.failOptimization"));
            
            errors.addElement(ioe);
            succeeded = false;
            setErrorText(Localizer.getString("Designer.Build.BuildInstaller.createOptimizedByActionFileFailure"));
            // On this failure the exit code is 503, the build is marked failed and the fallback
            // copy is then tried.
            exitCode = 503;
            setExitText(failureMessage);
            System.gc();
            
            // Report a warning: the build goes on unoptimized.
            String warning = Localizer.getString("Designer.DIMReference.BuildWarning");
            printMessage(warning + ": " + getCurrentErrorMessage());
            
            // If this fails too, the original error is thrown.
            try {
                copyClassesArchive();
            } catch (IOException ioe2) {
                // If the fallback copy also fails, the first exception is thrown and the one from
                // copyClassesArchive is dropped.
                throw ioe;
            }
        }
        
        printMessage(Localizer.getString("Designer.Build.BuildInstaller.finishOptimizingByAction"));
    } // Method
    
    /**
     * Mark all of the objects reachable from the project so that
     * they will not be discarded during the optimization process.
     */
    public final static synchronized void runOptimizers(com.zerog.ia.installer.Installer installer) {
        // Start with an empty set of visited objects.
        VisitedObjects reachable = VisitedObjects.getInstance();
        // The visited set is cleared first so objects from an earlier run are not counted as
        // already seen and skipped. The method is static synchronized, so two runs cannot
        // interleave on that set.
        reachable.clear();
        
        // Mark reachable classes in the project tree.
        markReachable(installer, reachable);
        
        scanBeanProperties(installer, reachable);
        
        System.gc();
    }
    
    /**
     * Returns false only when the object was already visited; otherwise it marks the object and
     * walks its visual children.
     */
    public final static boolean markReachable(ScriptObject sObj, VisitedObjects reachable) {
        // If an object is reachable from the installer tree add its
        // class to the list of reachable classes.
        ClassOptimizer.getInstance().addClass(sObj.getClass());
        
        // If we have already seen this object, don't do it again.
        if (reachable.contains(sObj)) {
            // Returning false tells scanBeanProperties not to scan this object again, which stops
            // endless recursion when objects refer to each other.
            return false;
        }
        
        // Add this object to the set if we have reached it.
        reachable.add(sObj);
        
        Class sObjClass = sObj.getClass();
        
        // Recurse the children of the installer tree.
        if (sObj instanceof HierarchicalScriptObject == true) {
            // A FileAction whose contents have not changed counts as reachable, but its children
            // are not walked.
            if (sObj instanceof FileAction == true) {
                if (((FileAction) sObj).haveContentsChanged() == false) {
                    return true;
                }
            }
            
            // Check all of the child objects.
            Enumeration children = ((HierarchicalScriptObject) sObj).getVisualChildren();
            
            // If children, recurse on them; otherwise, return.
            if (children != null) {
                while (children.hasMoreElements()) {
                    // Every visual child is cast to HierarchicalScriptObject; a child of any other
                    // type throws ClassCastException.
                    markReachable((HierarchicalScriptObject) children.nextElement(), reachable);
                }
            } else {
                return true;
            }
        }
        
        return true;
    } // Method
    
    /**
     * Scan all of the scriptable beans in the installer object hierarchy
     * and mark the classes used in all properties of the beans.
     *
     * @param bean the installer
     * @param reachable the set of objects already visited
     */
    public final static void scanBeanProperties(ScriptObject bean, VisitedObjects reachable) {
        BeanInfo binfo = null;
        PropertyDescriptor pde[];
        
        Class beanClass = bean.getClass();
        
        try {
            
            binfo = Introspector.getBeanInfo(beanClass);
            pde = binfo.getPropertyDescriptors();
            
            Class propertyType = null;
            
            Object lastValue = null;
            Method readMethod = null;
            Method writeMethod = null;
            
            for (int i = 0; i < pde.length; i++) {
                try {
                    readMethod = pde[i].getReadMethod();
                    writeMethod = pde[i].getWriteMethod();
                    
                    // If this property can be both read and written
                    if ((readMethod != null) && (writeMethod != null)) {
                        // Get property type.
                        propertyType = readMethod.getReturnType();
                        
                        // Get value of that property.
                        lastValue = readMethod.invoke(bean);
                        
                        // If the value isn't null
                        if (lastValue != null) {
                            // If the declared type is java.lang.Object, take the concrete type from the value.
                            if (propertyType == Object.class) {
                                // A property declared as Object takes the class of its value, so a
                                // Vector held in an Object property is still walked below.
                                propertyType = lastValue.getClass();
                            }
                            
                            // If the value is a ScriptObject
                            if (lastValue instanceof ScriptObject) {
                                ScriptObject object = (ScriptObject) lastValue;
                                // Properties are scanned only for an object reached here for the
                                // first time.
                                if (BuildInstaller.markReachable(object, reachable)) {
                                    BuildInstaller.scanBeanProperties(object, reachable);
                                }
                            }
                            // If the value is a list of ScriptObjects
                            else if (propertyType.getName().equals("java.util.Vector")) {
                                Enumeration listElements = ((Vector) lastValue).elements();
                                while (listElements.hasMoreElements()) {
                                    Object element = listElements.nextElement();
                                    if (element instanceof ScriptObject) {
                                        ScriptObject object = (ScriptObject) element;
                                        if (BuildInstaller.markReachable(object, reachable)) {
                                            BuildInstaller.scanBeanProperties(object, reachable);
                                        }
                                    }
                                } // Loop
                            }
                        } // lastValue != null
                    } // (readMethod != null) && (writeMethod != null)
                } catch (Exception iie) {
                    System.err.println(iie);
                    iie.printStackTrace();
                } // try-catch: property scan
            } // Loop: PD
        } catch (Exception ie) {
            System.err.println(ie);
            ie.printStackTrace();
        } // try-catch: self scan
        
        // Get all children...
        if (bean instanceof HierarchicalScriptObject == true) {
            // This matches markReachable: an unchanged FileAction's children are not scanned.
            if (bean instanceof FileAction) {
                if (((FileAction) bean).haveContentsChanged() == false)
                    return;
            }
            
            Enumeration children = ((HierarchicalScriptObject) bean).getVisualChildren();
            
            // and scan them.
            if (children != null) {
                while (children.hasMoreElements()) {
                    BuildInstaller.scanBeanProperties((HierarchicalScriptObject) children.nextElement(), reachable);
                }
            } else {
                return;
            }
        } // Hierarchical
    } // Method
    
    /**
     * Copies the Win32 executables and libraries when a Windows or
     * pure Java build is wanted.
     *
     * @exception IOException	An I/O error.
     */
    private void copyWindowsRuntimeIfNeeded()
            throws IOException {
        // Nothing is copied once an earlier step has stopped the build.
        if (!canContinue()) {
            return;
        }
        
        if (!canContinue()) {
            return;
        }
        
        // Win32 files are copied only for a Windows VM, no-VM or pure Java build.
        if (buildSettings.getWantWindowsVMOrNoVM() || buildSettings.getWantPureJava()) {
            copyWin32Executables();
        }
        
        if (!canContinue()) {
            return;
        }
    } // copyWindowsRuntimeIfNeeded
    
    private void copyWin32Executables()
            throws IOException {
        try {
            // Copy two different stubs for the Win32 executable.
            CopyFile.copy(winStubSource, winIconFile);
            CopyFile.copy(consoleStubSource, consoleStubTarget);
        } catch (FileCopyException ioe) {
            // The file name is reported as the resource that failed to copy.
            onIoError(ioe, Localizer.getString("Designer.Build.BuildInstaller.exeStubCopyError"), "laxwin32[w|c].exe");
            // Each copy failure is reported with the file it names and then thrown as an
            // IOException, so later copies do not run.
            throw new IOException("An I/O exception has occured: " + ioe.toString());
        }
        
        try {
            // Copy the "remove.exe" to the output directory.
            CopyFile.copy(new PathFile(win32SourceDir.getPath(), "remove.exe"), new PathFile(installerDirectory.getPath(), "remove.exe"));
        } catch (FileCopyException ioe) {
            onIoError(ioe, "Error copying the Win32 uninstaller.", "remove.exe");
            throw new IOException("An I/O exception has occured: " + ioe.toString());
        }
        
        try {
            // Copy the "ZGWin32LaunchHelper.exe" to the output directory.
            CopyFile.copy(new PathFile(win32SourceDir.getPath(), "ZGWin32LaunchHelper.exe"), new PathFile(installerDirectory.getPath(), "ZGWin32LaunchHelper.exe"));
        } catch (FileCopyException ioe) {
            onIoError(ioe, "Error copying the Win32 launch helper.", "ZGWin32LaunchHelper.exe");
            throw new IOException("An I/O exception has occured: " + ioe.toString());
        }
        
        try {
            // Copy the "win64_32.exe" to the output directory.
            CopyFile.copy(new PathFile(win32SourceDir.getPath(), "win64_32.exe"), new PathFile(installerDirectory.getPath(), "win64_32.exe"));
            // Copy the "win64_32_x64.exe" to the output directory.
            CopyFile.copy(new PathFile(win32SourceDir.getPath(), "win64_32_x64.exe"), new PathFile(installerDirectory.getPath(), "win64_32_x64.exe"));
        } catch (FileCopyException ioe) {
            // Two files are copied in this block, so the name is taken from the exception to
            // report the one that failed.
            onIoError(ioe, "Error copying the 64-bit helper exe.", ioe.fileName);
            throw new IOException("An I/O exception has occured: " + ioe.toString());
        }
        
        try {
            // Copy the "iawin32.dll" to the output directory.
            CopyFile.copy(new PathFile(win32SourceDir.getPath(), "iawin32.dll"), new PathFile(installerDirectory.getPath(), "iawin32.dll"));
        } catch (FileCopyException ioe) {
            onIoError(ioe, "Error copying the Win32 native libraries.", "iawin32.dll");
            throw new IOException("An I/O exception has occured: " + ioe.toString());
        }
        
        try {
            // The 64-bit libraries are copied only when Windows 64 support is enabled.
            if (buildSettings.getWindows64Support()) {
                // Copy the 64-bit libraries to the output directory.
                CopyFile.copy(new PathFile(win32SourceDir.getPath(), "iawin64.dll"), new PathFile(installerDirectory.getPath(), "iawin64.dll"));
                CopyFile.copy(new PathFile(win32SourceDir.getPath(), "iawin64_x64.dll"), new PathFile(installerDirectory.getPath(), "iawin64_x64.dll"));
            }
        } catch (FileCopyException ioe) {
            onIoError(ioe, "Error copying the Win32 native libraries.", ioe.fileName);
            throw new IOException("An I/O exception has occured: " + ioe.toString());
        }
        
        try {
            // Copy the "jdglue.zip" to the output directory.
            CopyFile.copy(new PathFile(installDir.getPath(), "jdglue.zip"), new PathFile(installerDirectory.getPath(), "jdglue.zip"));
        } catch (FileCopyException ioe) {
            onIoError(ioe, "Error copying the Win32 Blie libraries.", "jdglue.zip");
            throw new IOException("An I/O exception has occured: " + ioe.toString());
        }
    } // copyWin32Executables
    
    // Reports the platform being optimized for and returns its variable table,
    // or null for an unknown platform id.
    private Hashtable optimizeForPlatform(int platform, String defaultUnixPlatformName) {
        switch (platform) {
            case 4: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                    statement.substitute("#OS#", "Solaris");
                    showStatus(statement + "...", false);
                    printMessage(statement + "...");
                }
                break;
            }
            
            case 6: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                    statement.substitute("#OS#", "Win32");
                    showStatus(statement + "...", false);
                    printMessage(statement + "...");
                }
                break;
            }
            
            case 7: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    // With no Unix platform name, the localized label for all Unix platforms is
                    // shown in its place.
                    if (defaultUnixPlatformName != null) {
                        if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                            IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                            statement.substitute("#OS#", defaultUnixPlatformName);
                            showStatus(statement + "...", false);
                            printMessage(statement + "...");
                        }
                    } else {
                        IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                        statement.substitute("#OS#", Localizer.getString("Designer.Customizer.TBuild.unixAll"));
                        showStatus(statement + "...", false);
                        printMessage(statement + "...");
                    }
                }
                break;
            }
            
            case 9: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                    statement.substitute("#OS#", "HP-UX");
                    showStatus(statement + "...", false);
                    printMessage(statement + "...");
                }
                break;
            }
            
            case 10: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                    statement.substitute("#OS#", "Linux");
                    showStatus(statement + "...", false);
                    printMessage(statement + "...");
                }
                break;
            }
            
            case 11: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                    statement.substitute("#OS#", "AIX");
                    showStatus(statement + "...", false);
                    printMessage(statement + "...");
                }
                break;
            }
            
            case 14: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                    statement.substitute("#OS#", "Mac OS");
                    showStatus(statement + "...", false);
                    printMessage(statement + "...");
                }
                break;
            }
            
            case 20: {
                if (verbose && canContinue() && buildSettings.getWantOptimizationByPlatformWeb()) {
                    IAStatement statement = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.optimizingForOS"));
                    statement.substitute("#OS#", "Mac OS X");
                    showStatus(statement + "...", false);
                    printMessage(statement + "...");
                }
                break;
            }
            
            default: {
                // An unknown platform id returns null before PlatformVariables is consulted, and
                // no status is shown.
                return null;
            }
        } // switch
        
        // The variable table is returned whether or not the status was shown; the message depends
        // on verbose and the web optimization setting.
        return PlatformVariables.getVariables(platform, defaultUnixPlatformName);
    } // optimizeForPlatform
    
    private void buildInstallerZip(PathFile zipFileName,
                                   int platform,
                                   String auxName,
                                   Md5Checksums md5) {
        buildInstallerZipTo(zipFileName, platform, auxName, projectFile, md5);
    }
    
    private void buildInstallerZipTo(PathFile zipFileName,
                                     int platform,
                                     String auxName,
                                     PathFile outGoing,
                                     Md5Checksums md5) {
        try {
            // optimizeForPlatform runs first and may pass null to addZipFile for an unknown
            // platform id.
            if (!addZipFile(zipFileName, optimizeForPlatform(platform, auxName), platform, outGoing, md5)) {
                succeeded = false;
                setErrorText(Localizer.getString("Designer.Build.BuildInstaller.buildInstallerZipFileError"));
                // A false result from addZipFile gives exit code 799. Execution still goes on to
                // verifyZipFile after it.
                exitCode = 799;
                setExitText(buildErrorMessage);
                
                printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") +
                        ": " + getCurrentErrorMessage());
                // The error handler is notified only when the build is not headless.
                if (!BuildUtils.isHeadless()) {
                    errorHandler.notifyFailure();
                }
            }
            // Any IOException from verifyZipFile other than a ZipException reaches the catch below
            // and sets exit code 403.
            verifyZipFile(zipFileName);
        } catch (IOException ioe) {
            // The new exception holds only the text of the original; the original stack trace is
            // printed below.
            IOException ioe2 = new IOException("An I/O exception has occured: " + ioe.toString());
            ioe2.fillInStackTrace();
            
            errors.addElement(ioe2);
            succeeded = false;
            setErrorText("Error Building the Installer's ZIP file.");
            exitCode = 403;
            setExitText(buildErrorMessage);
            
            printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") +
                    ": " + getCurrentErrorMessage());
            ioe.printStackTrace();
            if (!BuildUtils.isHeadless()) {
                errorHandler.notifyFailure();
            }
        } // try-catch
    } // Method
    
    private void verifyZipFile(PathFile zipFileName)
            throws IOException {
        // Open the ZIP file once to report a bad file early.
        try {
            // Only a ZipException is handled here; other I/O errors go to the caller.
            ZipFile zipFileTester = new ZipFile(zipFileName);
            zipFileTester.close();
        } catch (ZipException ze) {
            handleZipError(ze);
        }
    } // Method
    
    private void copyWebAppletFiles()
            throws IOException {
        try {
            // Copy the contents of the "images" directory.
            CopyDirectory.copy(appletImagesDir, new File(appletDir, "images"));
        } // try
        // Errors here are reported, and the build continues.
        catch (IOException ioe) {
            reportCopyError(ioe, "Web Applet");
        } catch (FileCopyException ex) {
            reportCopyError(ex, "Web Applet");
        }
        
        try {
            CopyFile.copy(appletFileOne, new File(appletDir, appletFileOne.getName()));
            CopyFile.copy(appletFileTwo, new File(appletDir, appletFileTwo.getName()));
        } catch (FileCopyException ioe) {
            throw reportCopyError(ioe, "Web Applet");
        }
        
        // Copy the user defined splash.
        String userSplashPath = pathManager.getSubstitutedFilePath(installer.getUserSplashPath()) +
                File.separator + installer.getUserSplashName();
        PathFile iaSplashFile = new PathFile(pathManager.getSubstitutedFilePath(installer.getUserSplashPath()), installer.getUserSplashName());
        
        InputStream splashFileInputStream = BuildUtils.openStream(userSplashPath);
        // If no stream can be opened, no splash file is copied and no error is reported.
        if (splashFileInputStream != null) {
            try {
                // The parent directories of the target are created first so the FileOutputStream
                // can be opened.
                File splashFileDir = new File(splashFile.getCanonicalFile().getParent());
                new PathFile(splashFileDir).mkdirs();
                FileOutputStream outputStream = new FileOutputStream(splashFile);
                BuildUtils.copyStream(splashFileInputStream, outputStream, 65536);
                splashFileInputStream.close();
                outputStream.flush();
                outputStream.close();
                // File attributes are copied only when the splash also exists as a local file.
                if (iaSplashFile.exists()) {
                    iaSplashFile.copyAttributesTo(splashFile);
                }
            } catch (IOException ioe) {
                throw reportCopyError(ioe, "Web Applet");
            }
        } // Have a real user-specified splash to copy
    } // Method
    
    // Checks the project's script version; older projects are reported
    // as incompatible.
    private static void checkProjectVersion(Class projectClass) {
        // A null class is not checked, and the incompatible flag is left unchanged.
        if (projectClass == null)
            return; // no class, so no version to check
        
        try {
            // get(null) reads scriptVersion as a static field.
            String vStringProj = (String) projectClass.getField("scriptVersion").get(null);
            if (vStringProj != null) {
                // The version string must contain a space; only the part before the first one is
                // kept, so "2.5.2 build" becomes "2.5.2". A string with no space makes indexOf
                // return -1 and substring throw, and that exception is not one of those caught
                // below.
                vStringProj = vStringProj.substring(0, vStringProj.indexOf(' '));
            }
            
            // The comparison is on strings, not numbers: "2.10.0" compares below "2.5.2" because
            // '1' sorts before '5'. Since && binds tighter than ||, Features.isEnabled(10) alone
            // passes the check even when the version is null.
            if (vStringProj != null && vStringProj.compareTo("2.5.2") >= 0 ||
                    Features.isEnabled(10)) {
                ProjectVersionCheck.setIncompatible(false);
                return;
            }
            
            else if (!BuildUtils.isHeadless()) {
                ProjectVersionCheck.setIncompatible(true);
                return;
            } else {
                // Headless builds get the message on the error stream.
                System.err.println("The version of your project is incompatible with this version of InstallAnywhere.\nPlease open and save your project in a version of InstallAnywhere later than 2.5.5.\n");
            }
        }
        
        // The field did not exist.
        catch (NoSuchFieldException e) {
            if (!BuildUtils.isHeadless()) {
                ProjectVersionCheck.setIncompatible(true);
            } else {
                System.err.println("The version of your project is incompatible with this version of InstallAnywhere.\nPlease open and save your project in a version of InstallAnywhere later than 2.5.5.\n");
            }
            e.printStackTrace(System.err);
        } catch (IllegalAccessException e) {
            if (!BuildUtils.isHeadless()) {
                ProjectVersionCheck.setIncompatible(true);
            } else {
                System.err.println("The version of your project is incompatible with this version of InstallAnywhere.\nPlease open and save your project in a version of InstallAnywhere later than 2.5.5.\n");
            }
            e.printStackTrace(System.err);
        }
    }
}
