/*
 * Checks that the Solaris product classes report a package as installed only after pkgadd has
 * added it, with detection going through pkginfo. Each test starts by emptying pkg.db in the
 * shared state directory and setting WebASCommon.isInstalledCheck to false, so packages added by
 * an earlier test cannot leak into a later one. The pkgadd helper builds a package directory and
 * an admin file in the temporary volume, then runs the real command line and fails the test if
 * that command does not succeed.
 */
package com.ibm.rtpwid.products;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.RunExec;

/** On Solaris: detection through the pkginfo stand-in, filled by the pkgadd stand-in. */
class SOLProductTest {

    /**
     * The state directory is shared with Db2WINCommonTest, so every product test reads and writes
     * the same package database and logs.
     */
    static final Path STATE = Db2WINCommonTest.STATE;

    @TempDir
    Path vol;

    @BeforeEach
    void noPackages() throws Exception {
        Files.createDirectories(STATE);
        // An empty database means no package is known; without it the first assertFalse in a test
        // could see packages left by another test.
        Files.writeString(STATE.resolve("pkg.db"), "");
        WebASCommon.isInstalledCheck = false;
    }

    /** Adds a package whose pkginfo file gives this version. */
    static void pkgadd(Path vol, String sPkg, String sVersion) throws Exception {
        Files.createDirectories(vol.resolve(sPkg));
        // The version string is written as given, so a value such as "4.5.1,REV=2001.05.01"
        // reaches pkginfo with its REV suffix.
        Files.writeString(vol.resolve(sPkg).resolve("pkginfo"), "NAME=" + sPkg + " package\nARCH=sparc\nVERSION=" + sVersion + "\n");
        // The admin file points basedir at the volume, so the package installs under the temporary
        // directory.
        Files.writeString(vol.resolve("admin"), "basedir=" + vol + "\n");
        assertTrue(new RunExec().execWait("pkgadd -a " + vol.resolve("admin") + " -d " + vol + " " + sPkg));
    }

    @Test
    void packagesNamedByTheInstallCommandsAreFound() throws Exception {
        assertFalse(new LumRuntimeSOLProduct().isInstalled());
        pkgadd(vol, "LUM", "4.5.1");
        assertTrue(new LumRuntimeSOLProduct().isInstalled());
        // A version carrying a REV suffix still counts as installed for the servlet product.
        pkgadd(vol, "LUM-JCS", "4.5.1,REV=2001.05.01");
        assertTrue(new LumServletSOLProduct().isInstalled());

        pkgadd(vol, "IBMldaps", "2.1.0.0");
        assertTrue(new LdapSOLProduct().isInstalled());
        // Having the server package installed does not make the client product count as installed.
        assertFalse(new LdapClientSOLProduct().isInstalled());
        pkgadd(vol, "IBMldapc", "2.1.0");
        assertTrue(new LdapClientSOLProduct().isInstalled());
        // pkg.log records each command, which proves that client detection queried IBMldapc
        // through "pkginfo -x".
        assertTrue(Files.readString(STATE.resolve("pkg.log")).contains("pkginfo -x IBMldapc"));
    }

    @Test
    void webASIsFoundButNeedsAWebServerThatHasNoPackageName() throws Exception {
        WebASSOLProduct webas = new WebASSOLProduct();
        // The version is already "2.0.2" before IBMWebAS is added, so it does not come from the
        // package.
        assertEquals("2.0.2", new WebASSOLCommon().getWebASVersion());
        pkgadd(vol, "IBMWebAS", "2.0.2");
        assertTrue(webas.SOLPrereqCheck("IBMWebAS", "2.0.2"));
        assertEquals("2.0.2", new WebASSOLCommon().getWebASVersion());
        // The package is present and its version matches, yet the product still reports not
        // installed.
        assertFalse(webas.isInstalled());
        pkgadd(vol, "IBMWebAS", "3.0");
        // After the package is re-added at 3.0, the 2.0.2 check fails, so a later version does not
        // satisfy it.
        assertFalse(webas.SOLPrereqCheck("IBMWebAS", "2.0.2"));
        assertFalse(new Db2SOLProduct().isInstalled());
    }
}
