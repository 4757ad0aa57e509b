/* Stand-in for the installer host's project root: a plain bean holding the project's actions. */
package com.zerog.ia.installer;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.zip.ZipCreator;

import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.ia.installer.util.InstallerInfoData;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.util.Enumeration;
import java.util.IdentityHashMap;
import java.util.Map;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import javax.imageio.ImageIO;

public class Installer extends InstallPiece {
    private BuildSettings buildSettings = new BuildSettings(this);
    private InstallFrameConfigurator installFrameConfigurator = new InstallFrameConfigurator();
    private String visualName = "My Product";
    private Vector postInstallActions = new Vector();
    private Vector suiteObjects = new Vector();
    private Vector allUninstallActions = new Vector();
    private Vector advertisedVariables = new Vector();
    private String userSplashPath = "";
    private String userSplashName = "";
    private int splashWidth;
    private int splashHeight;
    private String panelImagePath = "";
    private String panelImageName = "";
    private int sourceScriptVersionMajor = 8;
    private int sourceScriptVersionMinor;
    private int preferredGUIMode;
    private int installProgressImageOption;
    private boolean isMergeModule;
    private String mergePath = "";
    private boolean built;
    private boolean supportsAWTUI;
    private boolean supportsSwingUI = true;
    private boolean supportsConsoleUI = true;
    private boolean supportsSilentUI = true;
    private SolutionInstallPackage onlySolutionInstallPackage = new SolutionInstallPackage();
    private boolean saveDirty;
    private boolean buildDirty;
    private File projectFile;

    public Object getBuildSettings() {
        return buildSettings;
    }

    public void setBuildSettings(Object buildSettings) {
        this.buildSettings = (BuildSettings) buildSettings;
        this.buildSettings.setOwner(this);
    }

    public boolean getSupportsAWTUI() {
        return supportsAWTUI;
    }

    public void setSupportsAWTUI(boolean supportsAWTUI) {
        this.supportsAWTUI = supportsAWTUI;
    }

    public boolean getSupportsSwingUI() {
        return supportsSwingUI;
    }

    public void setSupportsSwingUI(boolean supportsSwingUI) {
        this.supportsSwingUI = supportsSwingUI;
    }

    public boolean getSupportsConsoleUI() {
        return supportsConsoleUI;
    }

    public void setSupportsConsoleUI(boolean supportsConsoleUI) {
        this.supportsConsoleUI = supportsConsoleUI;
    }

    public boolean getSupportsSilentUI() {
        return supportsSilentUI;
    }

    public void setSupportsSilentUI(boolean supportsSilentUI) {
        this.supportsSilentUI = supportsSilentUI;
    }

    public SolutionInstallPackage getOnlySolutionInstallPackage() {
        return onlySolutionInstallPackage;
    }

    public void setOnlySolutionInstallPackage(SolutionInstallPackage onlySolutionInstallPackage) {
        this.onlySolutionInstallPackage = onlySolutionInstallPackage;
    }

    /** The file the project was opened from or last saved to; it is not part of the saved project. */
    public File getProjectFile() {
        return projectFile;
    }

    public void setProjectFile(File projectFile) {
        this.projectFile = projectFile;
    }

    public boolean getSaveDirty() {
        return saveDirty;
    }

    public void setSaveDirty(boolean saveDirty) {
        this.saveDirty = saveDirty;
    }

    public boolean getBuildDirty() {
        return buildDirty;
    }

    public void setBuildDirty(boolean buildDirty) {
        this.buildDirty = buildDirty;
    }

    /** Marks the project as changed since it was last saved and built. */
    public void setDirtyFlags() {
        saveDirty = true;
        buildDirty = true;
    }

    private String productName;
    private InstallerInfoData installerInfoData = new InstallerInfoData();
    private Vector dimReferences = new Vector();
    private Vector ghostDirectories = new Vector();
    private MagicFolder installDir = MagicFolder.get(155);
    private InstallSet defaultInstallSet;
    private InstallSet customInstallSet = new InstallSet();
    private String inputLanguage;
    private Vector localesToBuild = new Vector();
    private Vector preInstallActions = new Vector();
    private Project defaultProject = new Project();
    private Vector projects = new Vector();

    {
        customInstallSet.setInstallSetName("Custom");
    }

