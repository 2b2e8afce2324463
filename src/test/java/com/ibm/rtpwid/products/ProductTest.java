package com.ibm.rtpwid.products;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.rtpwid.status.StatusEvent;
import com.ibm.rtpwid.status.StatusListener;
import com.ibm.rtpwid.suite.Product;

import unnamed.InstallProperties;

/** P3 response files, P4 install commands (silent and interactive), P10 the products' test mains. */
class ProductTest {

    static final Path STATE = new File(System.getenv().getOrDefault("STUBS_STATE", "/tmp/rtpwid-stubs")).toPath();
    static final Path BIN = Path.of("stubs", "bin").toAbsolutePath();
    static final String TMP = "/tmp/";   // the UNIX products' temp folder, and the WIN ones' here

    @TempDir
    Path vol;

    InstallProperties props = new InstallProperties();

    @BeforeEach
    void fresh() throws Exception {
        Files.createDirectories(STATE);
        for (String f : new String[] { "db2.log", "winsetup.log", "db2.instances", "rpm.db" }) {
            Files.deleteIfExists(STATE.resolve(f));
        }
        Db2WINCommonTest.clearRegistry();
        props.put("Db2UserId", "db2inst1");
        props.put("Db2Password", "secret");
        props.put("Db2Destination", "D:\\SQLLIB\\");
        props.put("JdkDestination", vol.resolve("jdk").toString());
        props.put("LdapDestination", "D:\\ldap");
    }

    /** Puts a stand-in program on the volume at the path a command names. */
    void onVolume(String sPath, String sStub) throws Exception {
        Path p = vol.resolve(sPath);
        Files.createDirectories(p.getParent());
        Files.copy(BIN.resolve(sStub), p, StandardCopyOption.REPLACE_EXISTING);
        p.toFile().setExecutable(true);
    }

    /** Runs install as the install manager does; returns the status it reports last. */
    int install(Product p, boolean bSilent) throws Exception {
        BlockingQueue<Integer> q = new ArrayBlockingQueue<>(10);
        p.addStatusListener(new StatusListener() {
            public void statusInProgress(StatusEvent se) { }
            public void statusComplete(StatusEvent se) { q.add(1); }
            public void statusFailed(StatusEvent se) { q.add(2); }
        });
        p.setInstallProperties(props);
        p.setVolumePath(vol.toString());
        p.install(bSilent);
        Integer id = q.poll(30, TimeUnit.SECONDS);
        assertNotNull(id, "no status from " + p.getsDisplayName());
        return id;
    }

    static String read(String sFile) throws Exception {
        return Files.readString(Path.of(sFile));
    }

    @Test
    void db2ResponseFilesForWindowsLinuxAndAix() throws Exception {
        Db2WINProduct win = new Db2WINProduct();
        win.setInstallProperties(props);
        win.createResponseFile(null);
        String rsp = read(TMP + "db2inst.rsp");
        assertTrue(rsp.startsWith("PROD=DB2_PERSONAL"), rsp);
        assertTrue(rsp.contains("FILE=D:\\SQLLIB\\\nADMIN.USERID=db2inst1\nADMIN.PASSWORD=secret\n"), rsp);

        new Db2LINProduct().createResponseFile(null);
        assertTrue(read(TMP + "db2inst.rsp").startsWith("PROD=UDB_ENTERPRISE\nCOMP=JAVA_SUPPORT\n"));
        new Db2AIXProduct().createResponseFile(null);
        assertTrue(read(TMP + "db2inst.rsp").startsWith("PROD=DB2_ENTERPRISE_EDITION\nCOMP=ODBC\n"));
    }

    @Test
    void db2InstanceResponseFilesForLinuxAixAndSolaris() throws Exception {
        Product[] all = { new Db2InstanceLINProduct(), new Db2InstanceAIXProduct(), new Db2InstanceSOLProduct() };
        for (Product p : all) {
            p.setInstallProperties(props);
            p.createResponseFile(null);
            String rsp = read(p.getsResponseFile());
            assertTrue(rsp.contains("DB2.USER_NAME=db2inst1\n"), rsp);
            assertTrue(rsp.contains("DB2.HOME_DIRECTORY=/home/db2inst1\n"), rsp);
            assertTrue(rsp.contains("DB2.PASSWORD=secret\n"), rsp);
        }
        assertEquals(TMP + "db2setup.rsp", all[2].getsResponseFile());
    }

    @Test
    void installShieldResponseFiles() throws Exception {
        JdkWINProduct jdk = new JdkWINProduct();
        jdk.setInstallProperties(props);
        jdk.createResponseFile(TMP + "Jdk.iss");
        String iss = read(TMP + "Jdk.iss");
        assertTrue(iss.startsWith("[InstallShield Silent]\nVersion=v3.00.000\n"), iss);
        assertTrue(iss.contains("Count=5\n") && iss.contains("szDir=" + vol.resolve("jdk") + "\n"), iss);
        Files.createDirectories(vol.resolve("jdk"));
        Files.writeString(vol.resolve("jdk").resolve("old.txt"), "");
        jdk.createResponseFile(TMP + "Jdk.iss");
        assertTrue(read(TMP + "Jdk.iss").contains("Count=6\n"));
        assertTrue(read(TMP + "Jdk.iss").contains("[AskYesNo-0]\nResult=1\n"));

        Product[] iss2 = { new JreWINProduct(), new LumRuntimeWINProduct(), new LumServletWINProduct() };
        for (Product p : iss2) {
            p.setInstallProperties(props);
            p.createResponseFile(p.getsResponseFile());
            String s = read(p.getsResponseFile());
            assertTrue(s.contains("[InstallShield Silent]"), p.getsResponseFile() + ":\n" + s);
            assertTrue(p.getsResponseFile().endsWith(".iss"));
        }
    }

