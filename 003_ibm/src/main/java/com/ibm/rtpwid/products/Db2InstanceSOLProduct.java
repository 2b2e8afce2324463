package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.SOLProduct;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WriteFile;

import java.io.IOException;

import unnamed.RunExec;
import unnamed.TEXT;

/**
 * Creates and checks the DB2 instance on Solaris.
 */
public class Db2InstanceSOLProduct extends SOLProduct 
{
	static final String copyright =
		"\n" +
		"\n(C) Copyright Example Corp. 2001." +
		"\n(C) Copyright Sample Software Co., an Example Company 2001.\n" +
		"\n";
	
	/**
	 * Each response-file entry ends with the platform line separator read here.
	 */
	String ls = System.getProperty("line.separator");
	
	String fs = System.getProperty("file.separator");
	
	/**
	 * Set only by createResponseFile(sLocation, name, password) and passed to Db2Inst.sh in
	 * isInstalled. Until a response file has been created it is null, and string concatenation
	 * then appends the text "null".
	 */
	protected String sSUN_DB2instID = null;
	
	public Db2InstanceSOLProduct()
	{
		sKey = "Db2Instance";
		sDisplayName = TEXT.get("Product.Db2Instance.name");
		sVersion = "5";
		// Both createResponseFile overloads write to this path under sSolTemp; their sLocation
		// argument is only logged.
		sResponseFile = sSolTemp + "db2setup.rsp";
		String sOptions = 
			" -r " + sResponseFile + " -d ";
		// The leading %s stays in the command text; it is not filled in here.
		String sCmd =  "%sinstmgr/odsdb2setup.sh" + sOptions;
		sInstallCmd = sCmd;
		sSilentInstallCmd = sCmd;
	}

	
	//------------------------------------------------------------
	/**
	 * Verify the product is installed.  This is used by processNext()
	 * 
	 * @return true means installed or false.
	 */
	public boolean isInstalled()
	{
		MessageTrace.LogData(5L, this, "isInstalled", "", false);
		boolean rc;

		String sProdName = SOLCheckPackage("Db2SOLProduct");
		String sPreReq = SOLCheckVersion("Db2SOLProduct");
		// No package name is known for DB2 on Solaris, so the Db2Inst.sh check below runs only
		// if a subclass names one.
		rc = SOLPrereqCheck( sProdName, sPreReq );
		if (rc == true) {
			RunExec Exec  = new RunExec();
			String response = "";
			String CheckDb2Instance = sInstDir + "instmgr/Db2Inst.sh " + sSUN_DB2instID;
			MessageTrace.LogData(1L,this,"isInstalled","\tCalling "+CheckDb2Instance,false);
			response = Exec.execGetOutput(CheckDb2Instance);
			int i = response.length();
			// Drops exactly one final character, whatever it is, when the script output is
			// non-empty.
			if (i > 0) response = response.substring(0,i-1); // strip off trailing newline character.
			
			MessageTrace.LogData(1L,this,"isInstalled","\tResponse from "+CheckDb2Instance+" = "+response,false);
			// This is an equality test: only "true" passes.
			if ( response.equals("true") ) 	{ rc = true; }
			else                                    { rc = false;}
			if (rc) { MessageTrace.LogData(6L, this, "isInstalled", "TRUE", false);  }
			else    { MessageTrace.LogData(6L, this, "isInstalled", "FALSE", false); }
		} else { MessageTrace.LogData(6L, this, "isInstalled", "FALSE", false); }
		return rc;
	}

	
	//------------------------------------------------------------
	/**
	 * Creates a response file with the defaults.  This will invoke
	 * createResponseFile(sLocation, userId, password) with the values of
	 * "Db2UserId" and "Db2Password" from the install properties.
	 * 
	 * @param sLocation The location for the response file to be created.
	 * @exception java.io.IOException file write problem
	 */
	public void createResponseFile(String sLocation) throws IOException
	{
		String methodName = "createResponseFile";
		MessageTrace.LogData(5L, this, methodName, "sLocation="+sLocation, false);

		try
		{
			// The user id from the install properties becomes the instance name, user and group.
			createResponseFile(sLocation, m_installp.get("Db2UserId"), m_installp.get("Db2Password") );
		}
		catch (IOException e)
		{
			// The failure is logged and then rethrown, so the caller still sees it.
			MessageTrace.LogData(4L, this, methodName, true, "INS1004E", e.getMessage(), e.toString(), false);
			throw e;
		}
		MessageTrace.LogData(6L, this, methodName, "", false);
	}

	
	//------------------------------------------------------------
	/**
	 * Creates a response file with the passed privileged user and group.
	 * The file is written to sResponseFile.
	 * 
	 * @param sLocation The location for the response file to be created.
	 * @param sDb2InstanceName The privileged username.
	 * @param sDb2Password The password of the privileged user.
	 * @exception java.io.IOException file write problem
	 */
	public void createResponseFile(String sLocation, String sDb2InstanceName, String sDb2Password) throws IOException
	{
		String methodName = "createResponseFile";
		// The password is masked so it never reaches the trace.
		MessageTrace.LogData(5L, this, methodName, "sLocation="+sLocation+",sDb2InstanceName="+sDb2InstanceName+",sDb2Password=********", false);
	
		StringBuffer responses = new StringBuffer();
		// The instance name serves as both the user and the group name.
		String GroupId = sDb2InstanceName;
		String UserId  = sDb2InstanceName;
		String Password= sDb2Password;
		
		// Remembered so that a later isInstalled can pass the name to Db2Inst.sh.
		sSUN_DB2instID = sDb2InstanceName;
		responses.append("DB2.USER_NAME=" + UserId  + ls);
		responses.append("DB2.GROUP_NAME=" + GroupId  + ls);
		// The home directory is derived from the user name; for example, db2inst1 gives
		// /export/home/db2inst1.
		responses.append("DB2.HOME_DIRECTORY=/export/home/" + UserId  + ls);
		responses.append("DB2.PASSWORD=" + Password  + ls);
		responses.append("DB2.AUTHENTICATION=SERVER" + ls);
		responses.append("DB2.SAMPLE=NO" + ls);
		responses.append("DB2.AUTOSTART=YES" + ls);
		
		// The fenced-UDF user, group and home are fixed and do not depend on the instance name.
		responses.append("UDF.USER_NAME=db2fenc1" + ls);
		responses.append("UDF.GROUP_NAME=db2fadm1" + ls);
		responses.append("UDF.HOME_DIRECTORY=/export/home/db2fenc1" + ls);
		responses.append("UDF.PASSWORD=PLACEHOLDER_PASSWORD" + ls);
	
		try
		{
			// The file always goes to sResponseFile, whatever sLocation is.
			new WriteFile(sResponseFile, responses.toString());
		}
		catch (IOException e)
		{
			MessageTrace.LogData(4L, this, methodName, true, "INS1004E", e.getMessage(), e.toString(), false);
			throw e;
		}
		MessageTrace.LogData(6L, this, methodName, "", false);
	}


	//------------------------------------------------------------
	/**
	 * 
	 * Called by ProductInstaller to perform any necessary post-install configuration. 
	 * Nothing is configured here.
	 * @param  bCallSilent The silent mode flag.
	 */
	public void configure(boolean bCallSilent)
	{
		MessageTrace.LogData(5L, this, "configure", "EXIT <--", false);
	}


	//------------------------------------------------------------
	/** 
	 * 
	 * Called by ProductUnInstaller to perform any necessary pre-uninstall unconfiguration. 
	 * Nothing is unconfigured here.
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
