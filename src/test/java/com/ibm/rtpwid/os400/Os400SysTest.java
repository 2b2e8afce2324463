/*
 * Tests the admin-user check for OS/400 targets by swapping the services that DGYUtil hands out.
 * targetIsOs400 installs a system service whose properties report os.name as OS/400, plus an
 * OS/400 service whose connection is signed on as a chosen user. These services are static state
 * shared with other tests, Os400TcpTest among them, so callers save the originals first and give
 * them back through restore in a finally block. One test builds a wizard from a bean script; the
 * other calls Os400Sys.isUserAdmin directly.
 */
package com.ibm.rtpwid.os400;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.as400.access.AS400;
import com.ibm.rtpwid.ismp.AdminUserCheckWA;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.host.HostExample;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.service.log.LogService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Os400SysTest {
    @TempDir Path dir;

    /** A target that reports OS/400, signed on as the given user. */
    static void targetIsOs400(String user) {
        DGYUtil.setSystemUtilService(new SystemUtilService() {
            public Properties getOSProperties() {
                Properties p = new Properties();
                p.setProperty("os.name", "OS/400");
                return p;
            }
        });
        DGYUtil.setOS400Service(new OS400Service() {
            public AS400 getAS400() {
                // Each call makes a new connection carrying the user name that the admin check
                // reads.
                return new AS400("as400.example", user, "secret");
            }
        });
        DGYUtil.setOs400(true);
    }

    static void restore(SystemUtilService sus, OS400Service os4, boolean os400) {
        DGYUtil.setSystemUtilService(sus);
        DGYUtil.setOS400Service(os4);
        DGYUtil.setOs400(os400);
    }

    @Test
    void adminUserCheckOnAnOs400TargetAsksTheUserProfile() throws Exception {
        Path beans = dir.resolve("beans.txt");
        // The bean script names the host log file and one bean, id admin, of class
        // AdminUserCheckWA, which HostExample.run builds into a wizard tree.
        Files.writeString(beans, "log " + dir.resolve("host.log") + "\nbean admin com.ibm.rtpwid.ismp.AdminUserCheckWA\n");
        SystemUtilService sus = DGYUtil.getSystemUtilServive();
        OS400Service os4 = DGYUtil.getOS400Service();
        boolean os400 = DGYUtil.isOs400();
        try {
            // Each pair holds a user profile and the text getIsUserAdmin must return: QSECOFR
            // gives "true" and webuser gives "false".
            for (String[] userAndResult : new String[][] { { "QSECOFR", "true" }, { "webuser", "false" } }) {
                targetIsOs400(userAndResult[0]);
                Wizard wizard = HostExample.run(beans.toString(), new String[0]);
                assertEquals(userAndResult[1], ((AdminUserCheckWA) wizard.getWizardTree().getBean("admin")).getIsUserAdmin());
            }
        } finally {
            restore(sus, os4, os400);
        }
    }

    @Test
    void noConnectionMeansNotAdmin() {
        // The lowercase qsecofr still counts as admin, so the user-name match ignores case.
        assertTrue(Os400Sys.isUserAdmin(new AS400("as400.example", "qsecofr", "secret")));
        // the failure is traced to the toolkit log, which the wizard sets up first
        LogService log = MessageTrace.getToolkitLogServices();
        MessageTrace.setToolkitLogServices(new LogService(dir.resolve("toolkit.log").toString()));
        try {
            // A null connection must yield false rather than an exception; the temporary log
            // service receives the trace that the failure writes.
            assertFalse(Os400Sys.isUserAdmin(null));
        } finally {
            MessageTrace.setToolkitLogServices(log);
        }
    }
}
