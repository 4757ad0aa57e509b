/* Stand-in for the installer host's file copy: a byte copy that creates the target's folders. */
package com.zerog.ia.installer.actions;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import unnamed.FileCopyException;

public class CopyFile {
    public static void copy(File source, File target) throws FileCopyException {
        try {
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new FileCopyException(source.getPath(), "Cannot copy " + source + " to " + target + ": " + e);
        }
    }

    public static void copy(File source, String target) throws FileCopyException {
        copy(source, new File(target));
    }

    public static void a(File source, File target) throws FileCopyException {
        copy(source, target);
    }

    public static void copyFile(File source, File target) throws FileCopyException {
        copy(source, target);
    }
}
