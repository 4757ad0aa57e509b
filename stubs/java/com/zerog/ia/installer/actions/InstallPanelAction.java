/* Stand-in for the installer host's panel-step base: a plain bean (placeholders only). */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.InstallPiece;

public class InstallPanelAction extends InstallPiece {
    public static String NONE_YET = "(none yet)";
    public static String DEFAULT_STEP_TITLE = "Step title";
}
