/*
 * Drives the file operation customizers through the shared designer window and checks what each
 * one writes into its action. Each test adds an action or selects a task, fills fields with type,
 * click or choose, then reads the action back. Fields are found by their position in the component
 * tree, so the indexes depend on each customizer's layout. Two tests load a small DIM written to
 * the temporary directory and drive the dialogs it feeds. The target check chooser is also tested
 * on its own to pin down its mapping between list indexes and stored kinds.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

import com.zerog.ia.designer.customizers.TargetCheckChooser;
import com.zerog.ia.installer.actions.CopyFileAction;
import com.zerog.ia.installer.actions.CreateDIMFileShortcut;
import com.zerog.ia.installer.actions.DeleteFolderAction;
import com.zerog.ia.installer.actions.UpdateServiceClient;
import com.zerog.ia.installer.dim.DIMReference;
import com.zerog.ia.installer.dim.DIMVariable;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/** The file operation customizers, used in the designer window, and the overwrite choice they rest on. */
class FileCustomizersTest extends DesignerWindowTesting {
    @Test
    void copyFileCustomizerStoresSourceTargetAndOverwriteChoice() throws Exception {
        Container dashboard = add(CopyFileAction.class);
        // The installer starts empty, so the newly added action is its first visual child.
        CopyFileAction action = (CopyFileAction) installer.getVisualChildren().get(0);
        List<DesignerTextField> fields = all(dashboard, DesignerTextField.class);
        type(fields.get(0), "$USER_INSTALL_DIR$/demo.conf");
        type(fields.get(1), "$USER_HOME$/");
        TargetCheckChooser choice = all(dashboard, TargetCheckChooser.class).get(0);
        // Two selections are made in a row. After index 1 the action holds kind 3, so in this
        // chooser a list index and its stored kind are not the same number.
        onEdt(() -> {
            choice.setSelectedIndex(4);
            choice.setSelectedIndex(1);
            return null;
        });
        assertEquals("$USER_INSTALL_DIR$/demo.conf", action.getSource());
        assertEquals("$USER_HOME$/", action.getTarget());
        assertEquals(3, action.getTargetCheckKind());
        // The typed values and the choice must also mark the project as needing a save.
        assertTrue(installer.getSaveDirty());
    }

    @Test
    void deleteFolderCustomizerShowsAndStoresRemoveIfEmpty() throws Exception {
        Container dashboard = add(DeleteFolderAction.class);
        DeleteFolderAction action = (DeleteFolderAction) installer.getVisualChildren().get(0);
        // This customizer has exactly one text field, the folder path.
        assertEquals(1, all(dashboard, DesignerTextField.class).size());
        type(all(dashboard, DesignerTextField.class).get(0), "$USER_INSTALL_DIR$/cache");
        DesignerCheckBox removeIfEmpty = all(dashboard, DesignerCheckBox.class).get(0);
        // The check box must be showing, not just present in the tree, before it is clicked.
        assertTrue(onEdt(removeIfEmpty::isShowing));
        click(removeIfEmpty);
        assertEquals("$USER_INSTALL_DIR$/cache", action.getTarget());
        assertEquals(2, action.getFolderOptions());
    }

    @Test
    void targetCheckChooserMapsIndexesToKindsAroundTheSeparator() throws Exception {
        onEdt(() -> {
            // The constructor flag changes the list layout. Kinds 1 to 6 must round-trip through
            // both choosers and land on the same label in each.
            TargetCheckChooser withInstaller = new TargetCheckChooser(false);
            TargetCheckChooser alone = new TargetCheckChooser(true);
            for (int kind = 1; kind <= 6; kind++) {
                withInstaller.setTargetKind(kind);
                alone.setTargetKind(kind);
                assertEquals(kind, withInstaller.getTargetKind());
                assertEquals(kind, alone.getTargetKind());
                assertEquals(alone.getSelectedItem(), withInstaller.getSelectedItem());
            }
            // In the chooser built with false, kind 0 selects the respect-installer label. Index 1
            // holds no kind, so reading it throws. Kind 7 is outside the known kinds and is
            // refused.
            withInstaller.setTargetKind(0);
            assertEquals(TargetCheckChooser.respectInstallerLabel, withInstaller.getSelectedItem());
            withInstaller.setSelectedIndex(1);
            assertThrows(UnsupportedOperationException.class, withInstaller::getTargetKind);
            assertThrows(UnsupportedOperationException.class, () -> withInstaller.setTargetKind(7));
            return null;
        });
    }

