package com.zerog.ia.designer;

import com.zerog.ia.installer.Installer;

/**
 * Stand-in for the host's designer: the window that has a project open. Task customizers reach
 * the project through it.
 */
public interface DesignerHost {

  Installer getInstaller();
}
