/*
 * Captures standard output while SwingErrorDialog.main runs under SplashRun, presses one button in
 * each of its three dialogs and compares the printed lines; System.out is restored in finally even
 * when a press fails.
 */
package com.ibm.rtpwid.suite;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.rtpwid.splash.SplashRun;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** SwingErrorDialog's own main shows its three dialogs in turn and reports each answer. */
@Timeout(60)
class SwingErrorDialogTest {
    @Test
    void mainShowsThreeTwoAndOneButtonDialogs() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush, so each println reaches buf as it is made.
        System.setOut(new PrintStream(buf, true));
        try (SplashRun run = new SplashRun(Map.of(), () -> SwingErrorDialog.main(new String[0]))) {
            SplashRun.press("Two");
            SplashRun.press("One");
            SplashRun.press("One");
            assertEquals(0, run.waitForExit(10000));
        } finally {
            System.setOut(out);
        }
        // Pressing Two prints result 1 and one more line; each One prints result 0.
        assertEquals("Result: 1\nTwo.\nResult: 0\nResult: 0\n", buf.toString());
    }
}
