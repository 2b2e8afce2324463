/*
 * Runs GetShortPathNameWA on a directory whose name holds spaces and checks that, on a non-Windows
 * host, getPathName returns the path unchanged.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Only Windows has short path names; elsewhere the path stays as it is. */
class GetShortPathNameWATest {
    @Test
    void aLinuxPathIsKept(@TempDir Path dir) throws Exception {
        // A name with spaces is not a short name, so an unchanged result shows that nothing was
        // converted.
        Path longDir = Files.createDirectories(dir.resolve("a long name"));
        Wizard w = HostRun.run(dir, "bean short com.ibm.rtpwid.ismp.GetShortPathNameWA\n  pathName=" + longDir + "\n");
        assertEquals(longDir.toString(), ((GetShortPathNameWA) HostRun.bean(w, "short")).getPathName());
    }
}
