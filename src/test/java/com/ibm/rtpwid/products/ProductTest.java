/*
 * Tests how product classes build response files and install commands, and runs several of their
 * test mains. Response files are written to the fixed /tmp/ folder. Install commands run programs
 * copied from stubs/bin onto a temp volume, and those programs log their arguments into the shared
 * state folder. install() drives a product the way the install manager does: it registers a status
 * listener, sets the properties and volume, starts the install, then skips in-progress events
 * until a complete or failed event arrives. Each test starts with cleared logs, instance and rpm
 * files, an empty registry and one fixed set of install properties.
 */
package com.ibm.rtpwid.products;

import static org.junit.jupiter.api.Assertions.*;
import static com.ibm.rtpwid.products.Db2WINCommonTest.reg;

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

/** Response files, install commands (silent and interactive), the products' test mains. */
class ProductTest {

    static final Path STATE = Db2WINCommonTest.STATE;
    /**
     * The path is resolved against the working directory, so the tests must run from the folder
     * that holds stubs/bin.
     */
    static final Path BIN = Path.of("stubs", "bin").toAbsolutePath();
    /**
     * Response-file paths are built by plain concatenation, so this keeps its trailing slash.
     */
    static final String TMP = "/tmp/";   // the UNIX products' temp folder, and the WIN ones' here

    @TempDir
    Path vol;

