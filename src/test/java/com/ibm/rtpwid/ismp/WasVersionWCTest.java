/*
 * Checks the version condition against the 4.0.2 that WasTree writes into product.xml. The check
 * bean publishes the version, and three conditions compare it with 5.0, 4.0.1 and 4.0.2. Their
 * printed results are read from a captured System.out.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The version check reads product.xml; the condition is true when it is older than required. */
class WasVersionWCTest {
    @Test
    void foundVersionAgainstAnOlderAndANewerRequirement(@TempDir Path dir) throws Exception {
        WasTree was = new WasTree(dir);
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // HostRun's bean results go to System.out, which is swapped for an autoflushing buffer.
        System.setOut(new PrintStream(buf, true));
        try {
            was.run("bean version com.ibm.rtpwid.ismp.WasVersionCheckWA\n"
                    + "bean needs5 com.ibm.rtpwid.ismp.WasVersionWC\n  wasVersionReqd=5.0\n  wasVersionFound=$W(version.wasVersion)\n"
                    + "bean needs4 com.ibm.rtpwid.ismp.WasVersionWC\n  wasVersionReqd=4.0.1\n  wasVersionFound=$W(version.wasVersion)\n"
                    + "bean same com.ibm.rtpwid.ismp.WasVersionWC\n  wasVersionReqd=4.0.2\n  wasVersionFound=$W(version.wasVersion)\n");
        } finally {
            // Restored in finally so later tests print to the real console even if run throws.
            System.setOut(out);
        }
        String s = buf.toString();
        assertTrue(s.contains("  wasVersion = 4.0.2\n"), s);
        // 4.0.2 is older than the required 5.0, so the condition is true; against 4.0.1 (newer)
        // and 4.0.2 (equal) it is false.
        assertTrue(s.contains("bean needs5 (com.ibm.rtpwid.ismp.WasVersionWC): evaluateTrueCondition true"), s);
        assertTrue(s.contains("bean needs4 (com.ibm.rtpwid.ismp.WasVersionWC): evaluateTrueCondition false"), s);
        assertTrue(s.contains("bean same (com.ibm.rtpwid.ismp.WasVersionWC): evaluateTrueCondition false"), s);
    }
}
