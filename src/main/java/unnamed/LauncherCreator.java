package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * Makes a launcher for a project: create gives the launcher action to fill in, complete installs it
 * into the given folder, or the project's install folder when none is given.
 */
public class LauncherCreator {
    public MakeExecutable launcher;
    private final Installer installer;
    private final MagicFolder folder;

    public LauncherCreator(Installer installer, MagicFolder folder) {
        this.installer = installer;
        this.folder = folder;
    }

    public void create() {
        launcher = new MakeExecutable();
    }

    public void complete() {
        launcher.setDestinationFolder(folder != null ? folder : installer.getInstallDir());
    }
}
