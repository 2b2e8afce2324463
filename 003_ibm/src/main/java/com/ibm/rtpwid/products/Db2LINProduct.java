package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.LINProduct;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WriteFile;

import java.io.IOException;

import unnamed.RunExec;
import unnamed.TEXT;

/**
 * Installs DB2 on Linux.
 */
public class Db2LINProduct extends LINProduct
{
	public Db2LINProduct()
	{
		sKey = "Db2";
		sDisplayName = TEXT.get("Product.Db2.name");
		sVersion = "5.2";
		// The response file lives under sLinTemp. createResponseFile writes here and ignores
		// sLocation.
		sResponseFile = sLinTemp + "db2inst.rsp";
		String sOptions = 
			" -r " + sResponseFile + " -d ";
		// The leading %s is left in the command text and is not filled in here.
		String sCmd = "%sDb2/db2setup" + sOptions;
		sInstallCmd = sCmd;
		sSilentInstallCmd = sCmd;
	}
	
	//------------------------------------------------------------
	/**
	 * Each derived class implements this method to determine if the product being 
	 * installed is installed on this machine. It is used by the <br/>
	 * installer to determine which products to install when "processNext" is executed.
	 * DB2 V6.1 is checked first, then DB2 V5.2.
	 *
	 * @return true if the product is installed, false otherwise.
	 */
	public boolean isInstalled()
	{
		MessageTrace.LogData(5L, this, "isInstalled", "DB2 V6.1", false);
		boolean rc;

		// The key Db2LINProduct is tried first (logged as V6.1). Db2LINProduct50 is tried only if
		// it fails, and either match returns true.
		String sProdName = LINCheckPackage("Db2LINProduct");
		String sPreReq = LINCheckVersion("Db2LINProduct");
		rc = LINPrereqCheck( sProdName, sPreReq );
		if (rc == true) 
		{
			MessageTrace.LogData(6L, this, "isInstalled", "TRUE", false);  
		} 
		else 
		{ 
			MessageTrace.LogData(5L, this, "isInstalled", "DB2 V5.2", false); 
			
			sProdName = LINCheckPackage("Db2LINProduct50");
			sPreReq = LINCheckVersion("Db2LINProduct50");
			rc = LINPrereqCheck( sProdName, sPreReq );
			if (rc == true) 
			{
				MessageTrace.LogData(6L, this, "isInstalled", "TRUE", false);  
			} 
			else 
			{ 
				MessageTrace.LogData(6L, this, "isInstalled", "FALSE", false);   			
			}
		}		
		return rc;
	}

	//------------------------------------------------------------
	/**
	 * Creates a response file with the default product and components.
	 * The file is written to sResponseFile.
	 * 
	 * @param sLocation The location for the response file to be created.
	 * @exception java.io.IOException file write problem
	 */
	public void createResponseFile(String sLocation) throws IOException
	{
		MessageTrace.LogData(5L, this, "createResponseFile", "", false);
		
		String ls = System.getProperty("line.separator");
		StringBuffer responses = new StringBuffer();
		// One entry per line: the enterprise product, then each component to install.
		responses.append("PROD=UDB_ENTERPRISE" + ls);
		responses.append("COMP=JAVA_SUPPORT" + ls);
		responses.append("COMP=REPLICATION" + ls);
		responses.append("COMP=JAPANESE_CONVERSION" + ls);
		responses.append("COMP=KOREAN_CONVERSION" + ls);
		responses.append("COMP=TRADITIONAL_CHINESE_CONVERSION" + ls);
		responses.append("COMP=SIMPLIFIED_CHINESE_CONVERSION" + ls);
		
		try
		{
			// The file always goes to sResponseFile; sLocation is not used.
			new WriteFile(sResponseFile, responses.toString());
		}
		catch (IOException e)
		{
			// This trace entry is tagged processNext, not createResponseFile.
			MessageTrace.LogData(4L, this, "processNext", true, "INS1004E", e.getMessage(), e.toString(), false);
			throw e;
		}

		MessageTrace.LogData(6L, this, "createResponseFile", "", false);
	}

	//------------------------------------------------------------
	// Public methods
	//------------------------------------------------------------
	/**
	 * Post-install configuration; nothing is done here.
	 */
	public void configure(boolean bQuietMode)
	{
	}
	
	//------------------------------------------------------------
	/**
	 * Installs the DB2 license file.
	 */
	public void UpdateLicense() 
	{
		MessageTrace.LogData(5L, this, "UpdateLicense", "ENTRY <--", false);
		RunExec UnixCmd = new RunExec();
		// ../Db2 is resolved against the current working directory, and the command's result is
		// not checked.
		UnixCmd.exec("/usr/IBMdb2/V5.0/cfg/db2licinst ../Db2/db2/license/db2entr.lic");
		MessageTrace.LogData(6L, this, "UpdateLicense", "EXIT <--", false);
	}

	//------------------------------------------------------------
	/**
	 * Pre-uninstall unconfiguration; nothing is done here.
	 */
		public void unconfigure(boolean bQuietMode)
	{
	}
	
	//------------------------------------------------------------
	/**
	 * The uninstall command is not known.
	 *
	 * @return null
	 */
		public String getUninstallCmd(boolean bCallSilent)
	{
		// This returns null where the Solaris classes return an empty string, so callers must
		// handle both.
		return null;
	}
	
	//------------------------------------------------------------
	/**
	 * The installation directory is not known.
	 *
	 * @return null
	 */
	public String getInstallDirectory()
	{
		return null;
	}
}
