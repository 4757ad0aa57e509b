package unnamed;

/** Told when the text of a designer field is committed (Enter or focus lost) with a new value. */
public interface FieldUpdateListener {
    void onFieldUpdated(FieldUpdateEvent event);
}
