/* Stand-in for the installer host's project-model base type: a plain bean, no runtime behaviour. */
package com.zerog.ia.installer;

public class InstallPiece {
}
