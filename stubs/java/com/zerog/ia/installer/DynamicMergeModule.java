/*
 * Stand-in for the installer host's merge module that a project takes in at build time. The
 * stand-in keeps a module's content in the project itself, so a refresh has nothing to re-read.
 * loadMergeModule reads the module's project out of its .iam.zip.
 */
package com.zerog.ia.installer;

import com.zerog.ia.designer.util.MergeServices;
import java.beans.XMLDecoder;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DynamicMergeModule extends Project {
    private String projectLocation;
    private String resourcePath;
    private String resourceName;
    private Installer mergeModuleInstaller;
    private Installer installer;

    public static void refresh(Installer installer) {
    }

    public void refresh() {
        refresh(installer);
    }

    /** The module's .iam.zip. */
    public String getProjectLocation() {
        return projectLocation;
    }

    public void setProjectLocation(String projectLocation) {
        this.projectLocation = projectLocation;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /** Reads the module's project; when it cannot be read, getMergeModuleInstaller stays null. */
    public void loadMergeModule() {
        try (InputStream in = MergeServices.openMergeModule(new File(projectLocation)); XMLDecoder decoder = new XMLDecoder(in)) {
            mergeModuleInstaller = (Installer) decoder.readObject();
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load merge module " + projectLocation + ": " + e);
        }
    }

    public Installer getMergeModuleInstaller() {
        return mergeModuleInstaller;
    }

    /** The project that takes the module in. */
    public void setInstaller(Installer installer) {
        this.installer = installer;
    }

    /** The stand-in has nothing to set up or register beyond the project holding the module. */
    public void initialize() {
    }

    public void register() {
    }
}
