package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CopyDirectory;
import com.zerog.ia.installer.actions.CopyFile;
import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.ZGPathManager;

import gjc.v6.Main;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A class to handle building an IA Installer.
 **/
public class BuildInstaller implements BuildServices, InstallerConstants, BuildTask, BuildObservable {
    /**
     * The parsed project file.
     **/
    private Installer              installer;

    /**
     * The platforms we're building.
     **/
    private BuildSettings          buildSettings;
    public ZGPathManager pathManager = ZGPathManager.getInstance();

    private static Vector buildQueue = new Vector();
    public BuildState buildState = new BuildState();

    private static Hashtable cacheByKey = new Hashtable(3);
    private static Hashtable cacheByName = new Hashtable(3);

    private static int instanceCount = 0;
   /**
    * The errors we encountered along the way.
    **/
    private Vector errors = new Vector();

    private boolean succeeded = true;

    private static String status;
    private static int exitCode;

    private static final String errorPrefix;
    private static String errorDetail;
    private static final String logPrefix;
    private static final String buildErrorNote;
    private static final String buildErrorFooter;
    private static final String productPrefix;
    private static final String reportNote;

    private static final String keyQ;
    private static final String keyR;

    private static final String separatorText;
    private static final String htmlErrorPrefix;
    private static final String buildSuffix;

    private ZGFile iaClassesZip;
    private ZGFile htmlDir;
    //these are used to generate the web page content
    private ZGFile appletSourceDir;
    private ZGFile appletDir;
    private ZGFile macWebResult;
    private ZGFile unixNoVmSource;

    private ZGFile solarisExeFile;
    private ZGFile solarisExeAlt;

    private ZGFile aixVmFile;
    private ZGFile aixNoVmFile;

    private ZGFile namedUnixVmFile;
    private ZGFile namedUnixNoVmFile;

    private ZGFile hpuxVmFile;
    private ZGFile hpuxNoVmFile;

    private ZGFile auxFileOne;

    private ZGFile linuxVmFile;
    private ZGFile linuxNoVmFile;

    private ZGFile win32WebVmFile;
    private ZGFile win32WebNoVmFile;

    private ZGFile buildResult2;

    private ZGFile splashFile;

    private static File projectFile2;

    /**
     * Fills a Properties object with the locations and sizes of the
     * native and VM installers for one platform.  Results are stored in the
     * passed Properties object.  A prefix and a suffix will be added to the
     * properties:
     * <br>Property string format:   "zghtml." + platformGroupName + propertyName
     *
     * propertyName list is:
     * installername
     * .vm.path
     * .vm.path
     * .vm.size
     * .vm.size.readable
     * .novm.path
     * .novm.path
     * .novm.size
     * .novm.size.readable
     * .bool.vm
     * .bool.novm
     *
     * Specifically doesn't handle "Other" option for generic Java-based build.
     *
     * @param  platformGroupName The group name of this platform, for property keys.
     * @param  wantVM            If the platform has a native installer.
     * @param  wantNoVM          If the platform has a pure Java installer.
     * @param  vmInstaller       The location of the native installer.
     * @param  noVMInstaller     The location of the pure Java installer.
     * @param  props             Property file object to put properties into.
     */
    private void putPlatformProperties(String platformGroupName, boolean wantVM, boolean wantNoVM, ZGFile vmInstaller, ZGFile noVMInstaller, Properties props) {
        String absRelPathA = appletSourceDir.getPath() + ZGUtil.separator;
        String absRelPathB = appletDir.getPath() + ZGUtil.separator;

        props.put("zghtml.bool." + platformGroupName + ".vm" , (new Boolean(wantVM)).toString());
        props.put("zghtml.bool." + platformGroupName + ".novm" , (new Boolean(wantNoVM)).toString());

        if (wantVM) {
            props.put("zghtml.installername." + platformGroupName, vmInstaller.getName());
            props.put("zghtml." + platformGroupName + ".vm.path", vmInstaller.getRelativePath(absRelPathA).replace('\\','/'));
            props.put("zghtml.applet." + platformGroupName + ".vm.path", vmInstaller.getRelativePath(absRelPathB).replace('\\','/'));
            props.put("zghtml." + platformGroupName + ".vm.size", Long.toString(vmInstaller.length()));
            props.put("zghtml." + platformGroupName + ".vm.size.readable", vmInstaller.getReadableSize());
        }
        if (wantNoVM) {
            props.put("zghtml.installername." + platformGroupName + "", noVMInstaller.getName());
            props.put("zghtml." + platformGroupName + ".novm.path", noVMInstaller.getRelativePath(absRelPathA).replace('\\','/'));
            props.put("zghtml.applet." + platformGroupName + ".novm.path", noVMInstaller.getRelativePath(absRelPathB).replace('\\','/'));
            props.put("zghtml." + platformGroupName + ".novm.size", Long.toString(noVMInstaller.length()));
            props.put("zghtml." + platformGroupName + ".novm.size.readable", noVMInstaller.getReadableSize());
        }
    }

