/*
 * Exercises the Windows product classes against registry values set through Db2WINCommonTest.reg
 * and files under a temporary directory. The tests cover detection, DB2 pre-install and configure,
 * JDK PATH editing, uninstall command lookup, and uninstall and unconfigure runs. Before each test
 * the registry is cleared and db2.log and ldap.log are deleted, so the log assertions see only the
 * commands run by that test.
 */
package com.ibm.rtpwid.products;

import static org.junit.jupiter.api.Assertions.*;
import static com.ibm.rtpwid.products.Db2WINCommonTest.reg;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.rtpwid.util.NativeWin32API;

import unnamed.InstallProperties;

/** On Windows (registry stand-in and files): detection, pre-install and configure, unconfigure and uninstall. */
class WINProductTest {

    static final Path STATE = Db2WINCommonTest.STATE;
    static final NativeWin32API REG = Db2WINCommonTest.REG;
    static final String ENV = "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";
    static final String UNINST = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\";
    static final String JDK = "SOFTWARE\\IBM\\IBM Developer Kit, Java(TM) Tech. Edition";

    /**
     * Reads a string value through the same registry object the products use; 1 is passed as the
     * root argument in every call here.
     */
    static String get(String sKey, String sName) {
        return REG.jGetRegistryStringValue(1, sKey, sName);
    }

    @TempDir
    Path tmp;

    InstallProperties props = new InstallProperties();

    @BeforeEach
    void fresh() throws Exception {
        Db2WINCommonTest.clearRegistry();
        Files.createDirectories(STATE);
        Files.deleteIfExists(STATE.resolve("db2.log"));
        Files.deleteIfExists(STATE.resolve("ldap.log"));
    }

    @Test
    void jdkAndLdapAreFoundThroughTheRegistryAndTheirFiles() throws Exception {
        JdkWINProduct jdk = new JdkWINProduct();
        assertFalse(jdk.isInstalled());
        // JDK detection needs three things: CurrentVersion, a JavaHome under that version's key,
        // and an uninstall key; the next assertion shows the files are checked as well.
        reg(JDK, "CurrentVersion", "1.1.8");
        reg(JDK + "\\1.1.8", "JavaHome", tmp.toString());
        reg(UNINST + "IBM JDK 1.1.8", "UninstallString", "x");
        assertFalse(jdk.isInstalled());                  // bin/java.exe missing
        Files.createDirectories(tmp.resolve("bin"));
        Files.writeString(tmp.resolve("bin").resolve("java.exe"), "");
        assertTrue(jdk.isInstalled());

        LdapWINProduct ldap = new LdapWINProduct();
        reg("SOFTWARE\\IBM\\LDAP", "ServerMajorVersion", "2");
        reg("SOFTWARE\\IBM\\LDAP\\Server 2", "ServerMinorVersion", "1");
        reg("SOFTWARE\\IBM\\LDAP\\Server 2", "LDAPHome", tmp.resolve("ldap").toString());
        reg(UNINST + "LDAPDeinstKey", "UninstallString", "x");
        assertFalse(ldap.isInstalled());
        Files.writeString(tmp.resolve("ldap\\bin\\slapd.exe"), "");   // LDAPHome + "\bin\slapd.exe", read on Linux
        assertTrue(ldap.isInstalled());
        assertTrue(new LdapClientWINProduct().isInstalled());    // a server install serves the client
        reg("SOFTWARE\\IBM\\LDAP\\Server 2", "ServerMinorVersion", "0");
        assertFalse(ldap.isInstalled());                         // 2.0 is below 2.1
    }

    @Test
    void db2PreInstallAndConfigure() throws Exception {
        Db2WINProduct db2 = new Db2WINProduct();
        db2.setInstallProperties(props);
        // Recreates a leftover DB2 uninstall key, which preInstall is expected to delete while
        // still returning true.
        reg(UNINST + "DB2Uninst", "UninstallString", "db2unins");
        assertTrue(db2.preInstall(true));
        assertEquals(0, REG.jDoesRegistryKeyExist(1, UNINST + "DB2Uninst"));   // leftover key removed

        String shell = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";
        reg(shell, "Common Programs", tmp.resolve("Programs").toString());
        reg(shell, "Common Startup", tmp.resolve("Startup").toString());
        reg(ENV, "I4_INSTALL_DRIVE", "C:");
        reg("SYSTEM\\ControlSet001\\Control\\Session Manager\\Environment", "IPF_PATH32", "C:\\ipf");
        Files.writeString(tmp.resolve("Startup\\IFOR.lnk"), "");
        Path menu = Files.createDirectories(tmp.resolve("Programs\\DB2 for Windows NT\\"));   // one folder name here
        Files.writeString(menu.resolve("Command Center.lnk"), "");
        Files.writeString(menu.resolve("readme.txt"), "");
        props.put("Db2Destination", "C:\\SQLLIB\\");
        // Configure deletes IFOR.lnk from Common Startup, removes the .lnk shortcuts from the DB2
        // menu folder while keeping other files, and blanks IPF_PATH32. It also writes a RunOnce
        // command assembled from I4_INSTALL_DRIVE "C:" and Db2Destination "C:\SQLLIB\", giving
        // "C:\ifor\win\bin\i4nat.exe -a -f C:\SQLLIB\misc\db2pers.lic" with no doubled backslash.
        db2.configure(true);
        assertFalse(Files.exists(tmp.resolve("Startup\\IFOR.lnk")));
        assertArrayEquals(new String[] { "readme.txt" }, menu.toFile().list());   // shortcuts gone
        assertEquals("", get("SYSTEM\\ControlSet001\\Control\\Session Manager\\Environment", "IPF_PATH32"));
        // ControlSet002 was never given a value, yet it reads back blank after configure as well.
        assertEquals("", get("SYSTEM\\ControlSet002\\Control\\Session Manager\\Environment", "IPF_PATH32"));
        assertEquals("C:\\ifor\\win\\bin\\i4nat.exe -a -f C:\\SQLLIB\\misc\\db2pers.lic",
                get("SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\RunOnce", "IBMODS0"));
    }

