package unnamed;

/**
 * Runs one build of a BuildInstaller. The Stop button of its progress window cancels it.
 */
public class BuildThread extends BuildErrorHandler {
  private final BuildResult result;
  private final Object frame;
  private final BuildInstaller builder;
  private final Object target;

  public BuildThread(BuildResult result, Object frame, BuildInstaller builder, Object target) {
    super();
    this.result = result;
    this.frame = frame;
    this.builder = builder;
    this.target = target;
    if (target instanceof BuildProgressView) {
      ((BuildProgressView) target).stopButton.addActionListener(e -> cancel());
    }
  }

  public void run() {
    builder.runBuild(frame, result, target, this);
  }
}
