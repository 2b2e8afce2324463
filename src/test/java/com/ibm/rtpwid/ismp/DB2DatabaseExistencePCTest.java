package com.ibm.rtpwid.ismp;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.rtpwid.util.DBConnectionBuilder;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Both existence conditions are true for a database that exists and false for one that
 * doesn't. The wizard condition only connects with DB2's local driver (the stand-in serves
 * jdbc:db2:NAME from the H2 database db2.database.dir/NAME).
 */
class DB2DatabaseExistencePCTest {
    static final String H2_JAR = DatabaseConfigPATest.H2_JAR;

    @TempDir Path dir;

    String condition(String id, String cls, String driver, String url, String password) {
        return "bean " + id + " com.ibm.rtpwid.ismp." + cls + "\n  jdbcDriverClassName=" + driver + "\n  jdbcURL=" + url
                + "\n  jdbcDriverPath=" + H2_JAR + "\n  dbUsername=db2admin\n  dbPassword=" + password + "\n";
    }

    /** What body prints, as the host example reports each bean's result there. */
    static String output(HostRun.Body body) throws Exception {
        java.io.PrintStream real = System.out;
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(bytes, true));
        try {
            body.run();
        } finally {
            System.setOut(real);
        }
        real.print(bytes);
        return bytes.toString();
    }

    @Test
    void trueForADatabaseThatExistsFalseForOneThatDoesnt() throws Exception {
        new DBConnectionBuilder("org.h2.Driver", "jdbc:h2:" + dir.resolve("WIDDB"), "db2admin", "secret", H2_JAR).buildConnection().close();
        String h2 = "org.h2.Driver", db2 = "COM.ibm.db2.jdbc.app.DB2Driver";
        System.setProperty("db2.database.dir", dir.toString());
        String out;
        try {
            out = output(() -> HostRun.run(dir,
                    condition("pcYes", "DB2DatabaseExistencePC", h2, "jdbc:h2:" + dir.resolve("WIDDB") + ";IFEXISTS=TRUE", "secret")
                    + condition("pcNo", "DB2DatabaseExistencePC", h2, "jdbc:h2:" + dir.resolve("NODB") + ";IFEXISTS=TRUE", "secret")
                    + condition("pcDb2", "DB2DatabaseExistencePC", db2, "jdbc:db2:WIDDB", "secret")
                    + condition("wcYes", "DB2DatabaseExistenceWC", db2, "jdbc:db2:WIDDB", "secret")
                    + condition("wcNo", "DB2DatabaseExistenceWC", db2, "jdbc:db2:NODB", "secret")
                    + condition("wcH2", "DB2DatabaseExistenceWC", h2, "jdbc:h2:" + dir.resolve("NODB") + ";IFEXISTS=TRUE", "secret")));
        } finally {
            System.clearProperty("db2.database.dir");
        }
        String[] expected = {"pcYes true", "pcNo false", "pcDb2 true", "wcYes true", "wcNo false", "wcH2 true"};
        for (String e : expected) {
            String[] idResult = e.split(" ");
            assertTrue(out.matches("(?s).*bean " + idResult[0] + " \\([^)]*\\): evaluateTrueCondition " + idResult[1] + "\n.*"), e + "\n" + out);
        }
        // wcH2: another driver than DB2's local one is taken on trust, without connecting
        String log = HostRun.log(dir);
        assertTrue(log.contains("Not using DB2 app driver, assuming database exists"), log);
        // the product condition logs a missing H2 database; SQL1013N (DB2's "not found") is not logged
        assertTrue(log.contains("NODB\" not found"), log);
        assertFalse(log.contains("SQL1013N"), log);
    }
}
