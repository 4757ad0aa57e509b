package unnamed;

import java.util.EventObject;

/** Sent to a FieldUpdateListener; the source is the text component. */
public class FieldUpdateEvent extends EventObject {
    public FieldUpdateEvent(Object source) {
        super(source);
    }
}
