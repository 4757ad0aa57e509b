/*
 * Converts a parsed project-manifest XML tree into an installer project. It fills in product data,
 * features with their rules, DIM references or converted components, launchers, shortcuts, install
 * sets, an update-service client, installer languages and runtime variables. Callers first call
 * openManifest or loadManifest to set manifestNode, then run. For a top-level import, run shows a
 * progress dialog, asks how DIMs are imported, calls the import steps in a fixed order, then saves
 * and opens the project. Each step writes into the shared installer field. Each requiredAssembly
 * is imported by a nested ManifestImporter on its own Installer, built as a merge module and
 * attached to this project.
 */
package unnamed;

import com.installshield.dim.factory.DimParseException;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.HierarchicalScriptObject;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.CreateDIMFileShortcut;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.EditMultipleVariables;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.UpdateServiceClient;
import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.ia.installer.rules.FileFolderPathChk;
import com.zerog.ia.installer.rules.LocaleChk;
import com.zerog.ia.installer.rules.PlatformChk;
import com.zerog.ia.installer.util.BindingWin32;
import com.zerog.ia.installer.util.LAXPropertyData;
import com.zerog.ia.installer.util.VariablePropertyData;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Runnable lets run() be handed to a thread. ImportLogger's logMessage and logError write to the
 * progress dialog, and this instance is passed to every DimComponentConverter it creates.
 */
public class ManifestImporter implements ProjectImporter, Runnable, ImportLogger
{
    /**
     * Target project that every import step reads from and writes into; set once by the
     * constructor.
     */
    private Installer installer;
    /**
     * Root of the parsed manifest. It is null until loadManifest succeeds, and every import method
     * starts its searches from it.
     */
    private XmlElement manifestNode;
    /**
     * Manifest file path; its parent directory is prefixed to DIM sourcePath values that are not
     * found as given.
     */
    private String projectPath; 
    /**
     * Set only through openManifest. importMergeModules resolves requiredAssembly paths against
     * its parent, so an import that reaches that step needs openManifest rather than a direct
     * loadManifest call.
     */
    private String manifestPath; 
    private JFrame ownerFrame;
    /**
     * Chosen by run(). False gives the full interactive import with the dialog and save; true
     * gives the bare step sequence used for assemblies.
     */
    public boolean nestedImport = false; //Default value
    /**
     * When true, each DIM is turned into install content by DimComponentConverter; when false, it
     * is kept as a DIM reference. run sets it for top-level imports only, so a nested importer
     * keeps false.
     */
    private boolean dimsAsComponents; //Method to use for dims
    /**
     * Null until showProgressWindow runs, which only the top-level branch of run does. That is why
     * most logging here first checks it for null.
     */
    private ProgressDialog progressWindow; 
    /**
     * Platform line separator appended to each status and log line.
     */
    private final static String lineSeparator = System.getProperty("line.separator"); 

    /**
     * Only stores the frame and target installer; parsing waits for openManifest or loadManifest.
     */
    public ManifestImporter(JFrame frame, Installer installer2)
    {
        installer = installer2;
        ownerFrame = frame;
    }

    /**
     * A manifest that cannot be parsed is refused with the parser's message. projectPath also
     * serves as the base for manifest-relative DIM paths.
     */
    public void loadManifest(String fullPath)
    {
        projectPath = fullPath;
        XmlParser constructor = new XmlParser(new File(fullPath));

        try
        {
            manifestNode = constructor.parse();
        }
        catch (XmlParseException ze)
        {
            // The original XmlParseException is kept as the cause, so its stack trace survives the
            // conversion to an unchecked exception.
            throw new IllegalArgumentException(ze.getMessage(), ze);
        }
    }

    /**
     * Records the path in manifestPath as well as projectPath, so both refer to the same file; the
     * nested assembly importer is started through here.
     */
    public void openManifest(String path)
    {
        manifestPath = path;
        loadManifest(manifestPath);
    }

    /**
     * The dialog is owned by a new, otherwise unused Frame and is started on its own thread, so
     * the calling thread goes on with the import while it is shown.
     */
    private void showProgressWindow()
    {
        progressWindow = new ProgressDialog(new Frame(),
            Localizer.getString("Designer.ProjectManifest.title"), true);

        progressWindow.stepCount = 7;
        Thread thread = new Thread(progressWindow);

        thread.start();
    }

    /**
     * Reads the children of the first projectInfo element. Each projectName child sets the default
     * project name, so with several, the last one wins.
     */
    public void applyProjectName()
    {
        Vector sn = XmlSearch.findFirst(manifestNode, "projectInfo").getChildren();

        for (int w = 0; w < sn.size(); w++)
        {
            XmlElement t = (XmlElement) sn.get(w);

            if (t.name.equals("projectName"))
            {
                installer.getDefaultProject().setName(t.value);
            }
        }
    }

    /**
     * Handles DIMreference elements whose direct parent is product, which belong to no feature. A
     * DIM is loaded only if its sourcePath resolves next to the manifest. It is then either
     * converted into an InstallComponent placed under a catch-all feature, or registered as a DIM
     * reference and added to the install tree directly.
     */
    public void addRootComponentsFeature()
    {
        String source = null;
        DIMReference currentDim = null;
        // Built up front with fixed names and description; it reaches the installer only through
        // the dimsAsComponents branch below.
        InstallBundle feature = new InstallBundle();
        feature.setShortName("Converted_Feature");
        feature.setBundleName("Converted_Feature");
        feature.setDescription("This feature was created because the original project contained root level " +
            "components.  These types of components are not supported in InstallAnywhere.");
        Vector children = XmlSearch.findAll(XmlSearch.findFirst(manifestNode, "product"), "DIMreference");
        Enumeration enume = children.elements();

        while (enume.hasMoreElements())
        {
            XmlElement temp = (XmlElement) enume.nextElement();
            
            // findAll also returns DIMreference elements nested inside features; this parent test
            // keeps only the root-level ones.
            if (temp.parent.name.equals("product"))
            {
                Vector productChildren = temp.getChildren();
                Enumeration pce = productChildren.elements();

                while (pce.hasMoreElements())
                {
                    XmlElement t7 = (XmlElement) pce.nextElement();

                    if (t7.name.equals("sourcePath"))
                    {
                        source = t7.value;

                        //try the path relative to the manifest
                        File absoluteFile = new File((new File(projectPath)).getParent() + t7.value);

                        if (absoluteFile.exists())
                        {
                            try
                            {
                                currentDim = DimLoader.load((new File(projectPath)).getParent() +
                                    t7.value);
                            }
                            catch (DimParseException dpe)
                            {
                                // A DIM that fails to parse is only printed; the loop carries on
                                // with the next element.
                                dpe.printStackTrace();
                            }
                        }
                    }
                }

                if (dimsAsComponents)
                {
                    InstallComponent dimAsComp = new InstallComponent();
                    dimAsComp.setComponentName(currentDim.getDimName());
                    dimAsComp.setInstaller(installer);
                    feature.addInstallChild(dimAsComp);

                    // The converter gets the new component, the loaded DIM and this importer as
                    // its logger.
                    DimComponentConverter dimHandler = new DimComponentConverter(installer, dimAsComp, currentDim, this);
                    dimHandler.convert();
                    installer.addVisualChild(dimAsComp);
                    installer.addVisualChild(feature);
                }
                else
                {
                    // Reference mode: the DIM is registered on the installer, shown in the visual
                    // tree and added to the install tree by itself.
                    installer.addDIMReference(currentDim);
                    installer.addVisualChild(currentDim);
                    currentDim.addToInstallTree();
                }
            }
        }
    }

    /**
     * Each child of the first features element is passed to the recursive importFeature with the
     * installer as parent; nested features are reached through that recursion.
     */
    public void importFeatures()
    {
        Vector featTree = XmlSearch.findFirst(manifestNode, "features").getChildren();

        for (int i = 0; i < featTree.size(); i++)
        {
            importFeature((XmlElement)featTree.get(i), installer);
        }
    }

