/* Stand-in for the installer host's console Choose-Java-VM step: a plain bean. */
package com.zerog.ia.installer.actions;

public class ChooseJavaVMActionConsole extends InstallConsoleAction {
    public static String VISUAL_NAME = "Choose Java VM (Console)";
    private boolean userHasVMChoice;
    private boolean canUseJRE = true;
    private boolean canUseJDK = true;
    private boolean canUseMicrosoft;

    public boolean getUserHasVMChoice() {
        return userHasVMChoice;
    }

    public void setUserHasVMChoice(boolean userHasVMChoice) {
        this.userHasVMChoice = userHasVMChoice;
    }

    public boolean getCanUseJRE() {
        return canUseJRE;
    }

    public void setCanUseJRE(boolean canUseJRE) {
        this.canUseJRE = canUseJRE;
    }

    public boolean getCanUseJDK() {
        return canUseJDK;
    }

    public void setCanUseJDK(boolean canUseJDK) {
        this.canUseJDK = canUseJDK;
    }

    public boolean getCanUseMicrosoft() {
        return canUseMicrosoft;
    }

    public void setCanUseMicrosoft(boolean canUseMicrosoft) {
        this.canUseMicrosoft = canUseMicrosoft;
    }
}
