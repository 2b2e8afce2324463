/*
 * Tests fileset detection for the AIX product classes. Filesets are installed by running installp
 * commands, which record each fileset with its level in lpp.db under the shared state folder, and
 * later lslpp queries read that file. Each test starts with an empty lpp.db. The installp helper
 * writes a level file on the volume and runs the command through RunExec, which must succeed. A
 * separate test covers LdapAIXProduct.configure, which runs a Link_zh_CN.sh script from the
 * install root only under the simplified Chinese locale.
 */
package com.ibm.rtpwid.products;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.RunExec;

/** On AIX: detection through the lslpp stand-in, filled by the installp stand-in. */
class AIXProductTest {

    /**
     * This is the same folder Db2WINCommonTest uses, so the product test classes read and write
     * the same state files.
     */
    static final Path STATE = Db2WINCommonTest.STATE;

    @TempDir
    Path vol;

    @BeforeEach
    void noFilesets() throws Exception {
        Files.createDirectories(STATE);
        Files.writeString(STATE.resolve("lpp.db"), "");
    }

    void installp(String sFileset, String sLevel) throws Exception {
        Files.writeString(vol.resolve(sFileset + ".level"), sLevel);
        // The level file named after the fileset supplies the level that gets recorded; the
        // install command must report success.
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
        // AIXCheckPackage maps a product class name to the fileset it looks for.
        assertEquals("ldap.client.rte", client.AIXCheckPackage("LdapClientAIXProduct"));

        installp("ifor_ls.jcs", "4.3.2.0");
        assertTrue(new LumServletAIXProduct().isInstalled());
        // The logged query for ifor_ls.jcs shows that detection goes through lslpp.
        assertTrue(Files.readString(STATE.resolve("lpp.log")).contains("lslpp -q -c -L ifor_ls.jcs"));
    }

    @Test
    void onlyTheExactLevelCountsAndUnnamedProductsAreNotFound() throws Exception {
        installp("ldap.server.rte", "3.1.0.0");
        LdapAIXProduct server = new LdapAIXProduct();
        assertEquals("3.1.0.0", server.getInstalledVersion("ldap.server.rte"));
        assertFalse(server.isInstalled());
        // A fileset that isn't installed gives null rather than an empty string.
        assertNull(server.getInstalledVersion("ldap.client.rte"));

        // the tree names no fileset for DB2 and WebAS on AIX
        assertFalse(new Db2AIXProduct().isInstalled());
        assertFalse(new Db2InstanceAIXProduct().isInstalled());
        assertFalse(new WebASAIXProduct().isInstalled());
        assertEquals("2.0.2.0", new WebASAIXCommon().getWebASVersion());
    }

    @Test
    void ldapConfigureRunsTheZhCnLinkScriptOfTheCdOnlyForSimplifiedChinese() throws Exception {
        Path script = vol.resolve("instmgr").resolve("Link_zh_CN.sh");
        Files.createDirectories(script.getParent());
        // Each run of the script appends one "linked" line to a file on the volume, so the file's
        // content counts the runs.
        Files.writeString(script, "#!/bin/sh\necho linked >> " + vol.resolve("linked") + "\n");
        script.toFile().setExecutable(true);
        java.util.Locale locale = java.util.Locale.getDefault();
        String dir = System.getProperty("user.dir");
        // Pointing user.dir at disk1 on the volume makes the volume the install root, so configure
        // finds instmgr/Link_zh_CN.sh there.
        System.setProperty("user.dir", vol.resolve("disk1").toString());   // install root = vol
        try {
            java.util.Locale.setDefault(java.util.Locale.TAIWAN);
            new LdapAIXProduct().configure(true);
            // Under the traditional Chinese locale the script does not run.
            assertFalse(Files.exists(vol.resolve("linked")));
            java.util.Locale.setDefault(java.util.Locale.SIMPLIFIED_CHINESE);
            LdapAIXProduct ldap = new LdapAIXProduct();
            // Under simplified Chinese the install command also names the ldap.msg.Zh_CN fileset.
            assertTrue(ldap.getsInstallCmd().endsWith("ldap.server.rte ldap.msg.Zh_CN"));
            ldap.configure(true);
            assertEquals("linked\n", Files.readString(vol.resolve("linked")));
        } finally {
            // The locale and user.dir are JVM-wide, so both are put back even when an assertion
            // fails.
            java.util.Locale.setDefault(locale);
            System.setProperty("user.dir", dir);
        }
    }
}
