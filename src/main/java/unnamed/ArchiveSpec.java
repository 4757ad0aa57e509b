package unnamed;

/** Which installer archive a build writes (BuildTarget). */
public class ArchiveSpec extends BuildTarget {
  public ArchiveSpec(boolean web, boolean perPlatform) {
    super(web, perPlatform, null);
  }

  public ArchiveSpec(boolean web, boolean perPlatform, String platform) {
    super(web, perPlatform, platform);
  }
}
