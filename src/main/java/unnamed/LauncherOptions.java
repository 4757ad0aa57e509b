package unnamed;

/** Which installer archive a build writes (BuildTarget). */
public class LauncherOptions extends BuildTarget {
  public LauncherOptions(boolean web, boolean perPlatform, String platform) {
    super(web, perPlatform, platform);
  }
}
