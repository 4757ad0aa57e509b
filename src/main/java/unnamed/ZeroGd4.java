/*
 * Holds one file entry in four public fields, each set by its own setter; of the two a overloads,
 * the boolean one sets installed and the String one sets type.
 */
package unnamed;

/** A file entry of an installed component. */
public class ZeroGd4 {
    public boolean installed;
    public String type;
    public String installationPath;
    public String name;

    public void a(boolean isInstalled) {
        installed = isInstalled;
    }

    public void a(String entryType) {
        type = entryType;
    }

    public void setInstallationPath(String path) {
        installationPath = path;
    }

    public void setName(String fileName) {
        name = fileName;
    }
}
