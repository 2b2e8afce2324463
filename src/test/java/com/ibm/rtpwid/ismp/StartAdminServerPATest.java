/*
 * Checks the admin server beans against a WasTree. The start test writes a bin/startupServer.sh
 * that touches a marker file. A background task binds the bootstrap port once the marker appears,
 * and IsWasRunningWA then confirms that the server is up. The stop test logs in through a
 * SecurityPanelWP bean and reads the command wscp received.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Start runs the tree's bin/startupServer.sh and waits until the server listens; stop gives
 * wscp the node's stop command. The script path is taken off Windows only, where WASUtil finds the
 * tree at /opt/WebSphere/AppServer: the test links it there (as root) and puts back what was there.
 */
class StartAdminServerPATest {
    static final Path DEFAULT_ROOT = Paths.get("/opt/WebSphere/AppServer");

    @Test
    void startRunsTheScriptAndWaitsForTheServer(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        Path started = dir.resolve("started");
        Path script = was.root.resolve("bin/startupServer.sh");
        // The script only touches the marker, so the marker's existence proves that the bean ran
        // the script.
        Files.writeString(script, "#!/bin/sh\ntouch " + started + "\n");
        script.toFile().setExecutable(true);
        // the stand-in admin server: listens once the script has run
        CompletableFuture<ServerSocket> server = CompletableFuture.supplyAsync(() -> {
            try {
                // Polls up to 600 times at 50 ms each, about 30 seconds, then binds the port
                // whether or not the marker appeared, so the future completes for the finally
                // block to close.
                for (int i = 0; i < 600 && !Files.exists(started); i++) {
                    Thread.sleep(50);
                }
                return new ServerSocket(was.port);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // A symlink already at the default root is remembered so it can be restored; anything else
        // there stops the test instead of being replaced.
        Path old = Files.isSymbolicLink(DEFAULT_ROOT) ? Files.readSymbolicLink(DEFAULT_ROOT) : null;
        assertTrue(old != null || !Files.exists(DEFAULT_ROOT), DEFAULT_ROOT + " is in the way");
        // Records whether the parent directory is created here, so cleanup removes only what the
        // test made.
        boolean madeParent = !Files.exists(DEFAULT_ROOT.getParent());
        Files.createDirectories(DEFAULT_ROOT.getParent());
        Files.deleteIfExists(DEFAULT_ROOT);
        Files.createSymbolicLink(DEFAULT_ROOT, was.root);
        try {
            Wizard w = HostRun.run(dir, "bean init com.ibm.rtpwid.ismp.InitializeToolkitWA\n  buildidFile=none\n"
                    + "bean start com.ibm.rtpwid.ismp.StartAdminServerPA\nbean running com.ibm.rtpwid.ismp.IsWasRunningWA\n");
            assertTrue(Files.exists(started));
            assertEquals("true", ((IsWasRunningWA) HostRun.bean(w, "running")).getwasRunning());
        } finally {
            // Whatever the run's outcome, the link is removed, then the old link is restored or
            // the new parent is deleted, and the listening socket is closed.
            Files.delete(DEFAULT_ROOT);
            if (old != null) {
                Files.createSymbolicLink(DEFAULT_ROOT, old);
            } else if (madeParent) {
                Files.delete(DEFAULT_ROOT.getParent());
            }
            server.get(30, TimeUnit.SECONDS).close();
        }
    }

    @Test
    void stopGivesTheNodeStopCommand(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        was.run(SecurityPanelWPTest.panel("login", "wasadmin", "secret") + "bean stop com.ibm.rtpwid.ismp.StopAdminServerPA\n");
        assertEquals(List.of("Node stop /Node:" + WasTree.node() + "/"), was.commands());
        // The SecurityPanelWP bean ahead of it supplies the login, so the log must show no login
        // error.
        assertFalse(HostRun.log(dir).contains("Error Login"));
    }
}
