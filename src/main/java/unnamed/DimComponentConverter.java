package unnamed;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.dim.DIMReference;

/**
 * Turns a DIM into a component's own content: each file the DIM installs becomes an install child
 * of the component and goes into the project's folder that the DIM names.
 */
public class DimComponentConverter {
    private final Installer installer;
    private final InstallComponent component;
    private final DIMReference dim;
    private final ImportLogger logger;

    public DimComponentConverter(Installer installer, InstallComponent component, DIMReference dim, ImportLogger logger) {
        this.installer = installer;
        this.component = component;
        this.dim = dim;
        this.logger = logger;
    }

    public void convert() {
        try {
            for (Object folder : DimLoader.getContents(dim)) {
                GhostDirectory target = installer.getGhostDirectory(((GhostDirectory) folder).getDestinationFolder());
                for (Object file : ((GhostDirectory) folder).getVisualChildren()) {
                    target.addVisualChild(file);
                    component.addInstallChild(file);
                }
            }
            logger.logMessage(Localizer.getString("Designer.ProjectManifest.convertedDIM") + " " + dim.getDimName());
        } catch (IllegalStateException e) {
            logger.logError(Localizer.getString("Designer.ProjectManifest.FailedDIM") + " " + dim.getDimName(), e);
        }
    }
}
