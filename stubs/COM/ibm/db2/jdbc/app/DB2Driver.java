// Stand-in for IBM DB2's JDBC "app" driver (COM.ibm.db2.jdbc.app.DB2Driver, from db2java.zip),
// which opens local DB2 databases by the URL jdbc:db2:<name>. Here a local database <name> is
// the H2 database file <dir>/<name>, dir being the system property db2.database.dir (default
// <java.io.tmpdir>/db2); H2 must be on the class path. A database that does not exist is refused
// with DB2's message SQL1013N, as the real driver does.
package COM.ibm.db2.jdbc.app;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DB2Driver implements Driver {
    private static final String PREFIX = "jdbc:db2:";

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX) && !url.startsWith(PREFIX + "//");
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String name = url.substring(PREFIX.length());
        File dir = new File(System.getProperty("db2.database.dir", new File(System.getProperty("java.io.tmpdir"), "db2").getPath()));
        try {
            return DriverManager.getConnection("jdbc:h2:" + new File(dir, name).getAbsolutePath() + ";IFEXISTS=TRUE", info);
        } catch (SQLException e) {
            if (e.getErrorCode() == 90146) { // H2: database not found
                throw new SQLException("[IBM][CLI Driver] SQL1013N  The database alias name or database name \""
                        + name.toUpperCase() + "\" could not be found.  SQLSTATE=42705", "42705", -1013);
            }
            throw e;
        }
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 7;
    }

    public int getMinorVersion() {
        return 2;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
