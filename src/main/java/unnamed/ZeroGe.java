package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** A file of the designer with its copy, listing and delete helpers. */
public class ZeroGe extends File {
    public ZeroGe(String path) {
        super(path);
    }

    public ZeroGe(File parent, String child) {
        super(parent, child);
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void b(ZeroGe file) {
        ZeroGe[] children = file.c();
        for (int i = 0; children != null && i < children.length; i++) {
            b(children[i]);
        }
        file.delete();
    }

    /** The file's absolute path. */
    public static String c(File file) {
        return file.getAbsolutePath();
    }

    /** The file's name. */
    public static String a(File file) {
        return file.getName();
    }

    /** The folder's entries, or null where this is no folder. */
    public ZeroGe[] c() {
        String[] names = list();
        if (names == null) {
            return null;
        }
        ZeroGe[] children = new ZeroGe[names.length];
        for (int i = 0; i < names.length; i++) {
            children[i] = new ZeroGe(this, names[i]);
        }
        return children;
    }

    public boolean d() {
        return isDirectory();
    }

    /** Copies a file; false when it can't. */
    public static boolean a(ZeroGe from, ZeroGe to) {
        try {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
