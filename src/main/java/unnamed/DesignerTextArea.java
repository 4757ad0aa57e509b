package unnamed;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

/** A text area of the designer. Its text is committed when it loses focus with a changed text. */
public class DesignerTextArea extends JTextArea {
    protected final TextCommitSupport commits;

    public DesignerTextArea(String text) {
        super(text);
        setLineWrap(true);
        setWrapStyleWord(true);
        setBorder(BorderFactory.createEtchedBorder());
        commits = new TextCommitSupport(this);
    }

    public void setText(String text) {
        super.setText(text);
        if (commits != null) {
            commits.textSet();
        }
    }

    public void addTextCommitListener(TextCommitListener l) {
        commits.onCommit(source -> l.onTextCommitted(new TextCommitEvent(source)));
    }
}
