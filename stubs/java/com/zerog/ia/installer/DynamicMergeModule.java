/*
 * Stand-in for the installer host's merge module that a project takes in at build time. The
 * stand-in keeps a module's content in the project itself, so a refresh has nothing to re-read.
 */
package com.zerog.ia.installer;

public class DynamicMergeModule extends Project {
    public static void refresh(Installer installer) {
    }
}
