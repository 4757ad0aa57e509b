package unnamed;

/** The result of a build started from the command line or the manifest import (BuildResult). */
public class BuildStatus extends BuildResult {
}
