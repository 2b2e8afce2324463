/*
 * Tests Os400Tcp.getHostName, which returns a connection's short host name, and
 * WASUtil.getNodeName, which must give the same name on an OS/400 target. The expected value is
 * this machine's canonical host name cut at its first dot. The OS/400 target is set up and
 * restored with Os400SysTest's helpers. A failing lookup is checked through a temporary toolkit
 * log file.
 */
package com.ibm.rtpwid.os400;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.as400.access.AS400;
import com.ibm.rtpwid.util.DGYUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WASUtil;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.wizard.service.log.LogService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Os400TcpTest {

    @Test
    void theNodeNameOfAnOs400TargetComesFromItsTcpIpAttributes() throws Exception {
        String host = InetAddress.getLocalHost().getCanonicalHostName();
        // For example "build1.lab.local" becomes "build1"; a name without a dot, or whose only dot
        // is its first character, is kept whole.
        String shortName = host.indexOf('.') > 0 ? host.substring(0, host.indexOf('.')) : host;
        assertEquals(shortName, Os400Tcp.getHostName(new AS400()));

        SystemUtilService sus = DGYUtil.getSystemUtilServive();
        OS400Service os4 = DGYUtil.getOS400Service();
        boolean os400 = DGYUtil.isOs400();
        try {
            Os400SysTest.targetIsOs400("QSECOFR");
            // With the OS/400 services in place, the node name comes from the same TCP/IP lookup
            // and so equals the short name.
            assertEquals(shortName, new WASUtil().getNodeName());
        } finally {
            Os400SysTest.restore(sus, os4, os400);
        }
    }

    @Test
    void aFailedLookupGivesAnEmptyNameAndATrace(@TempDir Path dir) throws Exception {
        LogService log = MessageTrace.getToolkitLogServices();
        Path logFile = dir.resolve("toolkit.log");
        MessageTrace.setToolkitLogServices(new LogService(logFile.toString()));
        try {
            // no connection: the program call document can't be made
            assertEquals("", Os400Tcp.getHostName(null));
        } finally {
            MessageTrace.setToolkitLogServices(log);
        }
        // The log file is read after the original service is back, and it must mention "system".
        assertTrue(Files.readString(logFile).contains("system"), Files.readString(logFile));
    }
}
