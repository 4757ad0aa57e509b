package unnamed;

import java.util.EventObject;

/** Sent to a ZeroGValueListener; the source is the text component. */
public class ZeroGValueEvent extends EventObject {
    public ZeroGValueEvent(Object source) {
        super(source);
    }
}
