/*
 * Checks how WebASCommon subclasses edit the application server's files. servlets.properties is
 * rewritten from a servlets.ini section, logging switches are flipped in bootstrap.properties, and
 * JVM property values are replaced, added and deleted. On Windows the install and its files are
 * located through the registry. Before each test the three sample files are rewritten in a fresh
 * temporary directory, and expected contents are built with the platform line separator.
 */
package com.ibm.rtpwid.products;

import static org.junit.jupiter.api.Assertions.*;
import static com.ibm.rtpwid.products.Db2WINCommonTest.reg;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.util.ini.IniFileFormatException;

/** WebASCommon on sample property files of the application server. */
class WebASCommonTest {

    /**
     * The edited files are compared with text built with this separator, so the edits must keep
     * the platform's line ends.
     */
    static final String LS = System.lineSeparator();

    @TempDir
    Path tmp;

    Path servlets, ini, jvm;

    /**
     * Ends the text with a separator too, so each expected file finishes with a line end.
     */
    static String lines(String... s) {
        return String.join(LS, s) + LS;
    }

    @BeforeEach
    void sampleFiles() throws Exception {
        servlets = tmp.resolve("servlets.properties");
        Files.writeString(servlets, lines("# servlets", "servlets.startup=invoker snoop",
                "servlet.snoop.code=SnoopServlet"));
        ini = tmp.resolve("servlets.ini");
        // The [Servlets] section lists two servlet sections. Hello has codebase, initArgs and
        // LoadAtStartup=true, while Bye has only name and code.
        Files.writeString(ini, lines("[Servlets]", "number=2", "servlet0=Hello", "servlet1=Bye",
                "[Hello]", "name=hello", "code=com.example.Hello", "codebase=/opt/hello",
                "initArgs=a=1,b=2", "LoadAtStartup=true",
                "[Bye]", "name=bye", "code=com.example.Bye"));
        jvm = tmp.resolve("bootstrap.properties");
        Files.writeString(jvm, lines("ncf.native.logfile=/tmp/native.log", "ncf.native.logison=false",
                "ncf.jvm.stdoutlog.filename=/tmp/stdout.log", "java.compiler=jitc",
                "java.classpath=a.jar;b.jar;c.jar"));
    }

    @Test
    void servletDefinitionsAreCreatedOnceAndDeleted() throws Exception {
        WebASLINCommon webas = new WebASLINCommon();
        // Running it twice must leave one set of entries. Each listed servlet gets
        // servlet.<name>.* lines, but only hello, which has LoadAtStartup, is appended to
        // servlets.startup.
        webas.createServletConfig(servlets.toString(), ini.toString(), "Servlets");
        webas.createServletConfig(servlets.toString(), ini.toString(), "Servlets");   // replaces, no copies
        assertEquals(lines("# servlets", "servlets.startup=invoker snoop hello", "servlet.snoop.code=SnoopServlet",
                "servlet.hello.codebase=/opt/hello", "servlet.hello.code=com.example.Hello",
                "servlet.hello.initArgs=a=1,b=2", "servlet.bye.code=com.example.Bye"), Files.readString(servlets));

        webas.deleteServletConfig(servlets.toString(), ini.toString(), "Servlets");
        // Deleting removes the servlet lines and the hello name but leaves the space before it,
        // giving "invoker snoop ".
        assertEquals(lines("# servlets", "servlets.startup=invoker snoop ", "servlet.snoop.code=SnoopServlet"),
                Files.readString(servlets));

        // A section name that is not in the ini file raises IniFileFormatException, with the
        // section named in its message.
        IniFileFormatException e = assertThrows(IniFileFormatException.class,
                () -> webas.createServletConfig(servlets.toString(), ini.toString(), "Nothing"));
        assertTrue(e.getMessage().contains("Missing section [Nothing]"), e.getMessage());
    }

    @Test
    void aStartupListOnTheLastLineWithoutALineEndIsEditedToo() throws Exception {
        // The startup list sits on the last line and has no line end after it.
        Files.writeString(servlets, lines("servlet.hello.code=com.example.Hello") + "servlets.startup=invoker hello");
        new WebASLINCommon().deleteServletConfig(servlets.toString(), ini.toString(), "Servlets");
        assertEquals("servlets.startup=invoker ", Files.readString(servlets));
    }

