package unnamed;

/**
 * The end of a build's temporary files. The build deletes each of them (the temp folder, the disk
 * probe) where it makes it, so none is left for this step.
 */
public class TempFiles {
  public static void cleanUp() {
  }
}
