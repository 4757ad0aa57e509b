package unnamed;

import java.util.EventObject;

/** Sent to a TextEditListener; the source is the text component. */
public class TextEditEvent extends EventObject {
    public TextEditEvent(Object source) {
        super(source);
    }
}
