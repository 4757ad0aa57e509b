/* Stand-in for the installer host's delete: removes a file or a whole folder, or says why not. */
package com.zerog.ia.installer;

import java.io.File;
import java.io.IOException;

public class Delete {
    public static void deleteDirectory(File file) throws IOException {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteDirectory(children[i]);
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("Cannot delete " + file);
        }
    }

    public static void a(File file) throws IOException {
        deleteDirectory(file);
    }
}
