package unnamed;

import java.io.PrintStream;

/** The command-line build's rule and usage (ConsoleOutput). */
public class UsagePrinter {
  public static void printSeparator(PrintStream out) {
    ConsoleOutput.printRule(out);
  }

  public static void printUsage(PrintStream out) {
    ConsoleOutput.printUsage(out);
  }
}
