/* Stand-in for the designer host's merge module access: the install script inside a .iam.zip. */
package com.zerog.ia.designer.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MergeServices {
    public static InputStream openMergeModule(File module) throws IOException {
        ZipFile zip = new ZipFile(module);
        ZipEntry script = zip.getEntry("InstallScript.iap_xml");
        if (script == null) {
            zip.close();
            throw new FileNotFoundException("InstallScript.iap_xml in " + module);
        }
        return zip.getInputStream(script);
    }
}
