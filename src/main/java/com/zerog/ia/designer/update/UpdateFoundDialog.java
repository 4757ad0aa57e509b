/*
 * Dialog telling the user that a critical update exists. It offers three buttons, now, later and
 * on exit, plus an automatic-check checkbox that starts from the saved preference. UpdateFacade
 * attaches the listener that reads the pressed button and the checkbox. The localized strings are
 * static, so they are resolved once when the class loads, and a later locale change does not alter
 * them.
 */
package com.zerog.ia.designer.update;

import com.zerog.ia.installer.util.Preferences;

import java.awt.Frame;

import unnamed.AlertDialog;
import unnamed.LocalizedStrings;

public class UpdateFoundDialog extends AlertDialog {
    private static final String updateAvailableTitle = LocalizedStrings.getString("Designer.Update.UpdateFoundDialog.updateAvailable");
    private static final String installAnywhereMessage = LocalizedStrings.getString("Designer.Update.UpdateFoundDialog.installAnywhereUpdateIsAvailable");
    private static final String narrativeText = LocalizedStrings.getString("Designer.Update.UpdateFoundDialog.narrative");
    private static final String nowLabel = LocalizedStrings.getString("Designer.Update.UpdateFoundDialog.now");
    private static final String laterLabel = LocalizedStrings.getString("Designer.Update.UpdateFoundDialog.later");
    private static final String onExitLabel = LocalizedStrings.getString("Designer.Update.UpdateFoundDialog.onExit");
    private static final String checkAutomaticallyLabel = LocalizedStrings.getString("Designer.Update.UpdateFoundDialog.checkAutomatically");

    /**
     * Reuses the three base buttons as now (default), later (details) and on exit (cancel), and
     * ticks the checkbox when automatic checks are enabled (default true).
     */
    public UpdateFoundDialog(Frame f) {
        super(f, updateAvailableTitle, installAnywhereMessage, narrativeText, 1, false);
        setAlertLevel(3);
        setDefaultButtonLabel(nowLabel);
        setDetailsButtonLabel(laterLabel);
        setCancelButtonLabel(onExitLabel);
        setCheckboxLabel(checkAutomaticallyLabel);
        setDetailsButtonVisible(true);
        setCancelButtonVisible(true);
        setCheckboxVisible(true);
        setCheckboxSelected(Preferences.getInstance().getBoolean("designer.update.check", true));
    }
}
