/*
 * Tests Linux detection for the WebAS and Db2 product classes, through an rpm command that records
 * installed packages in rpm.db under the shared state folder. Each test empties rpm.db and clears
 * the static WebASCommon.isInstalledCheck flag. A successful WebAS check sets that flag, so
 * without the reset it would carry over between tests. rpmInstall creates an empty package file
 * whose name carries the package name, version and release, then installs it.
 */
package com.ibm.rtpwid.products;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.RunExec;

/** Linux detection through the rpm stand-in (stubs/bin/rpm on PATH, state in STUBS_STATE). */
class LINProductTest {

    static final Path STATE = Db2WINCommonTest.STATE;

    @TempDir
    Path vol;

    @BeforeEach
    void emptyRpmDatabase() throws Exception {
        Files.createDirectories(STATE);
        Files.writeString(STATE.resolve("rpm.db"), "");
        // The flag is static, so it must be reset or one test's successful check would show up in
        // the next.
        WebASCommon.isInstalledCheck = false;
    }

    /** Installs an rpm file of the given name through the rpm stand-in. */
    void rpmInstall(String sFile) throws Exception {
        // Only the file name matters to the install: IBMWebAS-core-2.03-1.i386.rpm registers
        // package IBMWebAS-core at version 2.03.
        Path f = vol.resolve("IbmWebAS").resolve(sFile);
        Files.createDirectories(f.getParent());
        Files.writeString(f, "");
        assertTrue(new RunExec().execWait("rpm -i " + f));
    }

    @Test
    void webASAndItsWebServerAreFoundOnlyWhenBothPackagesAreInstalled() throws Exception {
        assertFalse(new WebASLINProduct().isInstalled());

        rpmInstall("IBMWebAS-core-2.03-1.i386.rpm");
        WebASLINProduct webas = new WebASLINProduct();
        // LINGetVersion returns the installed version of the named package, here 2.03.
        assertEquals("2.03", webas.LINGetVersion("IBMWebAS-core", "2.0.2"));
        // no web server: the product tries /bin/rpm for IBM HTTP Server, which isn't here
        assertFalse(webas.isInstalled());
        // A failed check leaves the flag false.
        assertFalse(WebASCommon.isInstalledCheck);

        rpmInstall("IBM_HTTP_Server-1.3.6-1.i386.rpm");
        assertTrue(new WebASLINProduct().isInstalled());
        assertTrue(WebASCommon.isInstalledCheck);
        assertEquals("2.03", new WebASLINCommon().getWebASVersion());
        // The web server is checked by querying rpm for its package name.
        assertTrue(Files.readString(STATE.resolve("rpm.log")).contains("rpm -q IBM_HTTP_Server"));
    }

    @Test
    void db2AndItsInstanceHaveNoRpmNameSoAreNeverFound() throws Exception {
        rpmInstall("IBMWebAS-core-2.03-1.i386.rpm");
        Db2LINProduct db2 = new Db2LINProduct();
        // LINCheckPackage gives an empty name for Db2LINProduct, so nothing can be found even
        // though LINCheckVersion names 6.1.0.
        assertEquals("", db2.LINCheckPackage("Db2LINProduct"));
        assertEquals("6.1.0", db2.LINCheckVersion("Db2LINProduct"));
        assertFalse(db2.isInstalled());
        assertFalse(new Db2InstanceLINProduct().isInstalled());
        assertFalse(new Db2LINCommon().isInstalled());
    }

    @Test
    void prereqCheckWantsTheRequiredVersionOrLater() throws Exception {
        WebASLINProduct webas = new WebASLINProduct();
        rpmInstall("IBM_HTTP_Server-1.3.5-2.i386.rpm");
        // Only 1.3.5 is installed so far, which is older than the required 1.3.6.
        assertFalse(webas.isWebserverInstalled("IBM_HTTP_Server", "1.3.6"));
        rpmInstall("IBM_HTTP_Server-1.3.6-1.i386.rpm");
        assertTrue(webas.isWebserverInstalled("IBM_HTTP_Server", "1.3.6"));
        rpmInstall("IBM_HTTP_Server-1.3.10-1.i386.rpm");
        assertTrue(webas.LINPrereqCheck("IBM_HTTP_Server", "1.3.6"));
        // An empty package name fails the prerequisite check.
        assertFalse(webas.LINPrereqCheck("", "1.3.6"));
        // The core package was never installed in this test, so its version comes back empty.
        assertEquals("", webas.LINGetVersion("IBMWebAS-core", "2.0.2"));
    }
}
