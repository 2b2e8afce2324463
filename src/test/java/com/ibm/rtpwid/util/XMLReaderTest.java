/*
 * Checks that XMLReader reads back a DOM Document from a file holding a Java-serialized object.
 * The file name comes from the xmlConfigExportFilename system property, or from setFileName. A
 * file that does not exist, or one holding plain text, gives null instead of a document.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

class XMLReaderTest {
    @TempDir Path dir;

    @Test
    void readsBackADocumentSerializedToTheFileNamedByTheProperty() throws Exception {
        File xml = dir.resolve("server-cfg.xml").toFile();
        Files.writeString(xml.toPath(), "<server><node name=\"n1\"><port>9080</port></node></server>");
        File ser = dir.resolve("export.ser").toFile();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(ser))) {
            // The DOM document XMLCustomizer.readFile returns is written whole with
            // ObjectOutputStream, which is the format getDocument reads back.
            out.writeObject(new XMLCustomizer().readFile(xml.getPath()));
        }
        String old = System.getProperty("xmlConfigExportFilename");
        System.setProperty("xmlConfigExportFilename", ser.getPath());
        try {
            // The reader is built after the property is set, and getFileName reports the path from
            // that property.
            XMLReader reader = new XMLReader();
            Document doc = reader.getDocument();
            assertEquals(ser.getPath(), reader.getFileName());
            assertEquals("9080", doc.getElementsByTagName("port").item(0).getTextContent());
            // The first child of server is the node element only because the source XML has no
            // whitespace between tags. Indentation would put a text node first.
            assertEquals("n1", doc.getDocumentElement().getFirstChild().getAttributes().getNamedItem("name").getNodeValue());
        } finally {
            // The previous value is restored, or the property is cleared when there was none,
            // because System.setProperty rejects a null value.
            if (old == null) System.clearProperty("xmlConfigExportFilename"); else System.setProperty("xmlConfigExportFilename", old);
        }
    }

    @Test
    void aMissingOrUnreadableFileGivesNull() throws Exception {
        XMLReader reader = new XMLReader();
        // The same reader is reused with each new file name, so the second null comes from the
        // plain-text file, not from a leftover state.
        reader.setFileName(dir.resolve("none.ser").toString());
        assertNull(reader.getDocument());
        File notSer = dir.resolve("plain.txt").toFile();
        Files.writeString(notSer.toPath(), "not serialized");
        reader.setFileName(notSer.getPath());
        assertNull(reader.getDocument());
    }
}
