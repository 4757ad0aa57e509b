package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * The commit and edit notices of one text component. A commit is the press of Enter (text fields)
 * or the loss of focus, when the text differs from the text last set or committed. An edit is any
 * change of the text.
 */
public class TextCommitSupport implements DocumentListener {
    private final JTextComponent field;
    private final List<Consumer<Object>> commitListeners = new ArrayList<>();
    private final List<Consumer<Object>> editListeners = new ArrayList<>();
    private String committedText;

    public TextCommitSupport(JTextComponent field) {
        this.field = field;
        this.committedText = field.getText();
        field.getDocument().addDocumentListener(this);
        field.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                commit();
            }
        });
        if (field instanceof JTextField) {
            ((JTextField) field).addActionListener(e -> commit());
        }
    }

    public void onCommit(Consumer<Object> listener) {
        commitListeners.add(listener);
    }

    public void onEdit(Consumer<Object> listener) {
        editListeners.add(listener);
    }

    /** The text was set by the program: it counts as committed. */
    public void textSet() {
        committedText = field.getText();
    }

    public void commit() {
        String text = field.getText();
        if (!text.equals(committedText)) {
            committedText = text;
            for (Consumer<Object> l : new ArrayList<>(commitListeners)) {
                l.accept(field);
            }
        }
    }

    private void edited() {
        for (Consumer<Object> l : new ArrayList<>(editListeners)) {
            l.accept(field);
        }
    }

    public void insertUpdate(DocumentEvent e) {
        edited();
    }

    public void removeUpdate(DocumentEvent e) {
        edited();
    }

    public void changedUpdate(DocumentEvent e) {
    }
}
