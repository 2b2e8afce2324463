package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.splash.SplashRun;
import com.ibm.ws.security.util.PasswordUtil;
import com.installshield.wizard.Wizard;

import java.awt.Window;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * An application server install tree made for a test (bin/admin.config with a free bootstrap port,
 * properties/sas.server.props with user wasadmin and password secret, product.xml of version 4.0.2
 * edition AE), found by WASUtil through the Windows registry; beans run in the host example with
 * os.name set to Windows and the wscp commands recorded in a file.
 */
final class WasTree {
    final Path dir;
    final Path root;
    final int port;

    WasTree(Path dir) throws Exception {
        this.dir = dir;
        root = Files.createDirectories(dir.resolve("was"));
        // a socket made here also starts the JDK's networking before os.name changes
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Files.createDirectories(root.resolve("bin"));
        Files.createDirectories(root.resolve("properties/com/ibm/websphere"));
        Files.writeString(root.resolve("bin/admin.config"), "com.ibm.ejs.sm.adminServer.bootstrapPort=" + port + "\n");
        sas("true", "wasadmin", "secret");
        Files.writeString(root.resolve("properties/com/ibm/websphere/product.xml"), "<?xml version=\"1.0\"?>\n<websphere>\n"
                + "  <appserver>\n    <version>4.0.2</version>\n    <edition>\n      <value>AE</value>\n"
                + "      <name>Advanced Edition</name>\n    </edition>\n  </appserver>\n</websphere>\n");
        Files.writeString(dir.resolve("answers.txt"), "");
    }

    void sas(String enabled, String user, String password) throws Exception {
        Files.writeString(root.resolve("properties/sas.server.props"), "com.ibm.CORBA.securityEnabled=" + enabled
                + "\ncom.ibm.CORBA.loginUserid=" + user + "\ncom.ibm.CORBA.loginPassword=" + PasswordUtil.encode(password) + "\n");
    }

    /** The wscp answers file: lines "command => answer". */
    void answers(String lines) throws Exception {
        Files.writeString(dir.resolve("answers.txt"), lines);
    }

    /** Runs the beans after the registry entries and InitializeToolkitWA, as on Windows. */
    Wizard run(String beans) throws Exception {
        Wizard[] w = new Wizard[1];
        System.setProperty("wscp.record", dir.resolve("wscp.txt").toString());
        System.setProperty("wscp.answers", dir.resolve("answers.txt").toString());
        try {
            HostRun.asOS("Windows 2000", () -> w[0] = HostRun.run(dir,
                    "registry 4 SOFTWARE\\IBM\\Websphere Application Server\\4.0\\Components : Base=installed\n"
                    + "registry 4 SOFTWARE\\IBM\\Websphere Application Server\\4.0 : APPSERVER_ROOT=" + root + "\n"
                    + "bean init com.ibm.rtpwid.ismp.InitializeToolkitWA\n  buildidFile=none\n" + beans));
        } finally {
            System.clearProperty("wscp.record");
            System.clearProperty("wscp.answers");
        }
        return w[0];
    }

    /** The wscp commands given so far. */
    List<String> commands() throws Exception {
        Path f = dir.resolve("wscp.txt");
        return Files.exists(f) ? Files.readAllLines(f) : List.of();
    }

    /** The node name the beans use (the host name up to its first dot). */
    static String node() throws Exception {
        String n = InetAddress.getLocalHost().getHostName();
        return n.indexOf('.') > 0 ? n.substring(0, n.indexOf('.')) : n;
    }

    /** Starts the JDK's windowing and fonts while os.name is still this machine's. */
    static void startWindowing() {
        new JOptionPane("x").createDialog("x").dispose();
    }

    /**
     * Answers the next option dialog with the option at index (-1 closes it); gives its message.
     */
    static Future<String> answerDialog(int index) {
        return CompletableFuture.supplyAsync(() -> {
            for (int i = 0; i < 600; i++) {
                for (Window win : Window.getWindows()) {
                    if (win instanceof JDialog && win.isShowing()) {
                        try {
                            SplashRun.waitForModalLoop();
                        } catch (InterruptedException e) {
                            return null;
                        }
                        JOptionPane pane = (JOptionPane) ((JDialog) win).getContentPane().getComponent(0);
                        String message = String.valueOf(pane.getMessage());
                        // answered on the event thread, as a click would be
                        java.awt.EventQueue.invokeLater(() -> {
                            if (index < 0) {
                                win.dispose();
                            } else {
                                pane.setValue(pane.getOptions()[index]);
                            }
                        });
                        return message;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
            return null;
        });
    }
}
