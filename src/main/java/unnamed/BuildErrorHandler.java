package unnamed;

/**
 * The thread a build runs on, as the build's steps see it: a failure or a stop makes a request
 * pending, which the next step handles (BuildInstaller.canContinue) and clears. A stop by the user
 * is a cancel.
 */
public class BuildErrorHandler extends Thread {
  public boolean cancelledByUser;
  private boolean pending;

  public boolean isPending() {
    return pending;
  }

  public void clear() {
    pending = false;
  }

  /** The user stops the build. */
  public void cancel() {
    cancelledByUser = true;
    pending = true;
  }

  /** The build stops after a failure. */
  public void buildFailed() {
    pending = true;
  }

  public void abort() {
    buildFailed();
  }

  public void abortBuild() {
    buildFailed();
  }

  public void showFailure() {
    buildFailed();
  }

  public void notifyFailure() {
    buildFailed();
  }

  public void handleFailure() {
    buildFailed();
  }

  public void handleBuildFailure() {
    buildFailed();
  }

  public void reportFailure() {
    buildFailed();
  }

  public void onBuildFailure() {
    buildFailed();
  }

  public void handleBuildError() {
    buildFailed();
  }
}