    /**
     * For a feature element, builds an InstallBundle from its children: names, rule mode,
     * conditions, launchers and DIMs. It then adds platform, language and merge-module data and
     * attaches the bundle to parent. Every child of currentRoot, whatever its name, is then
     * visited with the new bundle as parent. Any exception is printed and swallowed, which ends
     * only this subtree; the caller's loop goes on with the next sibling.
     */
    private void importFeature(XmlElement currentRoot, InstallPiece parent)
    {
        try
        {
            DIMReference currentDim = null;

            // Maps platform name to its evaluate value; a repeated platform replaces the earlier
            // entry before the single PlatformChk is built after the loop.
            Hashtable plat = new Hashtable(); //for platform rules
            // Holds only languages whose evaluate is MUST_BE_MET; they become one LocaleChk after
            // the loop.
            Vector locales = new Vector(); //for locale rules

            // Set when a DIMreferences child is found. It is read further down without a null
            // test, so a feature element needs such a child to reach the step that adds it to
            // parent.
            XmlElement allDims = null;
            InstallBundle currFeat = new InstallBundle();

            XmlAttributes att;

            if (currentRoot.name.equals("feature"))
            {
                Vector knids = currentRoot.getChildren();

                //check each of these tag names and add the stuff they indicate
                for (int i = 0; i < knids.size(); i++)
                {
                    //add names, descriptions, and conditions
                    if (((XmlElement) knids.get(i)).name.equals("name"))
                    {
                        currFeat.setShortName(((XmlElement) knids.get(i)).value);

                        if (progressWindow != null)
                        {
                            progressWindow.log(Localizer.getString(
                                "Designer.ProjectManifest.addingFeature") + " " +
                                ((XmlElement) knids.get(i)).value + lineSeparator);
                        }
                    }
                    else if (((XmlElement) knids.get(i)).name.equals("displayName"))
                    {
                        currFeat.setBundleName(((XmlElement) knids.get(i)).value);
                    }
                    else if (((XmlElement) knids.get(i)).name.equals("description"))
                    {
                        currFeat.setDescription(((XmlElement) knids.get(i)).value);
                    }
                    else if (((XmlElement) knids.get(i)).name.equals("conditions"))
                    {
                        // Only the exact value AND makes the feature's rules combine with AND; any
                        // other operator value makes them combine with OR.
                        if (((XmlElement) knids.get(i)).getAttribute("operator").equals(
                                "AND"))
                        {
                            currFeat.setLogically_AND_Rules(true);
                        }
                        else
                        {
                            currFeat.setLogically_AND_Rules(false);
                        }
                    }
                    else if (((XmlElement) knids.get(i)).name.equals("condition"))
                    {
                        // Each child of a condition becomes a rule. targetPathExists gives a path
                        // rule and stringComparison a variable comparison. Platform and language
                        // checks are only collected here and turned into rules once all children
                        // have been read.
                        Vector whatNext = ((XmlElement) knids.get(i)).getChildren();

                        for (int z = 0; z < whatNext.size(); z++)
                        {
                            if (((XmlElement) whatNext.get(z)).name.equals(
                                    "targetPathExists"))
                            {
                                //then create a path rule from what's here
                                FileFolderPathChk rule = new FileFolderPathChk();
                                rule.setPath(((XmlElement) whatNext.get(z))
                                    .getAttribute("targetPath"));
                                currFeat.addRule(rule);
                            }
                            else if (((XmlElement) whatNext.get(z)).name.equals(
                                    "stringComparison"))
                            {
                                //then create a compare variable rule from what's here
                                CompareVariable rule = new CompareVariable();
                                Vector whyNotKeepGoing = ((XmlElement) whatNext
                                    .get(z)).getChildren();

                                for (int b = 0; b < whyNotKeepGoing.size(); b++)
                                {
                                    if (((XmlElement) whyNotKeepGoing.get(b)).name
                                        .equals("sourceString"))
                                    {
                                        rule.setOperandOne(((XmlElement) whyNotKeepGoing
                                            .get(b)).value);
                                    }
                                    else if (((XmlElement) whyNotKeepGoing.get(b)).name
                                        .equals("targetString"))
                                    {
                                        rule.setOperandTwo(((XmlElement) whyNotKeepGoing
                                            .get(b)).value);
                                    }
                                    else if (((XmlElement) whyNotKeepGoing.get(b)).name
                                        .equals("evaluate"))
                                    {
                                        // MUST_BE_MET maps to equals; any other evaluate value,
                                        // including an unknown one, maps to does not equal.
                                        if (((XmlElement) whyNotKeepGoing
                                                .get(b)).value
                                                .equals("MUST_BE_MET"))
                                        {
                                            rule.setOperation("equals");
                                        }
                                        else
                                        {
                                            rule.setOperation("does not equal");
                                        }
                                    }
                                }

                                currFeat.addRule(rule);
                            }
                            else if (((XmlElement) whatNext.get(z)).name.equals(
                                    "targetPlatformComparison"))
                            {
                                //collect the platform for a platform rule
                                att = ((XmlElement) whatNext.get(z)).getAttributes();
                                // Collected rather than added now, so every platform condition of
                                // the feature ends up in one PlatformChk built by
                                // addPlatformRules.
                                plat.put(att.getValue("platform"), 
                                    att.getValue("evaluate"));

                                PlatformChk rule = new PlatformChk();
                            }
                            else if (((XmlElement) whatNext.get(z)).name.equals(
                                    "targetLanguage"))
                            {
                                att = ((XmlElement) whatNext.get(z)).getAttributes();

                                // Languages with any other evaluate value are dropped, so they
                                // produce no rule at all rather than an exclusion.
                                if (att.getValue("evaluate").equals("MUST_BE_MET"))
                                {
                                    locales.add(att.getValue("language"));
                                }
                            }
                        }
                    }
                    else if (((XmlElement) knids.get(i)).name.equals("launchers"))
                    {
                        //Add a launcher to the feature
                        Vector twoLouies = ((XmlElement) knids.get(i)).getChildren();

                        //create files for launchers
                        LauncherCreator launchFileCreator = new LauncherCreator(installer,
                                null);
                        // create() fills launchFileCreator.launcher, which is read next.
                        // complete() is called only after the launcher is placed in the tree
                        // below.
                        launchFileCreator.create();

                        //So now we have a launcher file with some info
                        MakeExecutable launch = launchFileCreator.launcher;

                        //Each launcher
                        for (int e = 0; e < twoLouies.size(); e++)
                        {
                            // Each launcher element writes into the same MakeExecutable, so a
                            // setting from a later launcher replaces the same setting from an
                            // earlier one.
                            Vector r = ((XmlElement) twoLouies.get(e)).getChildren();

                            for (int f = 0; f < r.size(); f++)
                            {
                                //actual tag names
                                if (((XmlElement) r.get(f)).name.equals("fileName"))
                                {
                                    launch.setDestinationName(((XmlElement) r.get(
                                            f)).value);
                                }
                                else if (((XmlElement) r.get(f)).name.equals(
                                        "mainClass"))
                                {
                                    launch.setMainClass(((XmlElement) r.get(f)).value);
                                }
                                else if (((XmlElement) r.get(f)).name.equals("args"))
                                {
                                    // Arguments are stored as the lax.command.line.args launcher
                                    // property rather than through a dedicated setter.
                                    launch.setPropertyList(
                                        new LAXPropertyData(
                                        "lax.command.line.args",
                                        ((XmlElement) r.get(f)).value, //The actual arguments
                                        "what will be passed to the main method -- be " + 
                                        "sure to quote arguments with spaces in them"));
                                }
                                else if (((XmlElement) r.get(f)).name.equals(
                                        "classPath"))
                                {
                                    Vector j = ((XmlElement) r.get(f)).getChildren(); //Get Path elements
                                    // A semicolon follows every pathElement. Example: a.jar and
                                    // b.jar give a.jar;b.jar; as the lax.class.path value.
                                    StringBuffer path = new StringBuffer();

                                    for (int g = 0; g < j.size(); g++)
                                    {
                                        if (((XmlElement) j.get(g)).name.equals(
                                                "pathElement"))
                                        {
                                            path.append(((XmlElement) j.get(
                                                    g)).value);
                                            path.append(";");
                                        }
                                    }

                                    launch.setPropertyList(
                                        new LAXPropertyData("lax.class.path",
                                            path.toString(),
                                            MakeExecutable.CLASSPATH_DESCRIPTION));
                                }
                                else if (((XmlElement) r.get(f)).name.equals("type"))
                                {
                                    // Only the exact value GUI marks a graphical launcher; any
                                    // other type value gives a non-GUI launcher.
                                    if (((XmlElement) r.get(f)).value.equals("GUI"))
                                    {
                                        launch.setGuiLauncher(true);
                                    }
                                    else
                                    {
                                        launch.setGuiLauncher(false);
                                    }
                                }
                            }
                        }

                        //Now I need to add the launcher to installer's tree.
                        installer.getGhostDirectory(installer.getInstallDir())
                            .addVisualChild(launch);
                        // The launcher is added to the install-directory ghost directory as both
                        // visual and install child before addToInstallTree and complete run.
                        installer.getGhostDirectory(installer.getInstallDir())
                            .addInstallChild(launch);
                        launch.addToInstallTree();
                        launchFileCreator.complete();

                        if (progressWindow != null)
                        {
                            progressWindow.log(Localizer.getString(
                                "Designer.ProjectManfiest.addingLaunchers") +
                                lineSeparator);
                        }
                    }
                    else if (((XmlElement) knids.get(i)).name.equals("DIMreferences"))
                    {
                        allDims = (XmlElement) knids.get(i);
                    }
                }

                // All MUST_BE_MET languages collected above share one locale rule.
                if (locales.size() > 0)
                {
                    //Then create a locale rule from what's in the vector
                    LocaleChk rule = new LocaleChk();
                    rule.setLocales(locales);
                    currFeat.addRule(rule);
                }

                if (plat.size() > 0)
                {
                    PlatformChk rule = new PlatformChk();
                    // addPlatformRules sorts the collected entries into included and excluded
                    // platforms on this one rule.
                    currFeat.addRule(addPlatformRules(plat, rule));
                }

                //add application feature stuff to this feature
                InstallPiece appFeature = (InstallPiece)installer.getFeature("Application");

                if (appFeature != null)
                {
                    Enumeration children = appFeature.getInstallChildren();

                    while (children.hasMoreElements())
                        currFeat.addInstallChild((HierarchicalScriptObject)children.nextElement());
                }

                //Now add the DIMs
                Vector dims = allDims.getChildren();
                boolean fromProdTree = false;

                if (dims != null)
                {
                    Enumeration enume = dims.elements();
                    XmlElement nextNode;

                    while (enume.hasMoreElements())
                    {
                        nextNode = (XmlElement) enume.nextElement();

                        // Once any DIM reference of this feature has fromProductTree true, the
                        // flag stays true for the rest of this feature's DIMs, which then skip
                        // conversion.
                        if ((XmlSearch.findFirst(nextNode, "fromProductTree")
                                         .value).equals("true"))
                        {
                            fromProdTree = true;
                        }

                        Enumeration p = nextNode.getChildren().elements();

                        while (p.hasMoreElements())
                        {
                            // nextNode is reused for the child elements of the current DIM
                            // reference; only sourcePath children are acted on.
                            nextNode = (XmlElement) p.nextElement();

                            if (nextNode.name.equals("sourcePath"))
                            {
                                // The path is tried as given first. If no file exists there, it is
                                // joined to the manifest's parent directory with plain
                                // concatenation, as in addRootComponentsFeature.
                                String dimPath = nextNode.value;
                                File dimFile = new File(dimPath);
                                currentDim = null;

                                if (dimFile.exists())
                                {
                                    currentDim = DimLoader.load(dimPath);
                                    //the path as it is should be the absolute path
                                }
                                else
                                {
                                    //get the relative path of the file relative to the manifest
                                    File absoluteFile = new File((new File(projectPath)).getParent() +
                                            nextNode.value);

                                    if (absoluteFile.exists())
                                    {
                                        currentDim = DimLoader.load(
                                                (new File(projectPath)).getParent() +
                                                nextNode.value);
                                    }
                                }

                                // Each loaded DIM gets its own InstallComponent, named after the
                                // DIM, under the feature and in the visual tree, whichever branch
                                // follows.
                                if (currentDim != null)
                                {
                                    InstallComponent dimAsComp = new InstallComponent();
                                    dimAsComp.setComponentName(currentDim.getDimName());
                                    dimAsComp.setInstaller(installer);
                                    currFeat.addInstallChild(dimAsComp);
                                    installer.addVisualChild(dimAsComp);

                                    // Three outcomes. Component mode, with no earlier product-tree
                                    // DIM in this feature, converts the DIM's contents. Otherwise,
                                    // with flag 15 clear, the DIM is registered and nested under
                                    // the component. With flag 15 set, only NO_DIM is logged and
                                    // the component stays empty.
                                    if (dimsAsComponents && !fromProdTree)
                                    {
                                        DimComponentConverter dimHandler = new DimComponentConverter(installer,
                                                dimAsComp, currentDim, this);
                                        dimHandler.convert();
                                    }
                                    else if (!FeatureFlags.isSet(15))
                                    {
                                        installer.addDIMReference(currentDim);
                                        installer.addVisualChild(currentDim);
                                        dimAsComp.addInstallChild(currentDim);

                                        if (progressWindow != null)
                                        {
                                            progressWindow.log(Localizer.getString(
                                                    "Designer.ProjectManifest.addingDIMReference") + " " +
                                                currentDim.getDimName() +
                                                lineSeparator);
                                        }
                                    }
                                    else
                                    {
                                        if (progressWindow != null)
                                        {
                                            progressWindow.log(Localizer.getString("Designer.ProjectManifest.NO_DIM"));
                                        }
                                    }
                                }
                                else if (progressWindow != null)
                                {
                                    progressWindow.log(Localizer.getString(
                                            "Designer.ProjectManifest.FailedDIM") +
                                        "   " + nextNode.value +
                                        lineSeparator);
                                }
                            }
                        }
                    }
                }

                // Platform and language elements searched from this feature's node give
                // OR-combined rules on the bundle, in addition to any condition rules built above.
                importPlatforms(currentRoot, currFeat);
                importLanguages(currentRoot, currFeat);

                // Required assemblies are built and attached only while flag 15 is clear, the same
                // flag that gates DIM references above.
                if (!FeatureFlags.isSet(15))
                {
                    importMergeModules(currentRoot, currFeat);
                }

                // The bundle is attached to parent only after all its rules and children are in
                // place.
                parent.addVisualChild(currFeat);

                //now that the feature is added to the tree, loop all children of this node
            }

            // Runs for non-feature elements too, so features wrapped in other elements are still
            // found; currFeat is then the new bundle that was never attached.
            Vector children = currentRoot.getChildren();

            if (children != null)
            {
                for (int n = 0; n < children.size(); n++)
                {
                    importFeature((XmlElement) children.get(n),
                        (InstallPiece)currFeat);
                }
            }
        }
        catch (Exception e)
        {
            // Printed and swallowed, so one bad feature does not stop its siblings.
            e.printStackTrace();
        }
    }

