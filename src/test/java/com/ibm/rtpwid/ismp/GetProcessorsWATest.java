/*
 * Checks GetProcessorsWA three ways: against the host's /proc/cpuinfo, against a registry value
 * read while os.name is set to a Windows name, and directly through processorsToCapacityUnits with
 * a table of counts.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The processors come from ProcessorCounterLIN on Linux, from the registry on Windows
 * (ProcessorCounterWIN); capacity units follow from them.
 */
class GetProcessorsWATest {
    @Test
    void processorCountAndCapacityUnitsOfThisMachine(@TempDir Path dir) throws Exception {
        Wizard w = HostRun.run(dir, "bean procs com.ibm.rtpwid.ismp.GetProcessorsWA\n");
        GetProcessorsWA procs = HostRun.bean(w, "procs");
        // Counts the lines beginning with "processor" in /proc/cpuinfo, which gives one per
        // logical processor, so this test needs a Linux host.
        long listed = Files.readAllLines(Paths.get("/proc/cpuinfo")).stream().filter(l -> l.startsWith("processor")).count();
        assertEquals(listed, procs.getProcessorCount());
        assertEquals(procs.processorsToCapacityUnits((int) listed), procs.getCapacityUnits());
    }

    @Test
    void onWindowsTheCountComesFromTheRegistry(@TempDir Path dir) throws Exception {
        HostRun.asOS("Windows 2000", () -> {
            // The registry line sets NUMBER_OF_PROCESSORS=12. InitializeToolkitWA runs first so
            // that its services are handed out before GetProcessorsWA reads the value.
            Wizard w = HostRun.run(dir, "registry 4 SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment"
                    + " : NUMBER_OF_PROCESSORS=12\nbean init com.ibm.rtpwid.ismp.InitializeToolkitWA\n  buildidFile=none\n"
                    + "bean procs com.ibm.rtpwid.ismp.GetProcessorsWA\n");
            assertEquals(12, ((GetProcessorsWA) HostRun.bean(w, "procs")).getProcessorCount());
            // 12 processors fall between the 9 and 23 rows of the table below, so they give 16
            // units.
            assertEquals(16, ((GetProcessorsWA) HostRun.bean(w, "procs")).getCapacityUnits());
        });
    }

    @Test
    void capacityUnitsByProcessorCount() {
        GetProcessorsWA procs = new GetProcessorsWA();
        // Each row is {processors, units}, and the rows sit on band edges: 1 and 2 give double the
        // count, 3 to 8 give 8, 9 to 23 give 16, 24 and 64 give 30, and 0 gives 0.
        int[][] table = {{0, 0}, {1, 2}, {2, 4}, {3, 8}, {8, 8}, {9, 16}, {23, 16}, {24, 30}, {64, 30}};
        for (int[] row : table) {
            assertEquals(row[1], procs.processorsToCapacityUnits(row[0]), "processors " + row[0]);
        }
    }
}
