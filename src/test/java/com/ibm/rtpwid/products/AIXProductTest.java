package com.ibm.rtpwid.products;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.RunExec;

/** P2 on AIX: detection through the lslpp stand-in, filled by the installp stand-in. */
class AIXProductTest {

    static final File STATE = new File(System.getenv().getOrDefault("STUBS_STATE", "/tmp/rtpwid-stubs"));

    @TempDir
    Path vol;

    @BeforeEach
    void noFilesets() throws Exception {
        STATE.mkdirs();
        Files.writeString(STATE.toPath().resolve("lpp.db"), "");
    }

    void installp(String sFileset, String sLevel) throws Exception {
        Files.writeString(vol.resolve(sFileset + ".level"), sLevel);
        assertTrue(new RunExec().execWait("installp -acgNQqwX -e /dev/null -d " + vol + " " + sFileset));
    }

    @Test
    void filesetsNamedByTheInstallCommandsAreFound() throws Exception {
        LdapAIXProduct server = new LdapAIXProduct();
        LdapClientAIXProduct client = new LdapClientAIXProduct();
        assertFalse(server.isInstalled());

        installp("ldap.server.rte", "2.1.0.0");
        assertTrue(server.isInstalled());
        assertFalse(client.isInstalled());
        installp("ldap.client.rte", "2.1.0.0");
        assertTrue(client.isInstalled());
        assertEquals("ldap.client.rte", client.AIXCheckPackage("LdapClientAIXProduct"));

        installp("Java.rte.bin", "1.1.6.0");
        assertTrue(new JreAIXProduct().isInstalled());
        installp("ifor_ls.base.cli", "4.5.0.0");
        assertTrue(new LumRuntimeAIXProduct().isInstalled());
        installp("ifor_ls.jcs", "4.3.2.0");
        assertTrue(new LumServletAIXProduct().isInstalled());
        assertTrue(Files.readString(STATE.toPath().resolve("lpp.log")).contains("lslpp -q -c -L ifor_ls.jcs"));
    }

    @Test
    void onlyTheExactLevelCountsAndUnnamedProductsAreNotFound() throws Exception {
        installp("ldap.server.rte", "3.1.0.0");
        LdapAIXProduct server = new LdapAIXProduct();
        assertEquals("3.1.0.0", server.getInstalledVersion("ldap.server.rte"));
        assertFalse(server.isInstalled());
        assertNull(server.getInstalledVersion("ldap.client.rte"));

        // the tree names no fileset for DB2 and WebAS on AIX
        assertFalse(new Db2AIXProduct().isInstalled());
        assertFalse(new Db2InstanceAIXProduct().isInstalled());
        assertFalse(new WebASAIXProduct().isInstalled());
        assertEquals("2.0.2.0", new WebASAIXCommon().getWebASVersion());
    }
}