    /**
     * JUnit makes a new instance for each test, so every test starts with its own properties map.
     */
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
        props.put("JreDestination", vol.resolve("jre").toString());
        props.put("LumDestination", "D:\\ifor");
        props.put("folder", "Programs\\");
        props.put("LumRuntimeNewInstall", "true");
    }

    /** Puts a stand-in program on the volume at the path a command names. */
    void onVolume(String sPath, String sStub) throws Exception {
        Path p = vol.resolve(sPath);
        Files.createDirectories(p.getParent());
        // REPLACE_EXISTING lets a test copy a program to a path that already exists; the
        // executable bit is needed before a command can run it.
        Files.copy(BIN.resolve(sStub), p, StandardCopyOption.REPLACE_EXISTING);
        p.toFile().setExecutable(true);
    }

    /** The status ids (0 in progress, 1 complete, 2 failed) the product reports. */
    static BlockingQueue<Integer> statusOf(Product p) {
        // Capacity 10 is ample for one install; add throws if more events arrive than the queue
        // can hold.
        BlockingQueue<Integer> q = new ArrayBlockingQueue<>(10);
        p.addStatusListener(new StatusListener() {
            public void statusInProgress(StatusEvent se) { q.add(0); }
            public void statusComplete(StatusEvent se) { q.add(1); }
            public void statusFailed(StatusEvent se) { q.add(2); }
        });
        return q;
    }

    /** Runs install as the install manager does; returns the outcome it reports. */
    int install(Product p, boolean bSilent) throws Exception {
        BlockingQueue<Integer> q = statusOf(p);
        p.setInstallProperties(props);
        p.setVolumePath(vol.toString());
        p.install(bSilent);
        Integer id;
        // Discards in-progress ids and stops at the first other id, or at null after 30 seconds
        // with no event; for example 0, 0, 2 returns 2.
        while ((id = q.poll(30, TimeUnit.SECONDS)) != null && id == 0) { }
        assertNotNull(id, "no status from " + p.getsDisplayName());
        return id;
    }

    static String read(String sFile) throws Exception {
        return Files.readString(Path.of(sFile));
    }

    @Test
    void db2ResponseFilesForWindowsLinuxAndAixAndTheWindowsTestMain() throws Exception {
        // Called through main, the response file uses the given destination and fixed admin
        // credentials rather than the install properties.
        Db2WINProduct.main(new String[] { "E:\\db2\\" });
        String rsp = read(TMP + "db2inst.rsp");
        assertTrue(rsp.startsWith("PROD=DB2_PERSONAL"), rsp);
        assertTrue(rsp.contains("FILE=E:\\db2\\\nADMIN.USERID=db2admin\nADMIN.PASSWORD=password\n"), rsp);

        // A null name makes each product write its default file, db2inst.rsp in /tmp/; each call
        // overwrites it, so each check reads right after its own write.
        new Db2LINProduct().createResponseFile(null);
        assertTrue(read(TMP + "db2inst.rsp").startsWith("PROD=UDB_ENTERPRISE\nCOMP=JAVA_SUPPORT\n"));
        new Db2AIXProduct().createResponseFile(null);
        assertTrue(read(TMP + "db2inst.rsp").startsWith("PROD=DB2_ENTERPRISE_EDITION\nCOMP=ODBC\n"));
    }

    @Test
    void db2InstanceResponseFilesForLinuxAixAndSolaris() throws Exception {
        // Every instance product must put the user, a home ending in home/db2inst1 and the
        // password into its own response file.
        Product[] all = { new Db2InstanceLINProduct(), new Db2InstanceAIXProduct(), new Db2InstanceSOLProduct() };
        for (Product p : all) {
            p.setInstallProperties(props);
            p.createResponseFile(null);
            String rsp = read(p.getsResponseFile());
            assertTrue(rsp.contains("DB2.USER_NAME=db2inst1\n"), rsp);
            assertTrue(rsp.contains("home/db2inst1\n"), rsp);
            assertTrue(rsp.contains("DB2.PASSWORD=secret\n"), rsp);
        }
        // After the loop, db2setup.rsp names /export/home/db2inst1 as the home directory.
        assertTrue(read(TMP + "db2setup.rsp").contains("DB2.HOME_DIRECTORY=/export/home/db2inst1\n"));
    }

    @Test
    void installShieldResponseFiles() throws Exception {
        JdkWINProduct jdk = new JdkWINProduct();
        jdk.setInstallProperties(props);
        jdk.createResponseFile(TMP + "Jdk.iss");
        String iss = read(TMP + "Jdk.iss");
        assertTrue(iss.startsWith("[InstallShield Silent]\nVersion=v3.00.000\n"), iss);
        // With an empty destination the file lists 5 dialogs; once the folder holds a file, an
        // AskYesNo-0 section answered 1 is added and Count becomes 6.
        assertTrue(iss.contains("Count=5\n") && iss.contains("szDir=" + vol.resolve("jdk") + "\n"), iss);
        Files.createDirectories(vol.resolve("jdk"));
        Files.writeString(vol.resolve("jdk").resolve("old.txt"), "");
        jdk.createResponseFile(TMP + "Jdk.iss");
        assertTrue(read(TMP + "Jdk.iss").contains("Count=6\n"));
        assertTrue(read(TMP + "Jdk.iss").contains("[AskYesNo-0]\nResult=1\n"));

        // dirs[i] is the line expected in the response file of iss2[i].
        String[] dirs = { "szDir=" + vol.resolve("jre"), "szText=D:\\ifor", "Name=LUM Java Client Support" };
        Product[] iss2 = { new JreWINProduct(), new LumRuntimeWINProduct(), new LumServletWINProduct() };
        for (int i = 0; i < iss2.length; i++) {
            iss2[i].setInstallProperties(props);
            iss2[i].createResponseFile(iss2[i].getsResponseFile());
            String s = read(iss2[i].getsResponseFile());
            assertTrue(s.contains("[InstallShield Silent]") && s.contains(dirs[i]), iss2[i].getsResponseFile() + ":\n" + s);
        }
    }

    @Test
    void webASResponseFileNamesTheJavaItFinds() throws Exception {
        String jre = "SOFTWARE\\IBM\\Java Runtime Environment";
        Files.createDirectories(vol.resolve("bin"));
        Files.writeString(vol.resolve("bin").resolve("jre.exe"), "");
        reg(jre, "CurrentVersion", "1.1");
        reg(jre + "\\1.1", "MicroVersion", "8");
        // A Java runtime 1.1 is registered with its home on the volume, where bin/jre.exe has to
        // exist for the response file to name it.
        reg(jre + "\\1.1", "JavaHome", vol.toString());
        props.put("WebASDestination", "D:\\WebSphere");
        WebASWINProduct webas = new WebASWINProduct();
        webas.setInstallProperties(props);
        webas.createResponseFile(TMP + "IbmWebAS.iss");
        String iss = read(TMP + "IbmWebAS.iss");
        assertTrue(iss.contains("[SdAskDestPath-0]\nszDir=D:\\WebSphere\n"), iss);
        // The doubled backslash comes from appending a backslash path to the folder property,
        // which already ends in a backslash.
        assertTrue(iss.contains("szFolder=Programs\\\\IBM\\WebSphere\\Application Server V2.0\n"), iss);
        assertTrue(iss.contains("[SelectJdkDir]\nszDir=" + vol + "\nUseJRE=1\nUseIBM=1\n"), iss);
        // The target directory is taken from WebASDestination.
        assertEquals("D:\\WebSphere", webas.getsTargetDir());
    }

    @Test
    void ldapOptionFilesThroughTheTestMainsAndSolarisPkgaddScript() throws Exception {
        LdapWINProduct.main(new String[] { "E:\\ldap" });
        // The option file holds a language, the component list and the destination, one per line;
        // the client leaves out server.
        assertEquals("English\ndocumentation client server\nE:\\ldap\n", read(TMP + "ldapopt"));
        LdapClientWINProduct.main(new String[] { "F:\\ldapc" });
        assertEquals("English\ndocumentation client\nF:\\ldapc\n", read(TMP + "ldapopt"));

        LdapSOLProduct sol = new LdapSOLProduct();
        sol.setVolumePath("/cdrom");
        sol.createResponseFile(null);
        // The Solaris script points pkgadd at the admin file, response file and package folder on
        // the given volume, with sMsgPkg added after IBMldaps.
        assertEquals("/usr/sbin/pkgadd -a /cdrom/ldap/LDAPadmin -r /cdrom/ldap/LDAPresponse -d /cdrom/ldap IBMldaps "
                + sol.sMsgPkg + "\n", read(TMP + "LDAPinstallMsg.sh"));
    }

    @Test
    void silentInstallWritesTheResponseFileAndRunsTheVolumesProgram() throws Exception {
        // Copied to Db2/db2setup on the volume, this program logs its call to db2.log and adds the
        // instance named by the response file's user.
        onVolume("Db2/db2setup", "db2setup");
        // DB2 has no rpm name, so the install can't be verified and reports failure
        assertEquals(2, install(new Db2InstanceLINProduct(), true));
        assertEquals("db2setup -r " + TMP + "db2inst.rsp -d\ndb2setup: instance db2inst1 created\n", Files.readString(STATE.resolve("db2.log")));
        assertEquals("db2inst1\n", Files.readString(STATE.resolve("db2.instances")));

        onVolume("DB2\\setup", "winsetup");
        assertEquals(2, install(new Db2WINProduct(), true));
        // The volume path and the command's relative Windows path are joined with a slash,
        // followed by /U with the response file, /L with a log and -SMS.
        assertEquals(vol + "/DB2\\setup /U " + TMP + "db2inst.rsp /L " + TMP + "db2inst.log -SMS\n",
                Files.readString(STATE.resolve("winsetup.log")));
        // For a real install the response file's admin user comes from Db2UserId, unlike the fixed
        // value written by main.
        assertTrue(read(TMP + "db2inst.rsp").contains("ADMIN.USERID=db2inst1"));

        onVolume("LUsrMgr\\en\\Runtime\\setup.exe", "winsetup");
        LumRuntimeWINProduct lum = new LumRuntimeWINProduct();
        Files.deleteIfExists(Path.of(TMP + "setup.log"));
        install(lum, true);
        // The response file follows -f1 with no space between them.
        assertTrue(Files.readString(STATE.resolve("winsetup.log")).contains(vol + "/LUsrMgr\\en\\Runtime\\setup.exe -f1" + TMP + "LumRuntime.iss -s -SMS"));
    }

    @Test
    void interactiveInstallRunsTheCommandWithoutAResponseFile() throws Exception {
        onVolume("DB2\\setup", "winsetup");
        Files.deleteIfExists(Path.of(TMP + "db2inst.rsp"));
        assertEquals(2, install(new Db2WINProduct(), false));
        // Without silent mode the command carries only -SMS, and no response file is written.
        assertEquals(vol + "/DB2\\setup -SMS\n", Files.readString(STATE.resolve("winsetup.log")));
        assertFalse(Files.exists(Path.of(TMP + "db2inst.rsp")));
    }

    @Test
    void installCommandsWithAbsoluteHostPathsFailHere() throws Exception {
        String[] cmd = new String[1];
        // The subclass captures m_sCurrentInstallCmd when the failure is reported, before the
        // parent's handling runs.
        WebASLINProduct webas = new WebASLINProduct() {
            public void processFailed(com.ibm.rtpwid.util.ProcessEvent pe) {
                cmd[0] = m_sCurrentInstallCmd;
                super.processFailed(pe);
            }
        };
        assertEquals(2, install(webas, true));
        // The command uses the absolute /bin/rpm, which this host lacks, so the install reports
        // failure.
        assertEquals("/bin/rpm -i " + vol + "/IbmWebAS/IBMWebAS-core-2.03-1.i386.rpm", cmd[0]);
    }
}
