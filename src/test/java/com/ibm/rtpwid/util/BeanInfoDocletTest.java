/*
 * Runs BeanInfoDoclet through the shared javadoc helper and checks what it writes: a BeanInfo
 * source built from a template file for each bean carrying the needed tags, and a registry list of
 * class names. The generated FreeSpaceWABeanInfo is then compiled with its bean and read back
 * through java.beans.Introspector, so the descriptor values must survive being written into Java
 * source. Two more runs check the doclet with the template option left out and with the registry
 * option left out.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BeanInfoDocletTest {
    /**
     * A path relative to the working folder; the first and third tests pass it, the second leaves
     * it out.
     */
    static final String TEMPLATE = "006_util/src/main/resources/com/ibm/rtpwid/util/BeanInfo.template";
    @TempDir Path dir;

    @Test
    void javadocWritesBeanInfoSourcesThatCompileAndTheRegistryList() throws Exception {
        Path reg = dir.resolve("registry.txt");
        BeanHelpDocletTest.javadoc(true, "-olddoclet", BeanInfoDoclet.class.getName(), "-beaninfotemplate", TEMPLATE,
                "-ismpregistrylist", reg.toString(), "-d", dir.toString());
        // A nested class is listed in dotted form, FreeSpaceWA.Unit, right after its outer class.
        assertEquals("sample.ismp.FreeSpaceWA\nsample.ismp.FreeSpaceWA.Unit\nsample.ismp.NoteWP\n", Files.readString(reg));
        // NoteWP lacks the tags and the nested class's file is deleted
        assertEquals(Arrays.asList("FreeSpaceWABeanInfo.java", "registry.txt"),
                Arrays.asList(dir.toFile().list()).stream().sorted().toList());

        Path classes = Files.createDirectory(dir.resolve("classes"));
        // Bean and BeanInfo compile together into a folder of their own; 0 is javac's success
        // code.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", classes.toString(),
                "src/test/resources/doclet/sample/ismp/FreeSpaceWA.java", dir.resolve("FreeSpaceWABeanInfo.java").toString()));
        // The new loader delegates to the test's loader and adds only the compiled folder;
        // Introspector finds FreeSpaceWABeanInfo by name beside the bean it loads.
        try (URLClassLoader cl = new URLClassLoader(new URL[] { classes.toUri().toURL() }, getClass().getClassLoader())) {
            BeanInfo info = Introspector.getBeanInfo(cl.loadClass("sample.ismp.FreeSpaceWA"));
            // The quotes and the backslash must come back unchanged after passing through Java
            // string literals.
            assertEquals("Checks that the \"install directory\" (such as C:\\Apps) has enough free space.", info.getBeanDescriptor().getValue("details"));
            assertEquals("'/Example Custom Beans/Checks'", info.getBeanDescriptor().getValue("categories"));
            PropertyDescriptor[] pds = info.getPropertyDescriptors();
            assertEquals(3, pds.length);
            assertEquals("Directory", pds[0].getDisplayName());
            assertEquals("Space the \"install\" needs", pds[1].getShortDescription());
            // enumerationValues holds triples of display name, value and Java initialisation
            // string, following the java.beans convention: Small is 100 and Large is 500.
            assertArrayEquals(new Object[] { "Small", 100, "", "Large", 500, "" }, (Object[]) pds[1].getValue("enumerationValues"));
            assertTrue(pds[2].isHidden());
        }
    }

    @Test
    void withoutTheTemplateNothingIsWritten() throws Exception {
        // A separate empty folder, so the final count sees only this run's files.
        Path empty = Files.createDirectory(dir.resolve("out"));
        // the doclet keeps its options in static fields, so it runs from a fresh class loader
        URL classes = BeanInfoDoclet.class.getProtectionDomain().getCodeSource().getLocation();
        // With the platform loader as parent, the doclet classes cannot come from the test's
        // loader; BridgeDoclet is also loaded by name here, so javadoc runs this newly loaded
        // copy.
        try (URLClassLoader cl = new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader())) {
            String out = BeanHelpDocletTest.javadoc(cl.loadClass("com.sun.javadoc.BridgeDoclet"), false,
                    "-olddoclet", BeanInfoDoclet.class.getName(), "-d", empty.toString());
            // Expecting false: the tool reports failure and its output names the missing template.
            assertTrue(out.contains("BeanInfo.template not found."), out);
        }
        assertEquals(0, empty.toFile().list().length);
    }

    @Test
    void withoutTheRegistryListTheBeanInfoIsStillWritten() throws Exception {
        URL classes = BeanInfoDoclet.class.getProtectionDomain().getCodeSource().getLocation();
        try (URLClassLoader cl = new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader())) {
            BeanHelpDocletTest.javadoc(cl.loadClass("com.sun.javadoc.BridgeDoclet"), true,
                    "-olddoclet", BeanInfoDoclet.class.getName(), "-beaninfotemplate", TEMPLATE, "-d", dir.toString());
        }
        // Only the BeanInfo source is written; no registry file appears in dir.
        assertEquals(Arrays.asList("FreeSpaceWABeanInfo.java"), Arrays.asList(dir.toFile().list()));
    }
}
