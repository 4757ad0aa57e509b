package unnamed;

/** Which installer archive a build writes (BuildTarget). */
public class ZipBuildOptions extends BuildTarget {
  public ZipBuildOptions(boolean web, boolean perPlatform) {
    super(web, perPlatform, null);
  }
}
