/*
 * Collects Info.plist entries in memory and writes them only when finish is called. Top-level
 * strings go out in the order their keys were first set. A Java dictionary with main class, JVM
 * version, class path, VM options and properties follows only when a main class was set.
 * writeHeader only marks that the XML declaration and DOCTYPE should come before the plist.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Writes the Info.plist of a Mac OS X application bundle. */
public class InfoPlistWriter {
  private final OutputStream out;
  /**
   * Insertion order is kept; setting a key again replaces its value but not its place.
   */
  private final Map<String, String> strings = new LinkedHashMap<>();
  private final Map<String, String> javaProperties = new LinkedHashMap<>();
  private final List<String> classPath = new ArrayList<>();
  private final List<String> vmOptions = new ArrayList<>();
  /**
   * Read only by finish, so writeHeader must be called before finish to take effect.
   */
  private boolean headerWritten;
  private String mainClass;
  private String jvmVersion;

  public InfoPlistWriter(OutputStream out) {
    this.out = out;
  }

  public void writeHeader() {
    headerWritten = true;
  }

  public void setBundleName(String v) { strings.put("CFBundleName", v); }
  public void setExecutableName(String v) { strings.put("CFBundleExecutable", v); }
  public void setBundleVersion(String v) { strings.put("CFBundleVersion", v); }
  public void setGetInfoString(String v) { strings.put("CFBundleGetInfoString", v); }
  public void setIconFile(String v) { strings.put("CFBundleIconFile", v); }
  public void setMainNibFile(String v) { strings.put("NSMainNibFile", v); }
  public void setPrincipalClass(String v) { strings.put("NSPrincipalClass", v); }
  public void setMainClass(String v) { mainClass = v; }
  public void setJVMVersion(String v) { jvmVersion = v; }

  public void putString(String key, String value) {
    strings.put(key, value);
  }

  public void putProperty(String key, String value) {
    javaProperties.put(key, value);
  }

  public void addClassPath(String entry) {
    classPath.add(entry);
  }

  public void addVMOption(String option) {
    vmOptions.add(option);
  }

  /**
   * Flushes but does not close the writer, so the stream stays open for the caller.
   */
  public void finish() throws IOException {
    PrintWriter w = new PrintWriter(new java.io.OutputStreamWriter(out, "UTF-8"));
    if (headerWritten) {
      w.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      w.println("<!DOCTYPE plist PUBLIC \"-//Apple Computer//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">");
    }
    w.println("<plist version=\"1.0\"><dict>");
    for (Map.Entry<String, String> e : strings.entrySet()) {
      w.println("<key>" + xml(e.getKey()) + "</key><string>" + xml(e.getValue()) + "</string>");
    }
    // Without a main class, the collected class path, VM options and properties are not written.
    if (mainClass != null) {
      w.println("<key>Java</key><dict>");
      w.println("<key>MainClass</key><string>" + xml(mainClass) + "</string>");
      if (jvmVersion != null) {
        w.println("<key>JVMVersion</key><string>" + xml(jvmVersion) + "</string>");
      }
      w.println("<key>ClassPath</key><array>");
      for (String entry : classPath) {
        w.println("<string>" + xml(entry) + "</string>");
      }
      // VM options become one space-separated string: -Xmx256m and -Dfoo=1 give -Xmx256m -Dfoo=1,
      // and no options give an empty string.
      w.println("</array><key>VMOptions</key><string>" + xml(String.join(" ", vmOptions)) + "</string>");
      w.println("<key>Properties</key><dict>");
      for (Map.Entry<String, String> e : javaProperties.entrySet()) {
        w.println("<key>" + xml(e.getKey()) + "</key><string>" + xml(e.getValue()) + "</string>");
      }
      w.println("</dict></dict>");
    }
    w.println("</dict></plist>");
    w.flush();
  }

  private static String xml(String s) {
    // Escapes &, < and > for element text, with & first so that the entities added here are not
    // escaped again; null becomes an empty string.
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
