package unnamed;

import java.io.IOException;

/** The designer's environment (PlatformInfo) and a way to run a host command. */
public class SystemUtil {
  public static final boolean isWindows = PlatformInfo.isWindows;

  public static boolean isConsoleMode() {
    return PlatformInfo.isHeadless();
  }

  /** Runs a command line, waiting for it when asked; its output goes to the console when echoed. */
  public static Process runCommand(String command, boolean wait, String[] environment, boolean echo) {
    try {
      ProcessBuilder builder = new ProcessBuilder(isWindows ? new String[] {"cmd", "/c", command} : new String[] {"sh", "-c", command});
      if (echo) {
        builder.inheritIO();
      }
      Process process = builder.start();
      if (wait) {
        process.waitFor();
      }
      return process;
    } catch (IOException | InterruptedException e) {
      System.err.println(command + ": " + e);
      return null;
    }
  }
}
