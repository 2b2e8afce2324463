package com.ibm.bcg.install.util;

import static com.ibm.bcg.install.bcgDBLoader.UseDefaultsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.installshield.wizard.Wizard;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** D6: setDb2Drive sets the type, the separator, and the DB2 drive or the Oracle home (Windows registry). */
class SetDb2DriveTest {
    @TempDir Path dir;

    @Test
    void theTablesDirectoryForDb2AndTheOracleHomeOtherwise() throws Exception {
        System.setProperty("test.dbtype", "DB2");
        String os = System.getProperty("os.name");
        try {
            Wizard w = host(dir, "/opt/bcg");
            add(w, new setDb2Drive(), "drive").execute(null);
            assertEquals(Map.of("dbDbType", "DB2", "PathSep", "/", "Db2Drive", "/opt/bcg/tables"), databaseBean(w));

            System.setProperty("os.name", "Windows 2000");
            Wizard win = host(dir, "C:\\bcg");
            add(win, new setDb2Drive(), "drive").execute(null);
            assertEquals("C:", databaseBean(win).get("Db2Drive"));
            assertEquals("\\", databaseBean(win).get("PathSep"));
            System.setProperty("test.dbtype", "ORACLE");
            add(win, new setDb2Drive(), "drive2").execute(null);
            assertEquals("C:\\oracle\\ora92", databaseBean(win).get("OraHome"));
        } finally {
            System.setProperty("os.name", os);
            System.clearProperty("test.dbtype");
        }
    }
}
