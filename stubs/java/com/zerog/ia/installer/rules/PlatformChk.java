/* Stand-in for the installer host's rule on the target's platform. */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;
import java.util.Vector;

public class PlatformChk extends Rule {
    private Vector platforms = new Vector();
    private Vector excludedPlatforms = new Vector();

    public Vector getPlatforms() {
        return platforms;
    }

    public void setPlatforms(Vector platforms) {
        this.platforms = platforms;
    }

    public void addPlatform(String platform) {
        platforms.add(platform);
    }

    public Vector getExcludedPlatforms() {
        return excludedPlatforms;
    }

    public void setExcludedPlatforms(Vector excludedPlatforms) {
        this.excludedPlatforms = excludedPlatforms;
    }

    public void excludePlatform(String platform) {
        excludedPlatforms.add(platform);
    }
}
