package unnamed;

import java.awt.Toolkit;

/** Sounds the system beep when a build has finished. */
public class BuildNotifier {
  private static BuildNotifier instance = new BuildNotifier();

  public static BuildNotifier getInstance() {
    return instance;
  }

  public void buildFinished() {
    Toolkit.getDefaultToolkit().beep();
  }
}
