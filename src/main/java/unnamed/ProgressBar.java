package unnamed;

/** A progress bar of the designer, 0 to 100. */
public interface ProgressBar {
    void setValue(int value);

    int getValue();
}