    @Test
    void jdkConfigureAddsItsBinToThePathAndUnconfigureTakesItOut() throws Exception {
        JdkWINProduct jdk = new JdkWINProduct();
        props.put("JdkDestination", tmp.toString());
        jdk.setInstallProperties(props);
        // The response file is written before configure.
        jdk.createResponseFile(tmp.resolve("Jdk.iss").toString());
        jdk.configure(true);                             // no PATH value: nothing is added, nothing fails
        reg(ENV, "PATH", "C:\\WINNT;C:\\tools");
        jdk.configure(true);
        // The added entry is JdkDestination plus the separator plus "bin", placed in front of the
        // existing PATH with a ";".
        String bin = tmp + File.separator + "bin";
        assertEquals(bin + ";C:\\WINNT;C:\\tools", get(ENV, "PATH"));
        jdk.configure(true);                             // already there: not added twice
        assertEquals(bin + ";C:\\WINNT;C:\\tools", get(ENV, "PATH"));

        // These registry entries point JavaHome at the same directory whose bin entry unconfigure
        // must strip from PATH.
        reg(JDK, "CurrentVersion", "1.1.8");
        reg(JDK + "\\1.1.8", "JavaHome", tmp.toString());
        jdk.unconfigure(true);
        assertEquals("C:\\WINNT;C:\\tools", get(ENV, "PATH"));
    }

    @Test
    void uninstallCommandsComeFromTheRegistry() {
        JreWINProduct jre = new JreWINProduct();
        // Without an uninstall key, no command is returned.
        assertNull(jre.getUninstallCmd(true));
        reg(UNINST + "IBM JRE 1.1.8", "UninstallString", "C:\\WINNT\\IsUninst.exe -fC:\\jre\\Uninst.isu");
        // For a quiet uninstall, " -a" is appended to UninstallString; the non-quiet call returns
        // it unchanged.
        assertEquals("C:\\WINNT\\IsUninst.exe -fC:\\jre\\Uninst.isu -a", jre.getUninstallCmd(true));
        assertEquals("C:\\WINNT\\IsUninst.exe -fC:\\jre\\Uninst.isu", jre.getUninstallCmd(false));
        reg(UNINST + "IBM JRE 1.1.8", "QuietUninstallString", "quiet.exe");
        // A QuietUninstallString, when present, takes precedence for the quiet case.
        assertEquals("quiet.exe", jre.getUninstallCmd(true));
        // The registry was cleared before this test, yet DB2 still returns "db2unins /U".
        assertEquals("db2unins /U", new Db2WINProduct().getUninstallCmd(true));
    }

    @Test
    void db2UninstallStopsItsServicesAndRunsTheUninstaller() throws Exception {
        Db2WINProduct db2 = new Db2WINProduct();
        // Collects the status values that db2 reports, so the uninstall's progress can be awaited
        // from the test thread.
        BlockingQueue<Integer> q = ProductTest.statusOf(db2);
        db2.setInstallProperties(props);
        db2.uninstall(true);
        assertEquals(0, q.poll(30, TimeUnit.SECONDS));
        assertEquals(1, q.poll(30, TimeUnit.SECONDS));   // not detected any more: uninstalled
        // The log holds exactly one uninstall command, which shows the uninstaller ran once.
        assertEquals("db2unins /U\n", Files.readString(STATE.resolve("db2.log")));

        new LdapWINProduct().unconfigure(true);
        assertEquals("ldapucfg -d u'cn=root,o=example,c=us' -pPASSWORD_PLACEHOLDER\n", Files.readString(STATE.resolve("ldap.log")));
    }
}
