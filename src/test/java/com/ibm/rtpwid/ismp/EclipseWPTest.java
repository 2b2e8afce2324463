/*
 * Tests how EclipsePreReqWA finds installed IDEs and how three panels pass the chosen directory
 * on. Each panel writes installLocation on its target bean through the product service, which
 * installLocation() reads back. add() wires a bean into the wizard tree by id, and enter() repeats
 * the host's panel calls, so panels can reach the prerequisite bean by its id. IDEs come from
 * registry keys under a platforms key, each holding a label and a directory. The panels' lists
 * show the labels.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.rtpwid.ismp.wizard.panels.EclipsePanel;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizardx.ui.DirectoryInputComponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.List;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The prerequisite check finds the IDEs (Windows registry) or none (Linux); the selection
 * panels (EclipseWP, 002's EclipsePanel) and the error panel set installLocation on the target bean.
 */
class EclipseWPTest {
    @TempDir Path dir;
    Wizard wizard;
    WizardBeanEvent event;

    /** Windows' registry, which takes a key path with a trailing backslash as the key itself. */
    static class WindowsRegistry extends Win32RegistryService {
        /**
         * Trims one trailing backslash, so SOFTWARE\a\ becomes SOFTWARE\a; a path without one
         * passes unchanged.
         */
        static String key(String k) {
            return k.endsWith("\\") ? k.substring(0, k.length() - 1) : k;
        }

        /**
         * Both lookups trim the key before delegating, so paths built with a trailing separator
         * still find the keys created in the test.
         */
        public boolean keyExists(int root, String k) throws ServiceException {
            return super.keyExists(root, key(k));
        }

        public String[] getSubkeyNames(int root, String k) throws ServiceException {
            return super.getSubkeyNames(root, key(k));
        }
    }

    @BeforeEach
    void start() throws Exception {
        wizard = HostRun.run(dir, "ui awt\nbean init com.ibm.rtpwid.ismp.InitializeToolkitWA\n  buildidFile=" + dir.resolve("none") + "\n");
        event = new WizardBeanEvent(wizard);
    }

    @AfterEach
    void stop() {
        // this test's windows, not the next one's (nor the shared owner of its dialogs)
        Window[] windows = java.util.Arrays.stream(Window.getWindows()).filter(Window::isShowing).toArray(Window[]::new);
        java.awt.EventQueue.invokeLater(() -> {
            for (Window w : windows) {
                w.dispose();
            }
        });
    }

    <T extends WizardBean> T add(T bean, String id) {
        bean.setBeanId(id);
        bean.setWizard(wizard);
        wizard.getWizardTree().add(bean);
        return bean;
    }

    /** initialize, createUI and entered, as the host shows a panel; returns what entered gave. */
    boolean enter(WizardPanel p) throws Exception {
        p.initialize();
        // Looked up on WizardPanel, and invoked through reflection so the panel's own override
        // still runs.
        Method createUI = WizardPanel.class.getDeclaredMethod("createUI", WizardBeanEvent.class);
        createUI.setAccessible(true); // protected; the host calls it the same way
        createUI.invoke(p, event);
        ((AWTWizardUI) wizard.getUI()).show(p.getComponent());
        return p.entered(event);
    }

    static <T extends Component> T find(Component c, Class<T> type) {
        // Depth-first search returning the first component of the given type, the root included,
        // or null. The loop stops as soon as a match is found.
        T found = type.isInstance(c) ? type.cast(c) : null;
        for (int i = 0; found == null && c instanceof Container && i < ((Container) c).getComponentCount(); i++) {
            found = find(((Container) c).getComponent(i), type);
        }
        return found;
    }

    /**
     * Null until some panel has set it.
     */
    Object installLocation(String bean) throws Exception {
        return ((ProductService) wizard.getServices().getService("productService"))
                .getProductBeanProperty("/product.xml", bean, "installLocation");
    }

    Path ide(String name) throws Exception {
        // Creates name/plugins and returns name. The error panel below counts such a directory as
        // an IDE, while a bare directory does not.
        return Files.createDirectories(dir.resolve(name + "/plugins")).getParent();
    }

