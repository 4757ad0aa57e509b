package com.zerog.ia.designer.customizers;

/**
 * The installer settings task's switch for debugging built installers: when on, installers get
 * the remote debugger options of the build settings. It is off unless the system property
 * designer.installer.debug is set.
 */
public class TInstallerSettings {
  public static boolean t = Boolean.getBoolean("designer.installer.debug");
}
