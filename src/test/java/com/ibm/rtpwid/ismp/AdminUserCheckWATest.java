/*
 * Runs AdminUserCheckWA after InitializeToolkitWA in a host run. It checks that the bean stores
 * the admin answer as the text true or false, and that it logs the same text.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The security service tells whether the installing user is an administrator (root here). */
class AdminUserCheckWATest {
    @Test
    void isUserAdminIsSetAsText(@TempDir Path dir) throws Exception {
        Wizard w = HostRun.run(dir, "bean init com.ibm.rtpwid.ismp.InitializeToolkitWA\n  buildidFile=none\n"
                + "bean admin com.ibm.rtpwid.ismp.AdminUserCheckWA\n");
        // The expected answer is true only when the test runs as root, so the test passes under
        // either kind of user.
        String expected = String.valueOf(System.getProperty("user.name").equals("root"));
        assertEquals(expected, ((AdminUserCheckWA) HostRun.bean(w, "admin")).getIsUserAdmin());
        assertTrue(HostRun.log(dir).contains("AdminUserCheckWA result is: " + expected));
    }
}
