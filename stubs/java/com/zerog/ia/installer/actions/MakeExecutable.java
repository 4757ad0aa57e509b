/* Stand-in for the installer host's Unix launcher maker: the launcher's file name. */
package com.zerog.ia.installer.actions;

public class MakeExecutable {
    public static final String UNIX_LAUNCHER_NAME = "launcher";
}