    /**
     * MUST_BE_MET adds the platform; any other value excludes it. Example: Linux mapped to
     * MUST_BE_MET and AIX mapped to any other value give addPlatform("Linux") and
     * excludePlatform("AIX"). Hashtable key order is unspecified, so the call order can vary.
     */
    private Rule addPlatformRules(Hashtable platforms, PlatformChk rule)
    {
        Enumeration e = platforms.keys();

        while (e.hasMoreElements())
        {
            String platform = (String)e.nextElement();

            if ((platforms.get(platform)).equals("MUST_BE_MET"))
            {
                rule.addPlatform(platform);
            }
            else
            {
                rule.excludePlatform(platform);
            }
        }

        return rule;
    }
    
    public void importProductInfo ()
    {
	    Vector tree = XmlSearch.findFirst(manifestNode,"product").getChildren();
	    // True until the first child element of the first install type has been handled; that pass
	    // makes the new set the default and fills it with every feature.
	    boolean appFeature = true;
	    
	    for(int w = 0 ; w < tree.size() ; w ++)
	    {
		    XmlElement t = (XmlElement)tree.get(w);
		    // Product name goes both to the installer and to its info data.
		    if(t.name.equals("productName"))
		    {
			installer.setProductName(t.value);
			installer.getInstallerInfoData().setProductName(t.value);
		    }
		    else if(t.name.equals("vendorName"))
		    {
			installer.getInstallerInfoData().setVendorName(t.value);
		    }
		    else if(t.name.equals("vendorURL"))
		    {
			installer.getInstallerInfoData().setVendorURL(t.value);
		    }
		    else if(t.name.equals("platforms"))
		    {
			// Product-level platforms become one AND-combined PlatformChk on the installer;
			// feature-level ones in importPlatforms are OR-combined.
			Vector platTree = t.getChildren();
			String platform = "";			
			
			
			//handle platform rules
			if(platTree != null)
			{
			    PlatformChk rule = new PlatformChk();
			    Vector plats = new Vector();
			    Vector moreTan4Temp = null;
			    String newPlat = null;
			    
			    for(Enumeration e = platTree.elements() ; e.hasMoreElements() ; )
			    {
				XmlElement s = (XmlElement)e.nextElement();
				if(s.name.equals("platform"))
				{
				    // Known non-Windows names come from platformName and Windows names from
				    // platformVersionNames; both lists are added without duplicates, in first-seen
				    // order.
				    newPlat = platformName(s);
				    if(newPlat != null)
				    {
					if(!plats.contains(newPlat))
				            plats.add(platformName(s));
				    }
					
				    moreTan4Temp = null;
				    
				    //Windows versions
				    String[] f = platformVersionNames(s);
				    if(f != null)
				    {
					for(int b = 0 ; b < f.length; b ++)
					{
					    if(!plats.contains(f[b]))
			                        plats.add(f[b]);
					}
				    }
				}
			    }
			    
			    //put these in an array of strings
			    String[] fromHere = new String[plats.size()];
			    // Copied out so the rule receives the platforms in the order they were first seen.
			    plats.copyInto(fromHere);
			    
			    for (int q = 0; q < fromHere.length; q++)
			    {
				rule.addPlatform(fromHere[q]);
			    }
			    
			    rule.setLogically_AND_Rules(true);
			    installer.addRule(rule);
			}
			
			
		    }
		    else if(t.name.equals("languages"))
		    {
			Vector langTree = t.getChildren();
			
			//handle locale rules
			if(langTree != null)
			{
			    LocaleChk rule = new LocaleChk();
			    Vector locales = new Vector();
			    
			    Enumeration e = langTree.elements();
			    while(e.hasMoreElements())
			    {
				XmlElement m = (XmlElement)e.nextElement();
				
				// Only the language part is set; the country is empty. Example: name fr gives
				// Locale fr with no country.
				locales.add(new Locale(m.getAttribute("name"), ""));
			    }
			    
			    rule.setLocales(locales);
			    rule.setLogically_AND_Rules(false);
			    installer.addRule(rule);
			}
		    }
		    else if(t.name.equals("installLocation"))
		    {
			String newDir = "";
			String shortpath = t.value;
			
			// The prefix $D(install) is eleven characters long, so substring(11) keeps what
			// follows. Any other value leaves newDir empty. Example: $D(install)/Acme/App gives
			// /Acme/App for Mac and Solaris and \Acme\App for Win32.
			if(shortpath.startsWith("$D(install)"))
			{
			    newDir = shortpath.substring(11, shortpath.length());
			}
			
			//the install directory magic folder
			InstallDirMF installDir = (InstallDirMF)MagicFolder.get(155);
			
			installDir.setMacMagicFolderPath(newDir);
			installDir.setMacXMagicFolderPath(newDir);
			installDir.setSolarisMagicFolderPath(newDir);
			
			newDir = newDir.replace('/', '\\');
			installDir.setWin32MagicFolderPath(newDir);
			installer.setInstallDir(installDir);
		    } 
		    else if (t.name.equals("installTypes"))
		    {
			InstallSet addTo = null;
			// Taken from the first installTypes element anywhere in the manifest, not from t
			// itself.
			XmlElement installTypeNode = XmlSearch.findFirst(manifestNode,"installTypes");
			
			//Remove the minimal and typical install sets
			addTo = installer.getInstallSet("Minimal");
			if(addTo != null)
			{
			    installer.removeVisualChild(addTo);
			    installer.removeInstallChild(addTo);
			}
			
			addTo = installer.getInstallSet("Typical");
			if(addTo != null)
			{
			    installer.removeVisualChild(addTo);
			    installer.removeInstallChild(addTo);
			}
			
			Vector t8 = installTypeNode.getChildren();
			//add new ones
			for(int z = 0; z < t8.size() ; z++)
			{
			    InstallSet newChild = new InstallSet();
			    
			    Vector vv = ((XmlElement)t8.get(z)).getChildren();
			    
			    for (int a = 0; a < vv.size(); a ++)
			    {
				XmlElement t9 = (XmlElement)vv.get(a);
				  
				if (t9.name.equals("displayName"))
				{
				    String dn = t9.value;
	
	                            // Every & character is removed. Example: &Typical becomes Typical.
	                            String fixedDisplayName = "";
	                            
	                            for (int g = 0; g < dn.length(); g++)
					if (dn.charAt(g) != '&')
					    fixedDisplayName += dn.charAt(g);
	
				    newChild.setInstallSetName(fixedDisplayName);
				}
				else if (t9.name.equals("description"))
				{
				    newChild.setDescription(t9.value);
				}
				else if (t9.name.equals("feature"))
				{
				    // The feature is looked up by name and added only if the installer has one
				    // with that name.
				    if(installer.getFeature(t9.value) != null)
					newChild.addInstallChild(installer.getFeature(t9.value));
				}
				
				// Runs right after the first child element of the first install type. The new set
				// becomes the default and receives every install bundle with its nested bundles.
				if(appFeature)
				{
				    installer.setDefaultInstallSet(newChild);
				    
				    Enumeration features = installer.getInstallBundles();
				    while(features.hasMoreElements())
				    {
					InstallBundle bundle = (InstallBundle)features.nextElement();
					addBundleToSet(newChild, bundle);
				    }
				    
				    appFeature = false;
				}
			    }
			    
			    // A set whose name matches the existing custom set's name replaces it; any other
			    // set is added to the installer as a new child.
			    if(newChild.getInstallSetName().equals
				(installer.getCustomInstallSet().getInstallSetName()))
				installer.setCustomInstallSet(newChild);
			    else
			    {
				installer.addInstallChild(newChild);
				installer.addVisualChild(newChild);
			    }
			}
		    }
		    else if (t.name.equals("features"))
		    {
			XmlSearch.findFirst(manifestNode,"feature").getChildren();
			
			// Application and Help are removed here. importFeatures has already copied
			// Application's children into each feature, because run calls it first.
			installer.removeFeature(installer.getFeature("Application"));
			installer.removeFeature(installer.getFeature("Help"));
		    }
	    }   
    }
    
