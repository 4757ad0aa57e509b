package unnamed;

/** Something that imports another description of a project into the open one. */
public interface ProjectImporter {
}
