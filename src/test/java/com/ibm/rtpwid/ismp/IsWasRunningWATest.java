/*
 * Runs IsWasRunningWA twice on the same WasTree, first with the bootstrap port free and then with
 * a ServerSocket bound to it, and checks both the reported string and the logged line.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server counts as running exactly while something listens on its bootstrap port. */
class IsWasRunningWATest {
    @Test
    void falseThenTrueOnceTheSocketListens(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        String beans = "bean running com.ibm.rtpwid.ismp.IsWasRunningWA\n";
        assertEquals("false", ((IsWasRunningWA) HostRun.bean(was.run(beans), "running")).getwasRunning());
        // try-with-resources closes the socket after the second run, so the port is free again for
        // other tests.
        try (ServerSocket server = new ServerSocket(was.port)) {
            assertEquals("true", ((IsWasRunningWA) HostRun.bean(was.run(beans), "running")).getwasRunning());
        }
        assertTrue(HostRun.log(dir).contains("IsWasRunningWA: WAS running = true"));
    }
}
