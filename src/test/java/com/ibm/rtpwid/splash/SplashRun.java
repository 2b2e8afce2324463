package com.ibm.rtpwid.splash;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.Enumeration;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Runs InstallSplash.main from the CD stand-in (stubs/cd/instmgr as user.dir), with some settings
 * changed, catching System.exit; clicks labels and dialog buttons as a user would.
 */
public final class SplashRun implements AutoCloseable {
    public static final File CD = new File("stubs/cd").getAbsoluteFile();
    public static final File STATE = new File(System.getenv().getOrDefault("STUBS_STATE", "/tmp/rtpwid-stubs"));
    private final String userDir = System.getProperty("user.dir");
    private final SecurityManager previous = System.getSecurityManager();
    private final ResourceBundle settings;
    public volatile Integer exitStatus;

    /** Runs InstallSplash.main with these settings changed, and waits for the splash. */
    public SplashRun(Map<String, String> changed) throws Exception {
        this(changed, () -> InstallSplash.main(new String[0]));
        waitFor(c -> c == splash(), 10000);
    }

    /** Runs a main on a thread of its own, catching System.exit. */
    public SplashRun(Map<String, String> changed, Runnable main) {
        loadMouseEvent();
        System.setProperty("user.dir", new File(CD, "instmgr").getPath());
        settings = InstallSplash.settings;
        InstallSplash.settings = new ResourceBundle() {
            protected Object handleGetObject(String key) {
                return changed.containsKey(key) ? changed.get(key) : settings.getObject(key);
            }
            public Enumeration<String> getKeys() { return settings.getKeys(); }
        };
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {}
            public void checkExit(int status) {
                exitStatus = status;
                throw new SecurityException("exit " + status);
            }
        });
        new Thread(main).start();
    }

    /**
     * Loads MouseEvent before a window shows: loaded first on the event thread while the X11
     * toolkit thread handles the pointer entering a new window, the two deadlock (a JDK fault).
     */
    public static void loadMouseEvent() {
        MouseEvent.getMouseModifiersText(0);
    }

    /**
     * Waits until a modal dialog's event loop has started: a dialog shown off the event thread and
     * hidden before that never returns from its show (a JDK race), so tests answer only after it.
     */
    public static void waitForModalLoop() throws InterruptedException {
        for (int i = 0; i < 200; i++, Thread.sleep(50))
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
                for (StackTraceElement e : stack)
                    if (e.getClassName().equals("java.awt.WaitDispatchSupport") && e.getMethodName().equals("enter")) return;
    }

    public JFrame splash() {
        for (Frame f : Frame.getFrames())
            if (f instanceof JFrame && f.isDisplayable() && ((JFrame) f).getContentPane() instanceof InstallSplash) return (JFrame) f;
        return null;
    }

    /** Press and release the splash label with this name, as a mouse click does. */
    public void click(String name) throws Exception {
        Component label = find(splash(), c -> name.equals(c.getName()));
        SwingUtilities.invokeLater(() -> label.dispatchEvent(
            new MouseEvent(label, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
    }

    public static void press(String text) throws Exception {
        press(text, null);
    }

    /** Waits for a showing button with this text, fills the window's text field if asked, and presses it. */
    public static void press(String text, String typed) throws Exception {
        AbstractButton b = (AbstractButton) waitFor(c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()), 30000);
        if (SwingUtilities.getWindowAncestor(b) instanceof Dialog)
            waitForModalLoop();
        SwingUtilities.invokeAndWait(() -> {
            if (typed != null)
                ((JTextComponent) find(SwingUtilities.getWindowAncestor(b), c -> c instanceof JTextComponent && ((JTextComponent) c).isEditable())).setText(typed);
            b.doClick();
        });
    }

    /** The first component of a showing window that matches, waiting up to ms for it. */
    public static Component waitFor(Predicate<Component> p, long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(200))
            for (Window w : Window.getWindows())
                if (w.isShowing()) {
                    Component c = find(w, p);
                    if (c != null) return c;
                }
        throw new AssertionError("nothing showing matches");
    }

    public static Component find(Component c, Predicate<Component> p) {
        if (c == null || p.test(c)) return c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                Component found = find(child, p);
                if (found != null) return found;
            }
        return null;
    }

    public int waitForExit(long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; exitStatus == null && System.currentTimeMillis() < end; )
            Thread.sleep(200);
        if (exitStatus == null) throw new AssertionError("the program did not end");
        return exitStatus;
    }

    /** What a stand-in appended to its log after the given length. */
    public static String logAfter(String name, long length) throws Exception {
        Path p = new File(STATE, name).toPath();
        return Files.exists(p) ? Files.readString(p).substring((int) length) : "";
    }

    public static long logLength(String name) {
        return new File(STATE, name).length();
    }

    public void close() throws Exception {
        System.setSecurityManager(previous);
        InstallSplash.settings = settings;
        System.setProperty("user.dir", userDir);
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }
}