    /**
     * Adds the bundle, then recurses through its visual children, so InstallBundles nested at any
     * depth join the set too.
     */
    private void addBundleToSet(InstallSet set, InstallBundle bundle)
    {
        set.addInstallChild(bundle);
        
        Vector visualChildren = bundle.getAllVisualChildren();
        
        for (int i = 0; i < visualChildren.size(); i++)
        {
            Object child = visualChildren.get(i);
            
            if (child instanceof InstallBundle)
                addBundleToSet(set, (InstallBundle)child);
        }
    }
    
    public void importShortcuts()
    {
	// File names of shortcut targets already in the project; a manifest shortcut whose target has
	// one of these names is not configured further.
	Vector contNames = new Vector();
	Vector acts = XmlSearch.findAll(manifestNode, "shortCut");
	Object o;
	
	// The Class object is loaded once and cached in a static field; the other getChildrenOfType
	// calls below follow the same pattern.
	Enumeration enume = (Enumeration)installer.getChildrenOfType(
	    (shortcutActionClass == null ? (shortcutActionClass = loadClass("com.zerog.ia.installer.actions.CreateShortcut")) : shortcutActionClass));
	while(enume.hasMoreElements())
	{
		o = enume.nextElement();
		
		if(o instanceof CreateShortcut)
		{
		    String current = ((CreateShortcut)o).getTargetName();
		    contNames.add(current);
		}
	}
	
	if(acts != null)
	{
	    Enumeration en = null;
	    
	    InstallFile lastAction = null;
	    
	    for(int o2 = 0; o2 < acts.size(); o2++)
	    {
		if(progressWindow != null)
		    progressWindow.log(Localizer.getString("Designer.ProjectManfiest.addingShortCuts") + lineSeparator);
		
		CreateShortcut shortcut = new CreateShortcut();
		en = null;
		Vector t = ((XmlElement)acts.get(o2)).getChildren();
		for (int p = 0; p < t.size(); p ++)
		{
		    if(((XmlElement)t.get(p)).name.equals("target"))
		    {
			if(((XmlElement)t.get(p)).value != null)
			{
			    String newName = (new File(((XmlElement)t.get(p)).value)).getName();
			    if(contNames.contains(newName))
			    {
				// Leaves the loop over this shortCut's children, so its later children, such as
				// name and icon, are not read.
				break;
			    }			    
			    
			    // In component mode the target is linked to an InstallFile action with the same
			    // source file name, and the last match in the enumeration wins. Otherwise a
			    // CreateDIMFileShortcut replaces the shortcut object and gets a variable-based
			    // file path.
			    if(dimsAsComponents)
			    {
				en = (Enumeration)installer.getChildrenOfType(
					(installFileActionClass == null ? (installFileActionClass = loadClass("com.zerog.ia.installer.actions.InstallFile")) : installFileActionClass));
				lastAction = null;
			    
				while(en.hasMoreElements())
				{
				    Object o4 = en.nextElement();
				    if(o4 instanceof InstallFile)
				    {
					lastAction = (InstallFile)o4;
					if(lastAction.getSourceName() != null)
					{
				            String sourceName = lastAction.getSourceName();
				            if(sourceName.equals((new File(((XmlElement)t.get(p)).value)).getName()))
				            {
					        shortcut.setTargetAction((FileAction)lastAction);
				            }
					}
				    }
				}
			    }
			    else
			    {
				shortcut = new CreateDIMFileShortcut();
  
                                Enumeration nestedDirs = null;
                                Object temp = null;
  
                                Enumeration dims = installer.getDIMReferences().elements();
                                while(dims.hasMoreElements())
                                {
                                    DIMReference currentDim = (DIMReference)dims.nextElement();
  
                                    // Each GhostDirectory in each registered DIM writes the path,
                                    // so the last one visited decides it. Example: variable name V
                                    // and target C:\app\run.exe give V$/$run.exe.
                                    for(nestedDirs = DimLoader.getContents(currentDim).elements();
                                        nestedDirs.hasMoreElements();)
				    {
					temp = nestedDirs.nextElement();
					if(temp instanceof GhostDirectory && 
					    ((XmlElement)t.get(p)).value != null)
					{
					    //create a magic folder -- variable path
					    ((CreateDIMFileShortcut)shortcut).setFilePath(
				                (((GhostDirectory)temp).getDestinationFolder().getVariableName()) + "$/$" +
				                (new File(((XmlElement)t.get(p)).value)).getName());
					}
                                    }
                                }
			    }
			}
		    }
		    else if(((XmlElement)t.get(p)).name.equals("name"))
		    {
			shortcut.setShortcutName(((XmlElement)t.get(p)).value);
			shortcut.setDestinationName(((XmlElement)t.get(p)).value);
		    }
		    else if(((XmlElement)t.get(p)).name.equals("icon"))
		    {
			if(((XmlElement)t.get(p)).value != null)
			{
			    // Only names ending in gif are used as icons; any other name is logged as
			    // BadIconType.
			    BindingWin32 bindy = new BindingWin32();
			    File icon = new File(((XmlElement)t.get(p)).value);
			    if(icon.getName().endsWith("gif"))
			    {
				// A $ anywhere past the first character marks a variable path; the icon is then
				// taken from an InstallFile action with the same source name. Otherwise the file's
				// own directory and name are used.
				if(icon.getAbsolutePath().indexOf('$') > 0)
				{
				    en = (Enumeration)installer.getChildrenOfType(
					(installFileActionClass == null ? (installFileActionClass = loadClass("com.zerog.ia.installer.actions.InstallFile")) : installFileActionClass));
				    lastAction = null;
        
				    while(en.hasMoreElements())
				    {
					Object o4 = en.nextElement();
					if(o4 instanceof InstallFile)
					{
					    lastAction = (InstallFile)o4;
					    if(lastAction.getSourceName() != null)
					    {
						String sourceName = lastAction.getSourceName();
						if(sourceName.equals(icon.getName()))
						{
						    bindy.setLargeIconPath(lastAction.getSourcePath());
					            bindy.setLargeIconName(lastAction.getSourceName());
						}
					    }
					}
				    }
				}
				else
				{
				    bindy.setLargeIconPath(icon.getParent());
		                    bindy.setLargeIconName(icon.getName());
				}
				
		                shortcut.setShortcutIcon(bindy);
			    }
			    else
			    {
				String l = icon.getName() + " " + 
				    Localizer.getString("Designer.ProjectManifest.BadIconType") + 
				    lineSeparator;
				progressWindow.log(l);
			    }
			}
		    }
		    else if(((XmlElement)t.get(p)).name.equals("args"))
		    {
			shortcut.setArgs(((XmlElement)t.get(p)).value);
		    }
		    else if(((XmlElement)t.get(p)).name.equals("installLocation"))
		    {
		    }
		}
		
		
		// Every shortcut is placed in the installer's shortcut directory, both in the visual tree
		// and through addToInstallTree.
		installer.getGhostDirectory(installer.getShortcutDir()).addVisualChild(shortcut);
		shortcut.setDestinationFolder(installer.getShortcutDir());
		shortcut.addToInstallTree();
	    }
	}
    }
    
