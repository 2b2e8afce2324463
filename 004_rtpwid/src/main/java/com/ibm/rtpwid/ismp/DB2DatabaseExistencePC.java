package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.DBConnectionBuilder;
import com.installshield.product.ProductBeanCondition;
import com.installshield.util.FileUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;

/**
 * True only when a JDBC connection to the configured database opens and closes. Any connection
 * failure, including SQL1013N, makes it false.
 */
public class DB2DatabaseExistencePC extends ProductBeanCondition {

	private String dbUsername = null;
	private String dbPassword = null;
	private String jdbcURL = null;
	private String jdbcDriverPath = null;
	private String jdbcDriverClassName = null;
	
	public boolean evaluateTrueCondition() {		
		
		//build a URL for the jdbc driver file.
		File jdbcClassFile = new File(getProductBean().getServices().resolveString(jdbcDriverPath));
		// The URL is used only in the diagnostic print below.
		URL jdbcClassFileURL = null;		
		try {
			jdbcClassFileURL = jdbcClassFile.toURL();
		} 
		catch(MalformedURLException urlException) {
			logEvent(this,"err","MalformedURL Exception: " +urlException.getMessage());
		}
		
		// Prints driver class, URL, user and driver file URL run together with no separators. The
		// password is left out.
		System.out.println(this.getProductBean().getServices().resolveString(jdbcDriverClassName) +
						   this.getProductBean().getServices().resolveString(jdbcURL) +
						   this.getProductBean().getServices().resolveString(dbUsername) +
						   jdbcClassFileURL.toString());
			
		// Every setting goes through resolveString so variables are substituted. The driver path
		// is also canonized.
		DBConnectionBuilder dbBuild = new DBConnectionBuilder(this.getProductBean().getServices().resolveString(jdbcDriverClassName),
														 this.getProductBean().getServices().resolveString(jdbcURL),
														 this.getProductBean().getServices().resolveString(dbUsername),
														 this.getProductBean().getServices().resolveString(dbPassword),
														 FileUtils.canonizePath(this.getProductBean().getServices().resolveString
														 																		(jdbcDriverPath))
														);
		Connection dbConn = null;
		try{
			dbConn = dbBuild.buildConnection();	
			// The connection exists only to test the database and is closed straight away.
			dbConn.close();
		}
		catch(Exception e) {
			//check if it is SQL1013
			if(e.getMessage() != null && e.getMessage().indexOf("SQL1013N") != -1){		//no db exists
				// SQL1013N means the database was not found. This is an expected outcome, so it is
				// not logged.
				return false;	
			}
			else {
				// Any other failure also gives false, but it is logged.
				logEvent(this,"err","Error in DB2 Database Existence check, printing stacktrace: " + "\n" +
									e.getMessage()
						);
				return false;
			}
		}			
		return true;
	}
	
	public String defaultName() {
		return "DB2 Database Existence";
	}
	
	public String describe() {
		// An evaluate value of 1 reads as "must exist"; any other value reads as "must not exist".
		if (getEvaluate() == 1) {
			return "DB2 Database must exist.";
		}
		else {
			return "DB2 Database must not exist.";
		}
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

}
