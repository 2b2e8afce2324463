/*
 * Runs CopyFilePA and CopyFileWA through HostRun. It checks the copied file, the uninstall that
 * removes it again, and the log entry when the source is missing. The first test runs the same
 * bean id twice on one temporary directory: install, then uninstall.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Install copies the file into a new directory; uninstall deletes it and the emptied directory. */
class CopyFilePATest {
    @TempDir Path dir;

    @Test
    void installCopiesAndUninstallDeletes() throws Exception {
        Files.writeString(dir.resolve("a.txt"), "hello");
        Path dest = dir.resolve("dest/sub/a.txt");
        HostRun.run(dir, "product app\n  absoluteInstallLocation=" + dir.resolve("dest") + "\n"
                + "bean copy com.ibm.rtpwid.ismp.CopyFilePA\n  sourceFile=" + dir.resolve("x/../a.txt")
                + "\n  destinationFile=$P(absoluteInstallLocation)/sub/a.txt\n");
        assertEquals("hello", Files.readString(dest));

        Files.writeString(dir.resolve("dest/keep.txt"), "stays");
        // The uninstall bean is given only the destination.
        HostRun.run(dir, "bean copy com.ibm.rtpwid.ismp.CopyFilePA uninstall\n  destinationFile=" + dest + "\n");
        // sub must be deleted once it is empty, but dest stays because keep.txt is still in it.
        assertFalse(Files.exists(dest.getParent()));
        assertTrue(Files.exists(dir.resolve("dest/keep.txt")));
    }

    @Test
    void theActionCopiesToo() throws Exception {
        Files.writeString(dir.resolve("a.txt"), "hello");
        // CopyFileWA must resolve $P(app.home) from the product's home property in both paths.
        HostRun.run(dir, "product app\n  home=" + dir + "\n"
                + "bean copy com.ibm.rtpwid.ismp.CopyFileWA\n  source=$P(app.home)/a.txt\n  destination=$P(app.home)/new/b.txt\n");
        assertEquals("hello", Files.readString(dir.resolve("new/b.txt")));
    }

    @Test
    void aMissingSourceIsLoggedAndNothingIsCopied() throws Exception {
        HostRun.run(dir, "bean copy com.ibm.rtpwid.ismp.CopyFilePA\n  sourceFile=" + dir.resolve("none.txt")
                + "\n  destinationFile=" + dir.resolve("d/none.txt") + "\n");
        assertFalse(Files.exists(dir.resolve("d/none.txt")));
        // The error goes to the log under the bean's class name, and the run itself does not fail.
        assertTrue(HostRun.log(dir).contains("err: com.ibm.rtpwid.ismp.CopyFilePA: cannot copy"), HostRun.log(dir));
    }
}
