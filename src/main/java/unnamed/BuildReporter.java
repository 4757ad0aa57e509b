/*
 * Writes one log per build. The begin method resets the state and opens the file; every println
 * goes through a single synchronized writer; the closeLog and finish methods close it. The other
 * reporting methods all feed into reportResult or reportError, which write the line and also
 * update errorFree and the list of fatal errors.
 */
package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * The build log: one text file per build, opened by begin and closed by closeLog. It records the
 * result of each target, the build's messages and problems; a fatal problem or a failed target
 * makes the build not error-free, and getFatalErrors lists the fatal ones.
 */
public class BuildReporter {
  private static BuildReporter instance = new BuildReporter();
  public boolean errorFree = true;
  private Vector fatalErrors = new Vector();
  private PrintWriter log;

  /**
   * Protected so BuildLog can extend it; only the static instance is reached through getInstance
   * and closeLog.
   */
  protected BuildReporter() {
  }

  public static BuildReporter getInstance() {
    return instance;
  }

  public static void closeLog() throws IOException {
    instance.finish();
  }

  /**
   * Any log still open is closed first, and the error state is replaced, so a second build starts
   * with errorFree true and an empty fatal list.
   */
  public synchronized void begin(String productName, String logFileName) throws IOException {
    finish();
    errorFree = true;
    fatalErrors = new Vector();
    log = new PrintWriter(new FileWriter(logFileName));
    log.println("Build of " + productName + " on " + new java.util.Date());
  }

  public synchronized void finish() {
    if (log != null) {
      log.close();
      log = null;
    }
  }

  /**
   * Returns the live list, not a copy; a later begin swaps in a new one, and the old reference
   * stops changing.
   */
  public Vector getFatalErrors() {
    return fatalErrors;
  }

  /**
   * Writes nothing while no log is open, so messages sent before begin or after finish are lost;
   * each line is flushed at once so the file stays current.
   */
  public synchronized void println(String line) {
    if (log != null) {
      log.println(line);
      log.flush();
    }
  }

  public void println(String line, boolean error) {
    println(error ? "ERROR: " + line : line);
    if (error) {
      errorFree = false;
    }
  }

  /**
   * Example: ("Windows", "FAILURE", "disk full") writes "Windows: FAILURE (disk full)" and clears
   * errorFree; a null message drops the parentheses, and only the exact text "FAILURE" counts as a
   * failure.
   */
  public void reportResult(String target, String result, String message) {
    println(target + ": " + result + (message != null ? " (" + message + ")" : ""), false);
    if ("FAILURE".equals(result)) {
      errorFree = false;
    }
  }

  public void setPlatformStatus(String target, String result, String message) {
    reportResult(target, result, message);
  }

  public void setStatus(String target, String result, String message) {
    reportResult(target, result, message);
  }

  public void setResult(String result, String message) {
    reportResult("Build", result, message);
  }

  /**
   * A fatal message is written with the "ERROR: " prefix, clears errorFree and is added to the
   * fatal list; a non-fatal one is only written.
   */
  public void reportError(String message, boolean fatal) {
    println(message, fatal);
    if (fatal) {
      fatalErrors.addElement(message);
    }
  }

  public void reportProblem(String message, boolean fatal) {
    reportError(message, fatal);
  }

  public void reportMessage(String message, boolean fatal) {
    reportError(message, fatal);
  }

  public void report(String message, boolean fatal) {
    reportError(message, fatal);
  }

  /**
   * Unlike the other report methods, this one never changes errorFree or the fatal list, whatever
   * the level.
   */
  public void report(String level, String message) {
    println(level + ": " + message);
  }
}
