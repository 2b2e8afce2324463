/*
 * Checks the useDefaults bean by running it in the installer host example. A defaults file sits on
 * the media and a configuration file in the install directory, and the test then reads the
 * DatabaseInstallBean properties from the product service. SetDb2DriveTest imports the static host
 * and databaseBean helpers, so both classes share this beans-file layout.
 */
package com.ibm.bcg.install.bcgDBLoader;

import static org.junit.jupiter.api.Assertions.*;

import com.installshield.host.HostExample;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.Wizard;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * useDefaults sets the database bean from install_cfg.properties over
 * install_defaults.properties. The installer's own beans that it and setDb2Drive read
 * ($W(mediaSrc...), $W(databaseTypeBean...)) are wizardbean lines of the beans file.
 */
public class UseDefaultsTest {
    @TempDir Path dir;

    /** Runs the beans (after the install location and an Oracle home) from the host example. */
    public static Wizard host(Path dir, String install, String beans) throws Exception {
        // The beans file opens with the log line and a product whose install location the beans
        // under test read. The registry line supplies the Oracle home that SetDb2DriveTest expects
        // back. The caller's beans are appended after it.
        Files.writeString(dir.resolve("beans.txt"), "log " + dir.resolve("host.log") + "\nproduct app\n  absoluteInstallLocation=" + install + "\n"
                + "registry 4 SOFTWARE\\ORACLE : ORACLE_HOME=C:\\oracle\\ora92\n" + beans);
        return HostExample.run(dir.resolve("beans.txt").toString(), new String[0]);
    }

    public static Map<String, Object> databaseBean(Wizard w) throws Exception {
        // The properties the product service holds for DatabaseInstallBean once the run has ended.
        return ((ProductService) w.getServices().getService("productService")).getProperties("DatabaseInstallBean");
    }

    @Test
    void theConfiguredValuesOverTheDefaultsSetTheDatabaseBean() throws Exception {
        Files.createDirectories(dir.resolve("media"));
        Files.createDirectories(dir.resolve("inst"));
        Files.writeString(dir.resolve("media/install_defaults.properties"),
                "db.dbName=BCGDB\ndb.dbPort=50000\ndb.dbHome=$J(java.io.tmpdir)\ndb.db2Inst=x\n");
        // Each configuration line tests one case. The empty dbName and the literal null dbHome
        // must leave the defaults in place, while dbPort 60000 must win over 50000.
        Files.writeString(dir.resolve("inst/install_cfg.properties"), "db.dbName=\ndb.dbPort=60000\ndb.dbHome=null\ndb.DBOwner=me\ndb.dbUser.extra=u1\n");
        Wizard w = host(dir, dir.resolve("inst").toString(), "wizardbean mediaSrc\n  mediaSourceLocation=" + dir.resolve("media")
                + "\nbean defaults com.ibm.bcg.install.bcgDBLoader.useDefaults\n");
        Map<String, Object> db = databaseBean(w);
        assertEquals("BCGDB", db.get("dbName"));
        assertEquals("60000", db.get("dbPort"));
        // The default's $J(java.io.tmpdir) must come out expanded to the real property value.
        assertEquals(System.getProperty("java.io.tmpdir"), db.get("dbHome"));
        // db2Inst and DBOwner are expected as db2inst1, whatever the two files give (x and me).
        assertEquals("db2inst1", db.get("db2Inst"));
        assertEquals("db2inst1", db.get("DBOwner"));
        // The db.dbUser.extra line is expected to set dbUser.
        assertEquals("u1", db.get("dbUser"));
    }
}
