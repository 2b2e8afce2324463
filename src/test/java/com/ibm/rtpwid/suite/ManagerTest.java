/*
 * Drives InstallManager over a stack of WidSuite products, answering the windows it opens: a
 * failing product retried then continued past, the cancel question, and the animation thread of a
 * MessageWindow. Each test builds its suite through stack, which first shows the background frame
 * and sets automated installs and the volume 1 folder on the shared properties. Every window is
 * disposed after each test, so no dialog outlives the test that opened it.
 */
package com.ibm.rtpwid.suite;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.rtpwid.splash.SplashRun;
import com.ibm.rtpwid.status.MessageWindow;
import java.awt.Window;
import java.io.File;
import java.util.Stack;
import java.util.concurrent.FutureTask;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import unnamed.InstallProperties;
import unnamed.MainFrame;
import unnamed.TEXT;

/** The install manager's failure prompt, its cancel button and its listeners. */
@Timeout(60)
class ManagerTest {
    InstallProperties ip = new InstallProperties();
    /**
     * JUnit makes a new test instance per method, so each test has its own frame and properties;
     * the frame is handed to WidSuite as its parent window.
     */
    MainFrame background = new MainFrame("test");
    WidSuite suite;

    /**
     * Products are pushed in argument order, so the last key ends up on top: stack("Db2Instance",
     * "Db2") leaves Db2 on top.
     */
    Stack stack(String... keys) {
        background.setVisible(true);
        ip.put("AutomateInstalls", "true");
        ip.put("Volume1Location", new File("stubs/cd").getAbsolutePath());
        suite = new WidSuite(ip, background, IMSuite.INSTALL);
        suite.setShowBillboards(false);
        Stack stack = new Stack();
        for (String key : keys) stack.push(suite.getProduct(key));
        return stack;
    }

    @AfterEach
    void closeWindows() throws Exception {
        // Disposing runs on the event thread and invokeAndWait holds this thread until every
        // window is gone.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    @Test
    void aFailedProductIsRetriedThenSkippedAndLetsGoOfItsListeners() throws Exception {
        InstallManager manager = new InstallManager(stack("Db2"), "Installing", new String[] {"Db2"}, suite);
        manager.m_sOsName = "WIN"; // the Windows and OS/2 prompt offers Retry; Db2 does not quit on failure
        long db2 = SplashRun.logLength("db2.log");
        // startTask does not return until its prompts are answered, so it runs on a thread of its
        // own while this thread presses the buttons; the FutureTask hands back its boolean.
        FutureTask<Boolean> run = new FutureTask<>(manager::startTask);
        new Thread(run).start();
        // First failure: Retry runs the install again; second failure: Continue moves past it,
        // which is why db2.log gains two lines.
        SplashRun.press(TEXT.get("Retry"));
        SplashRun.press(TEXT.get("Continue"));
        assertTrue(run.get(), "continuing counts as success, so the suite is configured");
        assertEquals(2, SplashRun.logAfter("db2.log", db2).split("\n").length, "installed twice");
        // By the end of the run the manager's listeners must be removed from the product.
        assertTrue(suite.getProduct("Db2").statusListeners.isEmpty());
    }

    @Test
    void cancelAsksAndStopsTheRun() throws Exception {
        InstallManager manager = new InstallManager(stack("Db2Instance", "Db2"), "Installing", new String[] {"Db2", "Db2Instance"}, suite);
        assertTrue(manager.m_statusIndicator.cancelButton.isShowing(), "two tasks: the cancel button shows");
        // mouseReleased is called off this thread so that this thread is free to press Yes on the
        // question it raises.
        new Thread(() -> manager.mouseReleased(null)).start();
        SplashRun.press(TEXT.get("Yes"));
        SplashRun.waitFor(c -> c instanceof MessageWindow, 10000); // "please wait"
        assertTrue(manager.getUserCanceled());
        // After a cancel the manager has dropped its status indicator.
        assertNull(manager.m_statusIndicator);
    }

    @Test
    void theStatusAnimationStopsWithItsWindowAndNeverHoldsTheProgram() throws Exception {
        MessageWindow window = new MessageWindow("Please wait", true, background);
        window.setVisible(true);
        long before = animations();
        // Every animation thread must be a daemon, so none can keep the JVM running after the
        // windows close.
        assertTrue(Thread.getAllStackTraces().keySet().stream()
            .filter(ManagerTest::isAnimation).allMatch(Thread::isDaemon));
        SwingUtilities.invokeAndWait(window::dispose);
        // Waits up to about two seconds, 20 checks 100 ms apart, for the thread count to fall
        // below the count taken while the window showed.
        for (int i = 0; i < 20 && animations() >= before; i++) Thread.sleep(100);
        assertTrue(animations() < before, "the disposed window's animation has stopped");
    }

    /**
     * Any stack frame whose class name ends in StatusAnimation marks the thread, wherever that
     * class's package is.
     */
    static boolean isAnimation(Thread t) {
        for (StackTraceElement e : t.getStackTrace())
            if (e.getClassName().endsWith("StatusAnimation")) return true;
        return false;
    }

    static long animations() {
        return Thread.getAllStackTraces().keySet().stream().filter(ManagerTest::isAnimation).count();
    }
}
