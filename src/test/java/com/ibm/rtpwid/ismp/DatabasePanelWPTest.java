/*
 * Drives DatabasePanelWP on screen inside a real AWT wizard from HostRun. show() repeats the
 * host's panel calls and typed() fills the fields on the event thread. queryExit and execute are
 * then called from the test thread. Dialogs block queryExit, so a daemon thread clicks their
 * buttons, using the indices the test queued in answers and recording each option pane's message
 * in dialogs. RecordingValidator reports through static fields, which start() resets before each
 * test.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.rtpwid.splash.SplashRun;
import com.ibm.rtpwid.util.DBConnectionBuilder;
import com.ibm.ws.security.util.PasswordUtil;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.awt.AWTWizardUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Under Xvfb: the user picks the type and types URL, user, password and driver jar; queryExit
 * checks the connection (with the H2 database) and runs the named validator; execute stores the
 * encoded password.
 */
class DatabasePanelWPTest {
    @TempDir Path dir;
    Wizard wizard;
    WizardBeanEvent event;
    /**
     * Button indices for the coming dialogs, one used per dialog. The deque is concurrent because
     * the test thread adds while the answerer polls.
     */
    final ConcurrentLinkedDeque<Integer> answers = new ConcurrentLinkedDeque<>();
    /**
     * Copy-on-write, because the answerer appends while the test thread reads and compares.
     */
    final List<String> dialogs = new java.util.concurrent.CopyOnWriteArrayList<>();
    Thread answerer;

    /** The validator the panel names: it records the connection it gets, and can refuse. */
    public static class RecordingValidator extends DatabasePanelWPValidator {
        /**
         * Static, because the panel is given only the validator's class name, so the test never
         * holds the instance.
         */
        static boolean sawOpenConnection;
        /**
         * The message to refuse with; null makes validate accept.
         */
        static String refuse;

        public boolean validate(Connection connection, WizardPanel dbPanel) {
            try {
                sawOpenConnection = connection != null && !connection.isClosed();
            } catch (java.sql.SQLException e) {
                sawOpenConnection = false;
            }
            setErrorMsg(refuse);
            return refuse == null;
        }
    }

