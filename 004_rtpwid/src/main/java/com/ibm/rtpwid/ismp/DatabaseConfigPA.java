package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.DBConnectionBuilder;
import com.ibm.rtpwid.util.SQLFileProcessor;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.util.FileUtils;

import java.sql.Connection;

/**
 * Product action that runs the vendor-specific SQL DDL file for the chosen database type against
 * the configured JDBC connection at install time.
 */
public class DatabaseConfigPA extends ProductAction {

	//This is used for storing the user's selected database type (DB2/Oracle/etc)
	private String dbType = null;
	
	//These are the SQL DDL files needed to create the database for a specific
	// RDBMS vendor
	private String db2InstallFile = null;
	
	//These are the fields used to create the JDBC Connection 
	private String dbHost = null;
	private String dbPort = null;
	private String dbUsername = null;
	private String dbPassword = null;
	private String jdbcURL = null;
	private String jdbcDriverPath = null;
	private String jdbcDriverClassName = null;
	private String oracleInstallFile = null;
	private String sybaseInstallFile = null;
	private String sqlserverInstallFile = null;
	private String informixInstallFile = null;

	/**
	 * install always runs in install mode, so only the install DDL file is processed.
	 */
	public void install(ProductActionSupport support) {		
		importSQLFromDDL(true);	
	}
	
	/**
	 * Logs the connection settings (never the password), opens a connection, picks the DDL file by
	 * resolved dbType and runs it. If installTime is false, the method needs uninstallFile to go
	 * further.
	 */
	protected void importSQLFromDDL(boolean installTime) {

		this.logEvent(this,"dbg", "jdbcDriverClassName= " + this.resolveString(jdbcDriverClassName));
		this.logEvent(this,"dbg", "jdbcURL= " + this.resolveString(jdbcURL));
		this.logEvent(this,"dbg", "dbUsername= " + this.resolveString(dbUsername));
		// The path is canonized here the same way as when the connection is built, so the log
		// shows the path actually used.
		this.logEvent(this,"dbg", "jdbcClassFileName= " + FileUtils.canonizePath(this.resolveString(jdbcDriverPath)));
		
		DBConnectionBuilder dbBuild = new DBConnectionBuilder(this.resolveString(jdbcDriverClassName),
															  this.resolveString(jdbcURL),
															  this.resolveString(dbUsername),
															  this.resolveString(dbPassword),
															  FileUtils.canonizePath(this.resolveString(jdbcDriverPath))
															 );
		Connection dbConn = null;
		try {
			//get the JDBC connection...
			dbConn = dbBuild.buildConnection();
			// Auto-commit makes each DDL statement permanent as soon as it runs, so no commit is
			// issued later.
			dbConn.setAutoCommit(true);
							
		}
		catch(Exception e) {
			// A connection failure is logged and the method stops before any SQL runs.
			this.logEvent(this,"err",e.getMessage());	
			closeConnection(dbConn);
			return;
		}									
		SQLFileProcessor sqlp = null;
			
		String installFile = null;
		String uninstallFile = null;
		
		// check what the database type is
		String databaseType = this.resolveString(dbType);
		this.logEvent(this,"dbg","Database Type: " + databaseType);

		// dbType matching is exact and case-sensitive: "db2", "oracle", "sybase", "sqlserver" or
		// "informix". Any other value leaves installFile null.
		if(databaseType.compareTo("db2") == 0){
			// DB2 SQL Files
			installFile = FileUtils.canonizePath(this.resolveString(db2InstallFile));
		}
		else if(databaseType.compareTo("oracle") == 0) {
			// Oracle SQL Files
			installFile = FileUtils.canonizePath(this.resolveString(oracleInstallFile));
		}
		else if(databaseType.compareTo("sybase") == 0) {
			// Sybase SQL Files
			installFile = FileUtils.canonizePath(this.resolveString(sybaseInstallFile));
		}
		else if(databaseType.compareTo("sqlserver") == 0) {
			// SQL Server SQL Files
			installFile = FileUtils.canonizePath(this.resolveString(sqlserverInstallFile));
		}
		else if(databaseType.compareTo("informix") == 0) {
			// Informix SQL Files
			installFile = FileUtils.canonizePath(this.resolveString(informixInstallFile));
		}

		// log some debug messages
		this.logEvent(this, "dbg", "Install File: " + installFile);
		this.logEvent(this, "dbg", " UninstallFile: " + uninstallFile);
	
		//At install time process the install ddl; without an uninstall ddl skip
		if(installTime) {
			// The processor gets whichever install file the dbType selected, together with the
			// connection from above.
			sqlp = new SQLFileProcessor(dbConn,installFile);
		}
		else if(uninstallFile == null) {
			// Outside install time with no uninstall DDL, the method logs a warning and stops
			// before any SQL runs.
			this.logEvent(this,"wrn","No Uninstall ddl file entered. Skipping DB Product Action Uninstall");
			closeConnection(dbConn);
			return;
		}
		boolean sqlSuccess;
		try {
			sqlSuccess = sqlp.proceessSQL();
		}
		finally {
			closeConnection(dbConn);
		}
		// Failed SQL processing only logs a warning; the install action itself does not fail.
		if (!sqlSuccess)
			this.logEvent(this, "wrn", "SQL Processing Unsuccessful");
	}	

