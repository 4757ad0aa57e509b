package com.zerog.ia.designer.build;

import com.zerog.ia.installer.Installer;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Properties;

/**
 * Stand-in for the host's build settings of a project: a plain bean with the properties the
 * designer's customizers and the build read and write. A settings file holds the same properties
 * as name=value lines.
 */
public class BuildSettings {

  private boolean useWindowsConsoleLauncher;
  private String defaultWindowsUIMode = "GUI";
  private boolean wantWeb = true;
  private boolean wantCdRom;
  private boolean wantMerge;
  private boolean wantPureJava;
  private boolean wantUnixNoVM;
  private boolean wantWindows;
  private boolean wantWindowsNoVM;
  private boolean wantLinux;
  private boolean wantLinuxNoVM;
  private boolean wantSolaris;
  private boolean wantSolarisNoVM;
  private boolean wantAIX;
  private boolean wantAIXNoVM;
  private boolean wantHpUx;
  private boolean wantHpUxNoVM;
  private boolean wantMacOSXNoVM;
  private boolean wantNamedUnixVM;
  private boolean wantNamedUnixNoVM;
  private boolean wantOptimizationByAction;
  private boolean wantOptimizationByPlatformWeb;
  private boolean wantOptimizationByPlatformCdRom;
  private boolean wantOptimizationByPlatformMerge;
  private boolean wantAuthenticationMacOSX;
  private boolean wantAuthenticationMacOSXShowGUI;
  private String namedUnixPlatformName = "";
  private String webPageLanguage = "en";
  private String minHeapSize = "";
  private String maxHeapSize = "";
  private String stderrRedirect = "";
  private String stdoutRedirect = "";
  private String optionalInstallerArguments = "";
  private String installerRemoteDebugger = "";
  private String macOSXPlatformVMVersion = "";
  private String defaultUnixUIMode = "GUI";
  private String buildOutputLocation = "";
  private String pathToLinuxVMPack = "";
  private String pathToSolarisVMPack = "";
  private String pathToWin32VMPack = "";
  private String pathToUnixVMPack = "";
  private String pathToAIXVMPack = "";
  private String pathToHpUxVMPack = "";
  private boolean windows64Support;
  private boolean autoPopulateLabelsOnSave;
  private boolean autoCleanComponentsOnBuild;
  private boolean mergeReadOnly;
  private Date projectSaveDate;
  private Date projectBuildDate;
  private Installer installer;

  public BuildSettings() {
  }

  public BuildSettings(Installer installer) {
    this.installer = installer;
  }

  /** The project these settings belong to. */
  public Installer getInstaller() {
    return installer;
  }

  public void setOwner(Installer installer) {
    this.installer = installer;
  }

  public boolean getUseWindowsConsoleLauncher() {
    return useWindowsConsoleLauncher;
  }

  public void setUseWindowsConsoleLauncher(boolean useWindowsConsoleLauncher) {
    this.useWindowsConsoleLauncher = useWindowsConsoleLauncher;
  }

  public String getDefaultWindowsUIMode() {
    return defaultWindowsUIMode;
  }

  public void setDefaultWindowsUIMode(String defaultWindowsUIMode) {
    this.defaultWindowsUIMode = defaultWindowsUIMode;
  }

  public boolean getWantWeb() {
    return wantWeb;
  }

  public void setWantWeb(boolean value) {
    wantWeb = value;
  }

  public boolean getWantCdRom() {
    return wantCdRom;
  }

  public void setWantCdRom(boolean value) {
    wantCdRom = value;
  }

  public boolean getWantMerge() {
    return wantMerge;
  }

  public void setWantMerge(boolean value) {
    wantMerge = value;
  }

  public boolean getWantPureJava() {
    return wantPureJava;
  }

  public void setWantPureJava(boolean value) {
    wantPureJava = value;
  }

  public boolean getWantUnixNoVM() {
    return wantUnixNoVM;
  }

