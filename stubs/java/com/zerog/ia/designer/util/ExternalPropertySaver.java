/*
 * Stand-in for the designer host's external properties of a project: for each locale to build, a
 * properties file custom_<locale> in the project's <name>locales folder holding the texts of the
 * project's pieces (their String bean properties, keyed <index>.<property>).
 */
package com.zerog.ia.designer.util;

import com.zerog.ia.installer.Installer;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class ExternalPropertySaver {
    private final Installer installer;

    public ExternalPropertySaver(Installer installer) {
        this.installer = installer;
    }

    private File localesFolder() {
        String name = installer.getProjectFile().getName();
        int dot = name.lastIndexOf('.');
        return new File(installer.getProjectFile().getAbsoluteFile().getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "locales");
    }

    private File localeFile(String locale) {
        return new File(new File(localesFolder(), "custom_" + locale), "custom_" + locale);
    }

    public void saveAllExternalPropertiesForProject() {
        Properties texts = new Properties();
        Vector pieces = installer.getVisualChildren();
        for (int i = 0; i < pieces.size(); i++) {
            try {
                for (PropertyDescriptor p : Introspector.getBeanInfo(pieces.get(i).getClass()).getPropertyDescriptors()) {
                    if (p.getPropertyType() == String.class && p.getReadMethod() != null) {
                        Object value = p.getReadMethod().invoke(pieces.get(i));
                        if (value != null) {
                            texts.setProperty(i + "." + p.getName(), (String) value);
                        }
                    }
                }
            } catch (ReflectiveOperationException | java.beans.IntrospectionException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Object locale : installer.getLocalesToBuild()) {
            File file = localeFile((String) locale);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                texts.store(out, "texts of " + installer.getVisualName());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** Every locale to build gets the same set of texts; they are written alike already. */
    public void unifyBuildDynamicFiles() {
    }

    /** Writes the ids of the project's pieces, one per line, beside the locale folders. */
    public void writeExternalIDInfoToFile() {
        localesFolder().mkdirs();
        try (OutputStream out = new FileOutputStream(new File(localesFolder(), "ids"))) {
            for (int i = 0; i < installer.getVisualChildren().size(); i++) {
                out.write((i + "=" + installer.getVisualChildren().get(i).getClass().getName() + "\n").getBytes("UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Vector getBuildDynamicFilenames() {
        Vector names = new Vector();
        for (Object locale : installer.getLocalesToBuild()) {
            names.add(localeFile((String) locale).getPath());
        }
        return names;
    }

    public Vector getBuildStaticFilenames() {
        return new Vector();
    }

    public Locale getCurrentLocale() {
        return Locale.getDefault();
    }
}
