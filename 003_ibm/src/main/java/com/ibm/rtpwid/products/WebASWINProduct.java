/*
 * Drives the silent Windows install of the WebSphere application server product as a WINProduct
 * subclass. The constructor fills in the product key, display name, default version and install
 * command templates. isInstalled caches a positive detection in a static flag shared across
 * instances. createResponseFile writes an InstallShield response file; its Java section comes from
 * getVersion, a registry scan that picks the Java install with the highest usable micro version.
 * isVersionIbm, isVersionJre and getVersionJavaHome each rerun that scan and derive a flag or path
 * from the chosen key, while preInstall and unconfigure stop web server and servlet services
 * around the install.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.WINProduct;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.NativeWin32API;
import com.ibm.rtpwid.util.WriteFile;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import unnamed.TEXT;

/**
 * Handles the General WebAS install
 */
public class WebASWINProduct extends WINProduct
{
	static final String copyright =
	"\n\n"+
	"(C) Copyright IBM Corp. 2001.\n"+
	"(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n"+
	"\n";

	/**
	 * Used by getMicro to build the JavaHome\bin\jre.exe path, and to add a trailing separator
	 * when JavaHome lacks one.
	 */
	public static final String fs = System.getProperty("file.separator");
	/**
	 * Product registry key; getUninstallCmd reads its "Uninstall SE" value to build the uninstall
	 * command.
	 */
	public static final String szProductWinNTRegKey = "SOFTWARE\\IBM\\WebSphere Application Server\\2.0";
	public static final String szUninstallWinNTRegKey =  "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\WebASDeinstall";

	/**
	 * Ends every line appended to the response file in createResponseFile.
	 */
	String ls = System.getProperty("line.separator");

	public WebASWINProduct()
	{
		super();

		// The version set here is only a default; isInstalled replaces it with the detected
		// version, and createResponseFile writes whatever value it holds at call time.
		this.sKey = "WebAS";
		this.sDisplayName = TEXT.get("Product.WebAS.name");
		this.sVersion = "2.0";
		this.sInstallCmd = "%sIbmWebAS\\setup.exe -SMS";
		// The response file sits in the inherited Windows temp directory; this must be assigned
		// before the next line, which embeds its path into the silent install command.
		this.sResponseFile = this.sWinTemp+"IbmWebAS.iss";
		// The leading %s in both command templates is not filled in by this class.
		this.sSilentInstallCmd = "%sIbmWebAS\\setup.exe "+this.sResponseFile+" -s -SMS";
	}

	/**
	 * Returns true when the product is detected, and also returns true without rechecking once any
	 * instance has set the shared WebASCommon.isInstalledCheck flag. In that cached case
	 * this.sVersion is left as this instance holds it, so a fresh instance still reports its
	 * constructor default of 2.0.
	 */
	public boolean isInstalled()
	{
		MessageTrace.LogData(5L, this, "isInstalled","",false);
		boolean bRes = false;

		if (!WebASCommon.isInstalledCheck)
		{
			WebASWINCommon webas = new WebASWINCommon();
			bRes = webas.isInstalled();
			if (bRes)
			{
				// Copies the detected version so that the response file and folder name built
				// later match the installed release.
				this.sVersion = WebASWINCommon.sVersion;
				MessageTrace.LogData(6L, this, "isInstalled","TRUE, this.sVersion="+this.sVersion,false);
				WebASCommon.isInstalledCheck = true;
			}
			else
			{
				MessageTrace.LogData(6L, this, "isInstalled","FALSE",false);
				// Resets to the default version on a negative result so that later steps use 2.0
				// rather than a stale value.
				this.sVersion = "2.0";
			}
		}
		else
		{
			bRes = true;
			MessageTrace.LogData(6L, this, "isInstalled","TRUE, this.sVersion="+this.sVersion,false);
		}

		return bRes;
	}

