package unnamed;

/** Told on every change of the text of a designer field. */
public interface TextEditListener {
    void textEdited(TextEditEvent event);
}
