/*
 * Prints the command-line build's help text to the stream it is given.
 */
package unnamed;

import java.io.PrintStream;

/** The command-line build's rules, usage and flag help. */
public class ConsoleOutput {
  public static void printRule(PrintStream out) {
    out.println("------------------------------------------------------------------------");
  }

  /**
   * Example call: -b app.iap_xml -p build.properties +w -cd; the properties file and the flags are
   * optional.
   */
  public static void printUsage(PrintStream out) {
    out.println("Usage: -b <project.iap_xml> [-p <buildsettings.properties>] [+|-<flag> ...]");
    printFlagHelp(out);
  }

  public static void printFlagHelp(PrintStream out) {
    // A flag is a prefix followed by a code, for example +lv builds Linux with a VM and -web
    // leaves out the Web installer.
    out.println("Flags: + builds, - leaves out");
    out.println("  w  Windows        wv  Windows with VM     x   Mac OS X");
    out.println("  s  Solaris        sv  Solaris with VM     l   Linux      lv  Linux with VM");
    out.println("  a  AIX            av  AIX with VM         h   HP-UX      hv  HP-UX with VM");
    out.println("  n  named Unix     nv  named Unix with VM  u   other Unix o   pure Java");
    out.println("  web  Web          cd  CD-ROM              merge  merge module");
    out.println("  opt  optimize each installer for its platform");
  }
}
