/*
 * Runs the designer's update check through an isus Agent and acts on the result. A critical update
 * raises a dialog offering to install it now, later or on exit, and other updates go to the
 * agent's own message display. startUpdateCheck runs a silent background check once per instance,
 * while checkForUpdates runs a user-requested check behind a checking dialog and reports errors or
 * that no updates exist. Both paths call configureProxy first, which resets the per-check flags
 * and pushes proxy preferences into the agent. They then call checkMessages twice, once filtered
 * by media type and once for any message. runCriticalUpdate reads the flags these steps leave
 * behind and launches UpdateDriver only when an update was found critical and left pending; the
 * static accessors at the end let the anonymous thread and listener classes reach private state.
 */
package com.zerog.ia.designer.update;

import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.Preferences;

import isus.Agent;
import isus.IMessages;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import unnamed.AlertDialog;
import unnamed.ClassPathFrame;
import unnamed.DesignerFrame;
import unnamed.LaunchMode;
import unnamed.LicenseInfo;
import unnamed.LocalizedStrings;
import unnamed.UpdateRegistry;

public class UpdateFacade {

    /**
     * Agent used for every update-service call: configureProxy writes its proxy properties, and
     * checkMessages reads its connection state and messages.
     */
    private Agent agent = new Agent();
    private static UpdateFacade instance = null;
    /**
     * Result of the last media-type-filtered message check; runCriticalUpdate acts only while this
     * and criticalPending are both true.
     */
    private boolean criticalUpdate = false;
    private boolean updateAvailable = false;
    /**
     * Set when the user asks for the critical update now or defers it, and cleared when the user
     * declines it; configureProxy also clears it at the start of every check.
     */
    private boolean criticalPending = false;
    /**
     * When true, performCheck still records criticalUpdate and updateAvailable but shows neither
     * the dialog nor the agent's messages.
     */
    private boolean suppressPrompt = false;
    /**
     * Set from the checking dialog's button 1 in checkForUpdates; while true, both check paths
     * skip showing their results.
     */
    private boolean userChoseNow = false;
    /**
     * Guards startUpdateCheck so that one instance starts at most one background check thread.
     */
    private boolean checkStarted = false;

    /**
     * Creates the shared facade on first use and registers it with UpdateRegistry; later calls
     * return the same object, and the private constructor keeps this the only way to get one.
     */
    public static UpdateFacade getInstance() {
        if (instance == null) {
            instance = new UpdateFacade();
            UpdateRegistry.register(instance);
        }
        return instance;
    }

    private UpdateFacade() {}

    /**
     * Starts the background check only if the auto-check preference is on (default true) and no
     * check was started before. Failures of any kind, Errors included, are printed to stderr and
     * never reach the caller.
     */
    public void startUpdateCheck() {
        if (Preferences.getInstance().getBoolean("designer.update.check", true)) {
            if (!checkStarted) {
                Thread t = new Thread() {
                    private final UpdateFacade facade;
 {
      facade = UpdateFacade.this;
 }

                    public void run() {
                        try {
                            UpdateFacade.runCheck(UpdateFacade.this);
                        } catch (Throwable e) {
                            System.err.println("Unable to succesfully check for updates:");
                            e.printStackTrace();
                        }
                    }
                };
                t.start();
                // Set only once a thread has actually started, so a call made while the preference
                // is off leaves a later call free to start the check.
                checkStarted = true;
            }
        }
    }


