/*
 * Runs two FindFileWP beans through the host example with standard output captured, then checks
 * the printed report. The bean given an existing file passes queryExit and reports that path. The
 * bean with no file prints its title and error message and fails queryExit.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Under Xvfb: the panel keeps the chosen file; an empty choice shows the error and stays. */
class FindFileWPTest {
    @Test
    void aChosenFileIsKeptAndAnEmptyOneIsRefused(@TempDir Path dir) throws Exception {
        Path cfg = Files.createFile(dir.resolve("app.cfg"));
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Output is swapped before the run and restored in finally, so a failing run still hands
        // System.out back to later tests.
        System.setOut(new PrintStream(buf, true));
        try {
            HostRun.run(dir, "ui awt\nbean find com.ibm.rtpwid.ismp.FindFileWP\n  title=Find\n  captionText=Where is it?\n"
                    + "  labelText=File:\n  filePathName=" + cfg + "\n"
                    + "bean empty com.ibm.rtpwid.ismp.FindFileWP\n  title=Find\n  errorMessage=Enter a file name.\n");
        } finally {
            System.setOut(out);
        }
        String s = buf.toString();
        assertTrue(s.contains("bean find (com.ibm.rtpwid.ismp.FindFileWP): entered true, queryExit true\n"), s);
        assertTrue(s.contains("  filePathName = " + cfg + "\n"), s);
        assertTrue(s.contains("Find: Enter a file name.\nbean empty (com.ibm.rtpwid.ismp.FindFileWP): entered true, queryExit false"), s);
    }
}
