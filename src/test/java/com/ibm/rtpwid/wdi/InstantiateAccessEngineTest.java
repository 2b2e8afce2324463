/*
 * Runs the access bean through HostExample, using a bean list written to a temporary file. The
 * -wdiserver.accessibility option must set wdiserver.access.on to 1, create the shared
 * accessEngine and log that accessibility is enabled. Any other option leaves the engine null and
 * logs that it is not enabled. The system property and the static engine are global, so both are
 * reset after each test.
 */
package com.ibm.rtpwid.wdi;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.host.HostExample;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Under Xvfb: the action's build adds LaunchAccessCommandLine as a startup bean; given its
 * option it turns accessibility on, and the action then starts the access engine.
 */
class InstantiateAccessEngineTest {
    @TempDir Path dir;

    @AfterEach
    void reset() {
        System.clearProperty("wdiserver.access.on");
        // accessEngine is static. Without this reset, an engine created by the first test would
        // make the other test's null check fail.
        InstantiateAccessEngine.accessEngine = null;
    }

    private String run(String... args) throws Exception {
        Path beans = dir.resolve("beans.txt");
        // The bean list names the log file and then the bean to load. The host log is read back
        // afterwards to check the status message.
        Files.writeString(beans, "log " + dir.resolve("host.log") + "\nbean access com.ibm.rtpwid.wdi.InstantiateAccessEngine\n");
        HostExample.run(beans.toString(), args);
        return Files.readString(dir.resolve("host.log"));
    }

    @Test
    void theOptionStartsTheAccessEngine() throws Exception {
        String log = run("-wdiserver.accessibility");
        assertEquals("1", System.getProperty("wdiserver.access.on"));
        assertNotNull(InstantiateAccessEngine.accessEngine);
        assertTrue(log.contains("Accessibility enabled"), log);
        // Once an engine exists, suspendAE and resumeAE are called only to show that they run
        // without throwing.
        InstantiateAccessEngine.suspendAE();
        InstantiateAccessEngine.resumeAE();
    }

    @Test
    void withoutTheOptionNoEngineStarts() throws Exception {
        String log = run("-other");
        assertNull(InstantiateAccessEngine.accessEngine);
        assertTrue(log.contains("Accessibility not enabled"), log);
    }
}