    /**
     * Returns whether the agent has messages to show, and throws an Exception with a localized
     * text naming the configured server when the agent reports no connection. With
     * connectionFilter true, the result is true only if some message has media type 10; otherwise
     * any message counts. For example, three messages of other types give false with the filter
     * and true without it. convert is passed through as the category filter, and every caller here
     * passes an empty array.
     */
    public boolean checkMessages(String[] convert, boolean logResults, boolean connectionFilter) throws Exception {
        if (!agent.IsConnected("{00000000-0000-0000-0000-000000000000}")) {
            IAStatement iaStatement = new IAStatement(LocalizedStrings.getString("Designer.Update.noInetConnect"));
            iaStatement.replaceToken("#HOST#", agent.getProperty("{00000000-0000-0000-0000-000000000000}", "Server"));
            throw new Exception(iaStatement.toString());
        }
        // The instrumentation upload runs only when the user opted in and the caller asked for
        // logging; its failures are printed and do not stop the message query.
        if (Preferences.getInstance().getBoolean("designer.update.ceipoptin", false) && logResults) {
            try {
                agent.uploadTransactionLog("{00000000-0000-0000-0000-000000000000}");
                agent.synchProfiles("{00000000-0000-0000-0000-000000000000}");
            } catch (Exception e) {
                System.err.println("Error uploading instrumentation: " + e);
                e.printStackTrace(System.err);
            }
        }
        agent.setMsgCategoryFilter(convert);
        IMessages messages = agent.GetMessages("{00000000-0000-0000-0000-000000000000}");
        int messageCount = messages.getlength();
        if (connectionFilter) {
            for (int i = 0; i < messageCount; i++) {
                if (messages.item(i).getMediaType() == 10) {
                    return true;
                }
            }
            return false;
        } else {
            return (messageCount > 0);
        }
    }

    /**
     * Shows a check failure in a dialog, falling back to toString when the exception message is
     * null or empty, so the detail text is never blank.
     */
    private void showCheckError(Exception e) {
        String text = e.getMessage();
        if (text == null || (text != null && text.length() <= 0)) {
            text = e.toString();
        }
        AlertDialog dlog = new AlertDialog(findDesignerFrame(), LocalizedStrings.getString("Designer.Update.UpdateFacade.chkUpdateErr.title"), LocalizedStrings.getString("Designer.Update.UpdateFacade.chkUpdateErr.desc"), text, 1);
        dlog.setDefaultButtonLabel(LocalizedStrings.getString("Designer.Customizer.ok"));
        dlog.show();
    }

    private void showNoUpdates() {
        AlertDialog dlog = new AlertDialog(findDesignerFrame(), LocalizedStrings.getString("Designer.Update.UpdateFacade.noUpdatesAvailable"), LocalizedStrings.getString("Designer.Update.UpdateFacade.noUpdatesAvailable"), LocalizedStrings.getString("Designer.Update.UpdateFacade.youGotCurrent"), 2);
        dlog.setDefaultButtonLabel(LocalizedStrings.getString("Designer.Customizer.ok"));
        dlog.show();
    }