    /** A new project that will be saved to the given file. */
    public static Installer newInstaller(File projectFile, String name) {
        Installer installer = new Installer();
        installer.setProjectFile(projectFile);
        installer.setProductName(name);
        return installer;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public InstallerInfoData getInstallerInfoData() {
        return installerInfoData;
    }

    public void setInstallerInfoData(InstallerInfoData installerInfoData) {
        this.installerInfoData = installerInfoData;
    }

    public Vector getDIMReferences() {
        return dimReferences;
    }

    public void setDIMReferences(Vector dimReferences) {
        this.dimReferences = dimReferences;
    }

    public void addDIMReference(DIMReference reference) {
        dimReferences.add(reference);
    }

    public Vector getGhostDirectories() {
        return ghostDirectories;
    }

    public void setGhostDirectories(Vector ghostDirectories) {
        this.ghostDirectories = ghostDirectories;
    }

    /** What the project puts into the folder; made on first use. */
    public GhostDirectory getGhostDirectory(MagicFolder folder) {
        for (Object directory : ghostDirectories) {
            if (((GhostDirectory) directory).getDestinationFolder() == folder) {
                return (GhostDirectory) directory;
            }
        }
        GhostDirectory directory = new GhostDirectory();
        directory.setDestinationFolder(folder);
        ghostDirectories.add(directory);
        return directory;
    }

    public MagicFolder getInstallDir() {
        return installDir;
    }

    public void setInstallDir(MagicFolder installDir) {
        this.installDir = installDir;
    }

    public MagicFolder getShortcutDir() {
        return MagicFolder.get(158);
    }

    /** The feature with this short name, nested ones included, or null. */
    public InstallBundle getFeature(String shortName) {
        Enumeration bundles = getChildrenOfType(InstallBundle.class);
        while (bundles.hasMoreElements()) {
            InstallBundle bundle = (InstallBundle) bundles.nextElement();
            if (shortName.equals(bundle.getShortName())) {
                return bundle;
            }
        }
        return null;
    }

    public void removeFeature(InstallBundle feature) {
        removeVisualChild(feature);
        removeInstallChild(feature);
    }

    /** The features directly below the project. */
    public Enumeration getInstallBundles() {
        Vector bundles = new Vector();
        for (Object child : getVisualChildren()) {
            if (child instanceof InstallBundle) {
                bundles.add(child);
            }
        }
        return bundles.elements();
    }

    /** The install set with this name among the project's children, or null. */
    public InstallSet getInstallSet(String name) {
        for (Object child : getVisualChildren()) {
            if (child instanceof InstallSet && name.equals(((InstallSet) child).getInstallSetName())) {
                return (InstallSet) child;
            }
        }
        return null;
    }

    public InstallSet getDefaultInstallSet() {
        return defaultInstallSet;
    }

    public void setDefaultInstallSet(InstallSet defaultInstallSet) {
        this.defaultInstallSet = defaultInstallSet;
    }

    public InstallSet getCustomInstallSet() {
        return customInstallSet;
    }

    public void setCustomInstallSet(InstallSet customInstallSet) {
        this.customInstallSet = customInstallSet;
    }

    /** Every object of the type in the project's tree: its children, folders and pre-install actions. */
    public Enumeration getChildrenOfType(Class type) {
        Vector found = new Vector();
        Vector roots = new Vector(getVisualChildren());
        roots.addAll(ghostDirectories);
        roots.addAll(preInstallActions);
        collect(roots, type, found, new IdentityHashMap());
        return found.elements();
    }

    private static void collect(Vector children, Class type, Vector found, Map seen) {
        for (Object child : children) {
            if (seen.put(child, child) != null) {
                continue;
            }
            if (type.isInstance(child)) {
                found.add(child);
            }
            if (child instanceof InstallPiece) {
                collect(((InstallPiece) child).getVisualChildren(), type, found, seen);
                collect(((InstallPiece) child).getInstallChildList(), type, found, seen);
            }
        }
    }

    public String getInputLanguage() {
        return inputLanguage;
    }

    public void setInputLanguage(String inputLanguage) {
        this.inputLanguage = inputLanguage;
    }

    public Vector getLocalesToBuild() {
        return localesToBuild;
    }

    public void setLocalesToBuild(Vector localesToBuild) {
        this.localesToBuild = localesToBuild;
    }

    public Vector getPreInstallActions() {
        return preInstallActions;
    }

    public void setPreInstallActions(Vector preInstallActions) {
        this.preInstallActions = preInstallActions;
    }

    public Project getDefaultProject() {
        return defaultProject;
    }

    public void setDefaultProject(Project defaultProject) {
        this.defaultProject = defaultProject;
    }

    /** The merge modules the project takes in. */
    public Vector getProjects() {
        return projects;
    }

    public void setProjects(Vector projects) {
        this.projects = projects;
    }

    public void addProject(Project project) {
        projects.add(project);
    }
    public static String getVersionNumberString() {
        return "8.0";
    }

    public static String getVersionString() {
        return "Version " + getVersionNumberString();
    }

    /** Where a project keeps its splash image: its own folder. */
    public static String getDefaultUserSplashPath() {
        return "$IA_PROJECT_DIR$";
    }

    /** Reads this designer's licence key; none is installed, so there is none. */
    public static Object getKeyInfo(boolean quiet) {
        return null;
    }

    /** 0 or 1 when the designer is licensed to build this project; without a licence it is refused. */
    public int checkAuthorization() {
        return -1;
    }

    /** Builds the project's pieces, each reported to the build, until the build is cancelled. */
    public void build(BuildServices services) {
        for (Object piece : getVisualChildren()) {
            if (services.isBuildCancelled()) {
                return;
            }
            if (piece instanceof InstallPiece) {
                services.reportProgress((InstallPiece) piece, "Designer.Build.BuildInstaller.building");
            }
        }
    }

    /** Writes the project's code into the installer; the pieces of this model carry no code. */
    public void zipCustomCode(ZipCreator creator, Hashtable platforms) throws IOException {
    }

    /** Writes the files the project installs into the installer's archive. */
    public void zipToExecute(ZGBuildOutputStream out, Hashtable platforms) throws IOException {
        zipToResources(out, platforms);
    }

    public void zipToResources(ZGBuildOutputStream out, Hashtable platforms) throws IOException {
        for (Object piece : getVisualChildren()) {
            if (piece instanceof FileAction && ((FileAction) piece).getSourceFile().length() > 0) {
                File source = new File(((FileAction) piece).getSourceFile());
                out.putEntry(new ZipEntry("payload/" + source.getName()), new FileInputStream(source));
            }
        }
    }

    /** The size of one medium of a CD-ROM build. */
    public long getSuggestedMedias() {
        return 650L * 1024 * 1024;
    }

    /** Takes the splash image's size from the image. */
    public void setSplashProperties() {
        File splash = new File(userSplashPath, userSplashName);
        try {
            BufferedImage image = userSplashName.length() > 0 && splash.isFile() ? ImageIO.read(splash) : null;
            if (image != null) {
                splashWidth = image.getWidth();
                splashHeight = image.getHeight();
            }
        } catch (IOException e) {
            System.err.println("Cannot read the splash image " + splash + ": " + e);
        }
    }

    /** Brings derived data of the pieces up to date; the pieces of this model hold none. */
    public void updatePiece() {
    }

    /** Puts the pre- and post-install actions of an older project among its pieces. */
    public void mergeActionVectors() {
        for (Object action : preInstallActions) {
            if (!getVisualChildren().contains(action)) {
                getVisualChildren().add(action);
            }
        }
        for (Object action : postInstallActions) {
            if (!getVisualChildren().contains(action)) {
                getVisualChildren().add(action);
            }
        }
    }

    /** Drops the folders that hold nothing to install. */
    public void removeEmptyGhostDirectories() {
        for (Object directory : new Vector(ghostDirectories)) {
            GhostDirectory ghost = (GhostDirectory) directory;
            if (ghost.getVisualChildren().isEmpty() && ghost.getInstallChildList().isEmpty()) {
                ghostDirectories.remove(ghost);
            }
        }
    }

    public Object getExternalPropertySaver() {
        return new ExternalPropertySaver(this);
    }


    public InstallFrameConfigurator getInstallFrameConfigurator() { return installFrameConfigurator; }
    public void setInstallFrameConfigurator(InstallFrameConfigurator v) { installFrameConfigurator = v; }
    public String getVisualName() { return visualName; }
    public void setVisualName(String v) { visualName = v; }
    public Vector getPostInstallActions() { return postInstallActions; }
    public void setPostInstallActions(Vector v) { postInstallActions = v; }
    public Vector getSuiteObjects() { return suiteObjects; }
    public void setSuiteObjects(Vector v) { suiteObjects = v; }
    public Vector getAllUninstallActions() { return allUninstallActions; }
    public void setAllUninstallActions(Vector v) { allUninstallActions = v; }
    public Vector getAdvertisedVariables() { return advertisedVariables; }
    public void setAdvertisedVariables(Vector v) { advertisedVariables = v; }
    public String getUserSplashPath() { return userSplashPath; }
    public void setUserSplashPath(String v) { userSplashPath = v; }
    public String getUserSplashName() { return userSplashName; }
    public void setUserSplashName(String v) { userSplashName = v; }
    public int getSplashWidth() { return splashWidth; }
    public void setSplashWidth(int v) { splashWidth = v; }
    public int getSplashHeight() { return splashHeight; }
    public void setSplashHeight(int v) { splashHeight = v; }
    public String getPanelImagePath() { return panelImagePath; }
    public void setPanelImagePath(String v) { panelImagePath = v; }
    public String getPanelImageName() { return panelImageName; }
    public void setPanelImageName(String v) { panelImageName = v; }
    public int getSourceScriptVersionMajor() { return sourceScriptVersionMajor; }
    public void setSourceScriptVersionMajor(int v) { sourceScriptVersionMajor = v; }
    public int getSourceScriptVersionMinor() { return sourceScriptVersionMinor; }
    public void setSourceScriptVersionMinor(int v) { sourceScriptVersionMinor = v; }
    public int getPreferredGUIMode() { return preferredGUIMode; }
    public void setPreferredGUIMode(int v) { preferredGUIMode = v; }
    public int getInstallProgressImageOption() { return installProgressImageOption; }
    public void setInstallProgressImageOption(int v) { installProgressImageOption = v; }
    public boolean getIsMergeModule() { return isMergeModule; }
    public void setIsMergeModule(boolean v) { isMergeModule = v; }
    public String getMergePath() { return mergePath; }
    public void setMergePath(String v) { mergePath = v; }
    public boolean getBuilt() { return built; }
    public void setBuilt(boolean v) { built = v; }
}
