/*
 * Tests the bean that waits for the application server to start, using WasTree's install tree and
 * HostRun to run the beans. The first test opens a listening socket on the tree's bootstrap port
 * after a delay. It then checks that the waiting bean reaches full progress, shows the configured
 * label and logs no failure. The second runs the checker alone so that it logs its failure line.
 * The third drives the progress bar's cancel confirmation directly.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.awt.AWTProgressRenderer;

import java.awt.event.ActionEvent;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Under Xvfb: the waits for the server, with the progress bar, end when it comes up. */
class WasStartingWATest {
    @BeforeAll
    static void windowing() {
        // WasTree.run sets os.name to Windows, so the toolkit is brought up once, beforehand,
        // under this machine's own os.name.
        WasTree.startWindowing();
    }

    @Test
    void waitsWithTheProgressBarUntilTheServerListens(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        // The socket opens 1.5 s after the test starts, on the bootstrap port written into
        // bin/admin.config, so the beans start while nothing is listening.
        CompletableFuture<ServerSocket> server = CompletableFuture.supplyAsync(() -> {
            try {
                Thread.sleep(1500);
                return new ServerSocket(was.port);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        try {
            // The returned wizard is needed to reach the bean by its name, "starting".
            Wizard w = was.run("ui awt\nbean starting com.ibm.rtpwid.ismp.WasStartingWA\n  serviceName=IBM WS AdminServer 4.0\n"
                    + "  progressDescription=Waiting for the server\n  numChecks=3\n  timeToComplete=1500\n"
                    + "bean checker com.ibm.rtpwid.ismp.WasStartCheckerWA\n");
            WasStartingWA starting = HostRun.bean(w, "starting");
            // run has returned by here, so a finished future shows that the run lasted past the
            // 1.5 s delay.
            assertTrue(server.isDone());
            assertEquals(100, starting.getState().getPercentComplete());
            // The bean's AWT progress renderer is the WasProgressBarWA, and its label carries the
            // progressDescription setting.
            WasProgressBarWA bar = (WasProgressBarWA) starting.getProgressRendererImpl(AWTProgressRenderer.class);
            assertEquals("Waiting for the server", bar.getszWaitingForWasLabel());
            assertFalse(HostRun.log(dir).contains("never started"));
        } finally {
            // This sits in finally so the port is released even when an assertion fails; the get
            // waits up to 10 s if the socket isn't open yet.
            server.get(10, TimeUnit.SECONDS).close();
        }
    }

    @Test
    void theCheckerLogsWhenTheServerNeverStarts(@TempDir Path dir) throws Exception {
        // Only the checker runs here, with numChecks=0, and nothing listens on the port.
        new WasTree(dir).run("bean checker com.ibm.rtpwid.ismp.WasStartCheckerWA\n  numChecks=0\n");
        assertTrue(HostRun.log(dir).contains("err: com.ibm.rtpwid.ismp.WasStartCheckerWA: WAS never started-install will be compromised"));
    }

    @Test
    void cancelAsksAndIsRecordedOnlyOnYes() throws Exception {
        WasProgressBarWA bar = new WasProgressBarWA();
        bar.setCancelQuestion("Stop waiting?");
        bar.setYesButton("Yes");
        bar.setNoButton("No");
        bar.setCancelable(true);
        bar.getComponent();
        // First the option at index 1 is picked, then index 0; the cancel is recorded only for
        // index 0, the yes answer.
        for (int answer : new int[] {1, 0}) {
            // The dialog watcher is started before the cancel event is sent, since the
            // confirmation dialog is modal.
            Future<String> dialog = WasTree.answerDialog(answer);
            bar.actionPerformed(new ActionEvent(bar, ActionEvent.ACTION_PERFORMED, "cancel"));
            assertEquals("Stop waiting?", dialog.get(60, TimeUnit.SECONDS));
            assertEquals(answer == 0, bar.getUserCanceled());
        }
    }
}
