/*
 * Runs the JDK's javadoc tool in this JVM over two sample bean sources, with BeanHelpDoclet
 * reached through a bridge doclet, and checks the help pages it writes: one per bean and one per
 * described property, named Bean.htm and Bean_property.htm. The javadoc helper is shared with
 * BeanInfoDocletTest, which can also pass a bridge class loaded from a separate class loader.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.javadoc.BridgeDoclet;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.tools.DocumentationTool;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BeanHelpDocletTest {
    /**
     * A new empty folder per test, so the sorted listing holds only what this run wrote.
     */
    @TempDir Path dir;

    /** Runs javadoc with the bridge doclet on the sample bean sources; returns javadoc's output. */
    static String javadoc(boolean expectOk, String... options) throws Exception {
        return javadoc(BridgeDoclet.class, expectOk, options);
    }

    /**
     * Everything the tool prints, diagnostics included, goes to one StringWriter, which serves
     * both as the message when the call's result differs from expectOk and as the return value; no
     * diagnostic listener is given and the options list is a mutable copy.
     */
    static String javadoc(Class<?> bridge, boolean expectOk, String... options) throws Exception {
        DocumentationTool tool = ToolProvider.getSystemDocumentationTool();
        StringWriter out = new StringWriter();
        try (StandardJavaFileManager fm = tool.getStandardFileManager(null, null, null)) {
            List<String> opts = new ArrayList<>(Arrays.asList(options));
            Boolean ok = tool.getTask(out, fm, null, bridge, opts, fm.getJavaFileObjects(
                    "src/test/resources/doclet/sample/ismp/FreeSpaceWA.java",
                    "src/test/resources/doclet/sample/ismp/NoteWP.java")).call();
            assertEquals(expectOk, ok, out.toString());
        }
        return out.toString();
    }

    @Test
    void javadocWritesAHelpFilePerDescribedBeanAndPerProperty() throws Exception {
        String out = javadoc(true, "-olddoclet", BeanHelpDoclet.class.getName(), "-d", dir.toString());
        assertTrue(out.contains("Creating BeanHelp: " + dir + "/FreeSpaceWA.htm"), out);
        // FreeSpaceWA gets a page for itself and for each of its three properties; NoteWP gets one
        // for itself and one for its note property.
        assertEquals(Arrays.asList("FreeSpaceWA.htm", "FreeSpaceWA_directory.htm", "FreeSpaceWA_neededMegabytes.htm",
                "FreeSpaceWA_result.htm", "NoteWP.htm", "NoteWP_note.htm"),
                Arrays.asList(dir.toFile().list()).stream().sorted().toList());
        // The bean page is a bold heading, a line break, then the description, with no newline at
        // the end.
        assertEquals("<b>Free space check</b><br>\n Compares the free space of a directory with the space the install needs.",
                Files.readString(dir.resolve("FreeSpaceWA.htm")));
        // displayName and hidden lines are left out of the property text
        assertEquals("The directory to check.\nshortDescription Directory whose free space is checked\n",
                Files.readString(dir.resolve("FreeSpaceWA_directory.htm")));
        // A property with one line of text gives that line followed by a newline.
        assertEquals("Set after the check.\n", Files.readString(dir.resolve("FreeSpaceWA_result.htm")));
    }
}
