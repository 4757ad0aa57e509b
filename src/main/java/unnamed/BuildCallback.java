package unnamed;

/** A progress window that shows the end of a successful build. */
public interface BuildCallback {
  void showBuildSuccess();
}
