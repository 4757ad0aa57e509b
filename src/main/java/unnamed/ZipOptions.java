package unnamed;

/** Which installer archive a build writes (BuildTarget). */
public class ZipOptions extends BuildTarget {
  public ZipOptions(boolean web, boolean perPlatform) {
    super(web, perPlatform, null);
  }

  public ZipOptions(boolean web, boolean perPlatform, String platform) {
    super(web, perPlatform, platform);
  }
}