    /**
     * Generates install.htm from the web page template of the chosen language.
     **/
    private void buildWebPage() throws IOException {
    	
    	Properties props = new Properties();

        String absRelPathB = appletSourceDir.getPath() + ZGUtil.separator;
        String absRelPathC = appletDir.getPath() + ZGUtil.separator;

        // Add the properties required to write the html page that downloads and launches the installer
        String trueString = (new Boolean(true)).toString();
        String falseString = (new Boolean(false)).toString();

        props.put("zghtml.bool.true", trueString);
        props.put("zghtml.bool.false", falseString);
        props.put("zghtml.datetime", DateFormat.getDateInstance().format(new Date()));
        props.put("zghtml.splashscreen.path", splashFile.getRelativePath(absRelPathB).replace('\\','/'));
        props.put("zghtml.splashscreen.height", Integer.toString(installer.getSplashHeight()));
        props.put("zghtml.splashscreen.width", Integer.toString(installer.getSplashWidth()));
        props.put("zghtml.prodname", installer.getInstallerInfoData().getProductName());
        props.put("zghtml.installername", installer.getInstallerInfoData().getInstallerName());

        putPlatformProperties("macosx", false, buildSettings.getWantMacOSXNoVM(), null, macWebResult, props);
        putPlatformProperties("win32", buildSettings.getWantWindows(), buildSettings.getWantWindowsNoVM(), win32WebVmFile, win32WebNoVmFile, props);
        putPlatformProperties("aix", buildSettings.getWantAIX(), buildSettings.getWantAIXNoVM(), aixVmFile, aixNoVmFile, props);
        putPlatformProperties("named_unix",
                             buildSettings.getWantNamedUnixVM(),
                             buildSettings.getWantNamedUnixNoVM(),
                             namedUnixVmFile,
                             namedUnixNoVmFile,
                             props);
        String namedUnixPlatformName = buildSettings.getNamedUnixPlatformName();

        if (namedUnixPlatformName == null || namedUnixPlatformName.trim().equals(""))
        {
               namedUnixPlatformName = "UNIX_with_VM";
        }
        props.put("zghtml.named_unix.name", namedUnixPlatformName);
        putPlatformProperties("solaris", buildSettings.getWantSolaris(), buildSettings.getWantSolarisNoVM(), solarisExeFile, solarisExeAlt, props);
        putPlatformProperties("linux", buildSettings.getWantLinux(), buildSettings.getWantLinuxNoVM(), linuxVmFile, linuxNoVmFile, props);
        putPlatformProperties("hpux", buildSettings.getWantHpUx(), buildSettings.getWantHpUxNoVM(), hpuxVmFile, hpuxNoVmFile, props);
        putPlatformProperties("unix", false, buildSettings.getWantUnixNoVM(), null, unixNoVmSource, props);

        //Generic Java option filled in
        props.put("zghtml.bool.other.vm", falseString);
        props.put("zghtml.bool.other.novm", (new Boolean(buildSettings.getWantPureJava())).toString());
        if (buildSettings.getWantPureJava()) {
            props.put("zghtml.installername.other", buildResult2.getName());
            props.put("zghtml.other.novm.path", buildResult2.getRelativePath(absRelPathB).replace('\\','/'));
            props.put("zghtml.applet.other.novm.path", buildResult2.getRelativePath(absRelPathB).replace('\\','/'));
            props.put("zghtml.other.novm.size", Long.toString(buildResult2.length()));

            props.put("zghtml.other.novm.size.readable", buildResult2.getReadableSize());
        }

        props.put("zghtml.bool.any.vm", (new Boolean(buildSettings.getWantWindows() ||
                                                       buildSettings.getWantHpUx() ||
                                                       buildSettings.getWantAIX() ||
                                  	     buildSettings.getWantNamedUnixVM() ||
                                                       buildSettings.getWantSolaris() ||
                                                       buildSettings.getWantLinux() )).toString());
        props.put("zghtml.bool.any.novm", (new Boolean(buildSettings.getWantWindowsNoVM() ||
                                                       buildSettings.getWantMacOSXNoVM() ||
                                                       buildSettings.getWantHpUxNoVM() ||
                                                       buildSettings.getWantAIXNoVM() ||
                                                       buildSettings.getWantNamedUnixNoVM() ||
                                                       buildSettings.getWantSolarisNoVM() ||
                                                       buildSettings.getWantLinuxNoVM() ||
                                                       buildSettings.getWantUnixNoVM() ||
                                                       buildSettings.getWantPureJava() )).toString());

        // find out how many platforms we have
        int numberOfPlatforms = 0;
        if (buildSettings.getWantWindowsVMOrNoVM()) {
            numberOfPlatforms ++;
        }
        if (buildSettings.getWantMacOSXNoVM()) {
            numberOfPlatforms ++;
        }
        if (buildSettings.getWantSolarisVMOrNoVM()) {
            numberOfPlatforms ++;
        }
        if (buildSettings.getWantLinuxVMOrNoVM()) {
            numberOfPlatforms ++;
        }
        if (buildSettings.getWantHpUxVMOrNoVM()) {
            numberOfPlatforms ++;
        }
        if (buildSettings.getWantAIXVMOrNoVM()) {
            numberOfPlatforms ++;
        }
        if (buildSettings.getWantNamedUnixVMOrNoVM()) {
            numberOfPlatforms ++;
        }
          if (buildSettings.getWantUnixNoVM()) {
               numberOfPlatforms ++;
          }
        if (buildSettings.getWantPureJava()) {
            numberOfPlatforms ++;
        }

        props.put("zghtml.applet.numberplatforms", (new Integer(numberOfPlatforms)).toString());

        String webPageName = "install.en.htm";
        if (buildSettings.getWebPageLanguage().equals("en")) {
            webPageName = "install.en.htm";
        }
        if (buildSettings.getWebPageLanguage().equals("de")) {
            webPageName = "install.de.htm";
        }
        if (buildSettings.getWebPageLanguage().equals("fr")) {
            webPageName = "install.fr.htm";
        }
        if (buildSettings.getWebPageLanguage().equals("ja")) {
            webPageName = "install.ja.htm";
        }

        //copy the template of the chosen language to install.htm
        ZGFile testus = new ZGFile(ZGUtil.getHomeDir() + ZGUtil.separator + "web" +
                             ZGUtil.separator + webPageName);

        ZGFile outfile = new ZGFile(absRelPathB + "install.htm");

        InputStream readus = null;
        OutputStream writus = null;
        try{
            readus = new FileInputStream(testus);
            writus = new FileOutputStream(outfile);
        }
        catch(FileNotFoundException e) {
            Throwable t = new FileNotFoundException("The following file was not found: " + e.toString());
            t.fillInStackTrace();
            errors.addElement(t);
        }

        byte[] bytus = new byte[1024];
        int position = 0;
        boolean bufferFull = false;
        boolean completedFile = false;

        // the template is read with the properties filled in
        PropertyFilterInputStream reader = new PropertyFilterInputStream(readus, props);
        try {
            while (!completedFile){
              bufferFull = false;

              while (!bufferFull && !completedFile) {
                int idus; //# bytes read; -1 for input end
                idus = reader.read(bytus, position, bytus.length - position);
                if (idus == -1) {
                  completedFile = true;
                }
                else {
                  position = position + idus;
                }
                if (position == bytus.length){
                  bufferFull = true;
                }
              } //END while (!bufferFull && !completedFile)

              writus.write(bytus, 0, position);
              position = 0;

            } //END while (!completedFile)

            readus.close();
            writus.flush();
            writus.close();
        }
        catch(IOException e) {
            Throwable t = new IOException("An I/O exception has occured: " + e.toString());
            t.fillInStackTrace();
            errors.addElement(t);
            printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + Localizer.getString("Designer.Build.BuildInstaller.htmlGenFailed"));
        }

