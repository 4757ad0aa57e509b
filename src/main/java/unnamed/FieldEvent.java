package unnamed;

import java.util.EventObject;

/** Sent to a FieldEventListener; the source is the text component. */
public class FieldEvent extends EventObject {
    public FieldEvent(Object source) {
        super(source);
    }
}
