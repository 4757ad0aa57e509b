/* Stand-in for the installer host's "Install Complete" step: the finish step of an install. */
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.FinishAction;

public class InstallFinishAction extends FinishAction {
}
