/*
 * Runs the VersionCheck bean through the host example against a vpd.properties file that the test
 * writes, then reads the bean's Yes-or-empty results. The bean looks under /<user name>/, so run
 * points user.name at the temporary directory for the run. It puts the old value back in finally,
 * so other tests see the real name.
 */
package com.ibm.bcg.install.bcgExpress;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.host.HostExample;
import com.installshield.wizard.Wizard;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * VersionCheck looks in /<user name>/vpd.properties for the older and the current product
 * names of ExpressResources (here user.name is set so that the file lands in the test directory).
 */
class VersionCheckTest {
    static final String OLDER = "WebSphere Business Integration Connect Express 4.2.1";
    static final String CURRENT = "WebSphere Business Integration Connect Express 4.2.2";

    @TempDir Path dir;

    VersionCheck run(String vpd) throws Exception {
        if (vpd != null) {
            Files.writeString(dir.resolve("vpd.properties"), vpd);
        }
        Files.writeString(dir.resolve("beans.txt"), "log " + dir.resolve("host.log") + "\nbean check com.ibm.bcg.install.bcgExpress.VersionCheck\n");
        String user = System.getProperty("user.name");
        // substring(1) drops the leading separator, so /tmp/junit1 becomes tmp/junit1 and /<user
        // name>/ names the temporary directory itself.
        System.setProperty("user.name", dir.toString().substring(1));
        try {
            Wizard w = HostExample.run(dir.resolve("beans.txt").toString(), new String[0]);
            return (VersionCheck) w.getWizardTree().getBean("check");
        } finally {
            System.setProperty("user.name", user);
        }
    }

    @Test
    void theOlderAndTheSameVersionAreFoundInVpdProperties() throws Exception {
        VersionCheck older = run("bcgexpress.421|4|2|1|0|" + OLDER + "|/opt/IBM/bcg|1=installed\n");
        assertEquals("Yes", older.getOldInstalled());
        assertEquals("", older.getSameInstalled());
        // The current product's line comes after an unrelated product's line, so the check must
        // look past the first entry.
        VersionCheck same = run("other|1|0|0|0|Other Product|/opt/other|1=installed\nbcgexpress.422|4|2|2|0|" + CURRENT + "|/opt/IBM/bcg|1=installed\n");
        assertEquals("", same.getOldInstalled());
        assertEquals("Yes", same.getSameInstalled());
    }

    @Test
    void neitherWithoutTheFileOrWithOnlyALongerName() throws Exception {
        // This must run before any file is written, because the temporary directory is shared by
        // both calls in this test.
        assertFalse(run(null).getVpdPath());
        // This line only starts with the current product name (it is followed by .1). The test
        // expects neither flag set, so matching the start of the name is not enough.
        VersionCheck longer = run("x|" + CURRENT + ".1|/opt/IBM/bcg\n");
        assertEquals("", longer.getOldInstalled() + longer.getSameInstalled());
    }
}
