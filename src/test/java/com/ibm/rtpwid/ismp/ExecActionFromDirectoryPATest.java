/*
 * Runs a shell script through ExecActionFromDirectoryPA and ExecActionFromDirectoryWA, with both
 * beans built by bean() and run by HostRun. The script prints its working directory and two
 * arguments, writes to stderr, touches a ran-<arg> marker where it runs and exits with 3. Each
 * test reads the outcome from those files and from status and returnValue. The cases cover
 * waiting, not waiting, uninstall-time commands, a line that cannot be split, a missing program
 * and an extracted bundled script.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command runs in its directory with the resolved arguments; its output and error go to
 * their files and its exit code to returnValue. Without waiting, install returns once it started.
 */
class ExecActionFromDirectoryPATest {
    @TempDir Path dir;
    Path script;

    @BeforeEach
    void script() throws Exception {
        script = dir.resolve("run.sh");
        // Exit code 3 is what returnValue must hold. The marker file shows that a run happened
        // even when nothing waits for it.
        Files.writeString(script, "#!/bin/sh\necho \"in $(pwd): $1|$2\"\necho oops >&2\ntouch ran-$1\nexit 3\n");
        // Execute permission is needed for the script to start directly.
        script.toFile().setExecutable(true);
        Files.createDirectories(dir.resolve("work"));
    }

    private String bean(String id, String cls, String arg, String extra) {
        // The first arguments line is the marker text for this bean. The second quotes
        // $P(app.name), so a value with a space stays one argument.
        return "bean " + id + " " + cls + "\n  command=" + script + "\n  arguments=" + arg + "\n  arguments=\"$P(app.name)\"\n"
                + "  executeDirectory=" + dir.resolve("work") + "\n  stdoutDestination=" + dir.resolve("out/" + id + ".txt")
                + "\n  stderrDestination=" + dir.resolve("out/" + id + ".err") + "\n" + extra;
    }

    @Test
    void productActionAndWizardActionRunTheCommandInTheirDirectory() throws Exception {
        Wizard w = HostRun.run(dir, "product app\n  name=two words\n"
                + bean("pa", "com.ibm.rtpwid.ismp.ExecActionFromDirectoryPA", "pa", "")
                + bean("wa", "com.ibm.rtpwid.ismp.ExecActionFromDirectoryWA", "wa", ""));
        ExecActionFromDirectoryPA pa = HostRun.bean(w, "pa");
        assertEquals(3, pa.getReturnValue());
        assertEquals(pa.FINISHED, pa.getStatus());
        // The working directory is executeDirectory, and $2 is the whole product name "two words".
        assertEquals("in " + dir.resolve("work") + ": pa|two words\n", Files.readString(dir.resolve("out/pa.txt")));
        assertEquals("oops\n", Files.readString(dir.resolve("out/pa.err")));
        assertEquals(3, ((ExecActionFromDirectoryWA) HostRun.bean(w, "wa")).getReturnValue());
        assertEquals("in " + dir.resolve("work") + ": wa|two words\n", Files.readString(dir.resolve("out/wa.txt")));
    }

    @Test
    void withoutWaitingInstallReturnsOnceStarted() throws Exception {
        Wizard w = HostRun.run(dir, "product app\n  name=x\n"
                + bean("pa", "com.ibm.rtpwid.ismp.ExecActionFromDirectoryPA", "nowait", "  waitForCompletion=false\n")
                + bean("wa", "com.ibm.rtpwid.ismp.ExecActionFromDirectoryWA", "nowaitwa", "  waitForCompletion=false\n"));
        ExecActionFromDirectoryPA pa = HostRun.bean(w, "pa");
        // Without waiting, the status is STARTED and returnValue stays 0 rather than the script's
        // 3.
        assertEquals(pa.STARTED, pa.getStatus());
        assertEquals(0, pa.getReturnValue());
        // Polls up to 100 times at 100 ms each, since nothing waits for either process.
        for (int i = 0; i < 100 && !Files.exists(dir.resolve("work/ran-nowaitwa")); i++) {
            Thread.sleep(100);
        }
        assertTrue(Files.exists(dir.resolve("work/ran-nowait")));
        assertTrue(Files.exists(dir.resolve("work/ran-nowaitwa")));
    }

    @Test
    void uninstallTimeCommandsSkipInstallAndABadOrMissingCommandIsLogged() throws Exception {
        Wizard w = HostRun.run(dir, "product app\n  name=x\n"
                + "bean gone com.ibm.rtpwid.ismp.ExecActionFromDirectoryWA\n  command=" + dir.resolve("missing") + "\n  waitForCompletion=false\n"
                + bean("later", "com.ibm.rtpwid.ismp.ExecActionFromDirectoryPA", "later", "  runtime=1\n")
                + bean("bad", "com.ibm.rtpwid.ismp.ExecActionFromDirectoryPA", "\"unclosed", ""));
        // runtime=1 makes this an uninstall-time command, so install does not run it and no marker
        // appears.
        assertFalse(Files.exists(dir.resolve("work/ran-later")));
        ExecActionFromDirectoryPA bad = HostRun.bean(w, "bad");
        // The unbalanced quote makes the arguments impossible to split, so the command is never
        // started.
        assertEquals(bad.NOT_STARTED, bad.getStatus());
        assertTrue(HostRun.log(dir).contains("The command line could not be split into arguments."), HostRun.log(dir));
        // The missing program is logged even though the bean does not wait for completion.
        assertTrue(HostRun.log(dir).contains("Cannot run program \"" + dir.resolve("missing") + "\""), HostRun.log(dir));
    }

    @Test
    void aBundledExecutableIsExtractedAndRun() throws Exception {
        // Copied to a name with a space, so the extracted path must be passed as a single program
        // path.
        script = Files.copy(script, dir.resolve("run me.sh"));   // a space in the extracted path
        Wizard w = HostRun.run(dir, "product app\n  name=x\n"
                + bean("pa", "com.ibm.rtpwid.ismp.ExecActionFromDirectoryPA", "bundled", "  bundleExecutable=true\n")
                + bean("wa", "com.ibm.rtpwid.ismp.ExecActionFromDirectoryWA", "bundledwa", "  bundleExecutable=true\n"));
        assertEquals(3, ((ExecActionFromDirectoryPA) HostRun.bean(w, "pa")).getReturnValue());
        assertTrue(Files.exists(dir.resolve("work/ran-bundled")));
        assertEquals(3, ((ExecActionFromDirectoryWA) HostRun.bean(w, "wa")).getReturnValue());
    }
}
