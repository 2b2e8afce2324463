/*
 * Installs and sets up a Windows Java development kit at version 1.1.8 through a silent-install
 * response file and the registry. The constructor fixes the product key, the version, the install
 * commands and a temporary response-file path. createResponseFile then writes the answers, points
 * sResponseFile and sSilentInstallCmd at the written file and stores the destination in
 * sTargetDir. configure adds that folder's bin directory to the machine-wide PATH, and unconfigure
 * finds the installed home in the registry and removes its bin directory from PATH again.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.WINProduct;
import com.ibm.rtpwid.util.DirectoryFilter;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WriteFile;

import java.io.File;
import java.io.IOException;

import unnamed.TEXT;

public class JdkWINProduct extends WINProduct
{
	/**
	  * 
	  * 		JdkWINProduct provides the methods for the installation;
	  *			- isInstalled()
	  *			- createResponseFile()
	  *			- configure()
	  *			- unconfigure()
	  *			- getUninstallCmd()
	  */
	
	static final String			copyright = "\n\n(C) Copyright Example Corp. 2001.\n(C) Copyright Sample Systems Inc., an Example Company 2001.\n\n";
	
	/**
	 * CurrentVersion under szProdKey names a subkey that holds JavaHome. Whether szUninstKey
	 * exists is one of the three install checks, and its last segment is the name getUninstallCmd
	 * passes on.
	 */
	private String				szProdKey = "SOFTWARE\\IBM\\IBM Developer Kit, Java(TM) Tech. Edition", 
								szUninstKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\IBM JDK 1.1.8"; 
								
	/**
	 * configure extends the PATH value under this machine-wide environment key, and unconfigure
	 * trims it.
	 */
	private final String 		szNTMachineSysEnvKey =
							"SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment",
								szNTUserSysEnvKey = "Environment";
								
	private String				fs = System.getProperty("file.separator");

	public JdkWINProduct()
	{
		super();
		sKey = "Jdk";
		sDisplayName = TEXT.get("Product.Jdk.name");
		sVersion = "1.1.8";
		// createResponseFile later rebuilds the silent command with sInstDir in the place of %s.
		sInstallCmd = "%sjdk\\setup.exe -SMS";
		sResponseFile = sWinTemp + sKey + ".iss";
		// The response-file path follows -f1 with no space between them. Until createResponseFile
		// runs, the command points at the .iss file under sWinTemp.
		sSilentInstallCmd = "%sjdk\\setup.exe -s -f1" + sResponseFile + " -SMS";
	}


	public boolean isInstalled()
	{	
		MessageTrace.LogData(6, this, "isInstalled", "", false);
		String	szJavaHome = "", szCurrentVersion = "", szSubKey = "", szMember = "";
		boolean	bTest1 = false, bTest2 = false, bTest3 = false;
		int		rc = 0;

		szSubKey = szProdKey;
		szMember = "CurrentVersion";
		
		szJavaHome = null;
		
		// First check: CurrentVersion must read exactly 1.1.8. Only then is JavaHome read, from
		// the subkey of that name, szProdKey\1.1.8.
		szCurrentVersion = win32tools.ccode.jGetRegistryStringValue(1, szSubKey,
				szMember);

		if (szCurrentVersion != null && szCurrentVersion.equals("1.1.8"))
		{
			bTest1 = true;
			
			szSubKey = szProdKey + "\\" + szCurrentVersion;
			szMember = "JavaHome";
			
			szJavaHome = win32tools.ccode.jGetRegistryStringValue(1, szSubKey,
					szMember);
					
		}
				
		szSubKey = szUninstKey;
		
		// Second check, made whatever the first check gave: the uninstall key must exist, which
		// the call signals by returning 1.
		rc = win32tools.ccode.jDoesRegistryKeyExist(1, szSubKey);
		if (rc == 1)
			bTest2 = true;
					
		// Third check: with a JavaHome of C:\jdk, the file tested is C:\jdk\bin\java.exe. A
		// separator is added first only when JavaHome lacks one.
		if (szJavaHome != null)
		{
			if (!szJavaHome.endsWith(fs))
			{
				szJavaHome = szJavaHome + fs;
			}					
			
			File	file = new File(szJavaHome + "bin" + fs + "java.exe");
			if (file.exists())
			{
				bTest3 = true;
			}
		}

		
		// All three checks must hold. A missing JavaHome leaves bTest3 false, so a version match
		// alone never reports the product as installed.
		if (bTest1 && bTest2 && bTest3)
		{
			MessageTrace.LogData(6, this, "isInstalled", "",false);
			return (true);
		}
		
		MessageTrace.LogData(6, this, "isInstalled", "",false);
		return (false);
	}

	
	public void createResponseFile(String sLocation) throws IOException
	{
		MessageTrace.LogData(5, this, "createResonseFile", "", false);
		
		String			ls = System.getProperty("line.separator"),
						sDestDir = m_installp.get("JdkDestination");
		// Whether the destination is empty selects between two dialog sequences, so it is checked
		// before any text is built.
		boolean			bDestEmpty = isDestEmpty(sDestDir);
		
		StringBuffer 	ibmDevJdkResponse = new StringBuffer();
					
		ibmDevJdkResponse.append("[InstallShield Silent]" + ls);
		ibmDevJdkResponse.append("Version=v3.00.000" + ls);
		ibmDevJdkResponse.append("File=Response File" + ls);
		ibmDevJdkResponse.append("[Application]" + ls);
		ibmDevJdkResponse.append("Name=IBM Developer Kit, Java(TM) Tech. Edition" + ls);
		ibmDevJdkResponse.append("Version=1.1.8" + ls);
		ibmDevJdkResponse.append("Company=IBM" + ls);
		
		if (bDestEmpty == true)
		{	// Create the response file for non-over-write mode
			ibmDevJdkResponse.append("[DlgOrder]" + ls);
			ibmDevJdkResponse.append("Dlg0=SdWelcome-0" + ls);
			ibmDevJdkResponse.append("Count=5" + ls);
			ibmDevJdkResponse.append("Dlg1=SdLicense-0" + ls);
			ibmDevJdkResponse.append("Dlg2=SdComponentDialog-0" + ls);
			ibmDevJdkResponse.append("Dlg3=SdStartCopy-0" + ls);
			ibmDevJdkResponse.append("Dlg4=SdFinish-0" + ls);
		}
		else
		{	// Create the response file for over-write mode
			// A non-empty destination inserts AskYesNo as Dlg3, which moves start-copy and finish
			// down one place and raises Count to 6.
			ibmDevJdkResponse.append("[DlgOrder]" + ls);
			ibmDevJdkResponse.append("Dlg0=SdWelcome-0" + ls);
			ibmDevJdkResponse.append("Count=6" + ls);
			ibmDevJdkResponse.append("Dlg1=SdLicense-0" + ls);
			ibmDevJdkResponse.append("Dlg2=SdComponentDialog-0" + ls);
			ibmDevJdkResponse.append("Dlg3=AskYesNo-0" + ls);
			ibmDevJdkResponse.append("Dlg4=SdStartCopy-0" + ls);
			ibmDevJdkResponse.append("Dlg5=SdFinish-0" + ls);
		}
		
		ibmDevJdkResponse.append("[SdWelcome-0]" + ls);
		ibmDevJdkResponse.append("Result=1" + ls);
		ibmDevJdkResponse.append("[SdLicense-0]" + ls);
		ibmDevJdkResponse.append("Result=1" + ls);
		ibmDevJdkResponse.append("[SdComponentDialog-0]" + ls);
		// The destination from the JdkDestination property becomes the install folder of the
		// component dialog.
		ibmDevJdkResponse.append("szDir=" + sDestDir + ls);
		ibmDevJdkResponse.append("Component-type=string" + ls);
		ibmDevJdkResponse.append("Component-count=2" + ls);
		ibmDevJdkResponse.append("Component-0=Program Files" + ls);
		ibmDevJdkResponse.append("Component-1=Library and Header Files" + ls);
		ibmDevJdkResponse.append("Result=1" + ls);
		
		// This answers the extra dialog listed in the non-empty branch. Both places test the same
		// flag, so the dialog order and the answers stay in step.
		if (bDestEmpty == false)
		{
			ibmDevJdkResponse.append("[AskYesNo-0]" + ls);
			ibmDevJdkResponse.append("Result=1" + ls);
		}
		
		ibmDevJdkResponse.append("[SdStartCopy-0]" + ls);
		ibmDevJdkResponse.append("Result=1" + ls);
		ibmDevJdkResponse.append("[SdFinish-0]" + ls);
		ibmDevJdkResponse.append("Result=1" + ls);
		ibmDevJdkResponse.append("bOpt1=0" + ls);
		ibmDevJdkResponse.append("bOpt2=0" + ls);

		
		try
		{
			// WriteFile writes in its constructor. If it throws, the three fields below keep their
			// old values, and the exception is logged and rethrown.
			new WriteFile(sLocation, ibmDevJdkResponse.toString());
			
			sResponseFile = sLocation;
			// The silent command now carries sInstDir and the written path directly instead of the
			// constructor's %s template.
			sSilentInstallCmd = sInstDir + "jdk\\setup.exe -s -f1" + sResponseFile + " -SMS";
			sTargetDir = m_installp.get("JdkDestination");
		}
		catch (IOException ioe)
		{
			MessageTrace.LogData(4, this, "createResonseFile", true, "INS0012E", "ERROR", 
				false);
			throw ioe;
		}
		
		MessageTrace.LogData(6, this, "createResonseFile", "", false);
		return;
	}
	
	
	/**
	 * 
	 * @param bCallSilent boolean
	 */
	public void configure(boolean bCallSilent)
	{
		MessageTrace.LogData(5, this, "configure", "(bSilent=" + bCallSilent + ")", false);
		m_bCallSilent = bCallSilent;
		// Without a PATH value under the machine-wide key, the method logs and returns without
		// changing anything.
		String			sSysPath = win32tools.ccode.jGetRegistryStringValue(1,
								szNTMachineSysEnvKey, "PATH");

		if(sSysPath == null)
		{
			MessageTrace.LogData(1, this, "configure", 
					"PATH environment variable not found.", false);
			return;
		}

		// A separator is added only when it is missing, so both C:\jdk and C:\jdk\ yield
		// C:\jdk\bin.
		if (!sTargetDir.endsWith(fs))
		{
			sTargetDir = sTargetDir + fs;
		}

		String 	szValue = sTargetDir + "bin";
		
		// The test is a case-insensitive substring match. When the bin folder is absent it is put
		// first, e.g. C:\jdk\bin;C:\WINNT\system32. A write result other than 1 is logged, not
		// thrown.
		if(-1 == sSysPath.toLowerCase().indexOf(szValue.toLowerCase()))
		{
			sSysPath = szValue + ";" + sSysPath;
			int rc = win32tools.ccode.jSetRegistryStringValue(1, szNTMachineSysEnvKey,
					"PATH", sSysPath);
			if(1 != rc)
				MessageTrace.LogData(4, this, "configure", true,
						"INS0012E", "Unable to update PATH in system environment.", false);

		} else {
			MessageTrace.LogData(1, this, "configure", "JDK already in system PATH.",
					false);
		}
			
		MessageTrace.LogData(6, this, "configure", "(bSilent=" + bCallSilent + ")", false);
		return;
	}
	
	
    /**
	 * 
	 * @param bCallSilent boolean
	 */
	public void unconfigure(boolean bCallSilent)
	{
		String 			methodName = "unconfigure";
		MessageTrace.LogData(5, this, methodName, "", false);

		m_bCallSilent = bCallSilent;


		// Get the JavaHome/bin dir
		String			sCurrent = win32tools.ccode.jGetRegistryStringValue(1,
								szProdKey, "CurrentVersion"),
							sJdkPath = null;
		
		// The home comes from whatever CurrentVersion the registry holds, not from a fixed
		// version. If either value is missing, the method only logs.
		if(sCurrent != null)
		{
			sJdkPath = win32tools.ccode.jGetRegistryStringValue(1,
								szProdKey + "\\" + sCurrent, "JavaHome");
		}
		
		if(sJdkPath != null)
		{
			if(!sJdkPath.endsWith(fs))
			{
				sJdkPath += fs;
			}

			sJdkPath += "bin";

			// Get current PATH from the registry
			String sSysPath = win32tools.ccode.jGetRegistryStringValue(1,
								szNTMachineSysEnvKey, "PATH");

			System.out.println("Current PATH is: " + sSysPath );
			
			if(sSysPath != null)
			{
				// Remove the Jdk directory from PATH
				int iIndex = sSysPath.toLowerCase().indexOf(sJdkPath.toLowerCase()),
					iIndex1 = 0;

				// Only the first case-insensitive match is removed, together with the ';' that
				// follows it. Example: A;C:\jdk\bin;B gives iIndex 2 and the next ';' at 12, so
				// the new PATH is "A;" plus "B", which is A;B.
				if(-1 != iIndex)
				{
					iIndex1 = sSysPath.indexOf(";",
							iIndex);

					// When no ';' follows the entry, iIndex1 becomes the last index, so no tail is
					// appended.
					if(iIndex1 < 0)
					{
						iIndex1 = sSysPath.length() - 1;
					}

					String sNewPath = null;
					
					if(0 != iIndex)
					{
						sNewPath = sSysPath.substring(0, iIndex);
					}
					
					if(sSysPath.length() > (iIndex1 + 1))
					{
						if(sNewPath == null)
						{
							sNewPath = sSysPath.substring(iIndex1 + 1);
						}
						else
						{
							sNewPath += sSysPath.substring(iIndex1 + 1);
						}
					}

					// When the entry was the whole PATH, an empty string is written back.
					if(sNewPath == null) sNewPath = "";
					
					int rc = win32tools.ccode.jSetRegistryStringValue(1,
								szNTMachineSysEnvKey, "PATH", sNewPath);
					if(1 == rc)
					{		
						// Verify the operation
						System.out.println("New PATH is: " + win32tools.ccode.jGetRegistryStringValue(1,
													szNTMachineSysEnvKey, "PATH") );
					} else {
						MessageTrace.LogData(4, this, methodName, true,
							"INS0012E", "Unable to update PATH in system environment.", false);
					}
				} else {
					MessageTrace.LogData(1, this, methodName,
							"JavaHome not found in PATH.", false);
				}
			} else {
				MessageTrace.LogData(1, this, methodName,
							"PATH environment variable not found.", false);
			}

		} else {
				MessageTrace.LogData(1, this, methodName,
							"JavaHome not found.", false);
		}

		MessageTrace.LogData(6, this, methodName, "", false);
		return;
	}	

	
    /**
     * 
     * @return String
     */
	public String getUninstallCmd(boolean bSilent)
	{
		// Passes the inherited overload the same name that ends szUninstKey.
		return getUninstallCmd("IBM JDK 1.1.8", bSilent);
	}
	
	
	private boolean isDestEmpty(String sDestPath)
	{
		// True if sDestPath does not exist or holds no files in any subdirectory
		
		boolean	rc  = false;
		try
		{
			File	targetDir = new File(sDestPath);
			
			if (targetDir.exists())
			{
				if (targetDir.isDirectory())
				{
					// If the DirectoryFilter(false) listing has any entry, the answer is false at
					// once. Otherwise each name from the DirectoryFilter(true) listing is checked
					// by recursion.
					String[]	listing = targetDir.list(new DirectoryFilter(false));
					if (listing.length > 0)
					{
						// Files exist
						rc = false;
					}
					else
					{
						// There are no files
						listing = targetDir.list(new DirectoryFilter(true));
						if (listing.length > 0)
						{
							// Recursively call isDestEmpty on all directory name
							for (int i=0; i<listing.length; i++)
							{
								rc = true;
								rc = isDestEmpty(sDestPath + fs + listing[i]);
								// The first child that is not empty ends the loop with false. If
								// every child passes, rc stays true.
								if (!rc)
								{
									// One child directory is not empty, so the parent is not empty
									return(rc);
								}
							}
						}
						else
						{
							// There are no directories
							rc = true;
						}	
					}
				}
				else
				{
					// A path that exists but is not a directory counts as not empty, which sends
					// createResponseFile down the overwrite branch.
					System.out.println(sDestPath + " is not a directory");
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
			// The exception is logged, not rethrown, and rc is returned as it stood when the
			// exception occurred.
			System.out.println(se.toString());
			MessageTrace.LogData(4, this, "isDestEmpty", true, "INS0012E", 
				"Unable to examine " + sDestPath, false);
		}
		
		return(rc);
	}
	
	
	public String getInstallDirectory()
	{
		return null;
	}
}