  public void setWantUnixNoVM(boolean value) {
    wantUnixNoVM = value;
  }

  public boolean getWantWindows() {
    return wantWindows;
  }

  public void setWantWindows(boolean value) {
    wantWindows = value;
  }

  public boolean getWantWindowsNoVM() {
    return wantWindowsNoVM;
  }

  public void setWantWindowsNoVM(boolean value) {
    wantWindowsNoVM = value;
  }

  public boolean getWantLinux() {
    return wantLinux;
  }

  public void setWantLinux(boolean value) {
    wantLinux = value;
  }

  public boolean getWantLinuxNoVM() {
    return wantLinuxNoVM;
  }

  public void setWantLinuxNoVM(boolean value) {
    wantLinuxNoVM = value;
  }

  public boolean getWantSolaris() {
    return wantSolaris;
  }

  public void setWantSolaris(boolean value) {
    wantSolaris = value;
  }

  public boolean getWantSolarisNoVM() {
    return wantSolarisNoVM;
  }

  public void setWantSolarisNoVM(boolean value) {
    wantSolarisNoVM = value;
  }

  public boolean getWantAIX() {
    return wantAIX;
  }

  public void setWantAIX(boolean value) {
    wantAIX = value;
  }

  public boolean getWantAIXNoVM() {
    return wantAIXNoVM;
  }

  public void setWantAIXNoVM(boolean value) {
    wantAIXNoVM = value;
  }

  public boolean getWantHpUx() {
    return wantHpUx;
  }

  public void setWantHpUx(boolean value) {
    wantHpUx = value;
  }

  public boolean getWantHpUxNoVM() {
    return wantHpUxNoVM;
  }

  public void setWantHpUxNoVM(boolean value) {
    wantHpUxNoVM = value;
  }

  public boolean getWantMacOSXNoVM() {
    return wantMacOSXNoVM;
  }

  public void setWantMacOSXNoVM(boolean value) {
    wantMacOSXNoVM = value;
  }

  public boolean getWantNamedUnixVM() {
    return wantNamedUnixVM;
  }

  public void setWantNamedUnixVM(boolean value) {
    wantNamedUnixVM = value;
  }

  public boolean getWantNamedUnixNoVM() {
    return wantNamedUnixNoVM;
  }

  public void setWantNamedUnixNoVM(boolean value) {
    wantNamedUnixNoVM = value;
  }

  public boolean getWantOptimizationByAction() {
    return wantOptimizationByAction;
  }

  public void setWantOptimizationByAction(boolean value) {
    wantOptimizationByAction = value;
  }

  public boolean getWantOptimizationByPlatformWeb() {
    return wantOptimizationByPlatformWeb;
  }

  public void setWantOptimizationByPlatformWeb(boolean value) {
    wantOptimizationByPlatformWeb = value;
  }

  public boolean getWantOptimizationByPlatformCdRom() {
    return wantOptimizationByPlatformCdRom;
  }

  public void setWantOptimizationByPlatformCdRom(boolean value) {
    wantOptimizationByPlatformCdRom = value;
  }

  public boolean getWantOptimizationByPlatformMerge() {
    return wantOptimizationByPlatformMerge;
  }

  public void setWantOptimizationByPlatformMerge(boolean value) {
    wantOptimizationByPlatformMerge = value;
  }

  public boolean getWantAuthenticationMacOSX() {
    return wantAuthenticationMacOSX;
  }

  public void setWantAuthenticationMacOSX(boolean value) {
    wantAuthenticationMacOSX = value;
  }

  public boolean getWantAuthenticationMacOSXShowGUI() {
    return wantAuthenticationMacOSXShowGUI;
  }

  public void setWantAuthenticationMacOSXShowGUI(boolean value) {
    wantAuthenticationMacOSXShowGUI = value;
  }

  public String getNamedUnixPlatformName() {
    return namedUnixPlatformName;
  }

