/*
 * Runs CurrentTimeWA through HostRun and checks that its time property, parsed as a long, lies
 * between clock readings taken before and after the run.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The action sets time to the current epoch milliseconds. */
class CurrentTimeWATest {
    @Test
    void timeIsTheCurrentMilliseconds(@TempDir Path dir) throws Exception {
        long before = System.currentTimeMillis();
        Wizard w = HostRun.run(dir, "bean now com.ibm.rtpwid.ismp.CurrentTimeWA\n");
        long time = Long.parseLong(((CurrentTimeWA) HostRun.bean(w, "now")).getTime());
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }
}
