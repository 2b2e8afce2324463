// Stand-in for InstallShield MultiPlatform (ISMP) FileService: file operations on this machine's
// local files.
package com.installshield.wizard.service.file;

import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

public class FileService {

    private static ServiceException fail(String what, Exception e) {
        return new ServiceException(1, what + ": " + e);
    }

    public boolean fileExists(String name) throws ServiceException {
        return new File(name).exists();
    }

    public boolean isDirectory(String name) throws ServiceException {
        return new File(name).isDirectory();
    }

    public boolean isDirectoryWritable(String name) throws ServiceException {
        File dir = new File(name);
        return dir.isDirectory() && dir.canWrite();
    }

    /** The parent directory; at a file system root, the name itself. */
    public String getParent(String name) throws ServiceException {
        String parent = new File(name).getAbsoluteFile().getParent();
        return parent == null ? name : parent;
    }

    /** The Java temporary directory: "temp" is the only name the project asks for. */
    public String getNamedDirectory(String name) throws ServiceException {
        return System.getProperty("java.io.tmpdir");
    }

    public void createDirectory(String name) throws ServiceException {
        File dir = new File(name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new ServiceException(1, "cannot create directory " + name);
        }
    }

    public void copyFile(String source, String destination, boolean overwrite) throws ServiceException {
        try {
            File dest = new File(destination);
            if (dest.exists() && !overwrite) {
                return;
            }
            if (dest.getAbsoluteFile().getParentFile() != null) {
                dest.getAbsoluteFile().getParentFile().mkdirs();
            }
            Files.copy(new File(source).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw fail("cannot copy " + source + " to " + destination, e);
        }
    }

    /** Copies the tree under source into destination. */
    public void copyDirectory(String source, String destination, boolean recursive, boolean overwrite)
            throws ServiceException {
        File[] entries = new File(source).listFiles();
        if (entries == null) {
            throw new ServiceException(1, "not a directory: " + source);
        }
        createDirectory(destination);
        for (File entry : entries) {
            String to = new File(destination, entry.getName()).getPath();
            if (entry.isDirectory()) {
                if (recursive) {
                    copyDirectory(entry.getPath(), to, true, overwrite);
                }
            } else {
                copyFile(entry.getPath(), to, overwrite);
            }
        }
    }

    public void deleteFile(String name) throws ServiceException {
        File file = new File(name);
        if (file.exists() && !file.delete()) {
            throw new ServiceException(1, "cannot delete " + name);
        }
    }

    /**
     * Deletes the directory. With onlyIfEmpty it is left alone while it holds anything (with
     * recursive, its empty subdirectories go first); otherwise with recursive its contents go too.
     */
    public void deleteDirectory(String name, boolean onlyIfEmpty, boolean recursive) throws ServiceException {
        File dir = new File(name);
        File[] entries = dir.listFiles();
        if (entries != null && recursive) {
            for (File entry : entries) {
                if (entry.isDirectory()) {
                    deleteDirectory(entry.getPath(), onlyIfEmpty, true);
                } else if (!onlyIfEmpty) {
                    deleteFile(entry.getPath());
                }
            }
        }
        String[] left = dir.list();
        if (left != null && left.length > 0 && onlyIfEmpty) {
            return;
        }
        deleteFile(name);
    }

    public void setFileExecutable(String name) throws ServiceException {
        new File(name).setExecutable(true);
    }

    public String[] readAsciiFile(String name) throws ServiceException {
        try {
            List<String> lines = Files.readAllLines(new File(name).toPath(), StandardCharsets.ISO_8859_1);
            return lines.toArray(new String[0]);
        } catch (IOException e) {
            throw fail("cannot read " + name, e);
        }
    }
}