        if (ZGUtil.isMacOS)
          ZGFile.setFileTypeAndCreator(outfile, "TEXT ", "udog");

        printMessage(Localizer.getString("Designer.Build.BuildInstaller.finishBuildingWebApplet"));

    } //END BuildInstaller.buildWebPage method

    //LAUNCHES THE COMPILER ----********
    public static void runCompiler(Object owner, File projectFile2, boolean wantErrorDialog) throws IOException {

        boolean displayErrorDialog
            = (wantErrorDialog && (owner != null));

        //Look for "gjc.v6.Main" class, and if it isn't there, tell user and abort the build thread
        try {
            Class.forName("gjc.v6.Main");
        }         catch (Throwable e) {
                     System.err.println("Compiler is not present, aborting build.");

            if (wantErrorDialog && !ZGUtil.isHeadless()) {
                MessageDialog errorDialog
                    = (new MessageDialog((Frame) owner,
                                  Localizer.getString("Designer.Build.BuildInstaller.iaBuilder"),
                                  Localizer.getString("Designer.Build.BuildInstaller.buildFailure"),
                                  Localizer.getString("Designer.Build.BuildInstaller.compilerNotFoundFailure")));
                    errorDialog.setVisible(true);
            }
            else {
                System.err.println("The build failed because gjc was not present.");
            }
            try {
                    ((BuildInstallerThread) Thread.currentThread()).abortBuild();
            }
            catch (ClassCastException e3) {
                    //Do Nothing
            }
            e.printStackTrace();
                
        }

        String inputFilePath = ZGFile.nameOf(projectFile2);
        File projectBuildFile;

        // a project file is compiled from a .java source named after it
        if (inputFilePath.endsWith(".java")) {
            projectBuildFile = new ZGFile(projectFile2);
        }
        else {

            String shortRequestedFileName = ClassNameUtil.toClassName(inputFilePath.substring(0,inputFilePath.length()-4));
            projectBuildFile = new ZGFile(projectFile2.getParent() + buildSuffix + shortRequestedFileName + ".java");
        }

        String[] compilerArgs = (new String[] {projectBuildFile.getPath()});
        try{
            Main.main(compilerArgs);
        } catch (Throwable e) {
                    System.err.println("COMPILER ERROR: Exception during project compilation: "+e.getMessage());
		            e.printStackTrace();
            if (!displayErrorDialog || ZGUtil.isHeadless()) {
                System.err.println("The build (or save) failed due to errors in the script.\nPlease report this to Example Software InstallAnywhere Technical Support");
            } else {
                //Display the script problem message
                IAStatement IAS = new IAStatement(Localizer.getString("Designer.Build.BuildInstaller.installScriptErrorStatement"));
                IAS.replaceToken("#BACKUP_PROJECT_ENDING#", "Backup.iap");

                MessageDialog errorDialog
                	= (new MessageDialog((Frame) owner,
                                  Localizer.getString("Designer.Build.BuildInstaller.iaBuilder"),
                                  Localizer.getString("Designer.Build.BuildInstaller.buildFailure"),
                                  IAS.toString()
                                  ));
                errorDialog.setVisible(true);
            }
            try {
                    ((BuildInstallerThread) Thread.currentThread()).abortBuild();
            }
            catch (ClassCastException e3) {
                    //Do Nothing
            }
    	}

        projectBuildFile.delete();

              }


    // A utility to tell us if the source file is an iap.
    private static boolean isIapFile(File file) {
        return file.getPath().toLowerCase().endsWith(".iap");
    }

    private static boolean isIamZipFile(File file) {
        return file.getPath().toLowerCase().endsWith(".iam.zip");
    }

    // A utility to tell us if the source file is an iap_xml.
    private static boolean isIapXmlFile(File file) {
        return file.getPath().toLowerCase().endsWith(".iap_xml");
    }

    // A utility to tell us if the source file is an iat.
    private static boolean isIatFile(File file) {
        return file.getPath().toLowerCase().endsWith(".iat");
    }

    /********************************************************
     *
     *  Returns the byte content of an .iap project file.
     *********************************************************/
    public static byte[] readProjectBytes(File file) throws Exception{
        InputStream inputStream = null;
        byte[] buffer = null;

        if (isIapFile(file)) {
            inputStream = new FileInputStream(file);
            buffer = StreamUtil.readAll(inputStream);

            inputStream.close();
            inputStream = null;
            return buffer;
        } else {
            throw new Exception();
        }
    }


    /**
     * Tells whether the file is an InstallAnywhere project file, and reports
     * it if not.
     **/
    private static boolean isProjectFile(File file) {
        boolean isProjectFile
            = (isIapFile(file) || isIapXmlFile(file) || isIamZipFile(file) || isIatFile(file));
        if (!isProjectFile) {
            System.err.println("BuildInstaller: requested file is not an InstallAnywhere project file: ");
            System.err.println("    - "+file);
        }
        return isProjectFile;
    }


    public static File prepareBuildCopy(File file) throws IOException, CopyException {
        File buildPrepFile = file;
        if (ZGUtil.isHeadless() && !isIamZipFile(buildPrepFile)) {
            projectFile2 = buildPrepFile;

            String projectExtension = getProjectExtension(projectFile2);
            CopyFile.copyFile(buildPrepFile,
                    new File(buildPrepFile.getParent(),
                             buildPrepFile.getName().substring(0, buildPrepFile.getName().lastIndexOf(projectExtension)) + "Build" + projectExtension));

            // Handle the locales directory
            File aliquotLocalizationDir =
                new File(buildPrepFile.getParent(),
                         buildPrepFile.getName().substring(0, buildPrepFile.getName().lastIndexOf(projectExtension)) + "locales");

            File aliquotBuildLocalizationDir =
                new File(buildPrepFile.getParent(),
                         buildPrepFile.getName().substring(0, buildPrepFile.getName().lastIndexOf(projectExtension)) + "Buildlocales");

            if (aliquotLocalizationDir.exists())
            {
                CopyDirectory.copyDirectory(aliquotLocalizationDir, aliquotBuildLocalizationDir);
            }
            buildPrepFile =
                new File(buildPrepFile.getParent(),
                         buildPrepFile.getName().substring(0, buildPrepFile.getName().lastIndexOf(projectExtension)) + "Build" + projectExtension);
            System.err.println("Copying " + buildPrepFile.getPath() + ". Using copy for build.");
            System.err.println("Original project unchanged");
        }
        return buildPrepFile;
        
    }

    private static String projectExtensionOf(String filePath) {
    	return getProjectExtension(new File(filePath));
    }

    private static String getProjectExtension(File file) {
        String projectExtension;

        if (isIapFile(file)) {
            projectExtension = ".iap";
        }
        else if (isIapXmlFile(file)) {
            projectExtension = ".iap_xml";
        }
        else {
            System.err.println("The requested project is not a legacy or XML-formatted project!");
            Thread.dumpStack();
            projectExtension = ".iap";
        }
        return projectExtension;
    }

    public static boolean isSfJarName(String name) {
        if (name.endsWith("_zg_ia_sf.jar")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSfJarFile(File file) {
        return isSfJarName(file.getName());
    }

    public static boolean isCustomLocaleName(String name) {
        if (name == null || name.length() < "custom".length()) {
            return false;
        }

        // So many forms of custom names:
        String p1 = "i18nresources/custom_";
        String p2 = "locales/custom_";
        if (name.startsWith(p1)
                && (name.length() == p1.length() + 2
                    || name.length() == p1.length() + 5)) {
            // "i18nresources/custom_" followed by 2 or 5 characters
            return true;
        } else if (name.startsWith(p2)
                   && (name.length() == p2.length() + 2
                       || name.length() == p2.length() + 4)) {
            // "locales/custom_" followed by 2 or 4 characters
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param  file the file
     * @return    String      The base name of the sf jar file name e.g. foo_zg_ia_sf.jar -> foo, or null
     */
    public static String getSfJarBaseName(File file) {
        if (isSfJarFile(file)) {
            return file.getName().substring(0, file.getName().indexOf("_zg_ia_sf.jar"));
        } else {
            return null;
        }
    }

    public static String getProjectId(File file) {
        String projectId = null;
        Properties props = readManifest(file);

        if (props != null) {
            projectId = props.getProperty("ID");
        }
        return projectId;
    }

    private static boolean isOptimized(File file) {
        boolean optimized = false;
        Properties props = readManifest(file);

        if (props != null) {
            String temp = props.getProperty("Optimized");
            if (temp != null && temp.equals("true")) {
                optimized = true;
            }
        }
        return optimized;
    }

    private static Properties readManifest(File file) {
        Properties props = null;
        try {
            ArchiveReader extractor = new ArchiveReader(file);
            props = extractor.readProperties(new File("MM_manifest.properties"));
        }
        catch (Exception e) {
            System.err.println(e);
        }
        return props;
    }

    public static void extractAll(File file) throws Exception{
        extractEntries(file, null, null, null);
    }

    public static void extractEntries(File file, String extractDir,
                                      ExtractFilter extractFilter, String filterRootPath) throws Exception{
        ZipFile zip = new ZipFile(file);
        Enumeration entries = zip.entries();
        String entryName = null;
        InputStream is = null;
        FileOutputStream fos = null;
        ZipEntry entry = null;
        while (entries.hasMoreElements()) {
            entry =(ZipEntry)entries.nextElement();
            entryName = entry.getName();
            if (entryName.endsWith(".ccm")) {
                String zipEntryName = null;
                String ccmSubStringEntryName
                    = entryName.substring(0,entryName.lastIndexOf(".ccm"));
                zipEntryName = ZGPathManager.getInstance().getSubstitutedFilePath(ccmSubStringEntryName);
                if (zipEntryName.indexOf("$IA_PROJECT_DIR$") > -1)
                {
                      zipEntryName = ZGPathManager.getInstance().getSubstitutedFilePath(zipEntryName);
                }

                if (extractFilter != null && extractFilter.accepts(zipEntryName)) {
                    zipEntryName = extractDir + File.separator
                        + extractFilter.relocate(zipEntryName, filterRootPath);
                }
                File outFile = new File(zipEntryName);
                outFile.getParentFile().mkdirs(); // create needed dirs
                is = null;
                fos = null;
                try {
                    is = ZGUtil.getEntryStream(zip, entryName);

                    fos = new FileOutputStream(outFile);
                    EntryCopier fca = new EntryCopier(fos, file, new InputStream[] {is});
                    fca.copy();
                }
                catch (IOException e) {
                    throw e;
                }
                finally {
                    try {
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    }
                    catch (IOException unused) { // ignore      
                    }
                }
            }
        }
    }

    public static Installer createInstaller(Object owner, File file, boolean launchUI) throws IllegalArgumentException {
        return createInstallerChecked(owner, file, launchUI, false);
    }



    private static void extractAndBuild(File projectFile) throws Exception{
        ProjectArchive tmpBi = null;
        extractAll(projectFile);
        tmpBi = (ProjectArchive) ProjectArchiveFactory.instance.open(projectFile);
        File iapDir = new File(ZGPathManager.getInstance().getSubstitutedFilePath("$IA_PROJECT_DIR$"));
        tmpBi.setTargetDirectory(iapDir);
        tmpBi.unpack();
    }

    // Whether the archive holds a readLoc entry.
    private static boolean hasReadLocEntry(File file) {
        try {
            ZipFile zip = new ZipFile(file);
            ZipEntry entry = zip.getEntry("readLoc");
            return entry != null;
        } catch (Exception ex) {
            return false;
        }
    }

    public static Installer createInstallerChecked(Object owner, File projectFile, boolean forBuild, boolean launchUI) throws IllegalArgumentException {
        return loadProject(owner, projectFile, forBuild, launchUI, false);
    }
}