    /**
     * Each requiredAssembly path is joined to the manifest's parent directory. The assembly
     * manifest is imported into a new Installer by a nested importer, built as a merge module
     * only, and the resulting .iam.zip is attached to this project as a DynamicMergeModule. The
     * build and attach steps run only when a progress dialog exists.
     */
    private void importMergeModules(XmlElement currentRoot, InstallBundle currFeat)
    {
	Vector children2 = XmlSearch.findAll(currentRoot, "requiredAssembly");
	Enumeration enumChild2 = null;
	String path;
	String fileName;
	
	if(children2 != null)
	{
            enumChild2= children2.elements();
            
            while(enumChild2.hasMoreElements())
            {
		path = ((XmlElement)enumChild2.nextElement()).value;
		if(path != null)
		{
		    String t = (new File(manifestPath)).getParent() + path;
                    // The base name is cut at its first dot. Example: \asm\core.lib.xml gives
                    // core, so the project file becomes core.iap_xml beside the assembly manifest.
                    fileName = (new File(t)).getName().substring(0,
                        (new File(t)).getName().indexOf("."));
		    
		    Installer IA_assembly = Installer.newInstaller(new File(((new File(t)).getParent()) + 
                        File.separatorChar + fileName + ".iap_xml" ), fileName);
		
		    //importer
		    installer.setInputLanguage(Localizer.getLocale().toString());
		    ManifestImporter secondManImpoter = new ManifestImporter(ownerFrame, IA_assembly);
		    
		    //mark the assembly importer as nested
		    secondManImpoter.nestedImport = true;
		
		    secondManImpoter.openManifest(t);
		    // Runs on this thread, so the assembly project is complete before its build is
		    // configured.
		    secondManImpoter.run();
                    
                    //Generate an IAM from it - turn off every build target except the merge module
		    BuildInstaller buildEngine = (BuildInstaller)BuildInstaller.forInstaller(IA_assembly);
			
                    // Each platform and media target is switched off and merge output switched on,
                    // so the build produces only the merge module archive.
                    buildEngine.getBuildSettings().setWantAIX(false);
                    buildEngine.getBuildSettings().setWantAIXNoVM(false);
                    buildEngine.getBuildSettings().setWantHpUx(false);
                    buildEngine.getBuildSettings().setWantHpUxNoVM(false);
                    buildEngine.getBuildSettings().setWantLinux(false);
                    buildEngine.getBuildSettings().setWantLinuxNoVM(false);
                    buildEngine.getBuildSettings().setWantMacOSXNoVM(false);
                    buildEngine.getBuildSettings().setWantNamedUnixNoVM(false);
                    buildEngine.getBuildSettings().setWantNamedUnixVM(false);
                    buildEngine.getBuildSettings().setWantMerge(true);
                    buildEngine.getBuildSettings().setMergeReadOnly(false);
                    buildEngine.getBuildSettings().setWantWeb(false);
                        
                    buildEngine.getBuildSettings().setWantPureJava(false);
                    buildEngine.getBuildSettings().setWantSolaris(false);
                    buildEngine.getBuildSettings().setWantSolarisNoVM(false);
                    buildEngine.getBuildSettings().setWantUnixNoVM(false);
                    buildEngine.getBuildSettings().setWantCdRom(false);
                    buildEngine.getBuildSettings().setWantWindows(false);
                    buildEngine.getBuildSettings().setWantWindowsNoVM(false);
                        
		    BuildStatus status = new BuildStatus();
		    // Preset to 1, the value the check after the build accepts; any other value skips this
		    // assembly with a FailedAssembly log.
		    status.status = 1;
		
		    if(progressWindow != null)
		    {
			progressWindow.log(Localizer.getString("Designer.ProjectManifest.addingMergeModules") + lineSeparator);
			
			progressWindow.setStatus(Localizer.getString("Designer.ProjectManifest.creatingMergeModules"));
		        Thread buildThread = buildEngine.startBuild(ownerFrame, status, false);
		   
		        try
		        { 
		            // Waits for the build thread to finish before reading status, then pauses 1.5
		            // seconds before continuing.
		            buildThread.join();
		            Thread.sleep(1500);
		        
		            if(status.status != 1)
			    {
				if(progressWindow != null)
				{
				    progressWindow.log(
	  				Localizer.getString("Designer.ProjectManifest.FailedAssembly") + " for " + fileName + 
	  				lineSeparator);
				}
				
				continue;
			    }
			
			    progressWindow.log(Localizer.getString("Designer.ProjectManifest.mergeModuleSuccess") + lineSeparator);
			
			    //import the merge module into the installer
			    ZGDesignTimePathManager.setForManifest(true);
			    DynamicMergeModule newChild = new DynamicMergeModule();
                        
                            String manifestPathParent = (new File(t)).getParent();
                            String buildParent = fileName;
                    
			    // The build folder name uses at most the first 36 characters of the base name.
			    // Example: a 40-character name keeps its first 36, giving that prefix plus
			    // _Build_Output/Merge_Modules/<name>.iam.zip.
			    if (buildParent.length() > 36)
                                buildParent = buildParent.substring(0, 36);
                        
			    newChild.setProjectLocation(((new File(t)).getParent()) +
                                File.separatorChar + buildParent +
                                "_Build_Output" + File.separatorChar + "Merge_Modules" + 
                                File.separatorChar + fileName + ".iam.zip" );
                        
                            newChild.setResourcePath(((new File(t)).getParent()) +
                                File.separatorChar + buildParent +
                                "_Build_Output" + File.separatorChar + "Merge_Modules" );
                            
			    newChild.setResourceName(fileName + ".iam.zip");
                            newChild.loadMergeModule();
		
			    // Attached only if loading produced a merge-module installer; it is then
			    // registered with this project and the outer project is saved.
			    if(newChild.getMergeModuleInstaller() != null)
			    {
			        newChild.setInstaller(installer);
			        newChild.setName(fileName + ".iam.zip");
                                installer.addProject(newChild);
			    
			        newChild.initialize();
			        newChild.register();
			        newChild.refresh();
			    
			        ((BuildInstaller)BuildInstaller.forInstaller(installer)).save(null, false);
			        Thread.sleep(1000);
			        ZGDesignTimePathManager.setForManifest(false);
			        ZGDesignTimePathManager.setProjectFile(installer.getProjectFile());
			    }
			    
		        } catch(InterruptedException ie)
		        {
			    if(progressWindow != null)
			    {
				progressWindow.log(Localizer.getString("Designer.ProjectManigest.FailedAssembly") + 
			            lineSeparator);
			    }
		        }
		    }
		}
	    }
	}
    }
	
