/*
 * Drives the Windows task, the solution package task and the two uninstall customizers through the
 * shared designer window and checks what each one writes. The Windows task stores its folder
 * choices on folder objects fetched by number, not on the installer, so its assertions read those
 * objects. Each uninstall test types into fields found by position, then checks the action's
 * getters and the enabled state or colour of related fields.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.actions.UninstallAllOrFeaturesAction;
import com.zerog.ia.installer.actions.UninstallIsmpSoftware;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/** The Windows and solution package tasks and the two uninstall customizers, used in the designer window. */
class UninstallAndTaskCustomizersTest extends DesignerWindowTesting {
    @Test
    void windowsTaskStoresFoldersWithoutInvalidCharactersAndTheLauncherType() throws Exception {
        Container task = select("TWin32");
        List<MagicFolderChooser> choosers = all(task, MagicFolderChooser.class);
        onEdt(() -> {
            // Going by the assertions below, the first chooser sets the Windows folder for folder
            // 155 and the second sets it for folder 158.
            choosers.get(0).setSelectedItem(MagicFolder.get(996));
            choosers.get(1).setSelectedItem(MagicFolder.get(1111));
            return null;
        });
        List<DesignerTextField> paths = all(task, DesignerTextField.class);
        // Characters not allowed in a folder name are dropped: ':', '|' and '*' from this path,
        // and '/' and '?' from the next, leaving only letters and digits.
        type(paths.get(0), "Acme:Tools|*2");
        type(paths.get(1), "Acme/Start?");
        click(all(task, DesignerRadioButton.class).get(1));

        assertSame(MagicFolder.get(996), MagicFolder.get(155).getWin32MagicFolder());
        assertEquals("AcmeTools2", MagicFolder.get(155).getWin32MagicFolderPath());
        assertSame(MagicFolder.get(1111), MagicFolder.get(158).getWin32MagicFolder());
        assertEquals("AcmeStart", MagicFolder.get(158).getWin32MagicFolderPath());
        assertTrue(((BuildSettings) installer.getBuildSettings()).getUseWindowsConsoleLauncher());
        assertTrue(installer.getSaveDirty());
        // The UI mode row is an edition feature that is off: only the two folder choosers are combo boxes.
        assertEquals(2, all(task, DesignerComboBox.class).size());

        // Selecting another task and coming back checks that the Windows task redisplays the
        // stored path and launcher choice.
        task = select("TSolutionInstallPackages");
        task = select("TWin32");
        assertEquals("AcmeTools2", all(task, DesignerTextField.class).get(0).getText());
        assertTrue(all(task, DesignerRadioButton.class).get(1).isSelected());
    }

    @Test
    void solutionPackagesTaskStoresTheChosenProjectFile() throws Exception {
        File project = Files.createFile(dir.resolve("suite.sa_xml")).toFile();
        Container task = select("TSolutionInstallPackages");
        choose(all(task, DesignerButton.class).get(0), project);

        // The stored path may be in substituted form, so it is resolved through the path manager
        // before being compared with the chosen file. The field shows the stored form as is.
        String stored = installer.getOnlySolutionInstallPackage().getProjectPath();
        assertEquals(project.getPath(), ZGPathManager.getInstance().getSubstitutedFilePath(stored));
        assertEquals(stored, all(task, DesignerTextField.class).get(0).getText());
        assertTrue(installer.getSaveDirty());
    }

    @Test
    void uninstallFeaturesCustomizerEditsTextsAndImages() throws Exception {
        Container dashboard = add(UninstallAllOrFeaturesAction.class);
        UninstallAllOrFeaturesAction action = (UninstallAllOrFeaturesAction) installer.getVisualChildren().get(0);
        List<ZeroGTextField> fields = all(dashboard, ZeroGTextField.class);
        // The title field uses the inactive colour until text is typed into it, then switches to
        // the active colour.
        assertEquals(ZeroGColors.inactiveTextColor(), fields.get(0).getForeground());
        type(fields.get(0), "Remove Acme");
        type(fields.get(2), "Everything");
        type(all(dashboard, ZeroGTextArea.class).get(1), "Only the features you pick");
        assertEquals("Remove Acme", action.getStepTitle());
        assertEquals(ZeroGColors.activeTextColor(), fields.get(0).getForeground());
        assertEquals("Everything", action.getAllLabel());
        assertEquals("Only the features you pick", action.getSomeDescription());

        List<ZeroGButton> buttons = all(dashboard, ZeroGButton.class);
        File notes = Files.writeString(dir.resolve("notes.txt"), "not an image").toFile();
        // A file that is not an image is refused, and the default image name stays in place.
        choose(buttons.get(0), notes);
        assertEquals(UninstallAllOrFeaturesAction.DEFAULT_ALL_IMAGE_NAME, action.getAllImageName());

        File logo = dir.resolve("logo.png").toFile();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", logo);
        // A readable 8 by 8 PNG is accepted. Its name is stored apart from its directory, and the
        // directory keeps a trailing separator.
        choose(buttons.get(0), logo);
        assertEquals("logo.png", action.getAllImageName());
        assertEquals(dir.toFile().getAbsolutePath() + File.separator, action.getAllImagePath());

        // The second button restores both the default image name and the default path.
        click(buttons.get(1));
        assertEquals(UninstallAllOrFeaturesAction.DEFAULT_ALL_IMAGE_NAME, action.getAllImageName());
        assertEquals(UninstallAllOrFeaturesAction.DEFAULT_IMAGE_PATH, action.getAllImagePath());
    }

    @Test
    void uninstallSoftwareCustomizerEditsFieldsAndTheUiModeRewritesTheArguments() throws Exception {
        Container dashboard = add(UninstallIsmpSoftware.class);
        UninstallIsmpSoftware action = (UninstallIsmpSoftware) installer.getVisualChildren().get(0);
        List<ZeroGTextField> fields = all(dashboard, ZeroGTextField.class);
        // The id is stored with its surrounding spaces trimmed.
        type(fields.get(0), "  1234-abcd ");
        type(fields.get(5), "-x -console");
        type(fields.get(6), "OUT");
        List<ZeroGCheckBox> boxes = all(dashboard, ZeroGCheckBox.class);
        click(boxes.get(1));
        onEdt(() -> {
            all(dashboard, ZeroGComboBox.class).get(0).setSelectedIndex(2);
            return null;
        });
        // After box 1 and compare mode 2, field 4 is disabled. Clicking box 2 enables it again and
        // turns on the indeterminate dialog.
        assertFalse(fields.get(4).isEnabled());
        click(boxes.get(2));
        assertTrue(fields.get(4).isEnabled());

        assertEquals("1234-abcd", action.getUuid());
        assertEquals("OUT", action.getStdoutVar());
        assertTrue(action.getUseCompareVersion());
        assertEquals(2, action.getCompareMode());
        assertTrue(action.getShowIndeterminateDialog());

        List<ZeroGRadioButton> modes = all(dashboard, ZeroGRadioButton.class);
        // Picking a UI mode rewrites the mode flag in the arguments. Mode 2 turns -console into
        // -silent, and mode 1 removes the flag, leaving -x.
        click(modes.get(2));
        assertEquals(2, action.getUiMode());
        assertEquals("-x -silent", action.getUninstallerArg());
        click(modes.get(1));
        assertEquals(1, action.getUiMode());
        assertEquals("-x", action.getUninstallerArg());
    }
}
