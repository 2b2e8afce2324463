package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.SOLProduct;
import com.ibm.rtpwid.util.MessageTrace;

import java.io.IOException;

import unnamed.RunExec;
import unnamed.TEXT;

/**
 * Installs DB2 on Solaris.
 */
public class Db2SOLProduct extends SOLProduct 
{
	public Db2SOLProduct()
	{
		sKey = "Db2";
		sDisplayName = TEXT.get("Product.Db2.name");
		sVersion = "5";
		// The installer is driven by the -p DB2.ENTP option alone. No response file is set, so
		// sResponseFile keeps whatever the superclass gives it.
		String sOptions = 
			" -p DB2.ENTP";
		// The leading %s is left in the command text and is not filled in here.
		String sCmd =  "%sDb2/sun_db2install" + sOptions;
		sInstallCmd = sCmd;
		sSilentInstallCmd = sCmd;
	}

	
	//------------------------------------------------------------
	/**
	 * Verify the product is installed.  This is used by processNext()
	 * When installed, the license is updated as well.
	 * 
	 * @return true means installed or false.
	 */
	public boolean isInstalled()
	{
		MessageTrace.LogData(5L, this, "isInstalled", "", false);
		boolean rc;

		String sProdName = SOLCheckPackage("Db2SOLProduct");
		String sPreReq = SOLCheckVersion("Db2SOLProduct");
		// No package name is known for DB2 on Solaris, so this reports not installed.
		rc = SOLPrereqCheck( sProdName, sPreReq );
		if (rc == true) {
			MessageTrace.LogData(6L, this, "isInstalled", "TRUE", false);  
			// The license is installed as a side effect of a passing check, so every passing call
			// reruns db2licinst.
			UpdateLicense();
		} else { 
			MessageTrace.LogData(6L, this, "isInstalled", "FALSE", false);  
		}
		return rc;
	}


	//------------------------------------------------------------
	/**
	 * No response file is needed; nothing is written.
	 *
	 * @param sLocation The location for the response file.
	 * @exception java.io.IOException file write problem
	 */
	public void createResponseFile(String sLocation) throws IOException
	{
		// Nothing is written and no IOException is thrown.
		MessageTrace.LogData(5L, this, "createResponseFile", "", false);
		MessageTrace.LogData(6L, this, "createResponseFile", "", false);
	}


	//------------------------------------------------------------
	/**
	 * Called by ProductInstaller to perform any necessary post-install configuration. 
	 * Nothing is configured here.
	 * @param  bCallSilent The silent mode flag.
	 */
	public void configure(boolean bCallSilent)
	{
		MessageTrace.LogData(5L, this, "configure", "", false);
		MessageTrace.LogData(6L, this, "configure", "", false);
	}
	

	//------------------------------------------------------------
	/**
	 * This method updates the product license
	 */
	public void UpdateLicense() 
	{
		MessageTrace.LogData(5L, this, "UpdateLicense", "ENTRY <--", false);
		RunExec UnixCmd = new RunExec();
		// ../Db2 is resolved against the current working directory, and the command's result is
		// not checked.
		UnixCmd.exec("/opt/IBMdb2/V5.0/cfg/db2licinst ../Db2/db2/license/db2entr.lic");
		MessageTrace.LogData(6L, this, "UpdateLicense", "EXIT <--", false);
	}

	
	//------------------------------------------------------------
	/**
	 * Pre-uninstall unconfiguration; nothing is done here.
	 * @param  bCallSilent The silent mode flag.
	 */
	public void unconfigure(boolean bCallSilent)
	{
	}

	
	//------------------------------------------------------------
	/**
	 * The uninstall command for this product is not known.
	 * @param  bCallSilent The silent mode flag.
	 * @return An empty string, meaning that the uninstall command is not known.
	 */
	public String getUninstallCmd(boolean bCallSilent)
	{
		// An empty string, not null, marks the uninstall command as unknown.
		return "";
	}

	
	//------------------------------------------------------------
	/**
	 * Methods to get the installation directory
	 * @return An empty string
	 */
	public String getInstallDirectory()
	{
		return "";
	}


	//------------------------------------------------------------
	/**
	 * Package check for the product; no package is reported.
	 * @param sAIXProduct The product
	 * @return An empty string
	 */
	public String SOLCheckPackage(String sAIXProduct)
	{
		return "";
	}


	//------------------------------------------------------------
	/**
	 * Version check for the product.
	 * @param sAIXProduct The product
	 * @return this product's version
	 */
	public String SOLCheckVersion(String sAIXProduct)
	{
		return sVersion;
	}


	//------------------------------------------------------------
	/**
	 * Prerequisite check for the product: pkginfo must report exactly this version.
	 * @param sProdName The product name
	 * @param sPreReq The prerequisites for the product
	 * @return false for an empty name
	 */
	public boolean SOLPrereqCheck(String sProdName, String sPreReq)
	{
		return isVersionInstalled(sProdName, sPreReq);
	}
}