  public void setNamedUnixPlatformName(String value) {
    namedUnixPlatformName = value;
  }

  public String getWebPageLanguage() {
    return webPageLanguage;
  }

  public void setWebPageLanguage(String value) {
    webPageLanguage = value;
  }

  public String getMinHeapSize() {
    return minHeapSize;
  }

  public void setMinHeapSize(String value) {
    minHeapSize = value;
  }

  public String getMaxHeapSize() {
    return maxHeapSize;
  }

  public void setMaxHeapSize(String value) {
    maxHeapSize = value;
  }

  public String getStderrRedirect() {
    return stderrRedirect;
  }

  public void setStderrRedirect(String value) {
    stderrRedirect = value;
  }

  public String getStdoutRedirect() {
    return stdoutRedirect;
  }

  public void setStdoutRedirect(String value) {
    stdoutRedirect = value;
  }

  public String getOptionalInstallerArguments() {
    return optionalInstallerArguments;
  }

  public void setOptionalInstallerArguments(String value) {
    optionalInstallerArguments = value;
  }

  public String getInstallerRemoteDebugger() {
    return installerRemoteDebugger;
  }

  public void setInstallerRemoteDebugger(String value) {
    installerRemoteDebugger = value;
  }

  public String getMacOSXPlatformVMVersion() {
    return macOSXPlatformVMVersion;
  }

  public void setMacOSXPlatformVMVersion(String value) {
    macOSXPlatformVMVersion = value;
  }

  public String getDefaultUnixUIMode() {
    return defaultUnixUIMode;
  }

  public void setDefaultUnixUIMode(String value) {
    defaultUnixUIMode = value;
  }

  public String getBuildOutputLocation() {
    return buildOutputLocation;
  }

  public void setBuildOutputLocation(String value) {
    buildOutputLocation = value;
  }

  public String getPathToLinuxVMPack() {
    return pathToLinuxVMPack;
  }

  public void setPathToLinuxVMPack(String value) {
    pathToLinuxVMPack = value;
  }

  public String getPathToSolarisVMPack() {
    return pathToSolarisVMPack;
  }

  public void setPathToSolarisVMPack(String value) {
    pathToSolarisVMPack = value;
  }

  public String getPathToWin32VMPack() {
    return pathToWin32VMPack;
  }

  public void setPathToWin32VMPack(String value) {
    pathToWin32VMPack = value;
  }

  public String getPathToUnixVMPack() {
    return pathToUnixVMPack;
  }

  public void setPathToUnixVMPack(String value) {
    pathToUnixVMPack = value;
  }

  public String getPathToAIXVMPack() {
    return pathToAIXVMPack;
  }

  public void setPathToAIXVMPack(String value) {
    pathToAIXVMPack = value;
  }

  public String getPathToHpUxVMPack() {
    return pathToHpUxVMPack;
  }

  public void setPathToHpUxVMPack(String value) {
    pathToHpUxVMPack = value;
  }

  public boolean getWindows64Support() {
    return windows64Support;
  }

  public void setWindows64Support(boolean value) {
    windows64Support = value;
  }

  public boolean getAutoPopulateLabelsOnSave() {
    return autoPopulateLabelsOnSave;
  }

  public void setAutoPopulateLabelsOnSave(boolean value) {
    autoPopulateLabelsOnSave = value;
  }

  public boolean getAutoCleanComponentsOnBuild() {
    return autoCleanComponentsOnBuild;
  }

  public void setAutoCleanComponentsOnBuild(boolean value) {
    autoCleanComponentsOnBuild = value;
  }

  public boolean getMergeReadOnly() {
    return mergeReadOnly;
  }

  public void setMergeReadOnly(boolean value) {
    mergeReadOnly = value;
  }

  public Date getProjectSaveDate() {
    return projectSaveDate;
  }

