/*
 * Adds a hidden extra button to MessageDialog that closes the dialog with code 3. Each close is
 * passed to the registered listeners as an ActionEvent whose command string is the button number.
 * The constructor puts the extra button into the container that holds the root pane's default
 * button, so that default button must already exist when the superclass constructor returns.
 */
package unnamed;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

/**
 * A message dialog with a third, details button (3) and listeners that hear when a button closed
 * it; the event's source is the dialog. Not interactive where no one can answer it (console,
 * silent or headless starts).
 */
public class AlertDialog extends MessageDialog {
    public boolean interactive = true;
    private final JButton details = new JButton();
    private final List<ActionListener> listeners = new ArrayList<ActionListener>();
    private int alertLevel;

    public AlertDialog(Frame owner, String title, String message, String detail, int level) {
        this(owner, title, message, detail, level, true);
    }

    public AlertDialog(Frame owner, String title, String message, String detail, int level, boolean modal) {
        super(owner, title, message, detail);
        setModal(modal);
        alertLevel = level;
        details.addActionListener(e -> close(3));
        details.setVisible(false);
        getRootPane().getDefaultButton().getParent().add(details);
    }

    /**
     * The superclass close runs first. The loop then walks a copy of the listener list, so a
     * listener that adds another during the call does not disturb the iteration; pressing the
     * extra button yields the command "3".
     */
    protected void close(int button) {
        super.close(button);
        for (ActionListener listener : new ArrayList<ActionListener>(listeners)) {
            listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(button)));
        }
    }

    public void addActionListener(ActionListener listener) {
        listeners.add(listener);
    }

    public void setDetailsButtonLabel(String label) {
        details.setText(label);
    }

    /**
     * Repacks so the dialog resizes to fit the button being shown or hidden.
     */
    public void setDetailsButtonVisible(boolean visible) {
        details.setVisible(visible);
        pack();
    }

    public void setCheckboxSelected(boolean selected) {
        ((javax.swing.JCheckBox) getRootPane().getDefaultButton().getParent().getComponent(0)).setSelected(selected);
    }

    public void setAlertLevel(int level) {
        alertLevel = level;
    }

    public int getAlertLevel() {
        return alertLevel;
    }
}
