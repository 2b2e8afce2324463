package com.ibm.rtpwid.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts one entry of a zip, jar, war or ear archive.
 */
public class UnZip {

    /**
     * Extracts the entry to destDir + entry, creating the directories of the entry's path.
     *
     * @param archive the archive file
     * @param entry   the entry name, e.g. "WEB-INF/web.xml"
     * @param destDir the directory to extract to, ending with a separator; null for the current
     *                directory
     * @return true when the entry was extracted, false when the archive has no such entry
     * @throws IOException when the archive cannot be read or the file cannot be written
     */
    public static boolean Main(String archive, String entry, String destDir) throws IOException {
        try (ZipFile zip = new ZipFile(archive)) {
            ZipEntry ze = zip.getEntry(entry);
            if (ze == null) {
                System.out.println("UnZip: " + entry + " not found in " + archive);
                return false;
            }
            File out = new File((destDir == null) ? entry : destDir + entry);
            if (out.getParentFile() != null)
                out.getParentFile().mkdirs();
            try (InputStream in = zip.getInputStream(ze); OutputStream os = new FileOutputStream(out)) {
                in.transferTo(os);
            }
            return true;
        }
    }
}
