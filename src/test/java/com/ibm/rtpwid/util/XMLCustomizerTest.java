/*
 * Checks XMLCustomizer.applyChanges, which sets the text of the node an XPath selects and writes
 * the file back. It returns non-null when a node matched. When nothing matched it returns null and
 * leaves the file untouched.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XMLCustomizerTest {
    @TempDir Path dir;

    @Test
    void applyChangesRewritesTheSelectedNodeInTheFile() throws Exception {
        File xml = dir.resolve("application.xml").toFile();
        // The DOCTYPE names an app.dtd that is not in the temporary folder, and the change must
        // still succeed.
        Files.writeString(xml.toPath(), "<?xml version=\"1.0\"?>\n<!DOCTYPE application SYSTEM \"app.dtd\">\n"
                + "<application><module><web><web-uri>a.war</web-uri><context-root>old</context-root></web></module></application>");
        assertNotNull(new XMLCustomizer().applyChanges(xml.getPath(), "/application/module/web/context-root", "HPAdminTest"));
        String out = Files.readString(xml.toPath());
        assertTrue(out.contains("<context-root>HPAdminTest</context-root>"), out);
        // The sibling web-uri is checked to show that only the selected node changed.
        assertTrue(out.contains("<web-uri>a.war</web-uri>"), out);
    }

    @Test
    void anXPathThatMatchesNothingLeavesTheFileAlone() throws Exception {
        File xml = dir.resolve("web.xml").toFile();
        Files.writeString(xml.toPath(), "<web-app><display-name>x</display-name></web-app>");
        assertNull(new XMLCustomizer().applyChanges(xml.getPath(), "/web-app/missing", "y"));
        // Exact string equality shows the file is not rewritten or reformatted when the XPath
        // matches nothing.
        assertEquals("<web-app><display-name>x</display-name></web-app>", Files.readString(xml.toPath()));
    }
}
