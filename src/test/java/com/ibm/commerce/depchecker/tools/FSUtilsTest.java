/*
 * Checks FSUtils' static file helpers on a temporary tree. It covers a depth-first find that
 * returns an absolute path or an empty string, readFile, and the string helpers for separators and
 * directory names. The Windows test sets os.name only around its own call and restores it in
 * finally, so the test relies on FSUtils reading os.name when called.
 */
package com.ibm.commerce.depchecker.tools;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FSUtilsTest {
    @TempDir Path dir;

    @Test
    void findSearchesTheTreeDepthFirstAndReadsTheFileFound() throws Exception {
        Files.createDirectories(dir.resolve("a/empty"));
        Files.createDirectories(dir.resolve("b/c"));
        // The file has no final line end, yet readFile is expected to put LINESEP after every
        // line, the last one included.
        Files.writeString(dir.resolve("b/c/vpd.properties"), "one\ntwo");
        Files.writeString(dir.resolve("b/other.txt"), "x");

        String found = FSUtils.find(dir.toString(), "vpd.properties");
        assertEquals(dir.resolve("b/c/vpd.properties").toAbsolutePath().toString(), found);
        assertEquals("one" + FSUtils.LINESEP + "two" + FSUtils.LINESEP, FSUtils.readFile(found));
        assertEquals("true", FSUtils.fileExists(FSUtils.dirname(found)));
        assertEquals("vpd.properties", FSUtils.filename(found));

        // A failure is an empty string, not null or an exception, for a missing name, a missing
        // root and a missing file alike.
        assertEquals("", FSUtils.find(dir.toString(), "missing.txt"));
        assertEquals("", FSUtils.find(dir.resolve("nothere").toString(), "vpd.properties"));
        assertEquals("", FSUtils.readFile(dir.resolve("nothere").toString()));
    }

    @Test
    void pathHelpersUseThisSystemsSeparator() {
        assertEquals("/opt/app/", FSUtils.endWithSlash("/opt/app"));
        assertEquals("/opt/app/", FSUtils.endWithSlash("/opt/app/"));
        assertEquals("/", FSUtils.endWithSlash(null));
        // Every trailing separator is removed, not just the last one.
        assertEquals("/opt/app", FSUtils.doNotEndWithSlash("/opt/app//"));
        assertEquals("a/b/c", FSUtils.formCorrectFile("a\\b/c"));
        assertEquals("a/b/", FSUtils.formCorrectDirectory("a\\b"));
        assertEquals("", FSUtils.formCorrectDirectory(""));
        assertEquals("/opt/app", FSUtils.dirname("/opt/app/lib/"));
        // The parent of a top-level directory is the root, /.
        assertEquals("/", FSUtils.dirname("/opt"));
        // Each backslash is doubled, so C:\dir\f becomes C:\\dir\\f.
        assertEquals("C:\\\\dir\\\\f", FSUtils.doubleSlash("C:\\dir\\f"));
        assertTrue(FSUtils.isValidDirectoryName("/opt/my_app-1.0"));
        // Away from Windows, a blank makes a directory name invalid; the Windows test below
        // accepts one.
        assertFalse(FSUtils.isValidDirectoryName("/opt/my app"));
    }

    @Test
    void windowsAlsoTakesSlashColonAndSpace() {
        String os = System.getProperty("os.name");
        System.setProperty("os.name", "Windows 2000");
        try {
            // As Windows 2000, a trailing / counts as a separator, and a colon and a blank are
            // allowed in a directory name.
            assertTrue(FSUtils.endsWithFilesep("C:\\tmp/") && FSUtils.isValidDirectoryName("C:\\Program Files"));
        } finally {
            System.setProperty("os.name", os);
        }
    }
}
