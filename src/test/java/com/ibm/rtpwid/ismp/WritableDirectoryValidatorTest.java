/*
 * Checks the directory and blank-text validators through the console UI by capturing System.out.
 * Each bean prints its validate result, and a refusal prints its message just before that line.
 * Passing cases cover an existing directory and one three levels deep that doesn't exist yet.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A directory that exists or can be created under a writable parent passes; a blank one is
 * refused with the message on the console. BlankTextValidator refuses a blank text the same way.
 */
class WritableDirectoryValidatorTest {
    @TempDir Path dir;

    /**
     * Puts the console UI and InitializeToolkitWA (with no build id file) ahead of the given
     * beans, and returns everything printed while they ran.
     */
    private String run(String beans) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            HostRun.run(dir, "ui console\nbean init com.ibm.rtpwid.ismp.InitializeToolkitWA\n  buildidFile=none\n" + beans);
        } finally {
            // Restored in finally so a failing run still gives System.out back for later tests.
            System.setOut(out);
        }
        return buf.toString();
    }

    @Test
    void writableDirectoriesPassAndABlankOneIsRefused() throws Exception {
        Files.createDirectories(dir.resolve("exists"));
        // "new/sub/dir" doesn't exist yet; it passes because it can be created under the writable
        // temp directory.
        String out = run("bean there com.ibm.rtpwid.ismp.WritableDirectoryValidator\n  value=" + dir.resolve("exists") + "\n"
                + "bean toMake com.ibm.rtpwid.ismp.WritableDirectoryValidator\n  value=" + dir.resolve("new/sub/dir") + "\n"
                + "bean blank com.ibm.rtpwid.ismp.WritableDirectoryValidator\n  field=Directory\n  value=\n");
        assertTrue(out.contains("bean there (com.ibm.rtpwid.ismp.WritableDirectoryValidator): validate true"), out);
        assertTrue(out.contains("bean toMake (com.ibm.rtpwid.ismp.WritableDirectoryValidator): validate true"), out);
        // Matching the message directly before the blank bean's result ties the refusal text to
        // that bean; the message doesn't include its field setting.
        assertTrue(out.contains("The directory you chose can't be written to. Choose another directory.\n"
                + "bean blank (com.ibm.rtpwid.ismp.WritableDirectoryValidator): validate false"), out);
    }

    @Test
    void blankTextIsRefusedByName() throws Exception {
        String out = run("bean name com.ibm.rtpwid.ismp.BlankTextValidator\n  field=User name\n  value=db2admin\n"
                + "bean blank com.ibm.rtpwid.ismp.BlankTextValidator\n  field=User name\n  value=\n");
        assertTrue(out.contains("bean name (com.ibm.rtpwid.ismp.BlankTextValidator): validate true"), out);
        // Here the message names the field setting, "User name", and again comes directly before
        // the false result.
        assertTrue(out.contains("Please enter a value for User name.\nbean blank (com.ibm.rtpwid.ismp.BlankTextValidator): validate false"), out);
    }
}
