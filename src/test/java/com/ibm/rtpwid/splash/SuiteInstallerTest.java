package com.ibm.rtpwid.splash;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.rtpwid.status.StatusIndicator;
import java.awt.Component;
import java.awt.Label;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import unnamed.TEXT;

/**
 * Install through the splash with setting installProcess naming SuiteInstaller,
 * the suite flow chosen by system properties of the settings' names.
 */
@Timeout(90)
class SuiteInstallerTest {
    static final File RECORD = new File("/tmp/odinstall.properties"); // what WidSuite.configure writes

    static SplashRun start(String action, String lineItems, String volume2) throws Exception {
        Properties p = System.getProperties();
        p.setProperty("suiteAction", action);
        p.setProperty("selectedLineItems", lineItems);
        p.setProperty("showBillboards", "false");
        if (volume2 != null) p.setProperty("Volume2Location", volume2);
        SplashRun run = new SplashRun(Map.of());
        run.click("InstallLabel");
        return run;
    }

    @AfterEach
    void clearProperties() {
        for (String key : new String[] {"suiteAction", "selectedLineItems", "showBillboards", "Volume2Location", "Db2UserId"})
            System.clearProperty(key);
    }

    /** The state words of the status window's rows, top down. */
    static List<String> rows() throws Exception {
        Component window = SplashRun.waitFor(c -> c instanceof StatusIndicator, 20000);
        List<String> texts = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> SplashRun.find(window, c -> {
            if (c instanceof Label && ((Label) c).getAlignment() == Label.RIGHT) texts.add(((Label) c).getText());
            return false;
        }));
        return texts;
    }

    @Test
    void installRunsEachSelectedProductAndQuitsWhenTheAppServerFails() throws Exception {
        RECORD.delete();
        new File(SplashRun.STATE, "db2.instances").delete();
        System.setProperty("Db2UserId", "dbown1");
        long db2 = SplashRun.logLength("db2.log");
        try (SplashRun run = start("install", "Database,AppServer", "../cd2")) {
            // Db2 and its instance run db2setup from volume 1 but are not found afterwards (Linux
            // names no Db2 rpm): they fail and the install goes on. WebAS's /bin/rpm does not exist
            // here: it fails, and it quits on failure.
            SplashRun.waitFor(c -> c instanceof AbstractButton && TEXT.get("Quit").equals(((AbstractButton) c).getText()), 30000);
            assertEquals(List.of("Failed", "Failed", "Failed"), rows());
            run.press(TEXT.get("Quit"), null);
            assertEquals(1, run.waitForExit(20000));
        }
        assertEquals("db2setup -r /tmp/db2inst.rsp -d\ndb2setup -r /tmp/db2inst.rsp -d\ndb2setup: instance dbown1 created\n",
            SplashRun.logAfter("db2.log", db2));
        assertTrue(Files.readString(new File(SplashRun.STATE, "db2setup.rsp").toPath()).contains("DB2.USER_NAME=dbown1"));
        assertFalse(RECORD.exists(), "the suite is not configured after a quit");
    }

    @Test
    void installsVerifiesAndUninstallsTheAppServerWhenRpmIsTheStandIn() throws Exception {
        // /bin/rpm is the stand-in only inside a mount namespace with stubs/bin over /usr/bin.
        String overlay = "mount -t overlay overlay -o lowerdir=" + new File("stubs/bin").getAbsolutePath() + ":/usr/bin /usr/bin";
        Assumptions.assumeTrue(new ProcessBuilder("sh", "-c", "unshare -m sh -c '" + overlay + " && test -x /bin/rpm' 2>/dev/null").start().waitFor() == 0, "needs unshare -m, mount and /bin on /usr/bin");
        RECORD.delete();
        new ProcessBuilder("rpm", "-e", "IBMWebAS-core", "IBM_HTTP_Server").start().waitFor();
        File rpmDb = new File(SplashRun.STATE, "rpm.db");
        assertEquals(0, inNamespace(overlay, "install"));
        assertTrue(Files.readString(rpmDb.toPath()).contains("IBMWebAS-core-2.03-1"));
        assertEquals("SuiteKey=WID\nWebAS.installed=true\n", Files.readString(RECORD.toPath()));
        // uninstall erases the package through /bin/rpm; the verify step then finds it gone
        assertEquals(0, inNamespace(overlay, "uninstall"));
        assertFalse(Files.readString(rpmDb.toPath()).contains("IBMWebAS-core"));
    }

    /** Runs the suite action on AppServer through Click in the mount namespace; returns the exit code. */
    static int inNamespace(String overlay, String action) throws Exception {
        Process p = new ProcessBuilder("unshare", "-m", "sh", "-c", overlay + " && exec \""
            + System.getProperty("java.home") + "/bin/java\" -DsuiteAction=" + action + " -DselectedLineItems=AppServer -DshowBillboards=false -DVolume2Location=../cd2"
            + " -cp \"" + System.getProperty("java.class.path") + "\" " + Click.class.getName().replace("$", "\\$"))
            .directory(new File(SplashRun.CD, "instmgr")).inheritIO().start();
        try {
            assertTrue(p.waitFor(60, TimeUnit.SECONDS), "the " + action + " did not end");
        } finally {
            p.destroyForcibly(); // never left running after a time-out
        }
        return p.exitValue();
    }

    /** Starts the splash and clicks Install, in a program of its own. */
    public static class Click {
        public static void main(String[] args) throws Exception {
            SplashRun.loadMouseEvent();
            InstallSplash.main(args);
            Component label = SplashRun.waitFor(c -> "InstallLabel".equals(c.getName()), 10000);
            // the click is made on the event thread, as a real one is
            java.awt.EventQueue.invokeAndWait(() -> SplashRun.find(label, c -> true).dispatchEvent(new java.awt.event.MouseEvent(label,
                java.awt.event.MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
        }
    }

    @Test
    void volumeCheckAsksForTheVolumeUntilTheRightOneIsGiven() throws Exception {
        try (SplashRun run = start("install", "AppServer", null)) {
            // volume 2 is not at the install root: the volume dialog asks; a wrong folder first
            run.press(TEXT.get("ok"), "/tmp");
            run.press(TEXT.get("ok"), null); // "wrong volume"
            run.press(TEXT.get("ok"), new File(SplashRun.CD, "../cd2").getCanonicalPath());
            run.press(TEXT.get("Quit"), null);
            assertEquals(1, run.waitForExit(20000));
        }
    }

    @Test
    void uninstallRunsEachProductAndUnconfiguresTheSuite() throws Exception {
        Files.writeString(RECORD.toPath(), "SuiteKey=WID\n");
        try (SplashRun run = start("uninstall", "Database,AppServer", null)) {
            assertEquals(0, run.waitForExit(30000));
        }
        assertFalse(RECORD.exists(), "unconfigure removes what configure recorded");
    }

    @Test
    void configureEndsAndConfiguresTheSuite() throws Exception {
        RECORD.delete();
        try (SplashRun run = start("configure", "Database", null)) {
            assertEquals(0, run.waitForExit(30000));
        }
        assertEquals("SuiteKey=WID\n", Files.readString(RECORD.toPath()));
    }
}