	/**
	 * Every updateServiceInfo element writes into one UpdateServiceClient, so later values replace
	 * earlier ones. The client is added to the tree once, with its destination in the same magic
	 * folder used as the install directory.
	 */
	public void importUpdateService(XmlElement currentRoot, Installer installer)
	{
	    UpdateServiceClient usc = new UpdateServiceClient();
	    Vector si = XmlSearch.findAll(currentRoot, "updateServiceInfo");
	    Enumeration vd;
	    XmlElement n;
	    XmlElement n2;
	    boolean fixedVersion = false;
	    
	    if(si != null)
	    {
		for(Enumeration ie = si.elements() ; ie.hasMoreElements(); )
		{
		    n = (XmlElement)ie.nextElement();
		    
		    for(vd = n.children() ; vd.hasMoreElements() ; )
		    {
			n2 = (XmlElement)vd.nextElement();
			    
			if(n2.name.equals("standardProductVersion"))
			{
			    // Only the value false enables the custom version, and it must come before
			    // customProductVersion, because that child is read only once fixedVersion is
			    // already true.
			    if(n2.value.equals("false"))
				fixedVersion = true;
			}
			else if(n2.name.equals("customProductVersion"))
			{
			    if(fixedVersion)
			    {
				usc.setCustomVersion(n2.value);
			        usc.setUseCustomVersion(true);
			    }
			}
			else if(n2.name.equals("updateServiceURL"))
			{
			    // A URL equal to this fixed string keeps the default service address; any other
			    // value is stored as a custom URL.
			    if(n2.value.equals("http://updates.example/"))
				usc.setUseCustomIsusUrl(false);
			    else
			    {
				usc.setUseCustomIsusUrl(true);
			        usc.setCustomIsusUrl(n2.value);
			    } 
		        }
		        else if(n2.name.equals("updateCheckInterval"))
			{
			    // Passed to the client as the raw string from the manifest.
			    usc.setScheduleInterval(n2.value);
			}
		    }
		    
		    usc.setDestinationName("usagent.exe");
		}
		
		installer.addVisualChild(usc);
                usc.setDestinationFolder(MagicFolder.get(155));
		usc.addToInstallTree();
	    } 
        }
	