    /**
     * User-requested check. A non-modal checking dialog stays up while a thread runs the same
     * two-step query as performCheck. When the thread finishes it hides the dialog and shows the
     * critical-update dialog, the agent's messages or a no-updates notice. Any exception hides the
     * checking dialog and reports the error instead.
     */
    public void checkForUpdates() {
        final AlertDialog dlog = new AlertDialog(findDesignerFrame(), LocalizedStrings.getString("Designer.Update.UpdateFacade.checkingForIAupdates"), LocalizedStrings.getString("Designer.Update.UpdateFacade.checkingForUpdates"), LocalizedStrings.getString("Designer.Update.UpdateFacade.iaCheckingForUpdates"), 2);

        dlog.setDefaultButtonLabel(LocalizedStrings.getString("Designer.Customizer.cancel"));
        dlog.setModal(false);

        Thread checker =
                new Thread() {
                    private final AlertDialog dialog;
                    private final UpdateFacade facade;

                    {
                      facade = UpdateFacade.this;
                      dialog = dlog;
                    }

                    public void run() {
                        // Resets the flags and applies proxy settings on the worker thread before
                        // the first query.
                        applyProxySettings(UpdateFacade.this);
                        try {
                            UpdateFacade.setCriticalUpdate(UpdateFacade.this, checkMessages(new String[0], true, true));
                            dialog.setVisible(false);
                            // Nothing is shown if button 1 of the checking dialog was pressed.
                            if (!(isUserChoseNow(UpdateFacade.this))) {
                                if (UpdateFacade.isCriticalUpdate(UpdateFacade.this)) {
                                    showUpdateDialogFor(UpdateFacade.this);
                                } else {
                                    // The second query runs without the media-type filter and
                                    // without logging, so the instrumentation upload happens at
                                    // most once per check.
                                    setUpdateAvailable(UpdateFacade.this, checkMessages(new String[0], false, false));
                                    if (UpdateFacade.isUpdateAvailable(UpdateFacade.this)) {
                                        getAgent(UpdateFacade.this).DisplayMessages("{00000000-0000-0000-0000-000000000000}");
                                    } else {
                                        showNoUpdatesFor(UpdateFacade.this);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            System.err.println("Error checking for update: " + e);
                            e.printStackTrace(System.err);
                            if (dialog.isVisible()) {
                                dialog.setVisible(false);
                            }
                            showCheckErrorFor(UpdateFacade.this, e);
                        }
                    }
                };
        checker.start();
        dlog.show();
        // Button 1 of this dialog carries the cancel label; recording it makes the checker thread
        // drop its result.
        if (dlog.getLastButtonPressed() == 1) {
            userChoseNow = true;
        }
    }

    /**
     * Launches the critical update in a new process only when the last check found one and the
     * user left it pending. Any failure, Errors included, is printed rather than thrown.
     */
    public void runCriticalUpdate() {
        if (criticalUpdate && criticalPending) {
            try {
                UpdateDriver.executeCriticalUpdateNewProcess();
            } catch (Throwable t) {
                System.err.println("Please report the following to Example Corp Engineering:");
                t.printStackTrace();
            }
        }
    }

    /**
     * Background check run by startUpdateCheck. configureProxy must run first because it resets
     * the flags this method sets. Example: criticalUpdate true with suppressPrompt true falls into
     * the else branch, so updateAvailable is still computed but nothing is shown.
     */
    private void performCheck() throws Exception {
        configureProxy();
        this.criticalUpdate = checkMessages(new String[0], true, true);
        if (criticalUpdate && !suppressPrompt && !userChoseNow) {
            showUpdateDialog();
        } else {
            this.updateAvailable = checkMessages(new String[0], false, false);
            if (updateAvailable && !suppressPrompt && !userChoseNow) {
                agent.DisplayMessages("{00000000-0000-0000-0000-000000000000}");

            }
        }
    }

    /**
     * Returns the first open DesignerFrame or ClassPathFrame, or null when neither is open;
     * callers pass that null on as the dialog owner.
     */
    private Frame findDesignerFrame() {
        Frame frame = null;
        try {
            Frame[] f = Frame.getFrames();
            for (int i = 0; (i < f.length) && (frame == null); i++) {
                if (f[i] instanceof DesignerFrame ||
                        f[i] instanceof ClassPathFrame) {
                    frame = f[i];
                }
            }
        } catch (Exception e) {
            System.err.println("It seems like we're running Java 1.x, the designer is only supported under Java 2.");
            System.err.print(e);
        }
        return frame;
    }

    /**
     * Closes whichever designer frame is open through its own exit method. With no such frame, it
     * launches the pending critical update itself and then ends the JVM.
     */
    private void closeDesigner() {
        Frame f = findDesignerFrame();
        // The Designer needs to be given an opportunity to clean up after itself.
        if (f instanceof DesignerFrame) {
            ((DesignerFrame) f).exit();
        } else if (f instanceof ClassPathFrame) {
            ((ClassPathFrame) f).exit();
        } else {
            // Must come before System.exit, which would end the JVM before the update could start.
            runCriticalUpdate();
            System.exit(0);
        }
    }

    /**
     * Shows the update-found dialog. Its listener saves the auto-check checkbox on any button,
     * hides the dialog, and then turns the pressed button into the pending state.
     */
    private void showUpdateDialog() {
        final Preferences prefs = Preferences.getInstance();
        final AlertDialog updateDialog = createUpdateDialog(findDesignerFrame());
        updateDialog.addActionListener(new ActionListener() {
            private final AlertDialog dialog;
            private final Preferences preferences;
            private final UpdateFacade facade;

            {
              facade = UpdateFacade.this;
              dialog = updateDialog;
              preferences = prefs;
            }

            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == dialog) {
                    // The checkbox is saved whatever button was pressed, so unticking it turns off
                    // future automatic checks even when the update is declined.
                    boolean checkState = dialog.isCheckboxSelected();
                    preferences.setBoolean("designer.update.check", checkState);
                    preferences.save();
                    dialog.hide();
                    switch (dialog.getLastButtonPressed()) {
                        case 1: {
                            // Button 1 marks the update pending and closes the designer so that it
                            // can be installed.
                            UpdateFacade.startCriticalUpdateFor(facade);
                            break;
                        }
                        case 2: {
                            // Button 2 only marks it pending, leaving runCriticalUpdate to install
                            // it later.
                            UpdateFacade.setCriticalPendingFor(facade);
                            break;
                        }
                        case 3: {
                            // Button 3 clears pending, so runCriticalUpdate does nothing for this
                            // check.
                            UpdateFacade.clearCriticalPendingFor(facade);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }
        });
        updateDialog.show();
    }

    private void startCriticalUpdate() {
        // Pending must be set before closeDesigner, whose no-frame path calls runCriticalUpdate
        // and needs both flags.
        criticalPending = true;
        closeDesigner();
    }

    private void clearCriticalPending() {
        criticalPending = false;
    }

    private void setCriticalPending() {
        criticalPending = true;
    }

    /**
     * Resets the per-check flags and copies the proxy preferences into the agent. With the proxy
     * disabled, server and port are written as empty strings so values from an earlier enabled run
     * do not linger in the agent.
     */
    private void configureProxy() {
        criticalPending = false;
        criticalUpdate = false;
        userChoseNow = false;
        // Configure proxy info
        Preferences p = Preferences.getInstance();
        boolean useProxy = p.getBoolean("designer.update.proxy.enabled", false);
        String proxyServer = p.getString("designer.update.proxy.address", "");
        String proxyPort = p.getString("designer.update.proxy.port", "");
        if (useProxy) {
            agent.setProperty("{00000000-0000-0000-0000-000000000000}", "UseProxy", "1");
            agent.setProperty("{00000000-0000-0000-0000-000000000000}", "ProxyServer", proxyServer);
            agent.setProperty("{00000000-0000-0000-0000-000000000000}", "ProxyPort", proxyPort);
        } else {
            agent.setProperty("{00000000-0000-0000-0000-000000000000}", "UseProxy", "0");
            agent.setProperty("{00000000-0000-0000-0000-000000000000}", "ProxyServer", "");
            agent.setProperty("{00000000-0000-0000-0000-000000000000}", "ProxyPort", "");
        }
    }

    /**
     * Builds the update-found dialog and marks it non-interactive in console or silent mode, or
     * whenever the launch mode is not GUI.
     */
    private AlertDialog createUpdateDialog(Frame f) {
        AlertDialog d = new UpdateFoundDialog(f);
        if (LaunchMode.isConsole || LaunchMode.isSilent || !LaunchMode.isGui) {
            d.interactive = false;
        }
        return d;
    }

    /**
     * Forwards a transaction record to the agent only when the user opted into instrumentation;
     * otherwise the call is dropped. It shares the facade's monitor with setProfileValue, so the
     * two never run at once on the same facade.
     */
    public synchronized void logTransaction(String page, String group, Integer responseCode, String data) {
        if (Preferences.getInstance().getBoolean("designer.update.ceipoptin", false)) {
            agent.logTransaction("{00000000-0000-0000-0000-000000000000}", page, group, responseCode, data);
        }
    }

    /**
     * Same opt-in gate and monitor as logTransaction.
     */
    public synchronized void setProfileValue(String profile, String element, String val) {
        if (Preferences.getInstance().getBoolean("designer.update.ceipoptin", false)) {
            agent.profileSetValue("{00000000-0000-0000-0000-000000000000}", profile, element, val);
        }
    }

    /**
     * Registers with the agent only when the stored version disagrees with the license state.
     * Licensed with "abc_eval" registers "abc", and unlicensed with "abc" registers "abc_eval".
     * Licensed "abc" and unlicensed "abc_eval" register nothing.
     */
    public void registerProduct() {
        // Registers the version, adding or stripping the "_eval" suffix to match the license state.
        String val = agent.getProperty("{00000000-0000-0000-0000-000000000000}", "Version");
        if (LicenseInfo.isLicensed() && val.endsWith("_eval")) {
            // Cuts at the first "_eval", so "a_eval_eval" becomes "a".
            String realVersion = val.substring(0, val.indexOf("_eval"));
            String languageCode = getLanguageCode();
            agent.Register("{00000000-0000-0000-0000-000000000000}", realVersion, languageCode);
        } else if (!LicenseInfo.isLicensed() && !val.endsWith("_eval")) {
            String languageCode = getLanguageCode();
            agent.Register("{00000000-0000-0000-0000-000000000000}", val + "_eval", languageCode);
        }
    }

    /**
     * Maps the designer locale to the numeric language code that Register takes. Locale.equals
     * compares language, country and variant, so a locale with a country, such as Locale.GERMANY,
     * does not match Locale.GERMAN and falls to the default.
     */
    private String getLanguageCode() {
        String result;
        Locale locale = LocalizedStrings.getLocale();
        if (locale.equals(Locale.ENGLISH)) {
            result = "1033";
        } else if (locale.equals(Locale.GERMAN)) {
            result = "1031";
        } else if (locale.equals(Locale.FRENCH)) {
            result = "1036";
        } else if (locale.equals(Locale.JAPANESE)) {
            result = "1041";
        } else {
            // Default to English if we don't know...
            result = "1033";
        }
        return result;
    }

    // Synthetic methods to access private members
    public static void runCheck(UpdateFacade ufcd) throws Exception {
        // The static accessors below let the anonymous classes reach private members; the two
        // setters return the value they assign, so it can be set and tested in one expression.
        ufcd.performCheck();
    }

    public static void applyProxySettings(UpdateFacade ufcd) {
        ufcd.configureProxy();
    }

    public static boolean setCriticalUpdate(UpdateFacade ufcd, boolean z) {
        return (ufcd.criticalUpdate = z);
    }

    public static boolean isUserChoseNow(UpdateFacade ufcd) {
        return ufcd.userChoseNow;
    }

    public static boolean isCriticalUpdate(UpdateFacade ufcd) {
        return ufcd.criticalUpdate;
    }

    public static void showUpdateDialogFor(UpdateFacade ufcd) {
        ufcd.showUpdateDialog();
    }

    public static boolean setUpdateAvailable(UpdateFacade ufcd, boolean z) {
        return (ufcd.updateAvailable = z);
    }

    public static boolean isUpdateAvailable(UpdateFacade ufcd) {
        return ufcd.updateAvailable;
    }

    public static Agent getAgent(UpdateFacade ufcd) {
        return ufcd.agent;
    }

    public static void showNoUpdatesFor(UpdateFacade ufcd) {
        ufcd.showNoUpdates();
    }

    public static void showCheckErrorFor(UpdateFacade ufcd, Exception e) {
        ufcd.showCheckError(e);
    }

    public static void setCriticalPendingFor(UpdateFacade ufcd) {
        ufcd.setCriticalPending();
    }

    public static void clearCriticalPendingFor(UpdateFacade ufcd) {
        ufcd.clearCriticalPending();
    }

    public static void startCriticalUpdateFor(UpdateFacade ufcd) {
        ufcd.startCriticalUpdate();
    }
}
