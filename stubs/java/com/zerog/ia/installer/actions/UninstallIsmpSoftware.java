/* Stand-in for the installer host's "uninstall other software" action: a plain bean. */
package com.zerog.ia.installer.actions;

public class UninstallIsmpSoftware extends Exec {
    private String uuid = "";
    private String version = "";
    private String vpdLocation = "";
    private String uninstallerArg = "";
    private String installLocation = "";
    private String dialogLabel = "";
    private boolean useInstallLocation;
    private boolean useCompareVersion;
    private boolean showIndeterminateDialog;
    private int compareMode;
    private int uiMode;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getVpdLocation() { return vpdLocation; }
    public void setVpdLocation(String vpdLocation) { this.vpdLocation = vpdLocation; }
    public String getUninstallerArg() { return uninstallerArg; }
    public void setUninstallerArg(String uninstallerArg) { this.uninstallerArg = uninstallerArg; }
    public String getInstallLocation() { return installLocation; }
    public void setInstallLocation(String installLocation) { this.installLocation = installLocation; }
    public String getDialogLabel() { return dialogLabel; }
    public void setDialogLabel(String dialogLabel) { this.dialogLabel = dialogLabel; }
    public boolean getUseInstallLocation() { return useInstallLocation; }
    public void setUseInstallLocation(boolean useInstallLocation) { this.useInstallLocation = useInstallLocation; }
    public boolean getUseCompareVersion() { return useCompareVersion; }
    public void setUseCompareVersion(boolean useCompareVersion) { this.useCompareVersion = useCompareVersion; }
    public boolean getShowIndeterminateDialog() { return showIndeterminateDialog; }
    public void setShowIndeterminateDialog(boolean showIndeterminateDialog) { this.showIndeterminateDialog = showIndeterminateDialog; }
    public int getCompareMode() { return compareMode; }
    public void setCompareMode(int compareMode) { this.compareMode = compareMode; }
    public int getUiMode() { return uiMode; }
    public void setUiMode(int uiMode) { this.uiMode = uiMode; }
}
