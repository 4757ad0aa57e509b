package unnamed;

import java.util.Properties;

/** The media of a build as InstalledMedias.properties records them. */
public class MediaInfo {
  private final Properties properties;

  public MediaInfo(Properties properties) {
    this.properties = properties;
  }

  public int getMediaCount() {
    return Integer.parseInt(properties.getProperty("media.count", "0"));
  }
}
