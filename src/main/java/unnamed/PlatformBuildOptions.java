package unnamed;

/** Which installer archive a build writes (BuildTarget). */
public class PlatformBuildOptions extends BuildTarget {
  public PlatformBuildOptions(boolean web, boolean perPlatform, String platform) {
    super(web, perPlatform, platform);
  }
}
