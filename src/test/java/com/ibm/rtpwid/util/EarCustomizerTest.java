package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EarCustomizerTest {
    static final String WEB_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<web-app><display-name>Sample</display-name><context-param><param-name>url</param-name>"
            + "<param-value>@SERVER_URL@</param-value></context-param></web-app>";

    @TempDir Path dir;

    static byte[] zip(String... namesAndContents) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndContents[i]));
                out.write(namesAndContents[i + 1].getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return bytes.toByteArray();
    }

    static String entry(byte[] archive, String name) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(archive))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null;)
                if (e.getName().equals(name))
                    return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        return null;
    }

    File makeEar() throws Exception {
        byte[] war = zip("WEB-INF/web.xml", WEB_XML, "index.html", "<html/>");
        File ear = dir.resolve("app.ear").toFile();
        try (FileOutputStream out = new FileOutputStream(ear)) {
            out.write(zip("META-INF/application.xml", "<application/>", "app.war", new String(war, StandardCharsets.ISO_8859_1)));
        }
        return ear;
    }

    String webXmlInEar(File ear) throws Exception {
        try (ZipFile z = new ZipFile(ear)) {
            assertNotNull(z.getEntry("META-INF/application.xml"));
            try (InputStream in = z.getInputStream(z.getEntry("app.war"))) {
                byte[] war = in.readAllBytes();
                assertEquals("<html/>", entry(war, "index.html"));
                return entry(war, "WEB-INF/web.xml");
            }
        }
    }

    @Test
    void commandLineChangesTheXmlInsideAWarInsideAnEarByXPath() throws Exception {
        File ear = makeEar();
        File tmp = Files.createDirectory(dir.resolve("tmp")).toFile();
        EarCustomizer.main(new String[] { "-ear", ear.getPath(), "-war", "app.war", "-file", "WEB-INF/web.xml",
                "-xpath", "/web-app/display-name", "-value", "Customized", "-tempdir", tmp.getPath() });
        String xml = webXmlInEar(ear);
        assertTrue(xml.contains("<display-name>Customized</display-name>"), xml);
        assertTrue(xml.contains("@SERVER_URL@"), xml);
        assertFalse(new File(tmp, "app.war").exists());
    }

    @Test
    void withoutAnXPathTheTokenIsReplaced() throws Exception {
        File ear = makeEar();
        File tmp = Files.createDirectory(dir.resolve("tmp")).toFile();
        java.util.Hashtable args = EarCustomizer.processArgs(new String[] { "-ear", ear.getPath(), "-war", "app.war",
                "-file", "WEB-INF/web.xml", "-subreplace", "@SERVER_URL@", "-value", "http://localhost:9080/", "-tempdir", tmp.getPath() + File.separator });
        new EarCustomizer().customize(args);
        String xml = webXmlInEar(ear);
        assertTrue(xml.contains("<param-value>http://localhost:9080/</param-value>"), xml);
        assertTrue(xml.contains("<display-name>Sample</display-name>"), xml);
    }

    @Test
    void aWarAloneIsChangedInPlace() throws Exception {
        File war = dir.resolve("app.war").toFile();
        Files.write(war.toPath(), zip("WEB-INF/web.xml", WEB_XML));
        File tmp = Files.createDirectory(dir.resolve("tmp")).toFile();
        EarCustomizer.main(new String[] { "-war", war.getPath(), "-file", "WEB-INF/web.xml",
                "-xpath", "/web-app/context-param/param-value", "-value", "v2", "-tempdir", tmp.getPath() });
        assertTrue(entry(Files.readAllBytes(war.toPath()), "WEB-INF/web.xml").contains("<param-value>v2</param-value>"));
    }

    @Test
    void badArgumentsAMissingEntryOrANonMatchingXPathLeaveTheEarAlone() throws Exception {
        File ear = makeEar();
        byte[] before = Files.readAllBytes(ear.toPath());
        String tmp = Files.createDirectory(dir.resolve("tmp")).toString();
        // -ear without -war, no -value, an odd argument count: usage only
        EarCustomizer.main(new String[] { "-ear", ear.getPath(), "-file", "WEB-INF/web.xml", "-value", "x" });
        EarCustomizer.main(new String[] { "-ear", ear.getPath(), "-war", "app.war", "-file", "WEB-INF/web.xml" });
        EarCustomizer.main(new String[] { "-war" });
        // entry not in the archive
        EarCustomizer.main(new String[] { "-ear", ear.getPath(), "-war", "other.war", "-file", "WEB-INF/web.xml",
                "-value", "x", "-tempdir", tmp });
        // XPath matching nothing
        EarCustomizer.main(new String[] { "-ear", ear.getPath(), "-war", "app.war", "-file", "WEB-INF/web.xml",
                "-xpath", "/web-app/missing", "-value", "x", "-tempdir", tmp });
        assertArrayEquals(before, Files.readAllBytes(ear.toPath()));
    }
}