	public void createResponseFile(String sLocation) throws IOException
	{
		MessageTrace.LogData(5L, this, "createResponseFile","sLocation= "+sLocation+", sVersion= "+this.sVersion, false);

		// The same destination is written as the install directory below and, after a successful
		// write, is kept as sTargetDir.
		String destPath = m_installp.get("WebASDestination");

		String sVersionPath = "\\WebSphere";
		String folderName = "";

		boolean bV11 = true;

		// Chooses the program folder layout from the version. For 2.0 the folder becomes folder +
		// "\IBM\WebSphere\Application Server V2.0"; for 1.1 it is folder + "\WebSphere\Application
		// Server V1.1".
		if (!sVersion.equals("1.1"))
		{
			sVersionPath = "\\IBM"+sVersionPath;
			bV11 = false;
		}

		folderName = m_installp.get("folder")
				+ sVersionPath
				+ "\\Application Server V" + sVersion;

		// The installer log is directed into the same temp directory as the response file.
		String LogFilePath = sWinTemp+"setup.log";

		// Each of the next three calls runs the full registry scan in getVersion, so all three
		// describe the same chosen Java install as long as the registry does not change between
		// them.
		String JvmDir = this.getVersionJavaHome();
		// The file format expects 0 or 1, so the boolean results are mapped to ints.
		int useJRE = 0;
		int useIBM = 0;
		if ( isVersionJre() )
		{
			useJRE = 1;
		}
		if ( isVersionIbm() )
		{
			useIBM = 1;
		}

		StringBuffer responseFile = new StringBuffer();
		responseFile.append(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;"+ls);
		responseFile.append(";;;;;  IBM WebSphere Application Server                         ;;;;"+ls);
		responseFile.append(";;;;;  Silent Install Log File                                  ;;;;"+ls);
		responseFile.append(";;;;;                                                           ;;;;"+ls);
		responseFile.append(";;;;; To invoke this product with silent install use the        ;;;;"+ls);
		responseFile.append(";;;;; following syntax:                                         ;;;;"+ls);
		responseFile.append(";;;;;   setup <path\\setup.iss> -s                              ;;;;"+ls);
		responseFile.append(";;;;;   DO NOT USE THE '-f1' OPTION.                            ;;;;"+ls);
		responseFile.append(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;"+ls);
		responseFile.append(";"+ls);
		responseFile.append("; Version Info, Do Not Modify"+ls);
		responseFile.append("[InstallShield Silent]"+ls);
		responseFile.append("Version=v3.00.000" + ls);
		responseFile.append("File=Response File" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Application Name as it will appear registry, Do not Modify" + ls);
		responseFile.append("[Application]" + ls);
		responseFile.append("Name=IBM Web Application Server" + ls);
		responseFile.append("Version=" +this.sVersion + ls);
		responseFile.append("Company=IBM" + ls);
		responseFile.append("; to overide the language specifed by the system local" + ls);
		responseFile.append("; set Language to any one of the following languages" + ls);
		responseFile.append("; English, Spanish, French, German, Italian, Japanese, Portuguese, " + ls);
		responseFile.append("; Korean, Chinese, Taiwanese. " + ls);
		responseFile.append("Language="+ ls);
		responseFile.append("" + ls);

		responseFile.append("; Standard Dialog Order,  Do Not Modify!!!" + ls);
		responseFile.append("[DlgOrder]" + ls);
		responseFile.append("Dlg0=SdWelcome-0" + ls);
		// Count must match the number of DlgN entries, here Dlg0 through Dlg4.
		responseFile.append("Count=5" + ls);
		responseFile.append("Dlg1=SdAskDestPath-0" + ls);
		responseFile.append("Dlg2=SdSelectFolder-0" + ls);
		responseFile.append("Dlg3=SdFinish-0" + ls);
		responseFile.append("Dlg4=RebootDialog-0" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Welcome Screen Response,  Do Not Modify!!!" + ls);
		responseFile.append("[SdWelcome-0]" +ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Install directory, Required." + ls);
		responseFile.append("[SdAskDestPath-0]" +ls);
		responseFile.append("szDir=" + destPath  + ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Program Folder, Required" + ls);
		responseFile.append("; You must specify a folder name. " + ls);
		responseFile.append("; To create a meuu entry set bShowMenu to 1" + ls);
		responseFile.append("; To hide the menu entry set bShowMenu to 0" + ls);
		responseFile.append("[SdSelectFolder-0]" + ls);
		responseFile.append("szFolder=" + folderName + ls);
		// Zero hides the program menu entry for the new folder.
		responseFile.append("bShowMenu=0" + ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Finish Dialog Response. Do Not Modify" +ls);
		responseFile.append("[SdFinish-0]" +ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("bOpt1=0" + ls);
		responseFile.append("bOpt2=0" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Reboot Dialog Response. Do Not Modify" + ls);
		responseFile.append("[RebootDialog-0]" +ls);
		// Answers the reboot dialog with Result=0 and Choice=0.
		responseFile.append("Result=0" + ls);
		responseFile.append("Choice=0" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Core product, Optional if simply adding plugins" + ls);
		responseFile.append("[Core]" + ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Install Log file path, Optional" + ls);
		responseFile.append("[LogFilePath]" + ls);
		responseFile.append("szDir=" + LogFilePath + ls);
		responseFile.append("" + ls);
		responseFile.append("; JDK/JRE path (JAVA_HOME) path Optional" + ls);
		responseFile.append("; If you do not set szDir to the the Java Home path" + ls);
		responseFile.append("; the install application will attempt to auto-detect the " + ls);
		responseFile.append("; JDK/JRE JAVA_HOME path." + ls);
		responseFile.append(";" + ls);
		responseFile.append("; Also set the 'UseJRE' value to 1 if using" + ls);
		responseFile.append("; a JRE rather than a JDK, otherwise set to 0. This will indicate to the" + ls);
		responseFile.append("; auto detect process what to look for. It also deterimines what class to add" + ls);
		responseFile.append("; to the product's class path." + ls);
		responseFile.append(";" + ls);
		responseFile.append("; Set UseIBM to 1 if you are using IBM's JRE intead of JavaSoft's." + ls);
		responseFile.append("; Since the IBM JRE may not contain a JDK you will need to set the" + ls);
		responseFile.append("; UseJRE to 1." + ls);
		responseFile.append("[SelectJdkDir]" + ls);
		// Written from getVersionJavaHome, which yields null when the JavaHome directory is
		// missing or unreadable.
		responseFile.append("szDir=" + JvmDir + ls);
		responseFile.append("UseJRE=" + useJRE + ls);
		responseFile.append("UseIBM=" + useIBM + ls );
		responseFile.append("" + ls);
		responseFile.append("; Apache Webserver Plugin" + ls);
		responseFile.append("; Set Result to 1 to install" + ls);
		responseFile.append("; To overide auto-detection of web server" + ls);
		responseFile.append("; specify path to the httpd.cnf file in szDir" + ls);
		// Every web server plugin section from here down is enabled with Result=1 and given empty
		// paths, so the installer falls back to its own auto-detection of each server.
		responseFile.append("[SelectApache]" + ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("szHttpDir=" + ls);
		responseFile.append("szSrmDir=" + ls);
		responseFile.append("" + ls);
		responseFile.append("; IBM HTTP Webserver Plugin" + ls);
		responseFile.append("; Set Result to 1 to install" + ls);
		responseFile.append("; To overide auto-detection of web server" + ls);
		responseFile.append("; specify path to the httpd.cnf file in szDir" + ls);
		responseFile.append("[SelectIBMHttpServer]" + ls);
		responseFile.append("szDir="+ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("" + ls);
		responseFile.append(";IIS 2/3.0 Plugin" + ls);
		responseFile.append("; Set Result to 1 to install" + ls);
		responseFile.append("[SelectIIS23]" + ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("" + ls);
		responseFile.append(";IIS 4.0 Plugin" + ls);
		responseFile.append("; If no specific Web site is specified then" + ls);
		responseFile.append("; the Default Web Site will be configured" + ls);
		responseFile.append("; Set Result to 1 to install IIs 4.0 plugin." + ls);
		responseFile.append("[SelectIIS4]" + ls);
		responseFile.append("szWebSite=" + ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Domino GoWebserver Plugin" + ls);
		responseFile.append("; Set Result to 1 to install" + ls);
		responseFile.append("; To overide auto-detection of web server" + ls);
		responseFile.append("; specify path to the httpd.cnf file in szDir" + ls);
		responseFile.append("[SelectDGWDir]" + ls);
		responseFile.append("szDir=" + ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Netscape FastTrack 2.01 Plugin" + ls);
		responseFile.append("; Set Result to 1 to install" + ls);
		responseFile.append("; To overide auto-detection of web server" + ls);
		responseFile.append("; specify path to the obj.conf file in szDir" + ls);
		responseFile.append("[SelectNetscape201_FT_Dir]" + ls);
		responseFile.append("szDir=" + ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Netscape FastTrack 3.01 Plugin" + ls);
		responseFile.append("; Set Result to 1 to install" + ls);
		responseFile.append("; To overide auto-detection of web server" + ls);
		responseFile.append("; specify path to the obj.conf file in szDir" + ls);
		responseFile.append("[SelectNetscape301_FT_Dir]" + ls);
		responseFile.append("szDir=" + ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Netscape Enterprise 3.01 Plugin" + ls);
		responseFile.append("; Set Result to 1 to install" + ls);
		responseFile.append("; To overide auto-detection of web server" + ls);
		responseFile.append("; specify path to the obj.conf file in szDir" + ls);
		responseFile.append("[SelectNetscape301_EN_Dir]" + ls);
		responseFile.append("szDir=" + ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Netscape Enterprise 3.51 Plugin" + ls);
		responseFile.append("; Set Result to 1 to install" + ls);
		responseFile.append("; To overide auto-detection of web server" + ls);
		responseFile.append("; specify path to the obj.conf file in szDir" + ls);
		responseFile.append("[SelectNetscape351_EN_Dir]" + ls);
		responseFile.append("szDir=" + ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Netscape WAI Plugin" + ls);
		responseFile.append("; Set Result to 1 to install" + ls);
		responseFile.append("; To overide auto-detection of web server" + ls);
		responseFile.append("; specify path to the obj.conf file in szDir" + ls );
		responseFile.append("[NetscapeWAIPlugin]" + ls);
		responseFile.append("szDir=" + ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Include Samples, Optional" + ls );
		responseFile.append("; Set Result to 0 to exclude" + ls);
		// Of the optional components, only AdminGui is included (Result=1); Samples,
		// Documentation, JSP and Corba are excluded with Result=0.
		responseFile.append("[Samples]" + ls);
		responseFile.append("Result=0" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Include Administrator, Optional" + ls );
		responseFile.append("; Set Result to 0 to exclude" + ls);
		responseFile.append("[AdminGui]" +ls);
		responseFile.append("Result=1" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Include Documentaion, Optional" + ls );
		responseFile.append("; Set Result to 0 to exclude" + ls);
		responseFile.append("[Documentation]" + ls);
		responseFile.append("Result=0" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Include JSP support, Optional" + ls);
		responseFile.append("; Set Result to 0 to exclude" + ls);
		responseFile.append("[JSP]" + ls);
		responseFile.append("Result=0" + ls);
		responseFile.append("" + ls);
		responseFile.append("; Include CORBA support, Optional" +ls );
		responseFile.append("; Set Result to 0 to exclude" + ls);
		responseFile.append("[Corba]" + ls);
		responseFile.append("Result=0" + ls);



		try
		{
			//Write it out
			WriteFile wf = new WriteFile(sLocation, responseFile.toString());
			// sTargetDir is set only after the WriteFile constructor returns without an exception,
			// so a failed write leaves it unchanged.
			this.sTargetDir = m_installp.get("WebASDestination");
		}
		catch (IOException e)
		{
			MessageTrace.LogData(4L, this, "createResponseFile", true, "INS1002E", "IOException Msg="+e.getMessage(), " String="+e.toString(), true);
			// Rethrown after logging INS1002E so that the caller can abandon the silent install.
			throw e;
		}

		MessageTrace.LogData(6L, this, "createResponseFile","sLocation = "+sLocation, false);

	}

	/**
	 * Records the silent flag and stops the known web server services, so that the installer does
	 * not run against servers that are still running. It returns true whatever the individual stop
	 * calls report.
	 */
	public boolean preInstall(boolean bCallSilent)
	{
		m_bCallSilent = bCallSilent;
		MessageTrace.LogData(5L, this, "preInstall", "Exit <-- bSilent="+bCallSilent, false);
		stopAllServicesByName();
		return true;
	}

	/**
	 * Only records the silent flag and logs; no configuration work is done here.
	 */
	public void configure(boolean bCallSilent)
	{
		m_bCallSilent = bCallSilent;
		MessageTrace.LogData(5L, this, "configure", "Exit <-- bSilent="+bCallSilent, false);
	}

	/**
	 * Stops the servlet service before removing it, so that removal is not attempted on a running
	 * service.
	 */
	public void unconfigure(boolean bCallSilent)
	{
		m_bCallSilent = bCallSilent;
		MessageTrace.LogData(5L, this, "unconfigure", "", false);

		String sNtInternalServiceName = "Websphere Servlet Service";
		stopService(sNtInternalServiceName);
		removeService(sNtInternalServiceName);

			MessageTrace.LogData(6L, this, "unconfigure", "", false);
	}

	/**
	 * Returns null when the registry value is missing. In silent mode it appends " -a", so a
	 * stored value X becomes "X -a".
	 */
	public String getUninstallCmd(boolean bCallSilent)
	{
		String sRegValue = win32tools.ccode.jGetRegistryStringValue(1, szProductWinNTRegKey, "Uninstall SE");
		if (sRegValue != null)
		{
			if (bCallSilent)
			{
				sRegValue += " -a";
			}

		}
		System.out.println("WebAS uninstall cmd = "+sRegValue);
		return sRegValue;
	}

	/**
	 * Always returns null for this product.
	 */
	public String getInstallDirectory()
	{
		return null;
	}

	/**
	 * Returns the registry key of the Java install to use. It scores each candidate key by
	 * getMicro, which is 0 when the key is absent or its bin\jre.exe is missing.
	 */
	public String getVersion()
	{
		MessageTrace.LogData(5L, this, "getVersion","",false);
		String sRetVal = null;
		int iBest = 0;
		String szSubKey;
		String szMember;
		String sCurrentVersion;
		String sIbmJdkKey;
		String sIbmJreKey;
		String sSunJdkKey;
		String sSunJreKey;
		int iIbmJdk;
		int iIbmJre;
		int iSunJdk;
		int iSunJre;

		//IBM JDK
		szSubKey = "SOFTWARE\\IBM\\Java Development Kit";
		szMember = "CurrentVersion";
		sCurrentVersion = win32tools.ccode.jGetRegistryStringValue(1, szSubKey, szMember);
		// The key is built by appending the CurrentVersion value, so getMicro reads MicroVersion
		// and JavaHome from the versioned subkey.
		sIbmJdkKey = szSubKey+"\\"+sCurrentVersion;

		//IBM JRE
		szSubKey = "SOFTWARE\\IBM\\Java Runtime Environment";
		szMember = "CurrentVersion";
		sCurrentVersion = win32tools.ccode.jGetRegistryStringValue(1, szSubKey, szMember);
		sIbmJreKey = szSubKey+"\\"+sCurrentVersion;

		//Sun JDK
		szSubKey = "SOFTWARE\\JavaSoft\\Java Development Kit";
		szMember = "CurrentVersion";
		sCurrentVersion = win32tools.ccode.jGetRegistryStringValue(1, szSubKey, szMember);
		sSunJdkKey = szSubKey+"\\"+sCurrentVersion;

		//Sun JRE
		szSubKey = "SOFTWARE\\JavaSoft\\Java Runtime Environment";
		szMember = "CurrentVersion";
		sCurrentVersion = win32tools.ccode.jGetRegistryStringValue(1, szSubKey, szMember);
		sSunJreKey = szSubKey+"\\"+sCurrentVersion;

		iIbmJdk = getMicro(sIbmJdkKey);
		iIbmJre = getMicro(sIbmJreKey);
		iSunJdk = getMicro(sSunJdkKey);
		iSunJre = getMicro(sSunJreKey);

		// The first four candidates use a strict greater-than test, so a tie keeps the earlier one
		// in the order IBM JDK, IBM JRE, Sun JDK, Sun JRE. For example, IBM JDK at 3 and Sun JRE
		// at 5 selects Sun JRE.
		if (iIbmJdk > 0)
		{
			iBest = iIbmJdk;
			sRetVal = sIbmJdkKey;
		}
		if (iIbmJre > iBest)
		{
			iBest = iIbmJre;
			sRetVal = sIbmJreKey;
		}
		if (iSunJdk > iBest)
		{
			iBest = iSunJdk;
			sRetVal = sSunJdkKey;
		}
		if (iSunJre > iBest)
		{
			iBest = iSunJre;
			sRetVal = sSunJreKey;
		}

		//IBM Runtime Environment
		String ibmWinRE = "IBM WIN32 Runtime Environment, Java(TM) Edition";
		String ibmWinRE2 = "IBM WIN32 Developer Kit, Java(TM) Edition";
		String ibmTechEdition = "IBM Developer Kit, Java(TM) Tech. Edition";
		szSubKey = "SOFTWARE\\IBM\\"+ibmWinRE;
		szMember = "CurrentVersion";
		sCurrentVersion = win32tools.ccode.jGetRegistryStringValue(1, szSubKey, szMember);
		sIbmJreKey = szSubKey+"\\"+sCurrentVersion;
		iIbmJre = getMicro(szSubKey+"\\"+sCurrentVersion);


		// The three IBM edition keys use >= instead, so a tie replaces the earlier pick and the
		// last tied key wins. With no usable install anywhere, iBest stays 0, each 0 >= 0 test
		// passes, and the Tech Edition key is returned rather than null.
		if (iIbmJre >= iBest)
		{
			iBest = iIbmJre;
			sRetVal = sIbmJreKey;
		}
		szSubKey = "SOFTWARE\\IBM\\"+ibmWinRE2;
		szMember = "CurrentVersion";
		sCurrentVersion = win32tools.ccode.jGetRegistryStringValue(1, szSubKey, szMember);
		sIbmJdkKey = szSubKey+"\\"+sCurrentVersion;
		iIbmJdk = getMicro(szSubKey+"\\"+sCurrentVersion);

		if (iIbmJdk >= iBest)
		{
			iBest = iIbmJdk;
			sRetVal = sIbmJdkKey;
		}

		szSubKey = "SOFTWARE\\IBM\\"+ibmTechEdition;
		szMember = "CurrentVersion";
		sCurrentVersion = win32tools.ccode.jGetRegistryStringValue(1, szSubKey, szMember);
		sIbmJdkKey = szSubKey+"\\"+sCurrentVersion;
		iIbmJdk = getMicro(szSubKey+"\\"+sCurrentVersion);

		if (iIbmJdk >= iBest)
		{
			iBest = iIbmJdk;
			sRetVal = sIbmJdkKey;
		}

		MessageTrace.LogData(6L, this, "getVersion","Return= "+sRetVal, false);

		return sRetVal;
	}

	/*
	 * isVersionIbm
	 * @return TRUE if IBM JRE or JDK, FALSE if Sun JRE or JDK
	 */
	public boolean isVersionIbm()
	{
		MessageTrace.LogData(5L, this, "isVersionIbm","",false);
		boolean bRet = false;
		int rc  = 0;

		// Checking that the chosen key exists covers the case where getVersion returned a key even
		// though no candidate scored above 0.
		String jvmRegKey = getVersion();

		rc = win32tools.ccode.jDoesRegistryKeyExist(1, jvmRegKey);
		if (1 == rc)
		{
			// The test is a case-insensitive substring match on the key path, so any key under
			// SOFTWARE\IBM counts as IBM and any JavaSoft key does not.
			if (-1 == jvmRegKey.toLowerCase().indexOf("ibm"))
			{
				bRet = false;
				MessageTrace.LogData(6L, this, "isVersionIbm","FALSE, jvmRegKey= "+jvmRegKey,false);
			}
			else
			{
				bRet = true;
				MessageTrace.LogData(6L, this, "isVersionIbm","TRUE, jvmRegKey= "+jvmRegKey,false);
			}
		}
		else
		{
			bRet = false;
			MessageTrace.LogData(6L, this, "isVersionIbm","FALSE, ERROR RegKey H-K-L-M\\"+jvmRegKey+" does not exist.",false);
		}

		return bRet;
	}


	/*
	 * isVersionJre
	 * @return TRUE if IBM or Sun JRE, FALSE if IBM or Sun JDK
	 */
	public boolean isVersionJre()
	{
		MessageTrace.LogData(5L, this, "isVersionJre","",false);
		boolean bRet = false;
		int rc  = 0;

		String jvmRegKey = getVersion();
		rc = win32tools.ccode.jDoesRegistryKeyExist(1, jvmRegKey);
		if (1 == rc)
		{
			// Matches "runtime" anywhere in the key path, so both Java Runtime Environment and IBM
			// WIN32 Runtime Environment keys count as a JRE, while the Developer Kit keys do not.
			if (-1 == jvmRegKey.toLowerCase().indexOf("runtime"))
			{
				bRet =  false;
				MessageTrace.LogData(6L, this, "isVersionJre","FALSE, jvmRegKey= "+jvmRegKey,false);
			}
			else
			{
				bRet =  true;
				MessageTrace.LogData(6L, this, "isVersionJre","TRUE, jvmRegKey= "+jvmRegKey,false);
			}
		}
		else
		{
			MessageTrace.LogData(6L, this, "isVersionJre","FALSE, ERROR RegKey H-K-L-M\\"+jvmRegKey+" does not exist.",false);
		}

		return bRet;
	}


	/**
	 * Reads the JavaHome value under the key chosen by getVersion and returns null unless that
	 * path is an existing, readable directory.
	 */
	public String getVersionJavaHome()
	{
		MessageTrace.LogData(5L, this, "getVersionJavaHome","",false);

		String jvmRegKey = getVersion();
		String sJavaHomeDir = null;

		if (null != jvmRegKey)
		{
			sJavaHomeDir = win32tools.ccode.jGetRegistryStringValue(1, jvmRegKey, "JavaHome");
		}
		if (null != sJavaHomeDir)
		{
// Verify that the java path exists and is accessible
			File jvmHomeDir = new File(sJavaHomeDir);
			// Any one of the three checks failing discards the path, so the response file does not
			// point at a missing Java home.
			if (!jvmHomeDir.exists() || !jvmHomeDir.isDirectory() || !jvmHomeDir.canRead())
			{
				MessageTrace.LogData(6L, this, "getVersionJavaHome", true,"INS0006E", sJavaHomeDir+" failed exists() or isDirectory() or canRead()",
					new Integer(-1), false);
				sJavaHomeDir = null;
			}
		}
		MessageTrace.LogData(6L, this, "getVersionJavaHome", true,"INS0001I", "jvmRegKey "+jvmRegKey+", RegValue= "+jvmRegKey+"\\JavaHome="+sJavaHomeDir,false);
		return sJavaHomeDir;
	}



	/**
	 * Returns the numeric micro version of the Java installation registered
	 * under the given key.  0 indicates a Java installation that could
	 * not be found or has no bin\jre.exe.
	 */
	private int getMicro(String szSubKey)
		{
			int iReturnVal;
			String szMember = "MicroVersion";
			// A missing MicroVersion value scores 0, the same score as an absent install.
			String szMicroVersion = win32tools.ccode.jGetRegistryStringValue(1, szSubKey, szMember);
			if (szMicroVersion == null)
			{
				iReturnVal = 0;
			}
			else
			{
				iReturnVal = 0;
				String sNumericVer = "";
				// Non-digit characters are stripped before parsing, so a value of "1.3" parses as
				// 13.
				for (int i = 0; i < szMicroVersion.length(); i++)
				{
					char c = szMicroVersion.charAt(i);
					if (Character.isDigit(c))
						sNumericVer += c;
				}
				try
				{
					iReturnVal = Integer.parseInt(sNumericVer);
				}
				catch (NumberFormatException nfe)
				{
					// No digits at all (an empty string) or a value too large for an int both land
					// here and score 0.
					iReturnVal = 0;
				}

				/*
				* If any reg key is returned and found it will be 
				* return a micro version number > 0. If the jre.exe
				* is not in the installation directory (JavaHome),
				* we want to treat as if the key is not even found in 
				* the registry.
				*/				
				szMember = "JavaHome";
				String szJavaHome = win32tools.ccode.jGetRegistryStringValue(1, szSubKey, szMember);	
				if (szJavaHome == null) 
				{
					// A missing JavaHome overrides a positive micro version, so the key drops out
					// of the selection in getVersion.
					iReturnVal = 0;
				} 
				else
				{
					if (! szJavaHome.endsWith(fs)) szJavaHome += fs;
					// Only the presence of bin\jre.exe under JavaHome is checked; a key whose
					// install directory lacks it scores 0.
					File file = new File( szJavaHome + "bin" + fs + "jre.exe");
					if (! file.exists())
					{	
						iReturnVal = 0;
					}
				}

			}
			return iReturnVal;
	}

	/**
	 * Returns the native stop call's code unchanged; stopAllServicesByName only logs it.
	 */
	public int stopServiceByName(String serviceName)
	{
			MessageTrace.LogData(1L, this, "stopServiceByName", "      stop service = "+serviceName, false);
			NativeWin32API api = new NativeWin32API();
			int hKey = 1;
			return api.jStopServiceByName(serviceName);
	}

	public void stopAllServicesByName()
	{

			MessageTrace.LogData(5L, this, "stopAllServicesByName", "", false);
			NativeWin32API api = new NativeWin32API();
			int hKey = 1;
			String serviceName = null; 
			// The host's short name is used below to form the httpd- service name.
			String client = getClientName();


			serviceName = new String("LotusDominoGoWebserver");
			// Each stop is attempted in turn whatever the previous return code was, so a service
			// that is absent or already stopped does not end the sequence.
			int iRC = stopServiceByName(serviceName);
			MessageTrace.LogData(1L, this, "stopAllServicesByName", "   for product = " + serviceName + ", RC = " + iRC, false);

			WebASWINCommon WebAS = new WebASWINCommon();
			String sVersion = WebAS.getWebASVersion();

			// The Apache and IBM HTTP Server services are stopped only when the version reported
			// by WebASWINCommon is not 1.1.
			if (!sVersion.equals("1.1"))
			{
				serviceName = new String("Apache");
				iRC = stopServiceByName(serviceName);
				MessageTrace.LogData(1L, this, "startAllServicesByName", "   for product = " + "Apache Server" + ", RC = " + iRC, false);

				serviceName = new String("IBM HTTP Server");
				iRC = stopServiceByName(serviceName);
				MessageTrace.LogData(1L, this, "startAllServicesByName", "   for product = " + "Apache Server" + ", RC = " + iRC, false);
			}

			serviceName = new String("W3SVC");
			iRC = stopServiceByName(serviceName);
			MessageTrace.LogData(1L, this, "stopAllServicesByName", "   for product = " + "MSIIS " + ", RC = " + iRC, false);


			serviceName = new String("https3.5.1");
			iRC = stopServiceByName(serviceName);
			MessageTrace.LogData(1L, this, "stopAllServicesByName", "   for product = " + "Netscape Enterprise 3.5.1 " + ", RC = " + iRC, false);


			serviceName = new String("https3.01");
			iRC = stopServiceByName(serviceName);
			MessageTrace.LogData(1L, this, "stopAllServicesByName", "   for product = " + "Netscape Enterprise 3.01" + ", RC = " + iRC, false);

			serviceName = new String("admin35-serv");
			iRC = stopServiceByName(serviceName);
			MessageTrace.LogData(1L, this, "stopAllServicesByName", "   for product = " + "Netscape FastTrack 3.01" + ", RC = " + iRC, false);

			serviceName = new String("Admin Server");
			iRC = stopServiceByName(serviceName);
			MessageTrace.LogData(1L, this, "stopAllServicesByName", "   for product = " + "Netscape FastTrack 2.01" + ", RC = " + iRC, false);

			// Builds a host-specific service name; on a host named a.b.c this stops httpd-a.
			serviceName = new String("httpd-" + client);
			iRC = stopServiceByName(serviceName);
			MessageTrace.LogData(1L, this, "stopAllServicesByName", "   for product = " + "Netscape FastTrack 2.01" + ", RC = " + iRC, false);


			MessageTrace.LogData(6L, this, "stopAllServicesByName", "", false);

	  }
		/**
		 * Falls back to "localhost" when the local host lookup throws UnknownHostException, then
		 * cuts the name at its first dot, so a.b.c becomes a.
		 */
		public String getClientName()
		{
			String client = "localhost";
			InetAddress ip = null;

			try {
			   ip = InetAddress.getLocalHost();
			   client = ip.getHostName();
			} catch (UnknownHostException uE) {}
				MessageTrace.LogData(1L,this,"getClientName","client = "+ client,false);
			int j = client.indexOf(".");
			if (j != -1)
			{
			   client = client.substring(0,j);
				MessageTrace.LogData(1L,this,"getClientName","short name of client = "+ client,false);
			}
			return client;
		 }


}
