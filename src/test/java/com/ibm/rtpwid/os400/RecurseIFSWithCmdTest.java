/*
 * Tests RecurseIFSWithCmd, which walks a directory tree and runs a MessageFormat-built command at
 * each directory. Before each test a fresh tree is created under a temp folder: app with lib,
 * web/WEB-INF/classes, logs/web and cache. MsgLog.out is also pointed at a StringWriter and
 * CommandCall.commandsRun is emptied, so the commands that ran can be compared as a list. The
 * command line is tested in a child JVM; the filters, the yes/no prompt and the root checks are
 * driven through fields and setters on an instance.
 */
package com.ibm.rtpwid.os400;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CommandCall;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecurseIFSWithCmdTest {

    @TempDir Path dir;
    private String root;
    /**
     * Captures everything MsgLog writes during a test, so a test can check what was or wasn't
     * logged.
     */
    private final StringWriter log = new StringWriter();
    /**
     * Holds the original MsgLog writer so that restoreLog can put it back after each test.
     */
    private PrintWriter saved;

    @BeforeEach
    void tree() throws Exception {
        for (String d : new String[] { "app/lib", "app/web/WEB-INF/classes", "app/logs/web", "app/cache" }) {
            Files.createDirectories(dir.resolve(d));
        }
        // The empty a.jar shows that files are not visited: only directories appear among the
        // commands.
        Files.writeString(dir.resolve("app/lib/a.jar"), "");
        root = dir.resolve("app").toString();
        saved = MsgLog.out;
        MsgLog.out = new PrintWriter(log, true);
        // commandsRun is static, so without clearing it, commands from an earlier test would end
        // up in this test's comparison.
        CommandCall.commandsRun.clear();
    }

    @AfterEach
    void restoreLog() {
        MsgLog.out = saved;
    }

    @Test
    void commandLineRunsTheCommandAtEachFilteredNode() throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), RecurseIFSWithCmd.class.getName(),
                root, "qsys/chgaut obj(''{0}/*'') user(*PUBLIC) DTAAUT(*RX)", "-c", "-x", "LOGS", "-i", "web"));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p.getInputStream().transferTo(out);
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        String text = out.toString();
        assertEquals(0, p.exitValue(), text);
        // Three nodes remain: LOGS drops logs and logs/web whatever the case, and web keeps web
        // plus the two directories below it, while lib, cache and the root fail the include.
        assertTrue(text.contains("acc: About to operate on directory tree with 3 nodes...\n  0: " + root + "/web\n"), text);
        assertTrue(text.contains("-> qsys/chgaut obj('" + root + "/web/*') user(*PUBLIC) DTAAUT(*RX)\n"
                + "-> qsys/chgaut obj('" + root + "/web/WEB-INF/*') user(*PUBLIC) DTAAUT(*RX)\n"
                + "-> qsys/chgaut obj('" + root + "/web/WEB-INF/classes/*') user(*PUBLIC) DTAAUT(*RX)\n"
                + "acc: Processing of Dir tree completed normally."), text);
    }

    @Test
    void excludeDropsWholeSubtreesByNameAndIncludeKeepsByPath() throws Exception {
        // The trailing slash of the root is dropped, since commands show the root without it;
        // {1,number,#} prints the path length as a plain integer, so root/lib gives root.length()
        // + 4.
        RecurseIFSWithCmd recur = new RecurseIFSWithCmd(new AS400(), root + "/", "chk {0} {1,number,#}");
        // Turning confirm off skips the yes/no prompt, so execute never reads System.in.
        recur.confirm = false;
        // The exclude filter matches a directory name ignoring case, so Cache removes cache along
        // with everything below it; the expected order lists each parent before its children, with
        // siblings in name order.
        recur.filterExcludeAll = "Cache";
        assertTrue(recur.execute());
        assertEquals(Arrays.asList("chk " + root + " " + root.length(), "chk " + root + "/lib " + (root.length() + 4),
                "chk " + root + "/logs " + (root.length() + 5), "chk " + root + "/logs/web " + (root.length() + 9),
                "chk " + root + "/web " + (root.length() + 4), "chk " + root + "/web/WEB-INF " + (root.length() + 12),
                "chk " + root + "/web/WEB-INF/classes " + (root.length() + 20)), CommandCall.commandsRun);

        CommandCall.commandsRun.clear();
        // In the second pass web-inf removes WEB-INF and classes, and WEB keeps only paths
        // containing web in any case: logs/web and web remain, while the root and logs fail the
        // include.
        recur.filterExcludeAll = "web-inf";
        recur.filterIncludeOnly = "WEB";
        // A template of just {0} makes each command the bare path, so the list shows exactly which
        // nodes survived the filters.
        recur.cmdTemplate = "{0}";
        assertTrue(recur.execute());
        assertEquals(Arrays.asList(root + "/logs/web", root + "/web"), CommandCall.commandsRun);
    }

    @Test
    void anAnswerOfNoCancelsBeforeAnyCommand() throws Exception {
        // confirm keeps its default here, so execute asks before scanning and reads the answer
        // from System.in.
        RecurseIFSWithCmd recur = new RecurseIFSWithCmd(new AS400(), root, "{0}");
        InputStream in = System.in;
        System.setIn(new ByteArrayInputStream("no\n".getBytes()));
        try {
            // Answering no still makes execute return true, but no command runs and no scan is
            // logged.
            assertTrue(recur.execute());
        } finally {
            System.setIn(in);
        }
        assertTrue(CommandCall.commandsRun.isEmpty());
        assertFalse(log.toString().contains("Scanning"), log.toString());
    }

    @Test
    void rootMustBeAbsoluteAndNotASystemDirectory() {
        RecurseIFSWithCmd recur = new RecurseIFSWithCmd(new AS400());
        // Surrounding blanks are trimmed, backslashes become slashes and the trailing separator is
        // dropped.
        recur.setRootDir(" \\home\\a\\ ");
        assertEquals("/home/a", recur.getRootDir());
        recur.setRootDir("/QIBM/ProdData/x");
        // A folder below /QIBM/ProdData is accepted as a root.
        assertEquals("/QIBM/ProdData/x", recur.getRootDir());
        // Each of these throws IllegalArgumentException: a relative path, the bare root, /QIBM
        // itself and /qibm/userdata, which shows the system-directory check ignores case.
        for (String bad : new String[] { "home/a", "/", "/QIBM/", "/qibm/userdata" }) {
            assertThrows(IllegalArgumentException.class, () -> recur.setRootDir(bad), bad);
        }
    }
}
