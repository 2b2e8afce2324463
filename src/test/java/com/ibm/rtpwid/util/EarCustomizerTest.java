/*
 * Builds an ear holding application.xml and a war whose web.xml carries a display name and a
 * token, then changes that web.xml two ways: by XPath through EarCustomizer's command line, and by
 * token replacement through EarCustomizerPA run by HostExample from a bean file. webXml reads the
 * result back and also checks that the other entries are unchanged. The last test passes bad
 * arguments, a war name the ear lacks and an XPath matching nothing, and requires the ear to stay
 * byte for byte the same.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.host.HostExample;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The web.xml inside a war inside an ear is changed by XPath or by token; the ear still opens. */
class EarCustomizerTest {
    static final String WEB_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<web-app><display-name>Sample</display-name>"
            + "<context-param><param-value>@SERVER_URL@</param-value></context-param></web-app>";

    @TempDir Path dir;

    /**
     * Arguments alternate entry name and content, content being bytes for a nested archive or a
     * String written as UTF-8; the stream is closed, which writes the zip's closing directory,
     * before the bytes are taken.
     */
    static byte[] zip(Object... namesAndContents) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) namesAndContents[i]));
                Object c = namesAndContents[i + 1];
                out.write(c instanceof byte[] ? (byte[]) c : ((String) c).getBytes("UTF-8"));
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Returns the first entry whose name matches, read to the end of that entry, or null when none
     * does.
     */
    static byte[] entry(byte[] archive, String name) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(archive))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null;) {
                if (e.getName().equals(name)) {
                    return in.readAllBytes();
                }
            }
        }
        return null;
    }

    Path ear() throws Exception {
        // The tmp folder is created here because the tests hand it over as -tempdir or as
        // java.io.tmpdir.
        Files.createDirectories(dir.resolve("tmp"));
        return Files.write(dir.resolve("app.ear"), zip("META-INF/application.xml", "<application/>",
                "app.war", zip("WEB-INF/web.xml", WEB_XML, "index.html", "<html/>")));
    }

    /**
     * Reading application.xml and index.html as well checks that repacking kept the other entries.
     */
    String webXml(Path ear) throws Exception {
        byte[] bytes = Files.readAllBytes(ear);
        assertEquals("<application/>", new String(entry(bytes, "META-INF/application.xml"), "UTF-8"));
        byte[] war = entry(bytes, "app.war");
        assertEquals("<html/>", new String(entry(war, "index.html"), "UTF-8"));
        return new String(entry(war, "WEB-INF/web.xml"), "UTF-8");
    }

    @Test
    void theCommandLineChangesTheXmlByXPath() throws Exception {
        Path ear = ear();
        EarCustomizer.main(new String[] { "-ear", ear.toString(), "-war", "app.war", "-file", "WEB-INF/web.xml",
                "-xpath", "/web-app/display-name", "-value", "Customized", "-tempdir", dir.resolve("tmp").toString() });
        String xml = webXml(ear);
        assertTrue(xml.contains("<display-name>Customized</display-name>") && xml.contains("@SERVER_URL@"), xml);
        // The war copied out for editing must be gone as well.
        assertFalse(Files.exists(dir.resolve("tmp/app.war")));
        assertFalse(Files.exists(dir.resolve("tmp/WEB-INF")), "the extracted folders are removed");
    }

    @Test
    void theProductActionReplacesTheTokenWhenNoXPathIsSet() throws Exception {
        Path ear = ear();
        Files.writeString(dir.resolve("beans.txt"), "log " + dir.resolve("host.log") + "\nproduct app\n  absoluteInstallLocation=" + dir
                + "\nbean ear com.ibm.rtpwid.ismp.EarCustomizerPA\n  earfile=$P(absoluteInstallLocation)/app.ear\n  warfile=app.war\n"
                + "  xmlPath=WEB-INF/web.xml\n  searchValue=@SERVER_URL@\n  replaceValue=http://$J(test.host):9080/\n");
        String tmp = System.getProperty("java.io.tmpdir");
        // This run sees dir/tmp as java.io.tmpdir; both properties are restored in finally so
        // later tests see the JVM's own values.
        System.setProperty("java.io.tmpdir", dir.resolve("tmp").toString());
        System.setProperty("test.host", "localhost");
        try {
            HostExample.run(dir.resolve("beans.txt").toString(), new String[0]);
        } finally {
            System.setProperty("java.io.tmpdir", tmp);
            System.clearProperty("test.host");
        }
        String xml = webXml(ear);
        assertTrue(xml.contains("<param-value>http://localhost:9080/</param-value>") && xml.contains(">Sample<"), xml);
    }

    @Test
    void badArgumentsAMissingEntryOrANonMatchingXPathLeaveTheEarAlone() throws Exception {
        Path ear = ear();
        byte[] before = Files.readAllBytes(ear);
        String tmp = dir.resolve("tmp").toString();
        // Five calls: no -war, no -value, a lone -war, a war not in the ear, and an XPath that
        // matches nothing; each main must return rather than end the JVM for the byte comparison
        // to be reached.
        EarCustomizer.main(new String[] { "-ear", ear.toString(), "-file", "WEB-INF/web.xml", "-value", "x" });
        EarCustomizer.main(new String[] { "-ear", ear.toString(), "-war", "app.war", "-file", "WEB-INF/web.xml" });
        EarCustomizer.main(new String[] { "-war" });
        EarCustomizer.main(new String[] { "-ear", ear.toString(), "-war", "other.war", "-file", "WEB-INF/web.xml", "-value", "x", "-tempdir", tmp });
        EarCustomizer.main(new String[] { "-ear", ear.toString(), "-war", "app.war", "-file", "WEB-INF/web.xml",
                "-xpath", "/web-app/missing", "-value", "x", "-tempdir", tmp });
        assertArrayEquals(before, Files.readAllBytes(ear));
    }
}
