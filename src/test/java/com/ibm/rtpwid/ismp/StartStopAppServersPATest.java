/*
 * Runs nine start and stop beans in one wizard on a WasTree and compares, in order, the wscp
 * commands they issued. Servers are addressed under this node's ApplicationServer path, and groups
 * under ServerGroup.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start and stop beans give wscp one command per server, or per server group. */
class StartStopAppServersPATest {
    @Test
    void startAndStopServersAndGroups(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        // startGroups reads its list from startOne's applicationServer property, so it starts
        // Group One before startOne itself runs. startPA, with no servers set, starts Default
        // Server. isServerGroup=TRUE counts the same as true.
        was.run("bean startWA com.ibm.rtpwid.ismp.StartAppServersWA\n  applicationServers=Default Server\n  applicationServers=Shop\n"
                + "bean startGroups com.ibm.rtpwid.ismp.StartAppServersWA\n  applicationServers=$W(startOne.applicationServer)\n  isServerGroup=true\n"
                + "bean startPA com.ibm.rtpwid.ismp.StartApplicationServerPA\n"
                + "bean startOne com.ibm.rtpwid.ismp.StartApplicationServerWA\n  applicationServer=Group One\n  isServerGroup=TRUE\n"
                + "bean stopWA com.ibm.rtpwid.ismp.StopAppServersWA\n  applicationServers=Shop\n"
                + "bean stopGroup com.ibm.rtpwid.ismp.StopAppServersWA\n  applicationServers=Group One\n  isServerGroup=true\n"
                + "bean install com.ibm.rtpwid.ismp.StartStopAppServersPA\n  applicationServers=Group One\n  isServerGroup=true\n"
                + "bean uninstall com.ibm.rtpwid.ismp.StartStopAppServersPA uninstall\n  applicationServers=Shop\n"
                + "bean neither com.ibm.rtpwid.ismp.StartStopAppServersPA\n  applicationServers=Shop\n  installAction=Start\n");
        String server = "{/Node:" + WasTree.node() + "/ApplicationServer:";
        // Commands follow bean order, with startWA giving two. The install-time
        // StartStopAppServersPA starts its group, the uninstall one stops Shop, and the bean named
        // neither, with installAction=Start, adds none.
        assertEquals(List.of(
                "ApplicationServer start " + server + "Default Server/}",
                "ApplicationServer start " + server + "Shop/}",
                "ServerGroup start {/ServerGroup:Group One/}",
                "ApplicationServer start " + server + "Default Server/}",
                "ServerGroup start {/ServerGroup:Group One/}",
                "ApplicationServer stop " + server + "Shop/}",
                "ServerGroup stop {/ServerGroup:Group One/}",
                "ServerGroup start {/ServerGroup:Group One/}",
                "ApplicationServer stop " + server + "Shop/}"), was.commands());
    }
}
