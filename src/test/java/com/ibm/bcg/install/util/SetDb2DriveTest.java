/*
 * Runs setDb2Drive through UseDefaultsTest's host helper three times: once with this system's
 * os.name, and twice with os.name set to a Windows name. os.name is restored in finally. A
 * wizardbean line supplies the database type that the bean reads.
 */
package com.ibm.bcg.install.util;

import static com.ibm.bcg.install.bcgDBLoader.UseDefaultsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** setDb2Drive sets the type, the separator, and the DB2 drive or the Oracle home (Windows registry). */
class SetDb2DriveTest {
    @TempDir Path dir;

    @Test
    void theTablesDirectoryForDb2AndTheOracleHomeOtherwise() throws Exception {
        String db2 = "wizardbean databaseTypeBean\n  dbDbType=DB2\nbean drive com.ibm.bcg.install.util.setDb2Drive\n";
        String os = System.getProperty("os.name");
        try {
            Wizard w = host(dir, "/opt/bcg", db2);
            // On this system, DB2 gives the tables directory under the install location with a /
            // separator, and the bean holds exactly these three properties.
            assertEquals(Map.of("dbDbType", "DB2", "PathSep", "/", "Db2Drive", "/opt/bcg/tables"), databaseBean(w));

            System.setProperty("os.name", "Windows 2000");
            Wizard win = host(dir, "C:\\bcg", db2);
            // On Windows the drive is only the drive part of the install location: C: from C:\bcg.
            assertEquals("C:", databaseBean(win).get("Db2Drive"));
            assertEquals("\\", databaseBean(win).get("PathSep"));
            Wizard oracle = host(dir, "C:\\bcg", db2.replace("DB2", "Oracle"));
            // With Oracle, the home comes from the registry line that host writes, and no Db2Drive
            // is set.
            assertEquals("C:\\oracle\\ora92", databaseBean(oracle).get("OraHome"));
            assertNull(databaseBean(oracle).get("Db2Drive"));
        } finally {
            System.setProperty("os.name", os);
        }
    }
}
