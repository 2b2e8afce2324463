/*
 * Describes a Solaris Java runtime product at version 1.1.6 that has no install command and is
 * never reported as installed. Each lifecycle method only logs, records the silent flag or returns
 * a constant: false from isInstalled and an empty string from getUninstallCmd and
 * getInstallDirectory.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.SOLProduct;
import com.ibm.rtpwid.util.MessageTrace;

import java.io.IOException;

import unnamed.TEXT;

public class JreSOLProduct extends SOLProduct
{
	/**
	  * 
	  * 		JreSOLProduct provides the methods for the installation;
	  *			- isInstalled()
	  *			- createResponseFile()
	  *			- configure()
	  *			- unconfigure()
	  *			- getUninstallCmd()
	  */

	public JreSOLProduct()
	{
		super();
		sKey = "Jre";
		sDisplayName = TEXT.get("Product.Jre.name");
		sVersion = "1.1.6";
		// Both the interactive and the silent install commands are empty strings.
		sInstallCmd = "";
		sSilentInstallCmd = sInstallCmd;
	}

	
	public boolean isInstalled()
	{
		// Always reports the product as not installed.
		MessageTrace.LogData(5, this, "isInstalled", "EXIT <--", false);
		return(false);
	}
	
	
	public void createResponseFile(String sLocation) throws IOException
	{
		MessageTrace.LogData(5, this, "createResponseFile", "EXIT <--", false);
		return;
	}
	
	
	public void configure(boolean bCallSilent)
	{
		MessageTrace.LogData(5, this, "configure", "EXIT <--", false);
		m_bCallSilent = bCallSilent;
		return;
	}
	
	
	private boolean isDestEmpty(String sDestPath)
	{
		MessageTrace.LogData(5, this, "isDestEmpty", "EXIT <--", false);
		return(false);
	}

	
	public void unconfigure(boolean bCallSilent)
	{
		m_bCallSilent = bCallSilent;
		return;
	}


	public String getUninstallCmd(boolean bSilent)
	{
		return "";
	}

	
	public String getInstallDirectory()
	{
		return "";
	}
}
