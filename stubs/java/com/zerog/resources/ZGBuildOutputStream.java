/*
 * Stand-in for the installer host's resource stream of a build: entries go into zip archives
 * (which archive is the subclass's choice), each name once; the media files it leaves in a folder
 * tell the installer how many disks there are and which disk holds each entry.
 */
package com.zerog.resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class ZGBuildOutputStream {
    private boolean stored;
    protected final Properties entryDisks = new Properties();
    protected int mediaCount = 1;

    /** True writes the entries uncompressed. */
    public void a(boolean stored) {
        this.stored = stored;
    }

    /** The archive the next entry of the given size goes into. */
    protected abstract ZipOutputStream archiveFor(long size) throws IOException;

    /** Closes the archives. */
    public abstract void a() throws IOException;

    public void putEntry(ZipEntry source, InputStream in) throws IOException {
        try {
            if (entryDisks.containsKey(source.getName())) {
                return;
            }
            ZipOutputStream zip = archiveFor(Math.max(source.getSize(), 0));
            zip.setLevel(stored ? Deflater.NO_COMPRESSION : Deflater.DEFAULT_COMPRESSION);
            zip.putNextEntry(new ZipEntry(source.getName()));
            in.transferTo(zip);
            zip.closeEntry();
            entryDisks.setProperty(source.getName(), String.valueOf(mediaCount));
        } finally {
            in.close();
        }
    }

    /** Writes InstalledMedias.properties into the folder: the number of disks. */
    public void a(File folder) throws IOException {
        Properties medias = new Properties();
        medias.setProperty("media.count", String.valueOf(mediaCount));
        store(medias, new File(folder, "InstalledMedias.properties"));
    }

    /** Writes MediaFiles.properties into the folder: the disk of each entry. */
    public void a(File folder, Object target) throws IOException {
        store(entryDisks, new File(folder, "MediaFiles.properties"));
    }

    protected static void store(Properties properties, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        }
    }
}
