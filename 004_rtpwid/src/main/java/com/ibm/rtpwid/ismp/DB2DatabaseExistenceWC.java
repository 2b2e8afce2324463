package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.DBConnectionBuilder;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanCondition;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;

/**
 * Wizard-side version of the existence check. Unlike the product condition, it only tests
 * connections for the DB2 app driver and logs instead of printing.
 */
public class DB2DatabaseExistenceWC extends WizardBeanCondition {

	private String dbUsername = null;
	private String dbPassword = null;
	private String jdbcURL = null;
	private String jdbcDriverPath = null;
	private String jdbcDriverClassName = null;
	
	public boolean evaluateTrueCondition() {		
		
		//build a URL for the jdbc driver file.
		File jdbcClassFile = new File(this.getWizardBean().getServices().resolveString(jdbcDriverPath));
		URL jdbcClassFileURL = null;		
		try {
			jdbcClassFileURL = jdbcClassFile.toURL();
		} 
		catch(MalformedURLException urlException) {
			logEvent(this,"err","MalformedURL Exception: " +urlException.getMessage());
		}
			
		String className = this.getWizardBean().getServices().resolveString(jdbcDriverClassName);
		// Case-insensitive match against the DB2 app driver class. Any other driver makes the
		// condition true without connecting.
		if(!className.equalsIgnoreCase("COM.ibm.db2.jdbc.app.DB2Driver")) {
			logEvent(this,"dbg","Not using DB2 app driver, assuming database exists");
			return true;
		}
		
		// Debug line with space-separated settings. The password is left out.
		logEvent(this,"dbg","DB2 Database Existence WC Debug: " 
						+ this.getWizardBean().getServices().resolveString(jdbcDriverClassName) + " " 
					    + this.getWizardBean().getServices().resolveString(jdbcURL) + " "
					    + this.getWizardBean().getServices().resolveString(dbUsername) + " "
					    + jdbcClassFileURL.toString()
						);
						
		DBConnectionBuilder dbBuild = new DBConnectionBuilder(this.getWizardBean().getServices().resolveString(jdbcDriverClassName),
														 this.getWizardBean().getServices().resolveString(jdbcURL),
														 this.getWizardBean().getServices().resolveString(dbUsername),
														 this.getWizardBean().getServices().resolveString(dbPassword),
														 FileUtils.canonizePath(this.getWizardBean().getServices().resolveString
														 																		(jdbcDriverPath))
														);
		Connection dbConn = null;
		try{
			dbConn = dbBuild.buildConnection();	
			// Opened only to prove the database exists, then closed at once.
			dbConn.close();
		}
		catch(Exception e) {
			//check if it is SQL1013
			if(e.getMessage() != null && e.getMessage().indexOf("SQL1013N") != -1){		//no db exists
				// SQL1013N is the "database not found" case and returns false without logging.
				return false;	
			}
			else {
				// Any other failure is logged and also counts as not existing.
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
