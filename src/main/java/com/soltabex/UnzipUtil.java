/*
 * Extracts entries from a zip file on disk into a directory, either one named entry or the whole
 * archive. Both public methods walk the entries with a ZipInputStream and pass each chosen file
 * entry to the private extractFile, which copies the current entry's bytes in 4096-byte chunks.
 * Streams are closed in finally blocks, so they are released even when copying throws.
 */
package com.soltabex;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtil {

    private static final int BUFFER_SIZE = 4096;

    /**
     * Writes only the first non-directory entry whose full name equals name, flattened to its last
     * path segment: res/img/a.png lands as destDirectory/a.png. If no entry matches, nothing is
     * written, and the destination directory is not created here.
     */
    public static void extractFile(String zipFilePath, String name, String destDirectory) throws IOException {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
        ZipEntry entry = zis.getNextEntry();
        while (entry != null) {
            if (!entry.isDirectory() && name.equals(entry.getName())) {
                String path = entry.getName();
                int x = path.lastIndexOf(File.separator);
                if (x > -1) {
                    path = path.substring(x + 1, path.length());
                }
                String filePath = destDirectory + File.separator + path;
                extractFile(zis, filePath);
                break;
            }
            zis.closeEntry();
            entry = zis.getNextEntry();
        }
        } finally {
            zis.close();
        }
    }

    private static void extractFile(ZipInputStream zis, String filePath) throws IOException {
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
        try {
            byte[] bytesIn = new byte[BUFFER_SIZE];
            int read;
            // read returns -1 at the end of the current entry, not of the whole archive, so each
            // call copies exactly one entry.
            while ((read = zis.read(bytesIn)) != -1) {
                bos.write(bytesIn, 0, read);
            }
        } finally {
            bos.close();
        }
    }

    public static void unzip(String zipFilePath, String destDirectory) throws IOException {
        File destDir = new File(destDirectory);
        if (!destDir.exists()) {
            // mkdir creates only the last level, so the parent of destDirectory must already
            // exist; the result is not checked.
            destDir.mkdir();
        }
        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
        ZipEntry entry = zipIn.getNextEntry();
        while (entry != null) {
            // Canonical paths resolve .. segments, so an entry such as ../x that would leave
            // destDir fails the prefix test and is skipped.
            String filePath = destDirectory + File.separator + entry.getName();
            // Skip entries whose names would resolve outside the destination directory
            String destPath = destDir.getCanonicalPath() + File.separator;
            if (!new File(filePath).getCanonicalPath().startsWith(destPath)) {
                zipIn.closeEntry();
                entry = zipIn.getNextEntry();
                continue;
            }
            if (!entry.isDirectory()) {
                // Parent directories are created first because a file entry can come before, or
                // without, its directory entry.
                new File(filePath).getParentFile().mkdirs();
                extractFile(zipIn, filePath);
            } else {
                File dir = new File(filePath);
                dir.mkdir();
            }
            zipIn.closeEntry();
            entry = zipIn.getNextEntry();
        }
        } finally {
            zipIn.close();
        }
    }
}
