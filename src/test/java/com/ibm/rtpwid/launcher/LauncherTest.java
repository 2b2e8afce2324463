package com.ibm.rtpwid.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.rtpwid.util.CommandProcessor;
import com.ibm.rtpwid.util.LauncherUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The launcher's jobs, run on real windows (Xvfb in CI). The stand-in commands of
 * stubs/bin record what each button hands on; the launcher's System.exit calls are caught.
 */
@Timeout(120)
class LauncherTest {

	/** Exit statuses the launcher asked for; the JVM is kept alive. */
	static final List<Integer> exits = Collections.synchronizedList(new ArrayList<>());
	static SecurityManager previous;
	static Thread mainThread;
	static Field settingsField;
	static ResourceBundle shippedSettings;

	final List<Window> opened = new ArrayList<>();

	@BeforeAll
	@SuppressWarnings("removal")
	static void catchExits() throws Exception {
		com.ibm.rtpwid.splash.SplashRun.loadMouseEvent();
		mainThread = Thread.currentThread();
		previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) { }
			public void checkExit(int status) {
				// Only the test runner's own thread may end the JVM.
				if (Thread.currentThread() != mainThread) {
					exits.add(status);
					throw new SecurityException("exit " + status + " caught by LauncherTest");
				}
			}
		});
		settingsField = Launcher.class.getDeclaredField("resSettings");
		settingsField.setAccessible(true);
		shippedSettings = (ResourceBundle)settingsField.get(null);
	}

	@AfterAll
	@SuppressWarnings("removal")
	static void restore() throws Exception {
		// Launches still waiting out their 20 s are woken, so no exit comes after this class.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof CommandProcessor) {
				t.interrupt();
				t.join(5000);
			}
		}
		// The window events of the last disposed launcher (main's window listener exits) are
		// handled while exits are still caught.
		SwingUtilities.invokeAndWait(() -> { });
		System.setSecurityManager(previous);
	}

	@AfterEach
	void closeWindows() throws Exception {
		settingsField.set(null, shippedSettings);
		Launcher.c_osName = "LIN";
		Launcher.accessibilityEnabled = false;
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : opened) {
				w.dispose();
			}
		});
	}

	// The window from main shows the LIN buttons (Configure is off), the images, and the
	// instructions of the button under the mouse.
	@Test
	void mainShowsTheButtonsTheSettingsTurnOnWithImagesAndInstructions() throws Exception {
		Launcher l = startMain();
		assertEquals("Product CD Launcher", l.getTitle());
		List<String> names = new ArrayList<>();
		for (Component c : ((Container)find(l, "ButtonPanel")).getComponents()) {
			names.add(c.getName());
		}
		assertEquals(List.of("PrereqButton", "DocButton", "InstallButton", "WebButton", "RegisterButton", "ExploreButton"), names);
		assertIcon(l, "BannerLabel", 677, 99);
		assertIcon(l, "BackgroundLabel", 486, 305);
		assertIcon(l, "FooterLabel", 677, 75);
		assertNotNull(l.getIconImage());

		// The first focus event after start shows the welcome text; hovering is tried after it.
		try {
			waitFor(() -> l.getFocusOwner() != null, 3000);
		} catch (AssertionError noFocusYet) {
		}
		JButton install = (JButton)find(l, "InstallButton");
		JLabel instructions = (JLabel)find(l, "InstructionLabel");
		SwingUtilities.invokeAndWait(() -> install.dispatchEvent(
				new MouseEvent(install, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 5, 5, 0, false)));
		waitFor(() -> string("InstallInstructions").equals(instructions.getText()), 3000);
	}

	// Prereq opens the prerequisites page in the browser.
	@Test
	void prereqOpensItsPageInTheBrowser() throws Exception {
		Launcher l = create();
		assertEquals("netscape docs/prereq.html", click(l, "PrereqButton", "browser"));
	}

	// Docs opens its page; with JAVA it opens one DocMenu, brought to front on the next click.
	@Test
	void docsOpensItsPageOrTheJavaDocumentMenu() throws Exception {
		Launcher l = create();
		assertEquals("netscape docs/index.html", click(l, "DocButton", "browser"));

		useSettings(Map.of("DocFunction", "JAVA"));
		Launcher j = create();
		SwingUtilities.invokeAndWait(() -> ((JButton)find(j, "DocButton")).doClick());
		DocMenu dm = (DocMenu)field(j, "m_dm");
		opened.add(dm.frame);
		assertTrue(dm.frame.isShowing());
		assertEquals("Documentation", dm.frame.getTitle());
		SwingUtilities.invokeAndWait(() -> ((JButton)find(j, "DocButton")).doClick());
		assertSame(dm, field(j, "m_dm"));
	}

	// Install runs InstallFunctionLIN; 20 s later the launcher closes and exits.
	@Test
	void installRunsTheLinuxCommandAndClosesTheLauncher20SecondsLater() throws Exception {
		Launcher l = create();
		long start = System.currentTimeMillis();
		assertEquals("setup", click(l, "InstallButton", "setup"));
		waitFor(() -> !l.isDisplayable(), 30000);
		assertTrue(System.currentTimeMillis() - start >= 19500);
		assertTrue(exits.contains(0));
	}

	// Configure runs ConfigureFunctionLIN (the button is turned on for this run).
	@Test
	void configureRunsTheLinuxCommand() throws Exception {
		useSettings(Map.of("ConfigureButtonLIN", "TRUE"));
		Launcher l = create();
		assertEquals("setup -configure", click(l, "ConfigureButton", "setup"));
	}

	// Web opens the web site in the browser.
	@Test
	void webOpensTheWebSiteInTheBrowser() throws Exception {
		Launcher l = create();
		assertEquals("netscape https://www.example.com/product/", click(l, "WebButton", "browser"));
	}

	// Register runs RegisterFunctionLIN and the launcher stays open.
	@Test
	void registerRunsTheLinuxCommandAndTheLauncherStays() throws Exception {
		Launcher l = create();
		assertEquals("register", click(l, "RegisterButton", "register"));
		Thread.sleep(1000);
		assertTrue(l.isShowing());
	}

	// Explore opens the CD root with LINApi's file browser, or runs ExploreFunctionLIN.
	@Test
	void exploreOpensTheCdRootWithThePlatformApiOrRunsTheBatchCommand() throws Exception {
		Launcher l = create();
		assertEquals("xdg-open " + LauncherUtils.getCdRoot(), click(l, "ExploreButton", "xdg-open"));

		useSettings(Map.of("ExploreFunction", "BATCH"));
		Launcher b = create();
		assertEquals("xdg-open .", click(b, "ExploreButton", "xdg-open"));
	}

	// showAboutBox shows the modal about box; its OK button closes it.
	@Test
	void showAboutBoxShowsTheAboutBox() throws Exception {
		Launcher l = create();
		SwingUtilities.invokeLater(l::showAboutBox);
		LauncherAboutBox box = (LauncherAboutBox)waitForWindow(w -> w instanceof LauncherAboutBox);
		assertTrue(box.isModal());
		assertEquals("About the Launcher", box.getTitle());
		SwingUtilities.invokeAndWait(() -> ((JButton)find(box, "OkButton")).doClick());
		waitFor(() -> !box.isDisplayable(), 5000);
	}

	// On Windows, main finds the enabler in the registry, starts the access engine, and
	// Install runs the accessible command.
	@Test
	void mainOnWindowsWithTheEnablerRunsTheAccessibleInstallCommand(@TempDir File dir) throws Exception {
		File reg = new File(dir, "registry.properties");
		Properties p = new Properties();
		p.setProperty("HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\"
				+ "{4E381AF8-4B14-46C7-941E-8BA5FFA804CF}\\DisplayName", "Accessibility Enabler");
		try (FileOutputStream out = new FileOutputStream(reg)) {
			p.store(out, null);
		}
		System.setProperty("minimalitj.registry", reg.getPath());
		try {
			Launcher.c_osName = "WIN";
			Launcher l = startMain();
			assertTrue(Launcher.accessibilityEnabled);
			assertEquals("setup -accessible", click(l, "InstallButton", "setup"));
		} finally {
			System.clearProperty("minimalitj.registry");
		}
	}

	// A page that can't be opened (no browser is found) shows the error dialog.
	@Test
	void aPageThatCannotBeOpenedShowsTheErrorDialog() throws Exception {
		Launcher l = create();
		String osName = System.getProperty("os.name");
		JDialog dialog;
		// Windows has no browser here, so the WINBrowser lookup finds none.
		System.setProperty("os.name", "Windows 2000");
		try {
			SwingUtilities.invokeLater(() -> ((JButton)find(l, "WebButton")).doClick());
			dialog = (JDialog)waitForWindow(w -> w instanceof JDialog && "Error".equals(((JDialog)w).getTitle()));
		} finally {
			System.setProperty("os.name", osName);
		}
		JOptionPane pane = (JOptionPane)dialog.getContentPane().getComponent(0);
		assertTrue(((String)pane.getMessage()).endsWith(string("browserError")));
		SwingUtilities.invokeAndWait(dialog::dispose);
		assertTrue(l.isShowing());
	}

	// The OS rule of the button settings: "OS" reads the key with the tag, and only TRUE shows.
	@Test
	void buttonSettingsFollowTheOsTagAndOnlyTrueShows() throws Exception {
		useSettings(Map.of("PrereqButton", "OS", "PrereqButtonLIN", "true", "WebButton", "yes", "DocButton", "OS"));
		Launcher l = create();
		assertTrue(l.m_bShowPrereqButton);
		assertFalse(l.m_bShowWebButton);
		assertFalse(l.m_bShowDocButton);
		assertFalse(l.m_bShowConfigureButton);
	}

	// Images missing from the resource jar (no locale folder) fall back to the default banner and
	// footer.
	@Test
	void aLocaleWithoutImagesUsesTheDefaultBannerAndFooter() throws Exception {
		useSettings(Map.of("SupportedLocales", "xx"));
		try {
			Launcher l = create();
			assertIcon(l, "BannerLabel", 677, 99);
			assertIcon(l, "FooterLabel", 677, 75);
		} finally {
			LauncherUtils.setSupportedLocales(shippedSettings.getString("SupportedLocales"));
		}
	}

	// ---- helpers ----

	private Launcher create() throws Exception {
		Launcher[] l = new Launcher[1];
		SwingUtilities.invokeAndWait(() -> {
			l[0] = new Launcher();
			opened.add(l[0]);
			l[0].setVisible(true);
		});
		return l[0];
	}

	/** Runs main and returns the launcher window it opened. */
	private Launcher startMain() throws Exception {
		List<Frame> before = List.of(Frame.getFrames());
		Launcher.main(new String[0]);
		Launcher l = (Launcher)waitForWindow(w -> w instanceof Launcher && !before.contains(w));
		opened.add(l);
		return l;
	}

	/** Clicks the button and returns the next line the named stand-in writes to its log. */
	private String click(Launcher l, String button, String stub) throws Exception {
		// The stand-ins' state folder, as the scripts find it
		String state = System.getenv("STUBS_STATE");
		if (state == null) {
			state = (System.getenv("TMPDIR") == null ? "/tmp" : System.getenv("TMPDIR")) + "/rtpwid-stubs";
		}
		File log = new File(state, stub + ".log");
		int lines = log.exists() ? Files.readAllLines(log.toPath()).size() : 0;
		SwingUtilities.invokeAndWait(() -> ((JButton)find(l, button)).doClick());
		waitFor(() -> log.exists() && readLines(log).size() > lines, 10000);
		return readLines(log).get(lines);
	}

	private static List<String> readLines(File f) {
		try {
			return Files.readAllLines(f.toPath());
		} catch (Exception e) {
			return List.of();
		}
	}

	private void useSettings(Map<String, String> overrides) throws Exception {
		Map<String, String> all = new HashMap<>(overrides);
		settingsField.set(null, new ResourceBundle() {
			protected Object handleGetObject(String key) {
				return all.containsKey(key) ? all.get(key) : shippedSettings.getString(key);
			}
			public Enumeration<String> getKeys() {
				return shippedSettings.getKeys();
			}
		});
	}

	private static String string(String key) {
		return ResourceBundle.getBundle("LauncherStrings").getString(key);
	}

	private static void assertIcon(Container c, String label, int w, int h) {
		Icon icon = ((JLabel)find(c, label)).getIcon();
		assertNotNull(icon, label);
		assertEquals(w, icon.getIconWidth(), label);
		assertEquals(h, icon.getIconHeight(), label);
	}

	static Component find(Container c, String name) {
		for (Component child : c.getComponents()) {
			if (name.equals(child.getName())) {
				return child;
			}
			if (child instanceof Container) {
				Component found = find((Container)child, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private Window waitForWindow(java.util.function.Predicate<Window> p) throws Exception {
		Window[] found = new Window[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && p.test(w)) {
					found[0] = w;
					return true;
				}
			}
			return false;
		}, 10000);
		opened.add(found[0]);
		return found[0];
	}

	private static void waitFor(Supplier<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.get()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(100);
		}
	}
}