	/**
	 * Closes the given connection if it is open, logging any failure.
	 */
	private void closeConnection(Connection conn) {
		if (conn == null)
			return;
		try {
			conn.close();
		}
		catch(Exception e) {
			this.logEvent(this,"wrn",e.getMessage());
		}
	}
	
	/**
	 * Returns the dbType.
	 * @return String
	 */
	public String getDbType() {
		return dbType;
	}

	/**
	 * Sets the dbType.
	 * @param dbType The dbType to set
	 */
	public void setDbType(String dbType) {
		this.dbType = dbType;
	}


	/**
	 * Returns the oracleInstallFile.
	 * @return String
	 */
	public String getOracleInstallFile() {
		return oracleInstallFile;
	}

	/**
	 * Sets the oracleInstallFile.
	 * @param installFile The oracleInstallFile to set
	 */
	public void setOracleInstallFile(String installFile) {
		this.oracleInstallFile = installFile;
	}

	/**
	 * Returns the db2InstallFile.
	 * @return String
	 */
	public String getDb2InstallFile() {
		return db2InstallFile;
	}

	/**
	 * Sets the db2InstallFile.
	 * @param installFile The db2InstallFile to set
	 */
	public void setDb2InstallFile(String installFile) {
		this.db2InstallFile = installFile;
	}

	/**
	 * Returns the dbHost.
	 * @return String
	 */
	public String getDbHost() {
		return dbHost;
	}

	/**
	 * Sets the dbHost.
	 * @param dbHost The dbHost to set
	 */
	public void setDbHost(String dbHost) {
		this.dbHost = dbHost;
	}

	/**
	 * Returns the dbPort.
	 * @return String
	 */
	public String getDbPort() {
		return dbPort;
	}

	/**
	 * Sets the dbPort.
	 * @param dbPort The dbPort to set
	 */
	public void setDbPort(String dbPort) {
		this.dbPort = dbPort;
	}

	/**
	 * Returns the dbUsername.
	 * @return String
	 */
	public String getDbUsername() {
		return dbUsername;
	}

	/**
	 * Sets the dbUsername.
	 * @param dbUsername The dbUsername to set
	 */
	public void setDbUsername(String dbUsername) {
		this.dbUsername = dbUsername;
	}

	/**
	 * Returns the dbPassword.
	 * @return String
	 */
	public String getDbPassword() {
		return dbPassword;
	}

	/**
	 * Sets the dbPassword.
	 * @param dbPassword The dbPassword to set
	 */
	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}

	/**
	 * Returns the jdbcURL.
	 * @return String
	 */
	public String getJdbcURL() {
		return jdbcURL;
	}

	/**
	 * Sets the jdbcURL.
	 * @param jdbcURL The jdbcURL to set
	 */
	public void setJdbcURL(String jdbcURL) {
		this.jdbcURL = jdbcURL;
	}

	/**
	 * Returns the jdbcDriverPath.
	 * @return String
	 */
	public String getJdbcDriverPath() {
		return jdbcDriverPath;
	}

	/**
	 * Sets the jdbcDriverPath.
	 * @param jdbcDriverPath The jdbcDriverPath to set
	 */
	public void setJdbcDriverPath(String jdbcDriverPath) {
		this.jdbcDriverPath = jdbcDriverPath;
	}

	/**
	 * Returns the jdbcDriverClassName.
	 * @return String
	 */
	public String getJdbcDriverClassName() {
		return jdbcDriverClassName;
	}

	/**
	 * Sets the jdbcDriverClassName.
	 * @param jdbcDriverClassName The jdbcDriverClassName to set
	 */
	public void setJdbcDriverClassName(String jdbcDriverClassName) {
		this.jdbcDriverClassName = jdbcDriverClassName;
	}

	/**
	 * Returns the sybaseInstallFile.
	 * @return String
	 */
	public String getSybaseInstallFile() {
		return sybaseInstallFile;
	}

	/**
	 * Sets the sybaseInstallFile.
	 * @param sybaseInstallFile The sybaseInstallFile to set
	 */
	public void setSybaseInstallFile(String sybaseInstallFile) {
		this.sybaseInstallFile = sybaseInstallFile;
	}

	/**
	 * Returns the sqlserverInstallFile.
	 * @return String
	 */
	public String getSqlserverInstallFile() {
		return sqlserverInstallFile;
	}

	/**
	 * Sets the sqlserverInstallFile.
	 * @param sqlserverInstallFile The sqlserverInstallFile to set
	 */
	public void setSqlserverInstallFile(String sqlserverInstallFile) {
		this.sqlserverInstallFile = sqlserverInstallFile;
	}

	/**
	 * Returns the informixInstallFile.
	 * @return String
	 */
	public String getInformixInstallFile() {
		return informixInstallFile;
	}

	/**
	 * Sets the informixInstallFile.
	 * @param informixInstallFile The informixInstallFile to set
	 */
	public void setInformixInstallFile(String informixInstallFile) {
		this.informixInstallFile = informixInstallFile;
	}

}
