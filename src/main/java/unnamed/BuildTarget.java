package unnamed;

/**
 * Which installer archive a build writes: for the web (one resource archive) or for CD-ROM (the
 * resources spread over disks), whether it is optimized for one platform, and that platform.
 */
public class BuildTarget {
  public final boolean simpleOutput;
  public final boolean perPlatform;
  public final String platform;

  public BuildTarget(boolean web, boolean perPlatform, String platform) {
    this.simpleOutput = web;
    this.perPlatform = perPlatform;
    this.platform = platform;
  }
}
