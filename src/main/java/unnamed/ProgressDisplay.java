package unnamed;

/** What the build callbacks show a status line on. */
public interface ProgressDisplay {
  void setStatusText(String text);

  void refresh();
}
