package unnamed;

import java.util.EventObject;

/** Sent to a TextCommitListener; the source is the text component. */
public class TextCommitEvent extends EventObject {
    public TextCommitEvent(Object source) {
        super(source);
    }
}