    @Test
    void dimFileShortcutCustomizerTakesTheChosenFileOfADim() throws Exception {
        // The DIM places one file in folder 155, which gives the chooser tree a demo.exe leaf to
        // pick.
        Path dim = Files.writeString(dir.resolve("core.dim"), "<dim name=\"core\"><folder id=\"155\"><file>bin/demo.exe</file></folder></dim>");
        installer.addDIMReference(DimLoader.load(dim.toString()));
        Container dashboard = add(CreateDIMFileShortcut.class);
        CreateDIMFileShortcut action = (CreateDIMFileShortcut) installer.getVisualChildren().get(0);
        List<DesignerTextField> fields = all(dashboard, DesignerTextField.class);
        // Before any file is chosen, the target field shows the localized no-target text.
        assertEquals(LocalizedStrings.getString("Designer.Customizer.noTargetSelected"), fields.get(1).getText());

        // The click goes through invokeLater because the button opens a modal chooser. The loop
        // then polls up to about five seconds for that chooser to show.
        SwingUtilities.invokeLater(all(dashboard, DesignerButton.class).get(0)::doClick);
        ActionChooserDialog chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            chooser = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof ActionChooserDialog && w.isShowing()) {
                        return (ActionChooserDialog) w;
                    }
                }
                return null;
            });
        }
        ActionChooserDialog dialog = chooser;
        onEdt(() -> {
            JTree tree = all(dialog, JTree.class).get(0);
            // Walks the whole tree depth-first and selects the last node whose user object prints
            // as demo.exe. The button whose text is the localized OK label then accepts the
            // selection.
            for (Object node : Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration())) {
                if (String.valueOf(((DefaultMutableTreeNode) node).getUserObject()).equals("demo.exe")) {
                    tree.setSelectionPath(new javax.swing.tree.TreePath(((DefaultMutableTreeNode) node).getPath()));
                }
            }
            all(dialog, JButton.class).stream().filter(b -> b.getText().equals(LocalizedStrings.getString("Designer.Gui.ok"))).findFirst().get().doClick();
            return null;
        });
        // Drains the event queue so the dialog's result has reached the customizer before the
        // checks.
        onEdt(() -> null);

        // The stored path is the folder's variable name followed by $/$demo.exe. The destination
        // name is the file name without its extension, and both fields show these values.
        assertEquals(MagicFolder.get(155).getVariableName() + "$/$demo.exe", action.getFilePath());
        assertEquals("demo", action.getDestinationName());
        assertEquals("demo", fields.get(0).getText());
        assertEquals(action.getFilePath(), fields.get(1).getText());
    }

    @Test
    void dimReferenceTaskReadsTheChosenFileAndStoresPathAndVariable() throws Exception {
        Path dim = Files.writeString(dir.resolve("core.dim"), "<dim name=\"core\" uuid=\"42-ab\" version=\"1.2\">"
            + "<variable name=\"PORT\" description=\"Server port\">8080</variable><folder id=\"155\"><file>demo.sh</file></folder></dim>");
        // The first button is clicked before the second one opens the file dialog. Afterwards the
        // installer holds exactly one reference, filled with the DIM's name, path and version.
        Container task = select("TDIMReferences");
        click(all(task, DesignerButton.class).get(0));
        choose(all(task, DesignerButton.class).get(1), dim.toFile());
        DIMReference reference = (DIMReference) installer.getDIMReferences().get(0);
        List<DesignerTextField> fields = all(task, DesignerTextField.class);
        assertEquals("core", fields.get(0).getText());
        assertEquals(dim.toString(), reference.getSourcePath());
        assertEquals("1.2", reference.getVersion());
        assertEquals("core", all(task, DesignerTable.class).get(0).getValueAt(0, 0));

        type(fields.get(4), "lib/core");
        // The third table holds the build variables. Row 0 is PORT and column 2 is its value,
        // which is edited through the text field inside the cell editor and committed with
        // stopCellEditing.
        JTable buildVariables = all(task, JTable.class).get(2);
        onEdt(() -> {
            buildVariables.editCellAt(0, 2);
            all((Container) buildVariables.getEditorComponent(), DesignerTextField.class).get(0).setText("9090");
            return buildVariables.getCellEditor().stopCellEditing();
        });
        assertEquals("lib/core", reference.getDestinationPath());
        assertEquals("9090", ((DIMVariable) reference.getBuildVariables().get(0)).getValue());
        assertEquals(1, installer.getDIMReferences().size());
        assertTrue(reference.getDirty());
    }

    @Test
    void updateClientCustomizerStoresLauncherNameAndCompletesTheCustomUrl() throws Exception {
        Container dashboard = add(UpdateServiceClient.class);
        UpdateServiceClient client = (UpdateServiceClient) installer.getVisualChildren().get(0);
        click(all(dashboard, DesignerCheckBox.class).get(0));
        List<DesignerTextField> fields = all(dashboard, DesignerTextField.class);
        // Characters not allowed in a name are dropped, so ':', '?' and '|' disappear. The result
        // is stored as the client's destination name and also as its launcher's.
        type(fields.get(1), "Acme:Up?date|");
        // Going by the checks below, radio button 1 makes the launcher non-graphical and radio
        // button 7 turns on the custom update URL.
        click(all(dashboard, DesignerRadioButton.class).get(1));
        click(all(dashboard, DesignerRadioButton.class).get(7));
        type(fields.get(4), "$UPDATE_SERVER$");

        assertTrue(client.getIsAddLauncher());
        assertEquals("AcmeUpdate", client.getDestinationName());
        assertEquals("AcmeUpdate", client.getMakeExecutableAction().getDestinationName());
        assertFalse(client.getMakeExecutableAction().getGuiLauncher());
        assertTrue(client.getUseCustomIsusUrl());
        assertEquals("$UPDATE_SERVER$", client.getCustomIsusUrl());
        // A bare host is completed with the http scheme and a trailing slash, in both the action
        // and the field. A value typed as a variable is kept exactly as typed.
        type(fields.get(4), "updates.acme.test");
        assertEquals("http://updates.acme.test/", client.getCustomIsusUrl());
        assertEquals("http://updates.acme.test/", fields.get(4).getText());
    }
}
