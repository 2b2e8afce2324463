/*
 * Runs WasRunningCheckWA followed by CurrentTimeWA on a WasTree and answers its dialog through
 * WasTree.answerDialog. Answer 0 lets the wizard go on, 1 or -1 end it with exit code 1, and a
 * listening bootstrap port means no dialog at all. Runs that are not ended show exit code -1.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Under Xvfb: with the server down the check asks; OK goes on, Cancel or closing ends the wizard. */
class WasRunningCheckWATest {
    /**
     * CurrentTimeWA follows the check, so a set time shows that the wizard went on past it.
     */
    static final String BEANS = "bean check com.ibm.rtpwid.ismp.WasRunningCheckWA\nbean next com.ibm.rtpwid.ismp.CurrentTimeWA\n";

    @BeforeAll
    static void windowing() {
        WasTree.startWindowing();
    }

    @Test
    void okGoesOnWithTheServerDown(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        Future<String> dialog = WasTree.answerDialog(0);
        Wizard w = was.run(BEANS);
        assertTrue(dialog.get(60, TimeUnit.SECONDS).contains("not running"), dialog.get());
        assertFalse(((WasRunningCheckWA) HostRun.bean(w, "check")).getWasRunning());
        assertEquals(-1, w.getExitCode());
        assertNotNull(((CurrentTimeWA) HostRun.bean(w, "next")).getTime());
    }

    @Test
    void cancelOrClosingEndsTheWizard(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        // The same tree is reused, and each pass arms a new answerer before its run.
        for (int answer : new int[] {1, -1}) {
            Future<String> dialog = WasTree.answerDialog(answer);
            Wizard w = was.run(BEANS);
            assertNotNull(dialog.get(60, TimeUnit.SECONDS));
            assertEquals(1, w.getExitCode());
        }
    }

    @Test
    void noDialogWhenTheServerRuns(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        // Binding the port makes the check see a running server, so no answerer is armed.
        try (ServerSocket server = new ServerSocket(was.port)) {
            Wizard w = was.run(BEANS);
            assertTrue(((WasRunningCheckWA) HostRun.bean(w, "check")).getWasRunning());
            assertEquals(-1, w.getExitCode());
        }
    }
}
