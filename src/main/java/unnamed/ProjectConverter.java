package unnamed;

import com.zerog.ia.installer.Installer;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Converts a legacy compiled project script (.iap) into a project file: the script's loadScript
 * gives the project, which is written beside it as <name>.iap_xml.
 */
public class ProjectConverter {
  public static File convert(File script, Frame owner) throws IOException, ReflectiveOperationException {
    byte[] bytes = StreamUtil.readAll(new FileInputStream(script));
    Class scriptClass = ScriptClassLoader.getInstance(true).defineScriptClass(bytes);
    Installer installer = (Installer) scriptClass.getMethod("loadScript").invoke(null);
    String name = script.getName();
    int dot = name.lastIndexOf(".iap");
    File converted = new File(script.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + ".iap_xml");
    ProjectWriter.write(converted, installer, owner != null);
    return converted;
  }
}
