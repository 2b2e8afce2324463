/*
 * Runs WasSecurityCheckWA on a WasTree whose default sas.server.props turns security on, then
 * again after was.sas writes it off, and checks both the reported string and the logged line.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** wasEnabled tells whether sas.server.props turns security on. */
class WasSecurityCheckWATest {
    @Test
    void wasEnabledFollowsTheServerSettings(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        String beans = "bean security com.ibm.rtpwid.ismp.WasSecurityCheckWA\n";
        assertEquals("true", ((WasSecurityCheckWA) HostRun.bean(was.run(beans), "security")).getWasEnabled());
        // Rewrites the props file with security off, keeping the user and password that the other
        // tests use.
        was.sas("false", "wasadmin", "secret");
        assertEquals("false", ((WasSecurityCheckWA) HostRun.bean(was.run(beans), "security")).getWasEnabled());
        assertTrue(HostRun.log(dir).contains("WasSecurityCheckWA: WAS Security Enabled = false"));
    }
}
