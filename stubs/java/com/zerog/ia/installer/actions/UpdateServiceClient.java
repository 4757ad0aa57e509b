/* Stand-in for the installer host's update agent that an installer puts on the target. */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

public class UpdateServiceClient extends FileAction {
    private String customVersion;
    private boolean useCustomVersion;
    private String customIsusUrl;
    private boolean useCustomIsusUrl;
    private String scheduleInterval;

    public String getCustomVersion() {
        return customVersion;
    }

    public void setCustomVersion(String customVersion) {
        this.customVersion = customVersion;
    }

    public boolean getUseCustomVersion() {
        return useCustomVersion;
    }

    public void setUseCustomVersion(boolean useCustomVersion) {
        this.useCustomVersion = useCustomVersion;
    }

    public String getCustomIsusUrl() {
        return customIsusUrl;
    }

    public void setCustomIsusUrl(String customIsusUrl) {
        this.customIsusUrl = customIsusUrl;
    }

    public boolean getUseCustomIsusUrl() {
        return useCustomIsusUrl;
    }

    public void setUseCustomIsusUrl(boolean useCustomIsusUrl) {
        this.useCustomIsusUrl = useCustomIsusUrl;
    }

    /** Days between update checks. */
    public String getScheduleInterval() {
        return scheduleInterval;
    }

    public void setScheduleInterval(String scheduleInterval) {
        this.scheduleInterval = scheduleInterval;
    }
}
