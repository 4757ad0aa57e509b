/*
 * Reads registry.xml from the given folder with XMLDecoder, casts its first object to ZeroGdt and
 * returns it.
 */
package unnamed;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Reads the install registry (registry.xml, java.beans XML) of an uninstaller folder. */
public class ZeroGdj {
    public ZeroGdt a(String uninstallerDir) throws IOException {
        File file = new File(uninstallerDir, "registry.xml");
        try (XMLDecoder in = new XMLDecoder(new BufferedInputStream(new FileInputStream(file)))) {
            ZeroGdt doc = (ZeroGdt) in.readObject();
            // The file field is transient, so the XML never carries it; ZeroGdi writes back to
            // this path, so it must be set before the document is returned.
            doc.file = file.getPath();
            return doc;
        }
    }
}
