/*
 * Tests the designer window's manifest import end to end against real files in a temporary
 * directory, without the shared window fixture. The first test writes two DIMs and a manifest,
 * starts the import on its own thread and answers its one question. It then checks features,
 * rules, components, launchers, shortcuts, install sets, locales and variables in the installer,
 * and reads the saved project back. The second test checks how a malformed manifest, a manifest
 * with no features and a DIM with an unknown folder are refused.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.installshield.dim.factory.DimParseException;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.EditMultipleVariables;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.ia.installer.rules.FileFolderPathChk;
import com.zerog.ia.installer.util.VariablePropertyData;

/** The designer window imports a project manifest into the open project and saves it. */
class ManifestImportTest {
    /**
     * Feature core nests feature docs. Core's DIM is not from the product tree, while docs refers
     * to one DIM that exists and one that does not. &amp;Typical is the XML form of &Typical, and
     * the install set ends up named Typical.
     */
    private static final String MANIFEST = "<projectManifest><projectInfo><projectName>DemoProject</projectName></projectInfo>"
        + "<product><productName>Demo</productName><features><feature><name>core</name><displayName>Core Files</displayName>"
        + "<conditions operator=\"AND\"/><condition><targetPathExists targetPath=\"/opt\"/></condition>"
        + "<launchers><launcher><fileName>DemoApp</fileName><mainClass>com.example.Main</mainClass><args>-verbose</args></launcher></launchers>"
        + "<DIMreferences><DIMreference><sourcePath>/core.dim</sourcePath><fromProductTree>false</fromProductTree></DIMreference></DIMreferences>"
        + "<feature><name>docs</name><conditions operator=\"OR\"/><DIMreferences><DIMreference><sourcePath>/docs.dim</sourcePath>"
        + "<fromProductTree>true</fromProductTree></DIMreference><DIMreference><sourcePath>/missing.dim</sourcePath>"
        + "<fromProductTree>true</fromProductTree></DIMreference></DIMreferences></feature></feature></features>"
        + "<installTypes><installType><displayName>&amp;Typical</displayName><feature>core</feature></installType></installTypes></product>"
        + "<shortCuts><shortCut><target>$D(install)/demo.sh</target><name>Demo</name></shortCut></shortCuts>"
        + "<installerLanguages><language>en</language><language>de</language></installerLanguages>"
        + "<runtimeVariables><runtimeVariable><name>EDITION</name><value>pro</value></runtimeVariable></runtimeVariables></projectManifest>";

    @TempDir
    Path dir;

    /**
     * Disposes every window the process has open, because these tests build frames and dialogs
     * directly rather than through the fixture.
     */
    @AfterEach
    void close() {
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
    }

    @Test
    void manifestIsImportedIntoTheOpenProjectAndSaved() throws Exception {
        Files.writeString(dir.resolve("core.dim"), "<dim name=\"core\"><folder id=\"155\"><file>demo.sh</file></folder></dim>");
        Files.writeString(dir.resolve("docs.dim"), "<dim name=\"docs\"><folder id=\"155\"><file>readme.txt</file></folder></dim>");
        Files.writeString(dir.resolve("demo.xml"), MANIFEST);
        DesignerFrame frame = new DesignerFrame();
        Installer installer = new Installer();
        File project = dir.resolve("Demo.iap_xml").toFile();
        // The project file is set before opening the project, and the first test later reads this
        // same file back to see what the import saved.
        installer.setProjectFile(project);
        frame.openInstaller(installer);

        // importManifest returns the thread doing the import, so the test can answer the dialog
        // that thread raises and then join it.
        Thread importer = frame.importManifest(dir.resolve("demo.xml").toFile());
        // The DIM that was not from the product tree: "No" converts it into a component.
        AbstractButton no = null;
        // Polls up to 200 times at 50 ms, about ten seconds, for a visible button labelled No.
        for (int i = 0; i < 200 && no == null; i++) {
            Thread.sleep(50);
            no = button("No");
        }
        // join waits at most 30 seconds and does not fail on timeout. If the import is unfinished,
        // it is the assertions below that catch it.
        SwingUtilities.invokeAndWait(no::doClick);
        importer.join(30000);

        InstallBundle core = installer.getFeature("core");
        assertEquals("Core Files", core.getBundleName());
        assertEquals("/opt", ((FileFolderPathChk) core.getRules().get(0)).getPath());
        InstallComponent converted = (InstallComponent) core.getInstallChildList().get(0);
        assertEquals("demo.sh", ((InstallFile) converted.getInstallChildList().get(0)).getSourceName());
        InstallBundle docs = (InstallBundle) core.getVisualChildren().get(0);
        // Docs has exactly one child: the missing DIM adds nothing, and the present one becomes a
        // component that refers to it by name.
        assertEquals(1, docs.getInstallChildList().size());
        InstallComponent referring = (InstallComponent) docs.getInstallChildList().get(0);
        assertEquals("docs", ((DIMReference) referring.getInstallChildList().get(0)).getDimName());
        // The launcher lands in the installer's ghost folder for the install directory, and the
        // shortcut lands in the ghost folder for the shortcut directory.
        List folder = installer.getGhostDirectory(installer.getInstallDir()).getVisualChildren();
        assertEquals("com.example.Main", ((MakeExecutable) folder.get(0)).getMainClass());
        CreateShortcut shortcut = (CreateShortcut) installer.getGhostDirectory(installer.getShortcutDir()).getVisualChildren().get(0);
        assertEquals("Demo", shortcut.getShortcutName());
        assertEquals("demo.sh", shortcut.getTargetName());
        assertEquals("Typical", installer.getDefaultInstallSet().getInstallSetName());
        assertEquals(List.of("en", "de"), installer.getLocalesToBuild());
        VariablePropertyData edition = (VariablePropertyData) ((EditMultipleVariables) installer.getPreInstallActions().get(0)).getPropertyList().get(0);
        assertEquals("EDITION=pro", edition.getName() + "=" + edition.getValue());
        // The imported feature must also appear among the frame's listed items.
        assertTrue(Collections.list(frame.items.elements()).contains(core));

        // Reading the file back shows the import saved the project, including the project name
        // taken from the manifest.
        Installer saved = ProjectReader.read(project);
        assertEquals("DemoProject", saved.getDefaultProject().getName());
        assertEquals("Core Files", saved.getFeature("core").getBundleName());
    }

