package unnamed;

/** Chooses the entries of a merge module to extract elsewhere, and where. */
public interface ExtractFilter {
  boolean accepts(String entryPath);

  String relocate(String entryPath, String rootPath);
}
