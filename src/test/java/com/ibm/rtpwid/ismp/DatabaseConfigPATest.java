/*
 * Tests DatabaseConfigPA, which picks a DDL file by dbType and runs its statements over a JDBC
 * connection built from the bean's driver, URL, jar, user and password. The helpers below write
 * those bean lines and open a second connection to inspect the resulting H2 database. Results are
 * read from the tables that exist afterwards and from the host log.
 */
package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.rtpwid.util.DBConnectionBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The DDL file of the chosen database type runs on the H2 database the bean names. */
class DatabaseConfigPATest {
    /**
     * This is the file path of the jar holding the H2 driver on the test class path, passed to
     * beans as jdbcDriverPath. Other test classes reuse it.
     */
    static final String H2_JAR = org.h2.Driver.class.getProtectionDomain().getCodeSource().getLocation().getPath();

    @TempDir Path dir;

    static String beanLines(String url, String password) {
        return "  jdbcDriverClassName=org.h2.Driver\n  jdbcURL=" + url + "\n  jdbcDriverPath=" + H2_JAR
                + "\n  dbUsername=db2admin\n  dbPassword=" + password + "\n";
    }

    static Connection connect(String url, String password) throws Exception {
        return new DBConnectionBuilder("org.h2.Driver", url, "db2admin", password, H2_JAR).buildConnection();
    }

    static boolean tableExists(Connection c, String name) throws Exception {
        // Null catalog and schema patterns match the name in any schema. H2 stores unquoted names
        // in upper case, so callers pass upper-case names.
        try (ResultSet rs = c.getMetaData().getTables(null, null, name, null)) {
            return rs.next();
        }
    }

    @Test
    void theDdlForTheDbTypeRunsAndItsTablesExist() throws Exception {
        // The comment line containing a semicolon, the quoted default 'a;b' and a last statement
        // with no trailing semicolon must all survive statement splitting, because both tables are
        // expected to exist.
        Files.writeString(dir.resolve("db2.ddl"), "-- partners; and notes\nCREATE TABLE PARTNER (ID INT PRIMARY KEY);\n"
                + "CREATE TABLE NOTE (ID INT, TEXT VARCHAR(40) DEFAULT 'a;b')\n");
        // This file must be ignored because dbType is db2, which is why ORA_ONLY must be absent.
        Files.writeString(dir.resolve("oracle.ddl"), "CREATE TABLE ORA_ONLY (ID INT);\n");
        String url = "jdbc:h2:" + dir.resolve("db/WIDDB");
        HostRun.run(dir, "bean config com.ibm.rtpwid.ismp.DatabaseConfigPA\n  dbType=db2\n  db2InstallFile=" + dir.resolve("db2.ddl")
                + "\n  oracleInstallFile=" + dir.resolve("oracle.ddl") + "\n" + beanLines(url, "secret"));
        try (Connection c = connect(url, "secret")) {
            assertTrue(tableExists(c, "PARTNER"));
            assertTrue(tableExists(c, "NOTE"));
            assertFalse(tableExists(c, "ORA_ONLY"));
        }
        assertFalse(HostRun.log(dir).contains("SQL Processing Unsuccessful"), HostRun.log(dir));
    }

    @Test
    void aFailingStatementOrNoConnectionIsOnlyAWarning() throws Exception {
        // The second CREATE TABLE A fails because A already exists, and B comes after it.
        Files.writeString(dir.resolve("db2.ddl"), "CREATE TABLE A (ID INT);\nCREATE TABLE A (ID INT);\nCREATE TABLE B (ID INT);\n");
        String url = "jdbc:h2:" + dir.resolve("db/W2");
        HostRun.run(dir, "bean config com.ibm.rtpwid.ismp.DatabaseConfigPA\n  dbType=db2\n  db2InstallFile=" + dir.resolve("db2.ddl")
                + "\n" + beanLines(url, "secret"));
        // The failure is logged at warning level, and the run carries on rather than stopping.
        assertTrue(HostRun.log(dir).contains("wrn: com.ibm.rtpwid.ismp.DatabaseConfigPA: SQL Processing Unsuccessful"));
        try (Connection c = connect(url, "secret")) {
            assertTrue(tableExists(c, "B"), "the statements after the failing one still run");
        }
        // wrong password: the connection error is logged and the file is not processed
        HostRun.run(dir, "bean config com.ibm.rtpwid.ismp.DatabaseConfigPA\n  dbType=db2\n  db2InstallFile=" + dir.resolve("db2.ddl")
                + "\n" + beanLines(url, "wrong"));
        String log = HostRun.log(dir);
        // With the wrong password, the connection error is logged at error level.
        assertTrue(log.contains("err: com.ibm.rtpwid.ismp.DatabaseConfigPA: Wrong user name or password"), log);
        assertTrue(log.contains("SQL Processing Unsuccessful"), log);
    }
}
