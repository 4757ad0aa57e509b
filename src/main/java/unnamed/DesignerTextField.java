/*
 * A text field that uses a document filter to strip the characters listed in invalidCharacters
 * from every insertion and replacement. It also passes commit and edit notifications from its own
 * TextCommitSupport to several kinds of listener. Each add method wraps its listener in a callback
 * that builds that listener's own event type around the source component. invalidCharacters is
 * read at each edit, so changing it affects only later input.
 */
package unnamed;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field of the designer. Characters listed in invalidCharacters can't be typed or pasted
 * into it. Listeners hear of commits (Enter or focus lost with a changed text) and edits.
 */
public class DesignerTextField extends JTextField {
    public String invalidCharacters;
    public boolean allowsDynamicValue;
    protected final TextCommitSupport commits;

    public DesignerTextField() {
        this(0);
    }

    public DesignerTextField(int columns) {
        super(columns);
        // Built before the filter is installed and assigned once, so every later setText call and
        // listener registration can rely on it.
        commits = new TextCommitSupport(this);
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
                super.insertString(fb, offset, valid(text), attr);
            }

            // Replacements are filtered like insertions, so pasting and typing over a selection
            // are checked too.
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                super.replace(fb, offset, length, valid(text), attrs);
            }
        });
    }

    /**
     * Keeps only characters absent from invalidCharacters; for example, "a/b:c" with "/:" gives
     * "abc". Null text, or no list, returns the text as is, and an all-invalid paste yields "".
     */
    private String valid(String text) {
        if (text == null || invalidCharacters == null) {
            return text;
        }
        StringBuilder kept = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (invalidCharacters.indexOf(c) < 0) {
                kept.append(c);
            }
        }
        return kept.toString();
    }

    public void setText(String text) {
        super.setText(text);
        // If the JTextField constructor calls this override before commits is assigned, commits is
        // still null and the notice is skipped.
        if (commits != null) {
            commits.textSet();
        }
    }

    public void addTextCommitListener(TextCommitListener l) {
        commits.onCommit(source -> l.onTextCommitted(new TextCommitEvent(source)));
    }

    /**
     * All four commit-listener kinds register through onCommit, so they are notified of the same
     * commits.
     */
    public void addFieldEventListener(FieldEventListener l) {
        commits.onCommit(source -> l.handleFieldEvent(new FieldEvent(source)));
    }

    public void addEditFinishedListener(EditFinishedListener l) {
        commits.onCommit(source -> l.editingFinished(new EditFinishedEvent(source)));
    }

    public void addFieldUpdateListener(FieldUpdateListener l) {
        commits.onCommit(source -> l.onFieldUpdated(new FieldUpdateEvent(source)));
    }

    public void addTextEditListener(TextEditListener l) {
        // Edit listeners go through onEdit instead, so they hear of edits rather than commits.
        commits.onEdit(source -> l.textEdited(new TextEditEvent(source)));
    }
}
