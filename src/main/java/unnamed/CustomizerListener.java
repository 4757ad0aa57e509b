package unnamed;

/** A customizer that listens to the fields of its own panel. */
public interface CustomizerListener {
}
