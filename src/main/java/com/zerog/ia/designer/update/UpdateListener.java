/*
 * Receives download events from the isus update service and mirrors them into the progress window
 * and the driver's sync flag. Download begin clears the flag and resets the bar; completion or an
 * error sets the flag again, and an error also marks the driver as failed. Install events are
 * acknowledged without action, and every handler returns true.
 */
package com.zerog.ia.designer.update;

import isus.IUpdateEvents;

import unnamed.LocalizedStrings;
import unnamed.SystemInfo;

public class UpdateListener implements IUpdateEvents {

    private UpdateProgressUI progressUI = null;
    private UpdateDriver driver = null;

    public UpdateListener(UpdateDriver driver, UpdateProgressUI progressUI) {
        this.driver = driver;
        this.progressUI = progressUI;
    }

    public boolean OnInstallStart() {
        return true;
    }

    public boolean OnInstallEnd(int percentComplete) {
        return true;
    }

    public boolean OnDownloadBegin() {
        driver.setSyncDone(false);
        progressUI.setProgress(0);

        progressUI.setStatus(LocalizedStrings.getString("Designer.Update.UpdateProgressDialog.downloadStart"));
        progressUI.appendLog(LocalizedStrings.getString("Designer.Update.UpdateProgressDialog.downloadStart") + SystemInfo.lineSeparator);
        return true;
    }

    /**
     * Shows half the received count as a percentage. setProgress ignores values above 100, so
     * received 150 shows 75, while received 300 leaves the bar at its last value.
     */
    public boolean OnDownloadProgress(int received, int expected, int percentcomplete) {
        progressUI.setProgress((int) received / 2);
        return true;
    }

    public boolean OnDownloadComplete() {
        progressUI.setStatus(LocalizedStrings.getString("Designer.Update.UpdateProgressDialog.downloadEnd"));
        progressUI.appendLog(LocalizedStrings.getString("Designer.Update.UpdateProgressDialog.downloadEnd") + SystemInfo.lineSeparator);
        driver.setSyncDone(true);
        return true;
    }

    /**
     * Failure is marked before sync done is set, so the failure is already recorded when the flag
     * changes.
     */
    public boolean OnDownloadError(String errorMessage) {
        driver.markFailed();
        driver.setSyncDone(true);
        progressUI.setStatus(LocalizedStrings.getString("Designer.Update.UpdateProgressDialog.downloadErr"));
        progressUI.appendLog(LocalizedStrings.getString("Designer.Update.UpdateProgressDialog.downloadErr") +
                SystemInfo.lineSeparator + errorMessage + SystemInfo.lineSeparator);
        return true;
    }
}