	/**
	 * Each language element's name attribute becomes a language-only Locale; together they form
	 * one OR-combined locale rule on the bundle.
	 */
	public void importLanguages(XmlElement start, InstallBundle bundle)
	{
	    Vector c;

	    c = XmlSearch.findAll(start, "language");
	
	    if(c != null)
	    {
		LocaleChk localeRule = new LocaleChk();
		Vector locales = new Vector();
		Enumeration e = c.elements();
		
		while(e.hasMoreElements())
		{
		    XmlElement tempNode = (XmlElement)e.nextElement();
		    locales.add(new Locale(tempNode.getAttribute("name"), ""));
		}
		
		localeRule.setLocales(locales);
		localeRule.setLogically_AND_Rules(false);
		bundle.addRule(localeRule);
	    }
	}
	
	/**
	 * Gathers every platform element under node into one OR-combined PlatformChk on the bundle.
	 * Names come from platformName and platformVersionNames, without duplicates.
	 */
	private void importPlatforms(XmlElement node, InstallBundle bundle)
	{
	    Vector i = XmlSearch.findAll(node, "platform");
	    XmlElement tempNode;
	    String platform = "";
	    
	    //handle platform rules
	    if(i != null)
	    {
		PlatformChk rule = new PlatformChk();
		Vector plats = new Vector();
		Vector moreTan4Temp = null;
		String newPlat = null;
			
		for(Enumeration e = i.elements() ; e.hasMoreElements() ; )
		{
		    tempNode = (XmlElement)e.nextElement();
		    newPlat = platformName(tempNode);
		    if(newPlat != null)
		    {
			if(!plats.contains(newPlat))
			    plats.add(platformName(tempNode));
		    }
			
		    moreTan4Temp = null;
			    
		    //Windows versions
		    String[] f = platformVersionNames(tempNode);
		    if(f != null)
		    {
			for(int b = 0 ; b < f.length; b ++)
			{
			    if(!plats.contains(f[b]))
			        plats.add(f[b]);
			}
		    }
		}
				
			//put these in an array of strings
		        String[] fromHere = new String[plats.size()];
		        plats.copyInto(fromHere);
			    
		        for (int q = 0; q < fromHere.length ; q++)
		        {
			    rule.addPlatform(fromHere[q]);
		        }
		        
		        rule.setLogically_AND_Rules(false);
                       	bundle.addRule(rule);
            }
	}
	
	/**
	 * The labelled block only assigns c and breaks out, so it acts as a plain assignment. The
	 * values of all installerLanguages children are collected in order without duplicates and
	 * replace the installer's locales to build. Example: en, fr, en gives en and fr.
	 */
	public void importInstallerLanguages(XmlElement node, Installer installer)
	{
	    Vector c;
	    
	    langNameSearch1:
	    {
		c = XmlSearch.findAll(node, "installerLanguages");
		break langNameSearch1;
	    }
	    
	    if(c != null)
            {
	        Vector languages = defaultInstallerLanguages();
	        
	        Vector newLangs = new Vector();
	        
	        for(Enumeration e = c.elements() ; e.hasMoreElements();)
	        {
	    	    Enumeration l = ((XmlElement)e.nextElement()).children();
		    
		    for(Enumeration en = l ; en.hasMoreElements() ; )
		    {
                        XmlElement temp = (XmlElement)en.nextElement();
                    
			// With flag 15 set, any code outside defaultInstallerLanguages is skipped after an
			// UnsupportedLanguages log.
			if(FeatureFlags.isSet(15))
			{
			    if(!languages.contains(temp.value))
			    {
				progressWindow.log(Localizer.getString("Designer.ProjectManifest.UnsupportedLanguages") + lineSeparator);
				continue;
			    }
			}
			
			//add the language, but not if it's already there
			if(!newLangs.contains(temp.value))
                            newLangs.add(temp.value);
                    }
                }
            
                installer.setLocalesToBuild(newLangs);
	    }
	}
	
	/**
	 * Each runtimeVariable's name and value children become a VariablePropertyData. All are
	 * appended to one EditMultipleVariables action, reusing the first one found in the installer
	 * if present, and that action is added to the pre-install actions.
	 */
	public void importRuntimeVariables(XmlElement node, Installer installer)
	{
	    Vector c;
	    
	    langNameSearch1:
	    {
		c = XmlSearch.findAll(node, "runtimeVariable");
		break langNameSearch1;
	    }
	    
	    if(c != null)
            {
                EditMultipleVariables emv;
                Enumeration e = installer.getChildrenOfType(
		    (editVariablesActionClass == null ? (editVariablesActionClass = loadClass("com.zerog.ia.installer.actions.EditMultipleVariables")) : editVariablesActionClass));
        
                if(e.hasMoreElements())
                    emv = (EditMultipleVariables)e.nextElement();
                else
                    emv = new EditMultipleVariables();
                    
                String name = "";
                String value = "";
                    
                // A missing property list is replaced by an empty one, so new entries can always
                // be appended.
                Vector temp = emv.getPropertyList();
                    
                if(temp == null)
                    temp = new Vector();
	    
	        for(Enumeration ie = c.elements(); ie.hasMoreElements();)
	        {
	    	    Vector l = ((XmlElement)ie.nextElement()).getChildren();
		
		    for(int i = 0 ; i < l.size(); i++)
		    {
	                if(((XmlElement)l.get(i)).name.equals("name"))
	                {
	                    name = ((XmlElement)l.get(i)).value;
	                }
	                else if(((XmlElement)l.get(i)).name.equals("value"))
	                {
	                    value = ((XmlElement)l.get(i)).value;
	                }
                    }

                    // One entry is added per runtimeVariable element, even if it lacks a name or
                    // value child.
                    temp.add(new VariablePropertyData(name, value, null));
                }
            
                emv.setPropertyList(temp);
                installer.getPreInstallActions().add(emv);
	    }
	}
	
