package unnamed;

/** The build log (BuildReporter) under the name the build driver uses. */
public class BuildLog extends BuildReporter {
}