    @Test
    void unreadableManifestAndDimAreRefusedWithTheirMessages() throws Exception {
        File bad = dir.resolve("bad.xml").toFile();
        Files.writeString(bad.toPath(), "<projectManifest><features>");
        DesignerFrame frame = new DesignerFrame();
        Installer installer = new Installer();
        frame.openInstaller(installer);
        // The call goes through invokeLater because the refusal is a modal message dialog. The
        // loop polls up to about five seconds for it to become visible.
        SwingUtilities.invokeLater(() -> frame.importManifest(bad));
        MessageDialog refusal = null;
        for (int i = 0; i < 100 && refusal == null; i++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                if (window instanceof MessageDialog && window.isVisible()) {
                    refusal = (MessageDialog) window;
                }
            }
        }
        // The dialog's texts are passed as the failure message, so a mismatch shows what the
        // dialog actually said.
        assertTrue(ProjectSaveOpenTest.texts(refusal).contains("Cannot read " + bad.getPath()), ProjectSaveOpenTest.texts(refusal));
        assertTrue(installer.getVisualChildren().isEmpty());
        // Well-formed, but no manifest: the progress window shows why and can be closed.
        Files.writeString(bad.toPath(), "<projectManifest><product/></projectManifest>");
        // This import's thread is joined for up to ten seconds. An empty invokeAndWait then
        // flushes pending window updates before the progress window is searched.
        frame.importManifest(bad).join(10000);
        SwingUtilities.invokeAndWait(() -> { });
        ProgressDialog progress = null;
        for (Window window : Window.getWindows()) {
            // Keeps the last visible progress dialog in window order, or null if there is none.
            progress = window instanceof ProgressDialog && window.isVisible() ? (ProgressDialog) window : progress;
        }
        assertTrue(progress.okButton.isEnabled());
        // The featureless manifest ends in a NullPointerException, which the progress window
        // reports while leaving OK enabled.
        assertTrue(ProjectSaveOpenTest.texts(progress).contains("NullPointerException"), ProjectSaveOpenTest.texts(progress));
        assertTrue(installer.getVisualChildren().isEmpty());

        File dim = dir.resolve("odd.dim").toFile();
        Files.writeString(dim.toPath(), "<dim><folder id=\"4711\"><file>a.txt</file></folder></dim>");
        // DIM loading is checked directly. Folder id 4711 is not a known folder, and the exception
        // message quotes the offending element.
        DimParseException refused = assertThrows(DimParseException.class, () -> DimLoader.load(dim.getPath()));
        assertTrue(refused.getMessage().contains("id=\"4711\"> is not a known folder"), refused.getMessage());
    }

    /**
     * Searches visible windows in order and returns the first button whose text matches exactly,
     * or null if there is none.
     */
    private static AbstractButton button(String text) {
        for (Window window : Window.getWindows()) {
            AbstractButton found = window.isVisible() ? button(window, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The search is depth-first, so a button nested inside an earlier child wins over a later
     * sibling. The text comparison is exact and case-sensitive.
     */
    private static AbstractButton button(Container container, String text) {
        for (Component child : container.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            AbstractButton found = child instanceof Container ? button((Container) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
