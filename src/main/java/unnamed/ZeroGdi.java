package unnamed;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes an install registry back to the file it was read from. */
public class ZeroGdi {
    private static final ZeroGdi instance = new ZeroGdi();

    public static ZeroGdi b() {
        return instance;
    }

    public void a(ZeroGdt doc, boolean backup) throws IOException {
        try (XMLEncoder out = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(doc.file)))) {
            out.writeObject(doc);
        }
    }
}
