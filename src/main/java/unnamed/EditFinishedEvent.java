package unnamed;

import java.util.EventObject;

/** Sent to an EditFinishedListener; the source is the text component. */
public class EditFinishedEvent extends EventObject {
    public EditFinishedEvent(Object source) {
        super(source);
    }
}
