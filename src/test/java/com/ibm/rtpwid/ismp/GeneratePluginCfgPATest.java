package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Both beans ask wscp to regenerate the plugin configuration of this node; the PA only when its flag says so. */
class GeneratePluginCfgPATest {
    @Test
    void regenerateCommandForThisNode(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        was.run("bean pa com.ibm.rtpwid.ismp.GeneratePluginCfgPA\n  installProperty=true\n"
                + "bean paOff com.ibm.rtpwid.ismp.GeneratePluginCfgPA\n"
                + "bean paUninstall com.ibm.rtpwid.ismp.GeneratePluginCfgPA uninstall\n  installProperty=true\n"
                + "bean wa com.ibm.rtpwid.ismp.GeneratePluginCfgWA\n");
        String cmd = "Node regenPluginCfg /Node:" + WasTree.node() + "/";
        assertEquals(List.of(cmd, cmd), was.commands());
    }
}