    @Test
    void loggingIsTurnedOnAndOff() throws Exception {
        WebASLINCommon webas = new WebASLINCommon();
        // Enabling logging sets logison to true and inserts stdoutlog.file and stdoutlog.enabled,
        // both true, after the stdoutlog.filename line.
        webas.enableLogging(jvm.toString());
        String on = Files.readString(jvm);
        assertEquals(lines("ncf.native.logfile=/tmp/native.log", "ncf.native.logison=true",
                "ncf.jvm.stdoutlog.filename=/tmp/stdout.log", "ncf.jvm.stdoutlog.file=true",
                "ncf.jvm.stdoutlog.enabled=true", "java.compiler=jitc", "java.classpath=a.jar;b.jar;c.jar"), on);
        webas.disableLogging(jvm.toString());
        // Disabling keeps the inserted keys and turns each of the three true values to false.
        assertEquals(on.replace("=true", "=false"), Files.readString(jvm));
    }

    /** Registers WebAS 2.0 (beside a later 3.0 key) in the registry stand-in, rooted at tmp/AppServer. */
    Path registerWebAS() throws Exception {
        Db2WINCommonTest.clearRegistry();
        // The setupdll.dll file created below and this registry layout are what isInstalled and
        // getWebASVersion read; a 3.0 key sits beside the 2.0 one.
        WebASCommon.isInstalledCheck = false;
        Path root = Files.createDirectories(tmp.resolve("AppServer"));
        String key = "SOFTWARE\\IBM\\WebSphere Application Server\\";
        reg(key + "3.0", "x", "");
        reg(key + "2.0\\Components", "Core", "1");
        reg(key + "2.0", "APPSERVER_ROOT", root.toString());
        reg(key + "2.0", "bootstrap.properties", jvm.toString());
        reg(key + "2.0", "Uninstall SE", "C:\\WebSphere\\uninst.exe");
        reg(WINProductTest.UNINST + "WebASDeinstall", "x", "");
        Files.writeString(root.resolve("setupdll.dll"), "");
        return root;
    }

    @Test
    void windowsFindsTheInstallAndItsPropertyFilesThroughTheRegistry() throws Exception {
        Db2WINCommonTest.clearRegistry();
        WebASCommon.isInstalledCheck = false;
        WebASWINCommon webas = new WebASWINCommon();
        // Before anything is registered, the servlets file cannot be located.
        assertThrows(java.io.FileNotFoundException.class, () -> webas.findServletsPropertiesFile());
        Path root = registerWebAS();
        assertTrue(webas.isInstalled());
        assertEquals("2.0", webas.getWebASVersion());
        assertEquals("java.classpath", webas.getClassPathName());
        assertEquals(jvm.toString(), webas.findJvmPropertiesFile());
        // The file is still not found until servlets.properties exists under
        // properties/server/servlet/servletservice below APPSERVER_ROOT.
        assertThrows(java.io.FileNotFoundException.class, () -> webas.findServletsPropertiesFile());
        Path props = Files.createDirectories(root.resolve("properties/server/servlet/servletservice"));
        Files.copy(servlets, props.resolve("servlets.properties"));
        assertEquals(props.resolve("servlets.properties").toString(), webas.findServletsPropertiesFile());
        // The two-argument form edits the servlets file found through the registry.
        webas.createServletConfig(ini.toString(), "Servlets");
        assertTrue(Files.readString(props.resolve("servlets.properties")).contains("servlet.bye.code=com.example.Bye"));

        WebASWINProduct product = new WebASWINProduct();
        assertTrue(product.isInstalled());
        // The quiet command is the "Uninstall SE" value with " -a" appended.
        assertEquals("C:\\WebSphere\\uninst.exe -a", product.getUninstallCmd(true));
        WebASWINCommon.main(new String[0]);          // its test main: finds the JVM file quietly
    }

    @Test
    void jvmPropertyValuesAndKeysAreReplacedAddedAndDeleted() throws Exception {
        registerWebAS();
        WebASWINCommon webas = new WebASWINCommon();
        webas.replaceJvmPropertiesValue("java.compiler", "none");     // the configure step of WebAS
        // ADD_FRONT places z.jar before the existing entries.
        webas.addJvmPropertiesValue("java.classpath", "z.jar", WebASCommon.ADD_FRONT);
        // "B.JAR" removes b.jar, so matching ignores case.
        webas.deleteJvmPropertiesValue("java.classpath", "B.JAR", WebASCommon.ACTION_KEEP_EMPTY_KEY);
        // Deleting the key removes its whole line.
        webas.deleteJvmPropertiesKey("ncf.native.logison");
        // values are added, and rejoined when one is deleted, with this OS's path separator
        String ps = java.io.File.pathSeparator;
        assertEquals(lines("ncf.native.logfile=/tmp/native.log", "ncf.jvm.stdoutlog.filename=/tmp/stdout.log",
                "java.compiler=none", "java.classpath=z.jar" + ps + "a.jar" + ps + "c.jar" + ps), Files.readString(jvm));
    }
}
