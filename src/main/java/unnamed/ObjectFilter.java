package unnamed;

/** Says which objects of the project a chooser offers. */
public interface ObjectFilter {
    boolean accept(Object object);
}
