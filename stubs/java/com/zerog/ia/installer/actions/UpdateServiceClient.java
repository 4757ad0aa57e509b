/* Stand-in for the installer host's update agent that an installer puts on the target. */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import java.io.File;
import java.util.Vector;

import unnamed.LocalizedStrings;

public class UpdateServiceClient extends FileAction {
    private String customVersion;
    private boolean useCustomVersion;
    private String customIsusUrl;
    private boolean useCustomIsusUrl;
    private String scheduleInterval;
    private boolean useCustomLanguage;
    private String customLangage;
    private boolean useCustomIsuslib;
    private String customIsusLib;
    private boolean isAddLauncher;
    private Vector shortcutV = new Vector();
    private InstallFile installUsJar = new InstallFile();
    private InstallFile installXercesImpl = new InstallFile();
    private InstallFile installXmlApis = new InstallFile();
    private MakeExecutable makeExecutableAction = new MakeExecutable();
    public static String defaultLanguage = "en";
    /** Row 0: the keys of the languages' names (Designer.ZGLocales.KEY); row 1: their codes. */
    public static String[][] localeTable = {{"en", "de", "fr", "ja"}, {"en", "de", "fr", "ja"}};

    public static String getResourceString(String key) {
        return LocalizedStrings.getString(key);
    }

    public boolean getUseCustomLanguage() {
        return useCustomLanguage;
    }

    public void setUseCustomLanguage(boolean useCustomLanguage) {
        this.useCustomLanguage = useCustomLanguage;
    }

    public String getCustomLangage() {
        return customLangage;
    }

    public void setCustomLangage(String customLangage) {
        this.customLangage = customLangage;
    }

    public boolean getUseCustomIsuslib() {
        return useCustomIsuslib;
    }

    public void setUseCustomIsuslib(boolean useCustomIsuslib) {
        this.useCustomIsuslib = useCustomIsuslib;
    }

    public String getCustomIsusLib() {
        return customIsusLib;
    }

    public void setCustomIsusLib(String customIsusLib) {
        this.customIsusLib = customIsusLib;
    }

    /** Whether a launcher starts the client. */
    public boolean getIsAddLauncher() {
        return isAddLauncher;
    }

    public void setIsAddLauncher(boolean isAddLauncher) {
        this.isAddLauncher = isAddLauncher;
    }

    /** The shortcuts made to the client's launcher. */
    public Vector getShortcutV() {
        return shortcutV;
    }

    /** The component the client's files belong to. */
    public InstallPiece getResourceComponent() {
        return getVisualParent();
    }

    /** Where the client's library lies in the install home. */
    public String getUsJarDirectory() {
        return new File(System.getProperty("ia.home", System.getProperty("user.dir")), "resource/services").getPath();
    }

    public String getXmlLibraryDirectory() {
        return new File(System.getProperty("ia.home", System.getProperty("user.dir")), "resource/xml").getPath();
    }

    public InstallFile getInstallUsJar() {
        return installUsJar;
    }

    public InstallFile getInstallXercesImpl() {
        return installXercesImpl;
    }

    public InstallFile getInstallXmlApis() {
        return installXmlApis;
    }

    /** The launcher of the client. */
    public MakeExecutable getMakeExecutableAction() {
        return makeExecutableAction;
    }

    /** Where the client goes: its folder's variable, then its name. */
    public String getDestinationPath() {
        return getDestinationFolder() == null ? null : getDestinationFolder().getVariableName();
    }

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
