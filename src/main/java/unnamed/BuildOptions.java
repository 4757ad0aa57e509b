package unnamed;

/** Which installer archive a build writes (BuildTarget). */
public class BuildOptions extends BuildTarget {
  public BuildOptions(boolean web, boolean perPlatform, String platform) {
    super(web, perPlatform, platform);
  }
}
