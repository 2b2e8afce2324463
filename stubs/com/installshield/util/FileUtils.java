// Stand-in for InstallShield MultiPlatform (ISMP) FileUtils: file name helpers on local files.
package com.installshield.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {
    /** The name with this system's separator in place of / and \. */
    public static String normalizeFileName(String name) {
        return normalizeFileName(name, File.separatorChar);
    }

    /** The name with the given separator in place of / and \. */
    public static String normalizeFileName(String name, char separator) {
        return name.replace('/', separator).replace('\\', separator);
    }

    /** The absolute, normalized path ("." and ".." removed). */
    public static String canonizePath(String path) {
        return new File(normalizeFileName(path)).getAbsoluteFile().toPath().normalize().toString();
    }

    /** The last part of a path. */
    public static String getName(String path) {
        return new File(normalizeFileName(path)).getName();
    }

    /** Copies the resource into a new temporary directory under the given name; returns its path. */
    public static String createTempFile(URL resource, String name) throws IOException {
        if (resource == null) {
            throw new IOException("no resource for " + name);
        }
        File dir = Files.createTempDirectory("ismp").toFile();
        File file = new File(dir, name);
        try (InputStream in = resource.openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getPath();
    }
}