    @Test
    void ldapOptionFileAndSolarisPkgaddScript() throws Exception {
        LdapWINProduct ldap = new LdapWINProduct();
        ldap.setInstallProperties(props);
        ldap.createResponseFile(null);
        assertEquals("English\ndocumentation client server\nD:\\ldap\n", read(TMP + "ldapopt"));
        LdapClientWINProduct client = new LdapClientWINProduct();
        client.setInstallProperties(new InstallProperties());
        client.createResponseFile(null);
        assertEquals("English\ndocumentation client\nc:\\ldap\n", read(TMP + "ldapopt"));

        LdapSOLProduct sol = new LdapSOLProduct();
        sol.setVolumePath("/cdrom");
        sol.createResponseFile(null);
        assertEquals("/usr/sbin/pkgadd -a /cdrom/ldap/LDAPadmin -r /cdrom/ldap/LDAPresponse -d /cdrom/ldap IBMldaps "
                + sol.sMsgPkg + "\n", read(TMP + "LDAPinstallMsg.sh"));
    }

    @Test
    void silentInstallWritesTheResponseFileAndRunsTheVolumesProgram() throws Exception {
        onVolume("Db2/db2setup", "db2setup");
        // DB2 has no rpm name, so the install can't be verified and reports failure
        assertEquals(2, install(new Db2InstanceLINProduct(), true));
        assertEquals("db2setup -r " + TMP + "db2inst.rsp -d\n", Files.readString(STATE.resolve("db2.log")));
        assertEquals("db2inst1\n", Files.readString(STATE.resolve("db2.instances")));

        onVolume("DB2\\setup", "winsetup");
        assertEquals(2, install(new Db2WINProduct(), true));
        assertEquals(vol + "/DB2\\setup /U " + TMP + "db2inst.rsp /L " + TMP + "db2inst.log -SMS\n",
                Files.readString(STATE.resolve("winsetup.log")));
        assertTrue(read(TMP + "db2inst.rsp").contains("ADMIN.USERID=db2inst1"));

        onVolume("LUsrMgr\\en\\Runtime\\setup.exe", "winsetup");
        LumRuntimeWINProduct lum = new LumRuntimeWINProduct();
        Files.deleteIfExists(Path.of(TMP + "setup.log"));
        install(lum, true);
        assertTrue(Files.readString(STATE.resolve("winsetup.log")).contains("-f1" + TMP + "LumRuntime.iss -s -SMS"));
    }

    @Test
    void interactiveInstallRunsTheCommandWithoutAResponseFile() throws Exception {
        onVolume("DB2\\setup", "winsetup");
        Files.deleteIfExists(Path.of(TMP + "db2inst.rsp"));
        assertEquals(2, install(new Db2WINProduct(), false));
        assertEquals(vol + "/DB2\\setup -SMS\n", Files.readString(STATE.resolve("winsetup.log")));
        assertFalse(Files.exists(Path.of(TMP + "db2inst.rsp")));
    }

    @Test
    void installCommandsWithAbsoluteHostPathsFailHere() throws Exception {
        String[] cmd = new String[1];
        WebASLINProduct webas = new WebASLINProduct() {
            public void processFailed(com.ibm.rtpwid.util.ProcessEvent pe) {
                cmd[0] = m_sCurrentInstallCmd;
                super.processFailed(pe);
            }
        };
        assertEquals(2, install(webas, true));
        assertEquals("/bin/rpm -i " + vol + "/IbmWebAS/IBMWebAS-core-2.03-1.i386.rpm", cmd[0]);

        LumRuntimeSOLProduct lum = new LumRuntimeSOLProduct() {
            public void processFailed(com.ibm.rtpwid.util.ProcessEvent pe) {
                cmd[0] = m_sCurrentInstallCmd;
                super.processFailed(pe);
            }
        };
        assertEquals(2, install(lum, false));
        assertEquals("/usr/sbin/pkgadd -a " + vol + "/LUsrMgr/LUMadmin -d " + vol + "/LUsrMgr LUM", cmd[0]);
        assertTrue(new LdapAIXProduct().getsInstallCmd().startsWith("/usr/sbin/installp -acgNQqwX -e /tmp/InstMgr.log -d %sldap ldap.server.rte ldap.msg."));
    }

    @Test
    void testMainsHandTheirPropertiesToTheProduct() throws Exception {
        Files.deleteIfExists(Path.of(TMP + "db2inst.rsp"));
        Db2WINProduct.main(new String[] { "E:\\db2\\" });
        assertTrue(read(TMP + "db2inst.rsp").contains("FILE=E:\\db2\\\nADMIN.USERID=db2admin\n"));
        LdapWINProduct.main(new String[] { "E:\\ldap" });
        assertTrue(read(TMP + "ldapopt").endsWith("client server\nE:\\ldap\n"));
        LdapClientWINProduct.main(new String[] { "F:\\ldapc" });
        assertTrue(read(TMP + "ldapopt").endsWith("documentation client\nF:\\ldapc\n"));
    }
}
