/*
 * Stand-in for the designer host's record of the project file being worked on; its folder is the
 * path manager's $IA_PROJECT_DIR$.
 */
package com.zerog.ia.designer.util;

import com.zerog.ia.installer.util.ZGPathManager;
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
        ZGPathManager.getInstance().setAccessPath("IA_PROJECT_DIR", file.getAbsoluteFile().getParent());
    }

    public static void resetProjectFile() {
        projectFile = null;
    }
}
