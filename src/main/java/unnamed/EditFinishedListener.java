package unnamed;

/** Told when the user has finished editing a designer field (Enter or focus lost) with a new value. */
public interface EditFinishedListener {
    void editingFinished(EditFinishedEvent event);
}
