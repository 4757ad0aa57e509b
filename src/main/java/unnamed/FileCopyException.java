package unnamed;

/** A file the build could not copy; fileName names it. */
public class FileCopyException extends RuntimeException {
  public String fileName;

  public FileCopyException(String fileName, String message) {
    super(message);
    this.fileName = fileName;
  }
}
