/*
 * Starts InstallSplash.main through SplashRun with chosen settings changed, then checks the splash
 * window and drives its labels by component name. External commands append lines to log files in
 * the state directory. Each test records a log's length first and compares only the text appended
 * after it. The class-level timeout of 60 seconds applies to each test.
 */
package com.ibm.rtpwid.splash;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.rtpwid.launcher.DocMenu;
import java.awt.Frame;
import java.util.Map;
import javax.swing.JFrame;
import javax.swing.JLabel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The splash window on Linux and its buttons, run from InstallSplash.main. */
@Timeout(60)
class InstallSplashTest {

    @Test
    void showsTheLinuxSplashWithItsLabelsAndImages() throws Exception {
        // An empty map leaves every setting at its bundled value.
        try (SplashRun run = new SplashRun(Map.of())) {
            JFrame frame = run.splash();
            assertTrue(frame.isShowing());
            assertEquals("Install Manager", frame.getTitle());
            for (String name : new String[] {"InstallLabel", "DocLabel", "WebLabel", "ExploreLabel", "IBM_logo", "TitleGraphic"})
                assertNotNull(SplashRun.find(frame, c -> name.equals(c.getName())), name);
            // Explore, not Register, when showRegisterLIN is not "true"
            assertNull(SplashRun.find(frame, c -> "RegisterLabel".equals(c.getName())));
            JLabel install = (JLabel) SplashRun.find(frame, c -> "InstallLabel".equals(c.getName()));
            assertEquals("Install", install.getText());
            assertEquals('I', install.getDisplayedMnemonic());
            // the 600x400 background out of IMResrc.jar sizes the window
            assertEquals(400, frame.getContentPane().getPreferredSize().height);
        }
    }

    @Test
    void batchModeRunsTheInstallScriptAndClosesTheSplash() throws Exception {
        // Records the log's current length, so only lines written during this run are compared.
        long log = SplashRun.logLength("setup.log");
        try (SplashRun run = new SplashRun(Map.of("installProcess", "batch"))) {
            run.click("InstallLabel");
            // The System.exit call is caught, and its status must be 0 within 40 seconds.
            assertEquals(0, run.waitForExit(40000));
            assertEquals("setup -batch\n", SplashRun.logAfter("setup.log", log));
            // After the exit, no splash frame may remain displayable.
            assertFalse(run.splash() != null && run.splash().isDisplayable());
        }
    }

    @Test
    void installerModeRunsTheInstallerCommand() throws Exception {
        long log = SplashRun.logLength("setup.log");
        try (SplashRun run = new SplashRun(Map.of("installProcess", "ITJ"))) {
            run.click("InstallLabel");
            assertEquals(0, run.waitForExit(30000));
            // With installProcess "ITJ", the install label runs "setup -installer".
            assertEquals("setup -installer\n", SplashRun.logAfter("setup.log", log));
        }
    }

    @Test
    void docsWebExploreRegisterAndTrademarksDoTheirJobs() throws Exception {
        long browser = SplashRun.logLength("browser.log"), xdg = SplashRun.logLength("xdg-open.log"),
             register = SplashRun.logLength("register.log");
        try (SplashRun run = new SplashRun(Map.of("showRegisterLIN", "true"))) {
            run.click("DocLabel");
            // Waits for one complete line, which is the readme page opened in the browser.
            assertEquals("netscape " + SplashRun.CD + "/readme/en/readme.html\n", logAfter("browser.log", browser, 1));
            run.click("WebLabel");
            // The second line is the web address, opened by the same browser command.
            assertTrue(logAfter("browser.log", browser, 2).endsWith("\nnetscape http://www.ibm.com/software/\n"));
            run.click("RegisterLabel");
            assertTrue(logAfter("register.log", register, 1).startsWith("register"));
            run.click("IBM_logo");
            run.press("OK", null); // the trademark notice
        }
        // With cdDoc set to "java DocMenu", the doc label opens a Documentation frame, and Explore
        // runs xdg-open on the CD root.
        try (SplashRun run = new SplashRun(Map.of("cdDoc", "java DocMenu"))) {
            run.click("ExploreLabel");
            run.click("DocLabel");
            SplashRun.waitFor(c -> c instanceof Frame && "Documentation".equals(((Frame) c).getTitle()), 10000);
            assertEquals("xdg-open " + SplashRun.CD + "/\n", logAfter("xdg-open.log", xdg, 1));
        }
    }

    /** What a stand-in appended to its log after the given length, once it holds that many lines (10 s at most). */
    static String logAfter(String name, long length, int lines) throws Exception {
        // split with -1 keeps the empty tail, so "a\n" gives two parts; the loop waits until there
        // are more parts than lines, checking 50 times at 200 ms each (10 s). After that it
        // returns whatever text is present, even if it holds fewer lines.
        for (int i = 0; i < 50 && SplashRun.logAfter(name, length).split("\n", -1).length <= lines; i++)
            Thread.sleep(200);
        return SplashRun.logAfter(name, length);
    }
}