    @Test
    void theIdesFoundInTheRegistryAreListedAndTheChosenOneIsTheInstallLocation() throws Exception {
        Path wsad4 = ide("wsad40"), wsad5 = ide("wsad51");
        WindowsRegistry reg = new WindowsRegistry();
        String base = "SOFTWARE\\eclipse.org\\platforms\\";
        // Each version key gets one subkey per IDE, holding label and directory values.
        reg.createKey(4, base + "1.0.0", "wsad40");
        reg.setStringValue(4, base + "1.0.0\\wsad40", "label", false, "WSAD 4.0.3");
        reg.setStringValue(4, base + "1.0.0\\wsad40", "directory", false, wsad4.toString());
        reg.createKey(4, base + "2.0.0", "wsad51");
        reg.setStringValue(4, base + "2.0.0\\wsad51", "label", false, "WSAD 5.1");
        // This directory ends with a separator and the first does not. The locations checked below
        // keep each value exactly as stored.
        reg.setStringValue(4, base + "2.0.0\\wsad51", "directory", false, wsad5 + File.separator);
        // Registered under the service name, so the prerequisite bean reads these keys.
        wizard.getServices().putService("win32RegistryService", reg);
        EclipsePreReqWA prereq = add(new EclipsePreReqWA(), "prereq");
        // Run with the OS name set to Windows, so the prerequisite takes the registry path.
        HostRun.asOS("Windows 2000", () -> prereq.execute(event));
        assertEquals("true", prereq.getSEclipseInstalled());

        EclipseWP wp = add(new EclipseWP(), "eclipse");
        wp.setTargetBeanID("plugins");
        wp.setPrereqBeanID("prereq");
        assertTrue(enter(wp));
        // This List is the AWT list component.
        List list = find(wp.getComponent(), List.class);
        assertArrayEquals(new String[] {"WSAD 4.0.3", "WSAD 5.1"}, list.getItems());
        // Selecting index 1 picks the second label; queryExit then stores that entry's directory.
        list.select(1);
        assertTrue(wp.queryExit(event));
        assertEquals(wsad5 + File.separator, installLocation("plugins"));

        EclipsePanel panel = add(new EclipsePanel(), "eclipse002");
        panel.setTargetBeanID("plugins002");
        panel.setPrereqBeanID("prereq");
        assertTrue(enter(panel));
        assertTrue(panel.queryExit(event)); // the first entry is preselected
        assertEquals(wsad4.toString(), installLocation("plugins002"));
    }

    @Test
    void withNoIdeTheListIsEmptyNextIsOffAndTheErrorPanelTakesTheDirectory() throws Exception {
        // Skipped where the checked Linux path exists, since the list would then not be empty.
        Assumptions.assumeFalse(new File("/opt/wsappdev/plugins").exists(), "an IDE is installed here");
        // These are static flags, so they are set false before the prerequisite runs.
        EclipsePreReqWA.setBase4xInstalled(false);
        EclipsePreReqWA.setBase5xInstalled(false);
        // the host example shows both panels; with Next off it leaves neither (no queryExit)
        wizard = HostRun.run(dir, "ui awt\nbean init com.ibm.rtpwid.ismp.InitializeToolkitWA\n  buildidFile=" + dir.resolve("none")
                + "\nbean prereq com.ibm.rtpwid.ismp.EclipsePreReqWA\nbean eclipse com.ibm.rtpwid.ismp.EclipseWP\n  prereqBeanID=prereq\n"
                + "  targetBeanID=plugins\nbean eclipse002 com.ibm.rtpwid.ismp.wizard.panels.EclipsePanel\n  prereqBeanID=prereq\n  targetBeanID=plugins\n");
        event = new WizardBeanEvent(wizard);
        EclipsePreReqWA prereq = HostRun.bean(wizard, "prereq");
        assertEquals("false", prereq.getSEclipseInstalled());
        for (String id : new String[] {"eclipse", "eclipse002"}) {
            assertEquals(0, find(((WizardPanel) HostRun.bean(wizard, id)).getComponent(), List.class).getItemCount());
        }
        // With no IDE listed, Next is disabled, so neither panel set an install location.
        assertFalse(((AWTWizardUI) wizard.getUI()).getNavigationController().next().isEnabled());
        assertNull(installLocation("plugins"));

        EclipseErrorWP error = add(new EclipseErrorWP(), "enterDir");
        error.setTargetBeanID("plugins");
        error.setPrereqBeanID("prereq");
        assertTrue(enter(error));
        DirectoryInputComponent path = find(error.getComponent(), DirectoryInputComponent.class);
        // A directory with no plugins folder is accepted and stored with a trailing separator, but
        // the installed flag stays false.
        path.setDirectoryName(dir.toString());
        assertTrue(error.queryExit(event));
        assertEquals(dir + File.separator, installLocation("plugins"));
        assertEquals("false", prereq.getSEclipseInstalled());
        // A directory containing plugins turns the flag to true.
        path.setDirectoryName(ide("wsad").toString());
        assertTrue(error.queryExit(event));
        assertEquals("true", prereq.getSEclipseInstalled());
    }
}
