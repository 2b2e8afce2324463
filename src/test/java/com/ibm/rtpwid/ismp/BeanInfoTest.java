/*
 * Finds every *BeanInfo.java under four part source trees, turns each path into a class name and
 * checks it with Introspector. Failures are collected instead of thrown, so one run reports every
 * broken BeanInfo in a single assertion. The paths are relative to the working directory, so the
 * test must run from the directory that holds the parts.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Every *BeanInfo in the built parts loads through java.beans.Introspector for its bean,
 * each descriptor with a getter or setter and a property editor that can be made.
 */
class BeanInfoTest {
    @Test
    void everyBeanInfoLoadsWithItsProperties() throws Exception {
        List<String> names = new ArrayList<>();
        for (String part : new String[] {"001_ibm", "002_ibm", "004_rtpwid", "008_wdi"}) {
            Path root = Paths.get(part, "src/main/java");
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(f -> f.toString().endsWith("BeanInfo.java"))
                     .forEach(f -> names.add(root.relativize(f).toString().replace('/', '.').replaceAll("\\.java$", "")));
            }
        }
        // An empty list would mean the source trees were not found; without this check, the loop
        // would then pass with nothing tested.
        assertFalse(names.isEmpty());
        List<String> failed = new ArrayList<>();
        for (String name : names) {
            try {
                check(name);
            } catch (Throwable t) {
                failed.add(name + ": " + t);
            }
        }
        assertEquals(List.of(), failed);
    }

    private static void check(String name) throws Exception {
        // The bean's class name is the BeanInfo's name with the BeanInfo suffix cut off.
        Class<?> bean = Class.forName(name.substring(0, name.length() - "BeanInfo".length()));
        BeanInfo own = (BeanInfo) Class.forName(name).getDeclaredConstructor().newInstance();
        BeanInfo info = Introspector.getBeanInfo(bean);
        PropertyDescriptor[] pds = info.getPropertyDescriptors();
        assertTrue(pds.length > 0, name);
        // A BeanInfo may return null and leave the properties to introspection. When it gives its
        // own descriptors, the introspected count must equal theirs.
        if (own.getPropertyDescriptors() != null) {
            assertEquals(own.getPropertyDescriptors().length, pds.length, name);
        }
        for (PropertyDescriptor pd : pds) {
            assertTrue(pd.getReadMethod() != null || pd.getWriteMethod() != null, name + " " + pd.getName());
            if (pd.getPropertyEditorClass() != null) {
                // The editor is made for a new bean instance, so any bean with an editor must also
                // have a no-argument constructor.
                assertNotNull(pd.createPropertyEditor(bean.getDeclaredConstructor().newInstance()), name + " " + pd.getName());
            }
        }
        assertNotNull(info.getBeanDescriptor(), name);
    }
}
