/*
 * Reports whether the AIX Java runtime fileset Java.rte.bin is installed at version 1.1.6 by
 * passing the fileset name and the version to the inherited isVersionInstalled. The other
 * lifecycle methods only log, record the silent flag or return empty strings.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.AIXProduct;
import com.ibm.rtpwid.util.MessageTrace;

import java.io.File;
import java.io.IOException;

import unnamed.TEXT;

public class JreAIXProduct extends AIXProduct
{
	/**
	  * 
	  * 		JreAIXProduct provides the methods for the installation;
	  *			- isInstalled()
	  *			- createResponseFile()
	  *			- configure()
	  *			- unconfigure()
	  *			- getUninstallCmd()
	  */

	static final String			copyright = "\n\n(C) Copyright Example Corp. 2001.\n(C) Copyright Sample Systems Inc., an Example Company 2001.\n\n";

	public JreAIXProduct()
	{
		super();
		sKey = "Jre";
		sDisplayName = TEXT.get("Product.Jre.name");
		sVersion = "1.1.6";
		// Interactive and silent installs run the same installp command. The %s placeholder is
		// prefixed to Jre to form the package directory.
		sInstallCmd = "/usr/sbin/installp -acgNQqwX -d %sJre Java.rte.bin";
		sSilentInstallCmd = "/usr/sbin/installp -acgNQqwX -d %sJre Java.rte.bin";
	}

	
	public boolean isInstalled()
	{
		MessageTrace.LogData(5, this, "isInstalled", "", false);
		
		// Both helpers ignore their argument. The package name is fixed and the version is
		// sVersion, so changing the constructor's version changes what counts as installed.
		String		sProdName = AIXCheckPackage("JreAIXProduct"),
					sPreReq = AIXCheckVersion("JreAIXProduct");
		// lslpp must report the Java.rte.bin fileset at exactly this product's version.
		boolean		rc = AIXPrereqCheck(sProdName, sPreReq);
		if (rc)
		{
			MessageTrace.LogData(6, this, "isInstalled", "TRUE",false);
		}
		else
		{
			MessageTrace.LogData(6, this, "isInstalled", "FALSE",false);
		}		
		return(rc);
	}	
	
	
	public void createResponseFile(String sLocation) throws IOException
	{
		// Writes nothing; it only logs.
		MessageTrace.LogData(5, this, "createResponseFile", "EXIT <--", false);
		return;
	}	
	
	
	public void configure(boolean bCallSilent)
	{
		m_bCallSilent = bCallSilent;
		MessageTrace.LogData(5, this, "configure", "EXIT <--", false);
		return;
	}
	
	
	public void unconfigure(boolean bCallSilent)
	{
		m_bCallSilent = bCallSilent;
		return;
	}


	/**
	 * No uninstall command is offered, and callers get an empty string.
	 */
	public String getUninstallCmd(boolean bSilent)
	{
		return "";
	}

	
	public String getInstallDirectory()
	{
		return "";
	}


	
	private boolean isDestEmpty(String sDestPath)
	{
		MessageTrace.LogData(5, this, "isDestEmpty", 
				"sDestPath=" + sDestPath, false);
		
		boolean				rc  = false;
		try
		{
			File			targetDir = new File(sDestPath);
			
			if (targetDir.exists())
			{
				if (targetDir.isDirectory())
				{					
					String[]	listing = targetDir.list();
					
					if (listing.length == 0)
					{
						// There are no files
						rc = true;
					}
					else
					{
						rc = false;
					}
				}				
				else
				{
					MessageTrace.LogData(1, this, "isDestEmpty", "sDestPath is not a directory.", false);
					rc = false;
				}
			}
			else
			{
				rc = true;
			}
		}
		catch (SecurityException se)
		{
			MessageTrace.LogData(4, this, "isDestEmpty", true,
					"INS1004E", se.getMessage(), se.toString(), false);
		}
		
		if (rc)
		{
			MessageTrace.LogData(6, this, "isDestEmpty", "TRUE", false);
		}
		else
		{
			MessageTrace.LogData(6, this, "isDestEmpty", "FALSE", false);
		}
		
		return(rc);
	}

	
	public String AIXCheckPackage(String sAIXProduct)
	{
		return "Java.rte.bin";
	}

	public String AIXCheckVersion(String sAIXProduct)
	{
		return sVersion;
	}

	/**
	 * True only when isVersionInstalled accepts that package at that version.
	 */
	public boolean AIXPrereqCheck(String sProdName, String sPreReq)
	{
		return isVersionInstalled(sProdName, sPreReq);
	}	
}
