/*
 * Checks how CreateLinks400PA and IFSLinkManager turn a link control file into IFS commands. Each
 * command is recorded in the static CommandCall.commandsRun, which each test clears first.
 * System.out is captured because the host example prints each bean's resolved properties there.
 * The first test runs the beans through HostExample with a product install location set. The
 * second drives the manager directly to show a bad line ending the run.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CommandCall;
import com.ibm.rtpwid.os400.IFSLinkManager;
import com.installshield.host.HostExample;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CreateLinks400PATest {
    @TempDir Path dir;

    @Test
    void hostExampleLinksEachLineOfTheControlFile() throws Exception {
        Path ctl = dir.resolve("links.ctl");
        // Four kinds of line: a # comment, a bare path (a directory to create), name=object (a
        // symbolic link) and a blank one. The expected commands show that the padding around = is
        // dropped and that the relative name app/docs ends up under /tmp.
        Files.writeString(ctl, "# link=object, or a directory\n$P(app.installLocation)/lib\n$P(app.installLocation)/lib/current.jar=$P(app.installLocation)/lib/app-1.0.jar\n"
                + "\n  app/docs = /QIBM/ProdData/App/doc\n");
        Path beans = dir.resolve("beans.txt");
        // The product line gives $P(app.installLocation) its value, and the second bean names a
        // control file that does not exist.
        Files.writeString(beans, "log " + dir.resolve("host.log") + "\n"
                + "product app\n  installLocation=/QIBM/ProdData/App\n"
                + "bean links com.ibm.rtpwid.ismp.CreateLinks400PA\n  controlFileName=" + ctl + "\n"
                + "bean nofile com.ibm.rtpwid.ismp.CreateLinks400PA\n  controlFileName=" + dir.resolve("none.ctl") + "\n");
        // commandsRun is static, so commands left by another test would break the exact list
        // compared below.
        CommandCall.commandsRun.clear();
        PrintStream out = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        System.setOut(new PrintStream(text, true));
        try {
            HostExample.run(beans.toString(), new String[0]);
        } finally {
            System.setOut(out);
        }
        // Commands follow file order: crtdir for the bare path, then one addlnk per link line,
        // with the right side as obj and the left side as newlnk.
        assertEquals(Arrays.asList("qsys/crtdir dir('/QIBM/ProdData/App/lib')",
                "qsys/addlnk obj('/QIBM/ProdData/App/lib/app-1.0.jar') newlnk('/QIBM/ProdData/App/lib/current.jar') lnktype(*SYMBOLIC)",
                "qsys/addlnk obj('/QIBM/ProdData/App/doc') newlnk('/tmp/app/docs') lnktype(*SYMBOLIC)"), CommandCall.commandsRun);
        // resolvedLinks lists only the links made, not the directory.
        assertTrue(text.toString().contains("resolvedLinks = [/QIBM/ProdData/App/lib/current.jar, /tmp/app/docs]"), text.toString());
        // a control file that can't be read makes no links
        assertTrue(text.toString().contains("resolvedLinks = null"), text.toString());
    }

    @Test
    void aBadLineStopsTheLinksAndQuotesAreDoubled() throws Exception {
        IFSLinkManager mgr = new IFSLinkManager(new AS400());
        mgr.setRootDir("/home/app/");
        // Traced: the blank line is skipped and bin becomes a crtdir under the root. bin/it's
        // links to /x, with its quote doubled inside the quoted CL argument. =/no/link has no link
        // name, so execute returns false and later=/y never runs.
        mgr.setCtlString("\nbin\nbin/it's=/x\n=/no/link\nlater=/y");
        CommandCall.commandsRun.clear();
        PrintStream out = System.out;
        System.setOut(new PrintStream(new ByteArrayOutputStream(), true));
        try {
            assertFalse(mgr.execute());
        } finally {
            System.setOut(out);
        }
        assertEquals(Arrays.asList("qsys/crtdir dir('/home/app/bin')",
                "qsys/addlnk obj('/x') newlnk('/home/app/bin/it''s') lnktype(*SYMBOLIC)"), CommandCall.commandsRun);
        // symLinks keeps the path with a single quote and holds only the links made before the bad
        // line.
        assertEquals(Arrays.asList("/home/app/bin/it's"), mgr.symLinks);
    }
}
