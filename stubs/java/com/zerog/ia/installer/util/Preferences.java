/*
 * Stand-in for the installer host's designer preferences: keys and values kept in a properties
 * file (system property designer.preferences, else .designer.preferences in the user's home),
 * the recent projects list and the folder of the installer VM packs (designer.vms, else "vms" in
 * the install home).
 */
package com.zerog.ia.installer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class Preferences {
    private static final String RECENT = "designer.recent.";
    private static final int RECENT_COUNT = 8;
    private static Preferences instance;
    private final File file;
    private final Properties values = new Properties();

    private Preferences(File file) {
        this.file = file;
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                System.err.println("Cannot read preferences " + file + ": " + e);
            }
        }
    }

    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences(new File(System.getProperty("designer.preferences",
                    new File(System.getProperty("user.home"), ".designer.preferences").getPath())));
        }
        return instance;
    }

    public static Preferences b() {
        return getInstance();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = values.getProperty(key);
        return value == null ? defaultValue : Boolean.valueOf(value).booleanValue();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean a(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public String b(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        values.setProperty(key, value);
    }

    public void setBoolean(String key, boolean value) {
        values.setProperty(key, String.valueOf(value));
    }

    public void save() {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, "designer preferences");
        } catch (IOException e) {
            System.err.println("Cannot write preferences " + file + ": " + e);
        }
    }

    /** Puts the file first in the recent projects list, which keeps eight. */
    public void addRecentFile(File project) {
        removeRecentFile(project);
        for (int i = RECENT_COUNT - 1; i > 0; i--) {
            String previous = values.getProperty(RECENT + (i - 1));
            if (previous != null) {
                values.setProperty(RECENT + i, previous);
            }
        }
        values.setProperty(RECENT + 0, project.getAbsolutePath());
    }

    public void removeRecentFile(File project) {
        String path = project.getAbsolutePath();
        int to = 0;
        for (int i = 0; i < RECENT_COUNT; i++) {
            String entry = values.getProperty(RECENT + i);
            values.remove(RECENT + i);
            if (entry != null && !entry.equals(path)) {
                values.setProperty(RECENT + to++, entry);
            }
        }
    }

    public File getInstallerVMsDirectory() {
        return new File(System.getProperty("designer.vms",
                new File(System.getProperty("ia.home", System.getProperty("user.dir")), "vms").getPath()));
    }
}
