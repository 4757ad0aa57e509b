package unnamed;

/** The designer's handler of the build's hooks. */
public class DesignerBuildHandler {
}