	/**
	 * The order matters. importFeatures copies the Application feature's children before
	 * importProductInfo removes it, and install types look up features that must already exist.
	 * The top-level branch adds the dialog, the DIM prompt, root components, saving and opening.
	 * The nested branch runs the bare steps without any of these.
	 */
	public void run()
	{
	    if(!nestedImport) //not a nested import
	    {
	        try
	        {
		    //Start progressWindow
		    showProgressWindow();
		    
		    if(!FeatureFlags.isSet(15))
		    {
		        // Flag 15 forces component mode; otherwise the user is asked.
		        dimsAsComponents = promptForDimImport();
		    }
		    else
		        dimsAsComponents = true;
		
		    progressWindow.setStatus(Localizer.getString("Designer.ProjectManfiest.projectInfo"));
		    progressWindow.nextStep();
		    progressWindow.setStatus(Localizer.getString("Designer.ProjectManifest.parsing") +
		        lineSeparator);
                    
                    Thread.sleep(500);
                
		    applyProjectName();
		    addRootComponentsFeature();
		    progressWindow.log(Localizer.getString("Designer.ProjectManfiest.projectInfoSuccess") + 
		        lineSeparator);
		    progressWindow.setStatus(Localizer.getString("Designer.ProjectManfiest.addingFeatures"));
		    progressWindow.nextStep();
		    
		    Thread.sleep(500);
		
		    importFeatures();
		    importProductInfo();
		    progressWindow.nextStep();
		    
		    Thread.sleep(500);
		    importShortcuts();
		    
		    importUpdateService(manifestNode, installer);
		    importInstallerLanguages(manifestNode, installer);
		    importRuntimeVariables(manifestNode, installer);
		
		    Thread.sleep(500);
		    progressWindow.finish();
		
		    //Set close button
		    progressWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    progressWindow.okButton.setText(Localizer.getString("Designer.Customizer.close"));
		
		    // The button closes the dialog through the static accessor, since the listener is an
		    // anonymous inner class.
		    progressWindow.okButton.addActionListener(new ActionListener()
		    {
            			public void actionPerformed(ActionEvent event)
            			{
            			     ManifestImporter.getProgressWindow(ManifestImporter.this).dispose();
			         }
		    });
		        
	            //Write Success
	            progressWindow.setStatus(Localizer.getString("Designer.ProjectManifest.Finished") +
	                lineSeparator);
	            progressWindow.log(Localizer.getString("Designer.ProjectManifest.Finished") +
	                lineSeparator);
		    
		    BuildInstaller buildEngine = (BuildInstaller)BuildInstaller.forInstaller(installer);
		    // save returns a thread; joining it ensures the file is written before the project is
		    // opened in the designer frame.
		    buildEngine.save(null, false).join();
		    Thread.sleep(1000);
		    
		    if(ownerFrame instanceof DesignerFrame)
		    {
			((DesignerFrame)ownerFrame).openInstaller(installer);
		    }
		    else if(ownerFrame instanceof DesignerFrame)
		    {
			((DesignerFrame)ownerFrame).openInstaller(installer);
		    }
	        }
	        catch (InterruptedException | RuntimeException ie)
	        {
		    // Interruption or any runtime failure during the top-level import is logged in the
		    // dialog, which is then marked as failed.
		    ie.printStackTrace();
		    progressWindow.log(ie + lineSeparator);
		    progressWindow.showFailed();
	        }
	    }
	    else
	    {
	        applyProjectName();
		    
	        importFeatures();
	        importProductInfo();
	        importShortcuts();
	        importUpdateService(manifestNode, installer);
	        importInstallerLanguages(manifestNode, installer);
	        importRuntimeVariables(manifestNode, installer);
            }
	}
	
	/**
	 * Looks for the first fromProductTree element with value false. With a dialog present, Yes
	 * (index 0) returns false and keeps DIMs as references. No, or closing the dialog (-1),
	 * returns true and converts them. With no dialog, or no such element, the result is false.
	 */
	private boolean promptForDimImport()
	{
	    Vector c = XmlSearch.findAll(manifestNode, "fromProductTree");
	    
	    if(c != null)
	    {
		
		for(Enumeration e = c.elements() ; e.hasMoreElements();)
		{
		    if(((XmlElement)e.nextElement()).value.equals("false"))
		    {
			if(progressWindow != null)
			{
			    Object[] options = {"Yes", "No"};
    			
			    int firstScenario = JOptionPane.showOptionDialog(
				progressWindow,
				"This project manifest contains DIM that were originaly components " +
				"in the Product tree.  \n Do you wish to import them to the new project " +
				"as DIMs?",
				"Add Components as DIMs?",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.WARNING_MESSAGE,
				null,
				options,
				options[1]);

				if (firstScenario == 0)
				    return false;
				else
				    return true;
			    }
			
			    break;
			}
		    }
		
	        return false;
	   }
	   
	    return false;
	}
	
	/**
	 * Maps the name attribute to a platform label, for example solaris to SunOS. An element with
	 * no attributes, or a name missing from this list, gives null, and the caller then skips it.
	 */
	private String platformName(XmlElement type)
	{
	    if(type.getAttributes().toArray().length == 0)
		return null;
	
	    if(type.getAttribute("name").equals("aix"))
        	return new String("AIX");
	
	    if(type.getAttribute("name").equals("hpux"))
		return new String("HP-UX");
	
	    if(type.getAttribute("name").equals("macox"))
		return new String("Mac OS X");
	
	    if(type.getAttribute("name").equals("os400"))
		return new String("OS/400");
	
	    if(type.getAttribute("name").equals("linux"))
		return new String("Linux");
	
	    if(type.getAttribute("name").equals("solaris"))
		return new String("SunOS");
	
	    return null;
	}
	
	
	/**
	 * Joins the version attributes into one string and looks it up in a fixed table of Windows
	 * names. Example: osMajorVersion 5 and osMinorVersion \1, with no build attribute, give 5\1
	 * and return Windows XP. Any string not in the table returns null.
	 */
	private String[] platformVersionNames(XmlElement node)
	{
	    String versions = node.getAttribute("osMajorVersion");
	    
	    if(node.getAttribute("osMinorVersion") != null)
		versions += node.getAttribute("osMinorVersion");
		
	    if(node.getAttribute("osBuildVersion") != null)
		versions += node.getAttribute("osBuildVersion");
		
	    if(node.getAttribute("osBuildVersion") != null)
		versions += node.getAttribute("osBuildVersion");
		
	    if(versions != null)
	    {
	        if(versions.equals("5\\0"))
		    return new String[] {"Windows 2000"};
		if(versions.equals("5\\++"))
		    return new String[] {"Windows 2000", "Windows XP"};
		if(versions.equals("4\\10"))
		    return new String[] {"Windows 98"};
		if(versions.equals("4\\0"))
		    return new String[] {"Windows 95"};
		if(versions.equals("(4\\0)|(4\\10)10"))
		    return new String[] {"Windows 95", "Windows 98"};
		if(versions.equals("4\\++"))
		    return new String[] {"Windows NT"};
		if(versions.equals("4\\90"))
		    return new String[] {"Windows ME"};
		if(versions.equals("(4|5)\\0"))
		    return new String[] {"Windows NT", "Windows 2000"};
		if(versions.equals("5\\+"))
		    return new String[] {"Windows 2000", "Windows XP"};
		if(versions.equals("((4|5)\\0)|(5\\1)"))
		    return new String[] {"Windows 2000", "Windows XP", "Windows NT"};
		if(versions.equals("5\\2"))
		    return new String[] {"Windows 2003"};
		if(versions.equals("5\\+"))
		    return new String[] {"Windows 2000", "Windows XP"};
		if(versions.equals("5\\1"))
		    return new String[] {"Windows XP"};
	    
	    }
	
	    return null;
	}
	
	/**
	 * Routes converter messages into the progress dialog, one line each.
	 */
	public void logMessage(String message)
	{
	    progressWindow.log(message + lineSeparator);
	}
	
	/**
	 * Logs the caller's message and the exception's message, separated by a colon.
	 */
	public void logError(String message, Exception e)
        {
            progressWindow.log(message + ":" + e.getMessage() + lineSeparator);
        }
	
	/**
	 * Eight language codes; used only as the allow-list in importInstallerLanguages when flag 15
	 * is set.
	 */
	private Vector defaultInstallerLanguages()
	{
	    Vector result = new Vector();
	
	    result.add("en");
	    result.add("fr");
	    result.add("de");
	    result.add("it");
	    result.add("ja");
	    result.add("zh");
	    result.add("es");
	    result.add("sv");
	
	    return result;
	}

	/**
	 * Turns ClassNotFoundException into an unchecked NoClassDefFoundError, so the caching
	 * ternaries can call it inline without a try block.
	 */
	public static Class loadClass(String className)
            {
                try
                {
                    return Class.forName(className);
                }
                catch (ClassNotFoundException ce)
                {
                    throw new NoClassDefFoundError(ce.getMessage());
                }
            }
            
    /**
     * Filled on first use by the ternaries in the import methods and shared by all instances
     * because they are static.
     */
    public static Class shortcutActionClass;
    public static Class installFileActionClass;
    public static Class editVariablesActionClass;

    /**
     * Lets the anonymous close-button listener in run reach the private progressWindow field.
     */
    public static ProgressDialog getProgressWindow(ManifestImporter importer) {
      return importer.progressWindow;
    }

}
