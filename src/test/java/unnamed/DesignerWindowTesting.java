/*
 * Gives each customizer test a fresh designer window, open on an empty installer, plus helpers
 * that act on it the way a user would. Each helper runs its Swing work through onEdt, which blocks
 * until the event dispatch thread has run the task and rethrows any exception the task raised.
 * This way, assertions made on the test thread see finished state. select and add return the one
 * component shown in the customizer area, and the tests search that component with all. choose is
 * the one helper that leaves the event thread free while a modal file dialog is open.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import com.zerog.ia.installer.Installer;

/** A designer window open on a new project, and the steps a user takes in it, for the customizer tests. */
abstract class DesignerWindowTesting {
    @TempDir
    Path dir;
    /**
     * The frame receives this installer in open, and the tests read back from it the actions and
     * settings the customizers write.
     */
    protected final Installer installer = new Installer();
    protected DesignerFrame frame;

    @BeforeEach
    void open() throws Exception {
        // The frame is built, opened on the installer and shown on the event thread, so every test
        // starts with a visible window.
        frame = onEdt(() -> {
            DesignerFrame f = new DesignerFrame();
            f.openInstaller(installer);
            f.setVisible(true);
            return f;
        });
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> {
            frame.dispose();
            return null;
        });
    }

    protected Container select(String task) throws Exception {
        return onEdt(() -> {
            frame.itemList.setSelectedValue(task, true);
            // This assumes the customizer area holds exactly one child, the view for the selected
            // task. If the area is empty, getComponent(0) throws.
            return (Container) frame.customizerArea.getComponent(0);
        });
    }

    protected Container add(Class kind) throws Exception {
        return onEdt(() -> {
            frame.addAction(kind);
            return (Container) frame.customizerArea.getComponent(0);
        });
    }

    static void type(JTextComponent field, String text) throws Exception {
        onEdt(() -> {
            field.selectAll();
            field.replaceSelection(text);
            // The text is replaced first. Then every focus listener gets a focus-lost event, as if
            // the user had tabbed away, so customizers that store their value on focus loss pick
            // up the typed text.
            for (FocusListener l : field.getFocusListeners()) {
                l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            }
            return null;
        });
    }

    static void click(AbstractButton button) throws Exception {
        onEdt(() -> {
            button.doClick();
            return null;
        });
    }

    /** Presses the button, then types the file's path into the file dialog it opens and approves it. */
    static void choose(AbstractButton button, File file) throws Exception {
        // The click goes through invokeLater rather than onEdt because it opens a modal dialog,
        // and waiting for the click would block until that dialog closed.
        SwingUtilities.invokeLater(button::doClick);
        JFileChooser chooser = null;
        // Polls up to 100 times at 50 ms, about five seconds, for a showing dialog that contains a
        // file chooser. If none appears, chooser stays null and the next step fails.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            chooser = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && !all(w, JFileChooser.class).isEmpty()) {
                        return all(w, JFileChooser.class).get(0);
                    }
                }
                return null;
            });
        }
        JFileChooser dialogChooser = chooser;
        onEdt(() -> {
            // The first text field inside the chooser is taken as the file name field. The UI's
            // default button then approves the typed path.
            all(dialogChooser, JTextField.class).get(0).setText(file.getPath());
            ((BasicFileChooserUI) dialogChooser.getUI()).getDefaultButton(dialogChooser).doClick();
            return null;
        });
        // An empty task queued behind the approval lets the dialog close and the customizer react
        // before the caller asserts.
        onEdt(() -> null);
    }

    /**
     * Searches depth-first below root, excluding root itself, in component order. A match that is
     * also a container is searched as well, so nested matches follow their parent in the list.
     */
    static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    /**
     * Must not be called on the event thread itself, because invokeAndWait refuses to run there.
     * Exceptions from the task are rethrown unchanged on the calling thread. An Error such as a
     * failed assertion is not caught here and reaches the caller wrapped by invokeAndWait.
     */
    static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }
}
