/*
 * Finds a command that launches a web browser on Windows. browserCommand reads the program type
 * registered for .html in the registry, follows it to that type's shell open command, and
 * parseRegValue cuts the command down to an executable path that exists. If that yields nothing,
 * fixed install paths under c:\program files are checked in turn, and a later hit overrides an
 * earlier one. With no result the method throws NullPointerException rather than returning null.
 */
package com.ibm.rtpwid.util;

import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

/**
 * Concrete class to get the browser command in Windows 
 */
public class WINBrowser extends Browser 
{
	private static final String copyright =
		"\n\n(C) Copyright IBM Corp. 2002.\n\n";

	/** the platform file separator */
	private final static String fsc = System.getProperty("file.separator");

	/** the Win32RegistryService */
	private Win32RegistryService m_regservice = null;


	/** This method defines a command line inorder to start a default internet browser.
	 * @return String - the browser command.
  	 * @throws NullPointerException
	 */
	public String browserCommand() throws NullPointerException 
	{
		String sBrowserCmd = null;
		// get the Win32RegistryService
		m_regservice = DGYUtil.getWin32RegistryService();
		if (m_regservice == null) { ; }
		
		String subRegKey1 = "SOFTWARE\\Classes\\.html";
		try 
		{
			// An empty value name reads the key's default value, which holds the program type name
			// used in the next key path.
			String regValue1 = m_regservice.getStringValue(4, subRegKey1, "", false);
			if (regValue1 != null) 
			{
				String subRegKey2 = "SOFTWARE\\Classes\\"+regValue1+"\\shell\\open\\command" ;
				String regValue2 = m_regservice.getStringValue(4, subRegKey2, "", false) ;
				sBrowserCmd = parseRegValue(regValue2);
			}
		} 
		catch (ServiceException se) 
		{; } 
		catch (Exception anyotherexception) 
		{; }	
		
		// Internet Explorer is checked last, so when several of these files exist it is the one
		// returned.
		if (sBrowserCmd == null) 
		{
			String CM = "c:" + fsc + "program files"+ fsc + "netscape"+fsc+"communicator"+fsc+"program"+fsc+"netscape.exe";
			if (fileExists(CM)) {
				sBrowserCmd = CM;
			}

			String NS =	new String("c:" + fsc + "program files"	+ fsc + "netscape" + fsc + "navigator" + fsc + "program"+ fsc + "netscape.exe");
			if (fileExists(NS)) 
			{
				sBrowserCmd = NS;
			}

			String IE =	"c:"+ fsc+ "program files"+ fsc+ "internet explorer"+ fsc+ "iexplore.exe";
			if (fileExists(IE)) 
			{
				sBrowserCmd = IE;
			}
		}
		
		if (sBrowserCmd != null) 
		{
			return sBrowserCmd;
		} 
		else 
		{
			throw new NullPointerException("Error finding default internet browser!!");
		}

	}

 	private String parseRegValue(String sRegValue) 
	{			
		String browserPathname = new String();
		String [] saNames = {"iexplore.exe", "IEXPLORE.EXE", "netscape.exe", "NETSCAPE.EXE", "NETSCP6.EXE"};

		try 
		{				
			for (int i=0; i < saNames.length; i++ ) 
			{
				String sExeName = saNames[i];
				if (sRegValue.indexOf(sExeName) != -1 ) 
				{
					// The cut ends one character past the executable name to take in a closing
					// quote; then quotes are stripped. Example: "\"C:\\Prog\\iexplore.exe\"
					// -nohome" becomes "C:\Prog\iexplore.exe".
					browserPathname = sRegValue.substring(0,Math.min(sRegValue.length(),sRegValue.indexOf(sExeName)+(sExeName.length()+1))).trim();
					if (browserPathname.startsWith("\"")) 
					{
						browserPathname = browserPathname.substring(1);
					}
					if (browserPathname.endsWith("\"")) 
					{
						browserPathname = browserPathname.substring(0,(browserPathname.length()-1));
					}
					// A candidate is returned only if the file exists; otherwise the next name is
					// tried. An exception, such as a null registry value, gives null.
					if (fileExists(browserPathname)) 
					{	
						return browserPathname;
					}
				}
			} 
		} catch (Exception e) {
			return null;
		}	
		return null;
	}
	
	
	private boolean fileExists(String path) 
	{
		File file = new File(path);
		return file.exists();
	} 
}
