/* Stand-in for the installer host's finish step: a plain bean with one message per status choice. */
package com.zerog.ia.installer.util;

import java.beans.PropertyDescriptor;

import com.zerog.ia.installer.actions.InstallPanelAction;

public class FinishAction extends InstallPanelAction {
    public static String[] INSTALL_CHOICES = {"Success", "Warnings", "Errors"};
    public static String[] REBOOT_CHOICES = {"Restart not needed", "Restart needed"};
    private static final String[] MESSAGE_PROPERTIES = {"installSuccessMessage", "installWarningMessage", "installErrorMessage",
        "rebootNotNeededMessage", "rebootNeededMessage"};
    private String windowTitle = "";
    private boolean showsInstallStatusMessage = true;
    private boolean showsRebootStatusMessage = true;
    private boolean allowUserChoice;
    private String installSuccessMessage = "";
    private String installWarningMessage = "";
    private String installErrorMessage = "";
    private String rebootNotNeededMessage = "";
    private String rebootNeededMessage = "";

    /** The bean property that holds the message of a status choice. */
    public static String propertyNameFor(String choice) {
        for (int i = 0; i < INSTALL_CHOICES.length; i++) {
            if (INSTALL_CHOICES[i].equals(choice)) {
                return MESSAGE_PROPERTIES[i];
            }
        }
        return REBOOT_CHOICES[0].equals(choice) ? MESSAGE_PROPERTIES[3] : MESSAGE_PROPERTIES[4];
    }

    public String getMessageFor(String choice) {
        try {
            return (String) new PropertyDescriptor(propertyNameFor(choice), FinishAction.class).getReadMethod().invoke(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getWindowTitle() { return windowTitle; }
    public void setWindowTitle(String windowTitle) { this.windowTitle = windowTitle; }
    public boolean getShowsInstallStatusMessage() { return showsInstallStatusMessage; }
    public void setShowsInstallStatusMessage(boolean b) { this.showsInstallStatusMessage = b; }
    public boolean getShowsRebootStatusMessage() { return showsRebootStatusMessage; }
    public void setShowsRebootStatusMessage(boolean b) { this.showsRebootStatusMessage = b; }
    public boolean getAllowUserChoice() { return allowUserChoice; }
    public void setAllowUserChoice(boolean allowUserChoice) { this.allowUserChoice = allowUserChoice; }
    public String getInstallSuccessMessage() { return installSuccessMessage; }
    public void setInstallSuccessMessage(String s) { this.installSuccessMessage = s; }
    public String getInstallWarningMessage() { return installWarningMessage; }
    public void setInstallWarningMessage(String s) { this.installWarningMessage = s; }
    public String getInstallErrorMessage() { return installErrorMessage; }
    public void setInstallErrorMessage(String s) { this.installErrorMessage = s; }
    public String getRebootNotNeededMessage() { return rebootNotNeededMessage; }
    public void setRebootNotNeededMessage(String s) { this.rebootNotNeededMessage = s; }
    public String getRebootNeededMessage() { return rebootNeededMessage; }
    public void setRebootNeededMessage(String s) { this.rebootNeededMessage = s; }
}
