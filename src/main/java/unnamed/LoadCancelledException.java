package unnamed;

/** A project load the user cancelled. */
public class LoadCancelledException extends Exception {
}
