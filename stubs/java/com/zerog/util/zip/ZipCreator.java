/*
 * Stand-in for the installer host's zip writer: a zip file made of whole zips, streams and
 * sources, each entry name once; totalSize sums the uncompressed sizes written.
 */
package com.zerog.util.zip;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import unnamed.ZipSource;

public class ZipCreator {
    public long totalSize;
    private final File file;
    private final ZipOutputStream out;
    private final Set<String> names = new HashSet<>();

    /** The flag keeps entries of later zips from replacing earlier ones; names are never written twice. */
    public ZipCreator(File file, boolean keepFirst) throws IOException {
        this.file = file;
        file.getAbsoluteFile().getParentFile().mkdirs();
        out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
    }

    public void a(ZipFile zip) throws IOException {
        for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
            ZipEntry entry = e.nextElement();
            a(zip.getInputStream(entry), entry);
        }
    }

    public void addEntriesFrom(ZipFile zip) throws IOException {
        a(zip);
    }

    public void a(InputStream in, ZipEntry entry) throws IOException {
        try {
            if (!names.add(entry.getName())) {
                return;
            }
            out.putNextEntry(new ZipEntry(entry.getName()));
            totalSize += in.transferTo(out);
            out.closeEntry();
        } finally {
            in.close();
        }
    }

    public void a(ZipSource source) throws IOException {
        a(source.open(), source.entry);
    }

    public boolean finish() {
        try {
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void a() {
        finish();
    }

    public String toString() {
        return file.getPath();
    }
}
