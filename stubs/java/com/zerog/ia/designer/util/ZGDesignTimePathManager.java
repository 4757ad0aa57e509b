/* Stand-in for the designer host's record of the project file being worked on. */
package com.zerog.ia.designer.util;

import java.io.File;

public class ZGDesignTimePathManager {
    private static File projectFile;
    private static boolean forManifest;

    /** Set while a manifest import takes in a merge module. */
    public static boolean isForManifest() {
        return forManifest;
    }

    public static void setForManifest(boolean value) {
        forManifest = value;
    }

    public static boolean isProjectFileSet() {
        return projectFile != null;
    }

    public static void setProjectFile(File file) {
        projectFile = file;
    }

    public static void resetProjectFile() {
        projectFile = null;
    }
}
