package unnamed;

import java.io.IOException;

/** A failure of the build's file work. */
public class InstallerBuildException extends IOException {
}
