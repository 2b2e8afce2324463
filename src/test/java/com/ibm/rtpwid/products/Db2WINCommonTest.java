/*
 * Tests the Db2 helper classes against programs and a registry that keep their state in files
 * under STATE. That folder comes from the STUBS_STATE environment variable, or a fixed temp path
 * when the variable is unset. Before each test the state is reset to one instance named ldapdb2,
 * none started, no default instance, no log and an empty registry. The tests cover instance
 * management, the user name and password rules of the four platform classes, detection on Windows
 * through registry keys and a program file, and Db2WINCommon's main. Other product tests reuse
 * STATE, reg and clearRegistry from here.
 */
package com.ibm.rtpwid.products;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.rtpwid.util.NativeWin32API;

/** DB2 rules and instances through the db2 stand-ins, DB2 on Windows, its main. */
class Db2WINCommonTest {

    static final Path STATE = new File(System.getenv().getOrDefault("STUBS_STATE", "/tmp/rtpwid-stubs")).toPath();
    /**
     * One NativeWin32API instance serves every registry write and delete, here and in the test
     * classes that call reg and clearRegistry.
     */
    static final NativeWin32API REG = new NativeWin32API();

    @TempDir
    Path tmp;

    /** Sets a value under HKEY_LOCAL_MACHINE in the registry stand-in. */
    static void reg(String sKey, String sName, String sValue) {
        REG.jSetRegistryStringValue(1, sKey, sName, sValue);
    }

    /** Empties the registry stand-in under SOFTWARE and SYSTEM. */
    static void clearRegistry() {
        for (String k : new String[] { "SOFTWARE", "SYSTEM" }) {
            // Each top key gets a value first so that it exists before it is deleted.
            REG.jSetRegistryStringValue(1, k, "x", "");
            REG.jDeleteRegistryKey(1, k);
        }
    }

    @BeforeEach
    void fresh() throws Exception {
        Files.createDirectories(STATE);
        // One instance, ldapdb2, exists and the started list is empty.
        Files.writeString(STATE.resolve("db2.instances"), "ldapdb2\n");
        Files.writeString(STATE.resolve("db2.started"), "");
        Files.deleteIfExists(STATE.resolve("db2.default"));
        Files.deleteIfExists(STATE.resolve("db2.log"));
        clearRegistry();
    }

    @Test
    void instancesAreListedCreatedStartedStoppedAndRemoved() throws Exception {
        Db2WINCommon db2 = new Db2WINCommon();
        assertEquals(new Vector<>(java.util.List.of("ldapdb2")), db2.listAllInstances());
        // The default instance is returned with a trailing newline.
        assertEquals("ldapdb2\n", db2.getDefaultInstance());

        assertTrue(db2.createInstance("testing"));
        assertFalse(db2.createInstance("testing"));    // exists: db2icrt fails
        assertFalse(db2.createInstance("sysadm"));     // reserved prefix: db2icrt never runs
        // Only ldapdb2 and testing exist, since the two failed creations added nothing.
        assertEquals(2, db2.listAllInstances().size());
        assertTrue(db2.startInstance("testing"));
        assertFalse(db2.startInstance("testing"));     // already active
        // removeInstance stops the active instance before dropping it, which is why the stop that
        // follows fails.
        assertTrue(db2.removeInstance("testing"));     // stopped, then dropped
        assertFalse(db2.stopInstance("testing"));
        assertEquals(1, db2.listAllInstances().size());
        String log = Files.readString(STATE.resolve("db2.log"));
        // db2.log records each command line run, so the reserved name sysadm must be missing from
        // it.
        assertTrue(log.contains("db2icrt testing") && log.contains("db2idrop testing"), log);
        assertFalse(log.contains("sysadm"), log);
    }

    @Test
    void userAndPasswordRules() {
        // The user-name rules and the empty-password rule are the same for all four platform
        // subclasses.
        Db2Common[] all = { new Db2WINCommon(), new Db2LINCommon(), new Db2AIXCommon(), new Db2SOLCommon() };
        for (Db2Common db2 : all) {
            assertTrue(db2.isDB2UserName("db2inst1"), db2.getClass().getName());
            assertFalse(db2.isDB2UserName("db2inst12"));   // longer than 8
            assertFalse(db2.isDB2UserName("1db2"));        // starts with a digit
            assertFalse(db2.isDB2UserName("Users"));       // reserved name
            assertFalse(db2.isDB2UserName("ibmuser"));     // reserved prefix
            assertFalse(db2.isDB2Password(""));
        }
        // A 19-character password is refused on Windows.
        assertFalse(new Db2WINCommon().isDB2Password("nineteen characters"));
        // On Linux a password may not start with a digit; letters, digits, underscore and
        // ampersand pass, and a hyphen fails.
        assertFalse(new Db2LINCommon().isDB2Password("1abc"));
        assertTrue(new Db2LINCommon().isDB2Password("a1_b&"));
        assertFalse(new Db2LINCommon().isDB2Password("ab-c"));
    }

    @Test
    void db2IsFoundThroughTheRegistryAndItsProgramFile() throws Exception {
        assertFalse(new Db2WINProduct().isInstalled());
        String key = "SOFTWARE\\IBM\\DB2";
        reg(key, "DB2 Path Name", tmp.resolve("sqllib").toString());
        reg(key + "\\DB2 Universal Database Enterprise Edition\\CurrentVersion", "Version", "5");
        reg(key + "\\DB2 Universal Database Enterprise Edition\\CurrentVersion", "Release", "2");
        reg(key + "\\DB2 Universal Database Enterprise Edition", "x", "");
        reg("SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\DB2", "x", "");
        // The registry entries alone are not enough: detection also needs bin\db2govd.exe under
        // the registered path.
        assertFalse(new Db2WINCommon().isInstalled());     // no bin\db2govd.exe yet
        // a Windows path read on Linux: one file name holding the backslashes
        Files.writeString(tmp.resolve("sqllib\\bin\\db2govd.exe"), "");
        Db2WINCommon db2 = new Db2WINCommon();
        assertTrue(db2.isInstalled());
        assertEquals("Enterprise", db2.getEditionName());
        // Version 5 and Release 2 from the CurrentVersion key give 5.2.0, with a zero as the third
        // part.
        assertEquals("5.2.0", db2.getVersion().toString());
        assertTrue(new Db2WINProduct().isInstalled());

        reg(key + "\\DB2 Universal Database Enterprise Edition\\CurrentVersion", "Version", "4");
        // With Version set to 4, the product check fails even though the program file is still
        // there.
        assertFalse(new Db2WINProduct().isInstalled());   // below version 5
    }

    @Test
    void testMainListsAndDrivesTheInstances() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            // main runs against the freshly reset state and prints the result of each step to
            // System.out, which is captured here.
            Db2WINCommon.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String s = buf.toString();
        assertTrue(s.contains("Vector element #11 =ldapdb2"), s);
        assertTrue(s.contains("startInstance('testing') =true"), s);   // createInstance("testing")
        assertTrue(s.contains("removeInstance('testing') =true"), s);   // never started: dropped all the same
        // main leaves the instances file without testing, so later tests start from ldapdb2 alone.
        assertFalse(Files.readString(STATE.resolve("db2.instances")).contains("testing"));
    }
}
