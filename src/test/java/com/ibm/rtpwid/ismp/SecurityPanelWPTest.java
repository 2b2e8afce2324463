/*
 * Feeds SecurityPanelWP beans a user and password under the awt UI with standard output captured,
 * and checks each bean's exit report. Dialogs raised by a refusal are answered through
 * WasTree.answerDialog. A silent run has no dialog, so it is checked through the log instead.
 * wasadmin/secret is the pair these tests treat as right.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Under Xvfb: the right user and password pass; a wrong one is refused with a dialog. */
class SecurityPanelWPTest {
    @BeforeAll
    static void windowing() {
        // Windowing is started once for the class, before any awt panel is built.
        WasTree.startWindowing();
    }

    /**
     * Builds one bean entry. StartAdminServerPATest reuses it to log in before its stop bean runs.
     */
    static String panel(String id, String user, String password) {
        return "bean " + id + " com.ibm.rtpwid.ismp.SecurityPanelWP\n  loginUserid=" + user + "\n  loginPassword=" + password + "\n";
    }

    @Test
    void rightPassesAndWrongUserOrPasswordStays(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        // Each dialog needs its own answerer, armed before the run that raises it. This one serves
        // the wrongPassword bean, and the second one serves the wrongUser run.
        Future<String> first = WasTree.answerDialog(0);
        Future<String> second;
        try {
            was.run("ui awt\n" + panel("right", "wasadmin", "secret") + panel("wrongPassword", "wasadmin", "guess"));
            second = WasTree.answerDialog(0);
            was.run("ui awt\n" + panel("wrongUser", "admin", "secret"));
        } finally {
            System.setOut(out);
        }
        String s = buf.toString();
        assertTrue(s.contains("bean right (com.ibm.rtpwid.ismp.SecurityPanelWP): entered true, queryExit true"), s);
        assertTrue(s.contains("bean wrongPassword (com.ibm.rtpwid.ismp.SecurityPanelWP): entered true, queryExit false"), s);
        assertTrue(s.contains("bean wrongUser (com.ibm.rtpwid.ismp.SecurityPanelWP): entered true, queryExit false"), s);
        // Both refusals show the same dialog text, and that text names the user ID or password.
        assertTrue(first.get(60, TimeUnit.SECONDS).contains("user ID or password"), first.get());
        assertEquals(first.get(), second.get(60, TimeUnit.SECONDS));
    }

    @Test
    void silentRunLogsAWrongPassword(@TempDir Path dir) throws Exception {
        new WasTree(dir).run(panel("silent", "wasadmin", "guess"));
        String log = HostRun.log(dir);
        assertTrue(log.contains("err: com.ibm.rtpwid.ismp.SecurityPanelWP: Error:  WAS userid and password could not be verified"), log);
        assertTrue(log.contains("err: com.ibm.rtpwid.ismp.SecurityPanelWP: Error:  WAS login was unsuccessful."), log);
    }
}
