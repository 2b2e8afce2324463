/*
 * Runs BackupFilesPA through HostRun with a source tree, a backup directory and a backupList, then
 * checks what lands in the backup. The second test runs two beans that must each skip the backup:
 * one has performBackup set to False, the other has runOnInstall false.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The listed files and directories are copied to the same relative paths in the backup directory. */
class BackupFilesPATest {
    @TempDir Path dir;

    @Test
    void listedFilesAndDirectoriesAreBackedUp() throws Exception {
        Files.createDirectories(dir.resolve("app/lib/deep"));
        Files.writeString(dir.resolve("app/a.txt"), "a");
        Files.writeString(dir.resolve("app/lib/deep/x.jar"), "x");
        Files.writeString(dir.resolve("app/other.txt"), "o");
        Files.createDirectories(dir.resolve("bak"));
        // backupList is repeated once per entry. lib is a directory that must be copied with its
        // whole subtree, and missing names nothing, so the run must carry on past it.
        // performBackup is given in upper case as TRUE.
        HostRun.run(dir, "bean backup com.ibm.rtpwid.ismp.BackupFilesPA\n  runOnInstall=true\n  performBackup=TRUE\n"
                + "  sourceDir=" + dir.resolve("app") + "\n  destinationDir=" + dir.resolve("bak") + "\n"
                + "  backupList=a.txt\n  backupList=lib\n  backupList=missing\n");
        assertEquals("a", Files.readString(dir.resolve("bak/a.txt")));
        assertEquals("x", Files.readString(dir.resolve("bak/lib/deep/x.jar")));
        // other.txt is in the source but not listed, so it must not be copied.
        assertFalse(Files.exists(dir.resolve("bak/other.txt")));
    }

    @Test
    void performBackupFalseOrNotOnInstallSkipsIt() throws Exception {
        Files.createDirectories(dir.resolve("app"));
        Files.writeString(dir.resolve("app/a.txt"), "a");
        String common = "  sourceDir=" + dir.resolve("app") + "\n  destinationDir=" + dir.resolve("bak") + "\n  backupList=a.txt\n";
        // False in mixed case must count as off, and runOnInstall=false must skip the backup even
        // though performBackup is true.
        HostRun.run(dir, "bean off com.ibm.rtpwid.ismp.BackupFilesPA\n  runOnInstall=true\n  performBackup=False\n" + common
                + "bean notInstall com.ibm.rtpwid.ismp.BackupFilesPA\n  runOnInstall=false\n  performBackup=true\n" + common);
        assertFalse(Files.exists(dir.resolve("bak/a.txt")));
        // bak is never created, and the log must record the skip.
        assertTrue(HostRun.log(dir).contains("Skipping backup"));
    }
}
