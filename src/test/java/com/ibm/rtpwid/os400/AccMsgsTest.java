/*
 * Checks the message catalog class AccMsgs in two ways: through its command-line main, and through
 * its static genMsg lookup called in-process. The main ends with System.exit, so runMain starts it
 * in a child JVM. The tests drive main with -l to list the bundle, -k for one key, -s for literal
 * substitutions and -sk for substitutions that are themselves keys, and expect help and exit code
 * 1 for bad options. Reflection then checks that every public static String constant except
 * ACC_COPYRIGHT holds its own name and resolves in the bundle.
 */
package com.ibm.rtpwid.os400;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class AccMsgsTest {

    /** Runs AccMsgs.main in its own JVM (it calls System.exit); returns exit code, then output. */
    static String[] runMain(String... args) throws Exception {
        // The child runs with this JVM's own java executable and classpath, so it loads the same
        // compiled classes with no extra setup.
        List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), AccMsgs.class.getName()));
        cmd.addAll(Arrays.asList(args));
        // stderr is merged into stdout, so the returned text also holds help and error output in
        // the order it was written.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Closing the child's stdin at once means any read there gets end-of-stream instead of
        // blocking the run.
        p.getOutputStream().close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // All output is drained before waiting, so a child that fills the pipe cannot block
        // forever; transferTo returns only at end of stream.
        p.getInputStream().transferTo(out);
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        // exitValue is read only after waitFor has reported that the process ended; index 0 is the
        // exit code as text and index 1 the combined output.
        return new String[] { String.valueOf(p.exitValue()), out.toString() };
    }

    @Test
    void commandLineListsFormatsAndFlagsAMissingKey() throws Exception {
        String[] list = runMain("-l");
        assertEquals("0", list[0]);
        assertTrue(list[1].contains(">>** com/ibm/SWGAcc/AccInstUtilsTextBundle"), list[1]);
        // The listing shows each key, a colon and a newline before its text, and ACC_CFG_CANCELLED
        // must come before HP_USE_FORCE.
        assertTrue(list[1].indexOf("ACC_CFG_CANCELLED:\nConfiguration of {0} was cancelled.")
                < list[1].indexOf("HP_USE_FORCE:"), list[1]);

        String[] one = runMain("-k", "ACC_PROD_VER_NOT_SUPPORTED", "-s", "WebSphere", "-s", "3.5");
        assertEquals("0", one[0]);
        assertEquals("Version 3.5 of product WebSphere is not supported.", one[1].trim());

        // With -sk the argument HP_PRODUCT_HP is looked up as a key, so its message text, not the
        // key name, fills {0}.
        String[] keyed = runMain("-k", "ACC_INST_OK", "-sk", "HP_PRODUCT_HP");
        assertEquals("Installation of Home Page completed successfully.", keyed[1].trim());

        String[] missing = runMain("-k", "NO_SUCH_KEY");
        assertEquals("0", missing[0]);
        // An unknown key still exits 0: main prints a missing-resource line, then the key wrapped
        // in double asterisks, the marker the bundle test below rejects.
        assertEquals("Missing resource NO_SUCH_KEY\n** NO_SUCH_KEY **", missing[1].trim());
    }

    @Test
    void anIncompleteOrUnknownOptionShowsHelpAndExitsWithOne() throws Exception {
        for (String[] args : new String[][] { { "-k" }, { "-z" } }) {
            String[] r = runMain(args);
            assertEquals("1", r[0]);
            assertTrue(r[1].startsWith("Help: java AccMsgs"), r[1]);
        }
    }

    @Test
    void everyMessageKeyTheClassNamesIsInTheBundle() throws Exception {
        int keys = 0;
        for (Field f : AccMsgs.class.getFields()) {
            // Only static String fields count, and ACC_COPYRIGHT is skipped because its value is
            // not a message key.
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class && !f.getName().equals("ACC_COPYRIGHT")) {
                String key = (String) f.get(null);
                assertEquals(f.getName(), key);
                assertFalse(AccMsgs.genMsg(key).startsWith("** "), key);
                keys++;
            }
        }
        // The count pins how many key constants exist, so adding or removing one means changing
        // this number.
        assertEquals(46, keys);
    }

    @Test
    void substitutionRules() {
        // without arguments the text is not formatted; a null argument prints as "null"
        assertEquals("Installation of {0} failed.", AccMsgs.genMsg("ACC_INST_FAILED"));
        assertEquals("Version null of product WAS is not supported.",
                AccMsgs.genMsg("ACC_PROD_VER_NOT_SUPPORTED", "WAS", null));
    }
}
