/*
 * Opens a DesignerFrame on a fresh Installer for each test and adds one action through the frame.
 * It edits the action through the components that the frame places in customizerArea, then reads
 * the values back from the action. A user's edit is simulated by replacing the document text and
 * sending focusLost to every focus listener, and the action's values are checked after that. find
 * collects every component of a class in tree order, so indexes such as get(0) and get(1) rely on
 * the customizer's layout. addAction puts the new action at index 0 of the installer's visual
 * children.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.zerog.ia.designer.customizers.noBillboard;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ChooseJavaVMActionConsole;
import com.zerog.ia.installer.actions.Comment;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallFinishAction;
import com.zerog.ia.installer.actions.InstallPanelAction;

/** The designer window's jobs: each adds an action and edits it through its customizer. */
class DesignerFrameTest {
    private DesignerFrame frame;
    /**
     * JUnit makes a new test instance for each test, so every test gets its own Installer.
     */
    private Installer installer = new Installer();

    @BeforeEach
    void open() {
        frame = new DesignerFrame();
        frame.openInstaller(installer);
    }

    @AfterEach
    void close() {
        frame.dispose();
    }

    /** Replaces the text as a user does, then leaves the field. */
    private static void type(JTextComponent field, String text) throws Exception {
        Document document = field.getDocument();
        // The document is edited directly, so no key events or real focus are involved.
        document.remove(0, document.getLength());
        document.insertString(0, text, null);
        leave(field);
    }

    private static void leave(Component field) {
        // Calls the listeners directly, so the customizer's commit-on-leave code runs without a
        // real focus change.
        for (FocusListener l : field.getFocusListeners()) {
            l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        }
    }

    private <T> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(frame.customizerArea, type, found);
        return found;
    }

    private static <T> void collect(Component c, Class<T> type, List<T> found) {
        // isInstance lets subclasses match, and the starting component itself is included.
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, type, found);
            }
        }
    }

    @Test
    void editsACommentAction() throws Exception {
        // Before any action is added, the area shows one noBillboard component.
        assertEquals(1, find(noBillboard.class).size());
        frame.addAction(Comment.class);
        Comment comment = (Comment) installer.getVisualChildren().get(0);
        DesignerTextArea area = find(DesignerTextArea.class).get(0);
        assertEquals(Comment.DEFAULT_COMMENT, area.getText());
        assertEquals(ThemeColors.getDimmedTextColor(), area.getForeground());
        // Leaving the field untouched stores an empty comment, not the default text, and does not
        // mark the installer dirty.
        leave(area);
        assertEquals("", comment.getCommentStr());
        assertFalse(installer.getSaveDirty());
        type(area, "Installs the demo files");
        assertEquals("Installs the demo files", comment.getCommentStr());
        assertEquals(ThemeColors.getTextColor(), area.getForeground());
        assertTrue(installer.getSaveDirty());
        // With nothing selected, the area goes back to the single noBillboard component.
        frame.itemList.clearSelection();
        assertEquals(1, find(noBillboard.class).size());
    }

    @Test
    void editsAChooseJavaVMConsoleAction() throws Exception {
        frame.addAction(ChooseJavaVMActionConsole.class);
        ChooseJavaVMActionConsole action = (ChooseJavaVMActionConsole) installer.getVisualChildren().get(0);
        List<DesignerTextField> fields = find(DesignerTextField.class);
        assertEquals(InstallConsoleAction.DEFAULT_TITLE, fields.get(0).getText());
        type(fields.get(0), "Pick a VM");
        type(fields.get(1), "Java is needed");
        // Each box is clicked once, which gives user choice and Microsoft on, and JRE and JDK off.
        for (DesignerCheckBox box : find(DesignerCheckBox.class)) {
            box.doClick();
        }
        assertEquals("Pick a VM", action.getTitle());
        assertEquals("Java is needed", action.getHeader());
        assertTrue(action.getUserHasVMChoice());
        assertFalse(action.getCanUseJRE());
        assertFalse(action.getCanUseJDK());
        assertTrue(action.getCanUseMicrosoft());
    }

    @Test
    void editsTheFinishStep() throws Exception {
        frame.addAction(InstallFinishAction.class);
        InstallFinishAction finish = (InstallFinishAction) installer.getVisualChildren().get(0);
        DesignerTextField title = find(DesignerTextField.class).get(0);
        assertEquals(InstallPanelAction.NONE_YET, title.getText());
        type(title, "Done");
        List<DesignerComboBox> combos = find(DesignerComboBox.class);
        List<MessageTextArea> areas = find(MessageTextArea.class);
        combos.get(0).setSelectedItem("Warnings");
        type(areas.get(0), "Installed with warnings");
        combos.get(1).setSelectedItem("Restart needed");
        type(areas.get(1), "Restart now");
        // Switching the first combo shows each choice's own message: Success has none, and
        // Warnings brings back the text typed for it.
        combos.get(0).setSelectedItem("Success");
        assertEquals("", areas.get(0).getText());
        combos.get(0).setSelectedItem("Warnings");
        assertEquals("Installed with warnings", areas.get(0).getText());
        List<DesignerCheckBox> boxes = find(DesignerCheckBox.class);
        // Clicking box 2 and then box 1 ends with user choice allowed and the reboot status
        // message off. It also disables the second combo and box 2.
        boxes.get(2).doClick();
        boxes.get(1).doClick();
        assertEquals("Done", finish.getWindowTitle());
        assertEquals("Installed with warnings", finish.getInstallWarningMessage());
        assertEquals("Restart now", finish.getRebootNeededMessage());
        assertTrue(finish.getAllowUserChoice());
        assertFalse(finish.getShowsRebootStatusMessage());
        assertFalse(combos.get(1).isEnabled());
        assertFalse(boxes.get(2).isEnabled());
    }
}
