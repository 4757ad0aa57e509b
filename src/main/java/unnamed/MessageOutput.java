package unnamed;

/** A message of a build without a window: the console's error stream. */
public class MessageOutput {
  public static void println(String message) {
    System.err.println(message);
  }
}
