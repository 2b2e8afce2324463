/*
 * Runs InitializeToolkitWA through the host example and checks where its build date comes from and
 * what it logs. A readable buildid becomes the date and is logged. The wizard's log, file and
 * system-util services become the ones the static helpers return. A blank value or a missing file
 * falls back to today's date in MM/dd/yyyy form.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.wizard.Wizard;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The toolkit's first bean takes its build date from the build-id file and hands out the services. */
class InitializeToolkitWATest {
    /**
     * JUnit gives each test its own fresh directory through this field, so the two tests' beans
     * and logs stay apart.
     */
    @TempDir Path dir;

    @Test
    void buildDateComesFromTheBuildIdFileAndServicesAreHandedOut() throws Exception {
        Files.writeString(dir.resolve("buildid.properties"), "buildid=20261217-1\n");
        // The extra arguments become the wizard's command line, which the bean logs back joined by
        // spaces, with a trailing space.
        Wizard w = HostRun.run(dir, "bean init com.ibm.rtpwid.ismp.InitializeToolkitWA\n  buildidFile="
                + dir.resolve("buildid.properties") + "\n", "-silent", "-P", "x=1");
        InitializeToolkitWA init = HostRun.bean(w, "init");
        assertEquals("20261217-1", init.getBuildDate());
        assertSame(w.getServices().getService("logService"), MessageTrace.getToolkitLogServices());
        assertSame(w.getServices().getService("fileService"), DGYUtil.getFileService());
        assertSame(w.getServices().getService("systemUtilService"), DGYUtil.getSystemUtilServive());
        String log = HostRun.log(dir);
        assertTrue(log.contains("Build Version - BuildID=20261217-1"), log);
        assertTrue(log.contains("Command line parameters: -silent -P x=1 "), log);
        assertTrue(log.contains("java.class.version=" + System.getProperty("java.class.version")), log);
    }

    @Test
    void aBlankOrMissingBuildIdGivesTodaysDate() throws Exception {
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        // The value is only spaces, so it counts as blank rather than as a build id.
        Files.writeString(dir.resolve("blank.properties"), "buildid=  \n");
        Wizard w = HostRun.run(dir, "bean blank com.ibm.rtpwid.ismp.InitializeToolkitWA\n  buildidFile="
                + dir.resolve("blank.properties") + "\nbean missing com.ibm.rtpwid.ismp.InitializeToolkitWA\n  buildidFile="
                + dir.resolve("none.properties") + "\n");
        assertEquals(today, ((InitializeToolkitWA) HostRun.bean(w, "blank")).getBuildDate());
        assertEquals(today, ((InitializeToolkitWA) HostRun.bean(w, "missing")).getBuildDate());
        // This run passes no arguments, so the bean logs that none were passed.
        assertTrue(HostRun.log(dir).contains("No setup command line parameters were passed"));
    }
}