    @BeforeEach
    void start() throws Exception {
        // The ui awt line gives the wizard the AWTWizardUI that show() casts to. The buildid file
        // does not exist.
        wizard = HostRun.run(dir, "ui awt\nbean init com.ibm.rtpwid.ismp.InitializeToolkitWA\n  buildidFile=" + dir.resolve("none") + "\n");
        event = new WizardBeanEvent(wizard);
        RecordingValidator.sawOpenConnection = false;
        RecordingValidator.refuse = null;
        // Creates the H2 database WIDDB with password secret, so URLs with IFEXISTS=TRUE open it
        // and any other password is refused.
        new DBConnectionBuilder("org.h2.Driver", "jdbc:h2:" + dir.resolve("WIDDB"), "db2admin", "secret",
                DatabaseConfigPATest.H2_JAR).buildConnection().close();
        // presses the button the test queued (default the first) of each dialog as it shows
        answerer = new Thread(() -> {
            try {
                while (true) {
                    Thread.sleep(100);
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            SplashRun.waitForModalLoop();
                            List<JButton> buttons = new ArrayList<>();
                            collect(((JDialog) w).getContentPane(), buttons);
                            // With an empty queue the first button, index 0, is clicked. The click
                            // itself runs on the event thread.
                            SwingUtilities.invokeLater(buttons.get(answers.isEmpty() ? 0 : answers.poll())::doClick);
                            // The pause gives the clicked dialog time to close before the next
                            // scan of windows.
                            Thread.sleep(300);
                        }
                    }
                }
            } catch (InterruptedException e) {
                // the test is over
            }
        });
        // As a daemon it cannot keep the JVM alive; stop() also interrupts it.
        answerer.setDaemon(true);
        answerer.start();
    }

    /**
     * Depth-first, so buttons are collected in component order, which is the order the indices in
     * answers count in.
     */
    void collect(Container c, List<JButton> buttons) {
        for (Component k : c.getComponents()) {
            if (k instanceof JButton) {
                buttons.add((JButton) k);
            } else if (k instanceof JOptionPane) {
                dialogs.add(String.valueOf(((JOptionPane) k).getMessage()));
            }
            // Option panes and buttons are containers too, so the recursion also reaches buttons
            // nested inside an option pane.
            if (k instanceof Container) {
                collect((Container) k, buttons);
            }
        }
    }

    @AfterEach
    void stop() {
        answerer.interrupt();
        // this test's windows, not the next one's (nor the shared owner of its dialogs)
        Window[] windows = java.util.Arrays.stream(Window.getWindows()).filter(Window::isShowing).toArray(Window[]::new);
        // Disposal runs on the event thread, over the windows captured at this moment.
        java.awt.EventQueue.invokeLater(() -> {
            for (Window w : windows) {
                w.dispose();
            }
        });
    }

    /** The panel as the host shows it: initialize, createUI, entered. */
    DatabasePanelWP show(DatabasePanelWP p) throws Exception {
        p.setBeanId("dbPanel");
        p.setWizard(wizard);
        wizard.getWizardTree().add(p);
        p.initialize();
        p.createUI(event);
        ((AWTWizardUI) wizard.getUI()).show(p.getComponent());
        p.entered(event);
        return p;
    }

    void pickType(DatabasePanelWP p, int index) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Choice.select fires no ItemEvent, so the handler is called directly with the event a
            // user's pick would bring.
            p.dbTypeChoice.select(index);
            p.itemHandler.itemStateChanged(new ItemEvent(p.dbTypeChoice, ItemEvent.ITEM_STATE_CHANGED,
                    p.dbTypeChoice.getSelectedItem(), ItemEvent.SELECTED));
        });
    }

    /** A panel naming the validator, with the fields typed in as the user would (the name first: it rebuilds the URL). */
    DatabasePanelWP typed(String password, String driverJar) throws Exception {
        DatabasePanelWP p = new DatabasePanelWP();
        p.setValidatorClassName(RecordingValidator.class.getName());
        // Index 1 is the type that execute later reports as db2.
        pickType(show(p), 1);
        // A separate invokeAndWait lets the name's handling finish before the URL set next
        // overwrites what it built.
        SwingUtilities.invokeAndWait(() -> p.dbNameTextField.setText("WIDDB"));
        SwingUtilities.invokeAndWait(() -> {
            p.dbDriverTextField.setText("org.h2.Driver");
            p.dbURLTextField.setText("jdbc:h2:" + dir.resolve("WIDDB") + ";IFEXISTS=TRUE");
            p.dbUserIDTextField.setText("db2admin");
            p.dbPasswordTextField.setText(password);
            p.driverLocationTextField.setText(driverJar);
        });
        return p;
    }

    @Test
    void aGoodConnectionPassesTheValidatorAndExecuteStoresTheEncodedPassword() throws Exception {
        DatabasePanelWP p = typed("secret", DatabaseConfigPATest.H2_JAR);
        // queryExit connects with the typed values and hands the open connection to the validator.
        // No dialog appears when both succeed.
        assertTrue(p.queryExit(event));
        assertTrue(RecordingValidator.sawOpenConnection);
        assertEquals(List.of(), dialogs);
        p.execute(event);
        assertEquals("db2 org.h2.Driver db2admin WIDDB", p.getDbType() + " " + p.getDbDriver() + " " + p.getDbUserName() + " " + p.getDbName());
        // Compared with PasswordUtil's own encoding rather than a fixed string, and checked to
        // differ from the plain text.
        assertEquals(PasswordUtil.encode("secret"), p.getEncodedDbPassword());
        assertNotEquals("secret", p.getEncodedDbPassword());
    }

    @Test
    void aWrongPasswordAsksWhetherToGoOnWithoutAConnection() throws Exception {
        DatabasePanelWP p = typed("wrong", DatabaseConfigPATest.H2_JAR);
        answers.add(1); // Cancel: stay on the panel
        // Each queryExit shows one dialog for the failed connection, so two dialogs are counted
        // after both calls.
        assertFalse(p.queryExit(event));
        answers.add(0); // OK: go on without a connection; the validator gets none
        assertTrue(p.queryExit(event));
        assertFalse(RecordingValidator.sawOpenConnection);
        assertEquals(2, dialogs.size(), dialogs.toString());
        assertTrue(HostRun.log(dir).contains("Wrong user name or password"));
    }

    @Test
    void theValidatorsRefusalAndAMissingDriverJarKeepThePanel() throws Exception {
        DatabasePanelWP p = typed("secret", DatabaseConfigPATest.H2_JAR);
        RecordingValidator.refuse = "The schema is missing.";
        assertFalse(p.queryExit(event));
        // The refusal text becomes the dialog's message, as recorded by the answerer.
        assertEquals(List.of("The schema is missing."), dialogs);

        RecordingValidator.refuse = null;
        RecordingValidator.sawOpenConnection = false;
        // A jar path that does not exist makes queryExit fail with a second dialog before any
        // connection is tried.
        SwingUtilities.invokeAndWait(() -> p.driverLocationTextField.setText(dir.resolve("none.jar").toString()));
        assertFalse(p.queryExit(event));
        assertFalse(RecordingValidator.sawOpenConnection, "no connection is tried");
        assertEquals(2, dialogs.size());
    }

    @Test
    void eachListedTypeGetsItsOwnDriverAndUrlWhenSomeTypesAreOff() throws Exception {
        DatabasePanelWP p = new DatabasePanelWP();
        // With this setter false and the next two true, four types are listed. The indices picked
        // below are positions in that list.
        p.setOracleActive(false);
        p.setSybaseActive(true);
        p.setInformixActive(true);
        show(p);
        assertEquals(4, p.dbTypeChoice.getItemCount());
        SwingUtilities.invokeAndWait(() -> {
            p.dbServerNameTextField.setText("dbhost");
            p.dbPortTextField.setText("4100");
            p.dbNameTextField.setText("sales");
        });
        // Picking a type rebuilds the driver and URL from the fields typed above. For example,
        // server dbhost, port 4100 and name sales give jdbc:sybase:Tds:dbhost:4100/sales.
        pickType(p, 2);
        // An empty invokeAndWait flushes events the pick queued, so the fields hold their final
        // text.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("com.sybase.jdbc2.jdbc.SybDriver", p.dbDriverTextField.getText());
        assertEquals("jdbc:sybase:Tds:dbhost:4100/sales", p.dbURLTextField.getText());
        pickType(p, 3);
        assertEquals("com.informix.jdbc.IfxDriver", p.dbDriverTextField.getText());
        assertTrue(p.dbURLTextField.getText().startsWith("jdbc:informix-sqli://dbhost:4100/sales"));
        pickType(p, 0);
        // For index 0 the URL is built from the name alone, without the server or port.
        assertEquals("jdbc:db2:sales", p.dbURLTextField.getText());
    }
}
