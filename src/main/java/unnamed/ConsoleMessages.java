package unnamed;

/** A message of a build without a window (MessageOutput). */
public class ConsoleMessages {
  public static void show(String message) {
    MessageOutput.println(message);
  }
}
