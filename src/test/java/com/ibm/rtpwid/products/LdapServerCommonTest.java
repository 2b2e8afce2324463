/*
 * Tests where the LDAP server classes for Windows, Solaris and AIX find their install, etc and bin
 * folders. Windows reads the home folder from the registry. Solaris takes the package's base
 * directory from a pkgadd done through SOLProductTest. AIX uses fixed paths once the server
 * fileset appears in lpp.db. The tests check that each getter returns null while the registry
 * entry, package, fileset or folder it relies on is missing.
 */
package com.ibm.rtpwid.products;

import static org.junit.jupiter.api.Assertions.*;
import static com.ibm.rtpwid.products.Db2WINCommonTest.reg;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The LDAP server's install, etc and bin paths on Windows, Solaris and AIX. */
class LdapServerCommonTest {

    @TempDir
    Path tmp;

    @Test
    void windowsPathsComeFromLdapHomeInTheRegistry() throws Exception {
        Db2WINCommonTest.clearRegistry();
        LdapServerWINCommon ldap = new LdapServerWINCommon();
        // With the registry cleared there is no home folder, so the install path is null.
        assertNull(ldap.getInstallPath());
        Path home = tmp.resolve("ldap");
        Files.createDirectories(home.resolve("bin"));
        Files.createDirectories(home.resolve("etc"));
        // As in the Db2 detection test, this is one file whose name contains the backslashes,
        // matching the Windows-style path the install check tests on this host.
        Files.writeString(tmp.resolve("ldap\\bin\\slapd.exe"), "");   // the server check's Windows path
        String s = "SOFTWARE\\IBM\\LDAP";
        // Major version 3 leads to the "Server 3" key, where LDAPHome is read.
        reg(s, "ServerMajorVersion", "3");
        reg(s + "\\Server 3", "LDAPHome", home.toString());
        reg(WINProductTest.UNINST + "LDAPDeinstKey", "x", "");
        assertEquals(home.toString(), ldap.getInstallPath());
        assertEquals(home + File.separator + "etc", ldap.getEtcPath());
        assertEquals(home + File.separator + "bin", ldap.getBinPath());
        Files.delete(home.resolve("etc"));
        // The etc path is checked on each call, so it turns null once the folder is deleted.
        assertNull(ldap.getEtcPath());
    }

    @Test
    void solarisInstallPathIsThePackagesBaseDirectory() throws Exception {
        Files.writeString(SOLProductTest.STATE.resolve("pkg.db"), "");
        LdapServerSOLCommon ldap = new LdapServerSOLCommon();
        assertNull(ldap.getInstallPath());
        SOLProductTest.pkgadd(tmp, "IBMldaps", "2.1.0.0");     // basedir = tmp
        assertEquals(tmp.toString(), ldap.getInstallPath());
        // On Solaris the etc path is the fixed /etc.
        assertEquals("/etc", ldap.getEtcPath());
        assertNull(ldap.getBinPath());                          // no bin folder yet
        Files.createDirectories(tmp.resolve("bin"));
        assertEquals(tmp + "/bin", ldap.getBinPath());
    }

    @Test
    void aixPathsAreFixedAndNeedTheInstalledFileset() throws Exception {
        Files.writeString(AIXProductTest.STATE.resolve("lpp.db"), "");
        LdapServerAIXCommon ldap = new LdapServerAIXCommon();
        assertNull(ldap.getEtcPath());
        Files.writeString(AIXProductTest.STATE.resolve("lpp.db"), "ldap.server.rte:2.1.0.0\n");
        assertEquals("/etc", ldap.getEtcPath());
        // The AIX install path is /usr/lpp only where that directory exists on the host running
        // the test.
        assertEquals(new File("/usr/lpp").isDirectory() ? "/usr/lpp" : null, ldap.getInstallPath());
    }
}
