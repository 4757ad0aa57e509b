package unnamed;

/** Tells the console which kind of project is being read. */
public class LoadProgressListener implements Runnable {
  private final Object owner;
  private final String kind;

  public LoadProgressListener(Object owner, String kind) {
    this.owner = owner;
    this.kind = kind;
  }

  public void run() {
    System.err.println("Reading " + kind + "...");
  }
}