  public void setProjectSaveDate(Date value) {
    projectSaveDate = value;
  }

  public Date getProjectBuildDate() {
    return projectBuildDate;
  }

  public void setProjectBuildDate(Date value) {
    projectBuildDate = value;
  }

  public boolean getWantWindowsVMOrNoVM() {
    return wantWindows || wantWindowsNoVM;
  }

  public boolean getWantLinuxVMOrNoVM() {
    return wantLinux || wantLinuxNoVM;
  }

  public boolean getWantSolarisVMOrNoVM() {
    return wantSolaris || wantSolarisNoVM;
  }

  public boolean getWantAIXVMOrNoVM() {
    return wantAIX || wantAIXNoVM;
  }

  public boolean getWantHpUxVMOrNoVM() {
    return wantHpUx || wantHpUxNoVM;
  }

  public boolean getWantNamedUnixVMOrNoVM() {
    return wantNamedUnixVM || wantNamedUnixNoVM;
  }

  public boolean getWantUnixVMOrNoVM() {
    return wantUnixNoVM;
  }

  /** Installers wanted: one per platform variant for each of web and CD-ROM. */
  public int getNumberOfInstallers() {
    boolean[] variants = {wantPureJava, wantUnixNoVM, wantWindows, wantWindowsNoVM, wantLinux, wantLinuxNoVM,
        wantSolaris, wantSolarisNoVM, wantAIX, wantAIXNoVM, wantHpUx, wantHpUxNoVM, wantMacOSXNoVM,
        wantNamedUnixVM, wantNamedUnixNoVM};
    int count = 0;
    for (int i = 0; i < variants.length; i++) {
      if (variants[i]) {
        count++;
      }
    }
    return count * ((wantWeb ? 1 : 0) + (wantCdRom ? 1 : 0));
  }

  /** One merge module, or one per platform when merge modules are optimized by platform. */
  public int getNumberOfMergeModules() {
    if (!wantMerge) {
      return 0;
    }
    if (!wantOptimizationByPlatformMerge) {
      return 1;
    }
    boolean[] platforms = {wantPureJava, wantUnixNoVM, getWantWindowsVMOrNoVM(), getWantLinuxVMOrNoVM(),
        getWantSolarisVMOrNoVM(), getWantAIXVMOrNoVM(), getWantHpUxVMOrNoVM(), wantMacOSXNoVM,
        getWantNamedUnixVMOrNoVM()};
    int count = 0;
    for (int i = 0; i < platforms.length; i++) {
      if (platforms[i]) {
        count++;
      }
    }
    return count;
  }

  public int getNumberOfBuilds() {
    return getNumberOfInstallers() + getNumberOfMergeModules();
  }

  /** Reads name=value lines; each name that is a text or yes/no setting sets it. */
  public void load(InputStream in) throws IOException {
    Properties values = new Properties();
    values.load(in);
    for (PropertyDescriptor property : properties()) {
      String value = values.getProperty(property.getName());
      Class type = property.getPropertyType();
      if (value != null && (type == String.class || type == boolean.class)) {
        set(property, type == String.class ? value : Boolean.valueOf(value.trim()));
      }
    }
  }

  /** Takes every setting of the other settings. */
  public void setProperties(BuildSettings other) {
    for (PropertyDescriptor property : properties()) {
      try {
        set(property, property.getReadMethod().invoke(other));
      } catch (IllegalAccessException | InvocationTargetException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  private static PropertyDescriptor[] properties() {
    try {
      return Introspector.getBeanInfo(BuildSettings.class, Object.class).getPropertyDescriptors();
    } catch (IntrospectionException e) {
      throw new IllegalStateException(e);
    }
  }

  private void set(PropertyDescriptor property, Object value) {
    if (property.getWriteMethod() != null && property.getReadMethod() != null) {
      try {
        property.getWriteMethod().invoke(this, value);
      } catch (IllegalAccessException | InvocationTargetException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
