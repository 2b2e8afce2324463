/*
 * Drives ApplicationServerWP panels in the AWT UI against WasTree, which answers each wscp command
 * from a scripted table and records the commands sent. One panel lists server groups and the other
 * lists application servers. The test checks what each panel chose by default, which names it
 * logged and the order of its wscp queries. The second test scripts no answers, so both lists are
 * empty and Next stays disabled.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.awt.AWTWizardUI;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Under Xvfb: the lists come from the wscp answers; queryExit keeps server, host and group. */
class ApplicationServerWPTest {
    /**
     * Format for one panel bean, taking the bean id and whether it lists server groups instead of
     * application servers.
     */
    static final String PANEL = "bean %s com.ibm.rtpwid.ismp.ApplicationServerWP\n  showAppServerGroup=%s\n"
            + "  appServerCaption=Application server:\n  virtualHostCaption=Virtual host:\n";

    @BeforeAll
    static void windowing() {
        // Starts the windowing once for the whole class, since both tests open AWT panels.
        WasTree.startWindowing();
    }

    @Test
    void listsFromWscpAndTheSelectionKept(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        String node = WasTree.node();
        // Each line maps a wscp command to its output. Default Server is the only plain server on
        // this node: Clone1 is a clone of Group One and Far is on another node. The server list
        // must therefore leave both out.
        was.answers("ServerGroup list => {/ServerGroup:Group One/} {/ServerGroup:G2/}\n"
                + "ServerGroup listClones {/ServerGroup:Group One/} => {/Node:" + node + "/ApplicationServer:Clone1/}\n"
                + "ServerGroup listClones /ServerGroup:G2/ => {/Node:far/ApplicationServer:Clone2/}\n"
                + "ApplicationServer list => {/Node:" + node + "/ApplicationServer:Default Server/} {/Node:" + node
                + "/ApplicationServer:Clone1/} {/Node:far/ApplicationServer:Far/}\n"
                + "VirtualHost list => {/VirtualHost:default_host/} {/VirtualHost:admin_host/}\n");
        // The login panel from SecurityPanelWPTest comes before the two panels under test.
        Wizard w = was.run("ui awt\n" + SecurityPanelWPTest.panel("login", "wasadmin", "secret")
                + String.format(PANEL, "groups", "true") + String.format(PANEL, "servers", "false"));
        ApplicationServerWP groups = HostRun.bean(w, "groups");
        // The first group and the first virtual host are the default choices.
        assertEquals("Group One", groups.getAppServer());
        assertEquals("true", groups.getIsAppServerGroup());
        assertEquals("default_host", groups.getVirtualHost());
        ApplicationServerWP servers = HostRun.bean(w, "servers");
        // The server panel takes the first server that passes the filter, not Clone1 or Far.
        assertEquals("Default Server", servers.getAppServer());
        assertEquals("false", servers.getIsAppServerGroup());
        String log = HostRun.log(dir);
        String listed = "ApplicationServerWP: Application Server Name: ";
        assertTrue(log.contains(listed + "Default Server"), log);
        assertFalse(log.contains(listed + "Clone1") || log.contains(listed + "Far"), log);
        assertTrue(log.contains("Virtual Host Name: admin_host"), log);
        assertFalse(log.contains("Error Login"), log);
        // Groups are queried first, then each group's clones with the group written as the answer
        // gave it, braced or not, then servers, then hosts. Only the first five commands are
        // checked.
        assertEquals(List.of("ServerGroup list", "ServerGroup listClones {/ServerGroup:Group One/}",
                "ServerGroup listClones /ServerGroup:G2/", "ApplicationServer list", "VirtualHost list"),
                was.commands().subList(0, 5));
    }

    @Test
    void noServersOrHostsBlocksNext(@TempDir Path dir) throws Exception {
        Wizard w = new WasTree(dir).run("ui awt\n" + String.format(PANEL, "empty", "true"));
        // With no answers, both lists are empty and the navigation controller's Next action is
        // disabled.
        assertFalse(((AWTWizardUI) w.getUI()).getNavigationController().next().isEnabled());
        assertEquals("", ((ApplicationServerWP) HostRun.bean(w, "empty")).getAppServer()); // the panel stays: nothing chosen
        assertTrue(HostRun.log(dir).contains("Could not find any Virtual Host Tokens."));
    }
}
