package unnamed;

/** A customizer of a file operation: says which targets and choices its action has. */
public interface FileOperationCustomizer {
    /** Whether the target may be a folder that the source goes into. */
    boolean allowsFolderTarget();

    /** Whether the action asks what to do when its target exists. */
    boolean allowsOverwrite();
}
