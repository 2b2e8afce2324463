/*
 * Calls WASUtil directly, with os.name set to a Windows name and with the services left by a host
 * example run. It pins the fallbacks the server beans see: the admin port, the missing-root
 * sentinel and version, the security flag and the edition lookup.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.rtpwid.util.WASUtil;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of WASUtil that the server beans rest on, with the services the host example hands out. */
class WASUtilTest {
    /** Runs the host example on the tree, then body with os.name Windows and the run's services. */
    static void withServices(WasTree was, HostRun.Body body) throws Exception {
        // An empty beans file still runs the host example, which leaves the services set up for
        // WASUtil.
        was.run("");
        HostRun.asOS("Windows 2000", body);
    }

    @Test
    void adminPortFallsBackTo900ForABadValueAnd7000WithoutAConfig(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        Path config = was.root.resolve("bin/admin.config");
        withServices(was, () -> {
            // The port starts as WasTree wrote it. After each write, a new WASUtil reads the file
            // again: an empty or non-numeric value gives 900, and no file gives 7000.
            assertEquals(was.port, new WASUtil().getAdminPortNumber());
            Files.writeString(config, "com.ibm.ejs.sm.adminServer.bootstrapPort=\n");
            assertEquals(900, new WASUtil().getAdminPortNumber());
            Files.writeString(config, "com.ibm.ejs.sm.adminServer.bootstrapPort=nine\n");
            assertEquals(900, new WASUtil().getAdminPortNumber());
            Files.delete(config);
            assertEquals(7000, new WASUtil().getAdminPortNumber());
        });
    }

    @Test
    void noRegisteredRootGivesTheSentinelAndVersion000(@TempDir Path dir) throws Exception {
        Path logDir = Files.createDirectories(dir.resolve("run"));
        HostRun.asOS("Windows 2000", () -> {
            // Only InitializeToolkitWA runs, with no WasTree and no registry entry, so no server
            // root is found.
            HostRun.run(logDir, "bean init com.ibm.rtpwid.ismp.InitializeToolkitWA\n  buildidFile=none\n");
            WASUtil util = new WASUtil();
            assertEquals("AppServerRootNotFound", util.getAppServerRoot());
            assertEquals("0.0.0", util.getVersion());
            assertFalse(util.isServerActive());
        });
    }

    @Test
    void onlyTrueInAnyCaseEnablesSecurity(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        withServices(was, () -> {
            // Only the word true, in any case, enables security: TRUE does and yes does not, and a
            // missing props file counts as off.
            was.sas("TRUE", "u", "p");
            assertTrue(new WASUtil().isSecurityEnabled());
            was.sas("yes", "u", "p");
            assertFalse(new WASUtil().isSecurityEnabled());
            Files.delete(was.root.resolve("properties/sas.server.props"));
            assertFalse(new WASUtil().isSecurityEnabled());
        });
    }

    @Test
    void editionNeedsTheWholeElementPath(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        withServices(was, () -> {
            // The edition sits directly under websphere here, not under
            // websphere/appserver/edition, so it comes back empty while the version is still read.
            Files.writeString(was.root.resolve("properties/com/ibm/websphere/product.xml"),
                    "<websphere><edition><value>AE</value></edition><version>5.0</version></websphere>");
            WASUtil util = new WASUtil();
            assertEquals("", util.getEdition());
            assertEquals("5.0", util.getVersion());
        });
    }
}
