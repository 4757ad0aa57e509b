/* Stand-in for the installer host's folder copy: every file below the folder, copied alike. */
package com.zerog.ia.installer.actions;

import java.io.File;
import java.io.IOException;

import unnamed.FileCopyException;

public class CopyDirectory {
    public static void copyDirectory(File source, File target) throws FileCopyException {
        target.mkdirs();
        File[] children = source.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            File to = new File(target, children[i].getName());
            if (children[i].isDirectory()) {
                copyDirectory(children[i], to);
            } else {
                CopyFile.copy(children[i], to);
            }
        }
    }

    public static void copy(File source, File target) throws IOException, FileCopyException {
        if (!source.isDirectory()) {
            throw new IOException("No folder " + source);
        }
        copyDirectory(source, target);
    }

    public static void a(File source, File target) throws FileCopyException {
        copyDirectory(source, target);
    }
}
