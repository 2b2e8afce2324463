package com.ibm.rtpwid.util;

import com.ibm.ejs.sm.ejscp.wscpcommand.WscpCommand;
import com.ibm.ejs.sm.ejscp.wscpcommand.WscpResult;
import com.ibm.rtpwid.os400.Os400Tcp;
import com.ibm.websphere.xmlconfig.XMLConfig;
import com.ibm.ws.security.util.LoginHelper;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.w3c.dom.Document;

/**
 * This utility class provides methods to return various pieces of information about
 * the WebSphere Application Server, including version number, edition, install root,
 * node name, and whether the server is running.
 * 
 */
public class WASUtil 
{


	/**
	 * Static, so a value set through any instance is seen by every instance; getExportedXML passes
	 * it to the login.
	 */
	private static String username = null; 
	private static String password = null;
	private String portNumber;
	private	String wasRoot;
	private String nodeName; 
	/**
	 * Version segment inserted into the registry key paths that getAppServerRoot reads on Windows.
	 */
	private String wasVersionWindowsReg = "4.0";
	/**
	 * Holds the last exported configuration; if an export throws, getExportedXML returns whatever
	 * an earlier successful call left here, or null.
	 */
	private Document document = null;

	/**
	 * Both config paths below are relative to the server root and are joined to it with this
	 * separator.
	 */
	final String fs = DGYFileUtil.separator;                             
	String wasAdminConfigFile =
		"bin" + fs + "admin.config";
	/**
	 * Replaces the bin/admin.config path in getAdminConfigName when running on OS/400.
	 */
	String wasAdminConfigFile_OS400 = "properties" +fs+ "admin.properties";
	
	String wasSasServerFile =
		"properties" + fs + "sas.server.props";

	public WASUtil()
	{
	}
	

	/*
	 * Get WAS Service Name
	 */
	public String getWasServiceName()
	{
		return wasServiceName;
	}
	
	/*
	 * Set WAS Service Name
	 */
	public void setWasServiceName(String servicename)
	{
		wasServiceName = servicename;
	}

	/**
	 * Static like the credentials, so the name is shared across instances.
	 */
	private static String wasServiceName;


	/* 
	 * Get username for use in admin API 
	 */
	public String getUsername()
	{
		return username;
	}
	/* 
	 * Set username for use in admin API 
	 */
	public void setUsername(String uname)
	{
		username = uname;
	}

	/*
	 * Get password for use in admin API
	 */
	public String getPassword() 
	{
		return password;
	}
	/*
	 * Set password for use in admin API
	 */
	public void setPassword(String pw) 
	{
		password = pw;
	}

	/**
	 * Returns the bootstrap port number, retrieved from the admin.config file.
	 */
	public int getAdminPortNumber()
	{
		Properties p = new Properties();
		int returnPort = 0;
		String wasPath = null;
		// getAdminConfigName goes through getAppServerRoot; if that yields the not-found marker,
		// the joined path does not exist and the 7000 branch is taken.
		try {
			wasPath = getAdminConfigName();
		} catch (Exception e) {
			wasPath = null;
		}
		// A missing config file gives 7000, while a present file without a usable bootstrap
		// property gives 900.
		if (wasPath != null && DGYFileUtil.fileExists(wasPath)) 
		{
			InputStream in = null;
			// Load failures are swallowed, so the properties stay empty and the 900 default below
			// applies.
			try {
				in = DGYFileUtil.createInputStream(wasPath);
				p.load(in);
			} catch (Exception e) {
			} finally {
				if (in != null) {
					try { in.close(); } catch (Exception ce) { }
				}
			}

			String tmp =
				p.getProperty("com.ibm.ejs.sm.adminServer.bootstrapPort");
			// Example: "  901 " trims and parses to 901; "abc" throws NumberFormatException and
			// yields 900.
			if (tmp == null || tmp.trim().equals("")) {
				returnPort = 900;
			} else {
				try {
					returnPort = Integer.parseInt(tmp.trim());
				} catch (NumberFormatException nfe) {
					returnPort = 900;
				}
			}
		} else 
		{
			returnPort = 7000;
		}

		return returnPort;
	}
			
	/**
	 * Specifies the hostname used in forming the bootstrap URL.  
	 * InetAddress.getLocalHost().getHostName() defines the 
	 * hostname unless AS400 OS IS the target OS. If AS400,  administration
	 * server host name is used. Any domain part is stripped.
	 */            
	public String getNodeName() 
	{
		try 
		{
			if (DGYUtil.isOs400()) {
				nodeName = Os400Tcp.getHostName(DGYUtil.getAS400());
			} else {
				nodeName = InetAddress.getLocalHost().getHostName();
			}

			// Keeps only the first label, so "srv1.dept.local" becomes "srv1"; the test is > 0, so
			// a name starting with '.' is left whole.
			if (nodeName.indexOf('.', 0) > 0) {
				nodeName =
					nodeName.substring(0, nodeName.indexOf('.', 0));
			}
		} catch (Exception e) {
				// Any failure, including a null host name reaching indexOf, falls back to
				// "localhost".
				nodeName = "localhost";
		}
		return nodeName;
	}


	public String getInstallRoot() 
	{

		String sOSTag = DGYUtil.getTargetOSTag();

		// For the "OS4" tag this fixed directory differs from the one getAppServerRoot returns for
		// the same tag, so on that OS the install root and the server root are different paths.
		if (sOSTag.equals("OS4"))
		{
			return "/QIBM/ProdData/WebASAdv4";
		} 
		else 
		{
			return getAppServerRoot();
		}
	}

	/**
	* Get the application server root.  Equivalent to the APPSERVER_ROOT
	* variable stored in the registry.
	* Can get registry info on Windows only
	* @return The application server root directory as a String
	*/
	public String getAppServerRoot() 
	{
		String fileBufferString = null;
		String sAppserverRootDir = "";
		// Fetched for every OS tag, although only the Windows branch uses it.
		Win32RegistryService regservice = DGYUtil.getWin32RegistryService();
		String sOSTag = DGYUtil.getTargetOSTag();

		if (sOSTag.equals("OS4")) 
		{
			return "/QIBM/UserData/WebASAdv4/default";
		}

		if (sOSTag.equals("WIN")) 
		{
			try 
			{
				// The Components subkey only decides whether the value is read; APPSERVER_ROOT
				// itself is read from the parent key. If the read throws, the root stays "" rather
				// than becoming the not-found marker.
				if (regservice.keyExists(
					4,
					"SOFTWARE\\IBM\\Websphere Application Server\\"
						+ wasVersionWindowsReg
						+ "\\Components")) 
				{
					sAppserverRootDir =
						regservice.getStringValue(
							4,
							"SOFTWARE\\IBM\\Websphere Application Server\\"
								+ wasVersionWindowsReg,
							"APPSERVER_ROOT",
							false);
				} 
				else 
				{
					sAppserverRootDir = "AppServerRootNotFound";
					
				}
			} 
			catch (ServiceException se)
			{
				se.printStackTrace();
			} 
			catch (Exception anyother)
			{
			}

			// Only this branch and the final fallback store wasRoot; the early returns in the
			// jitk.db branch leave it unchanged.
			wasRoot = sAppserverRootDir;
			return sAppserverRootDir;

		} 
		else 
		{
			// On other tags, a present jitk.db decides the root; only without that file are the
			// per-OS default directories checked.
			String jitkfile = "/usr/bin/jitk.db";
			File dbfile = new File(jitkfile);
			
			if (dbfile.exists())
			{
				try
				{
					BufferedReader fileBuffer = new BufferedReader(new FileReader(jitkfile));
					// Lines are joined with no separator, so the searches below run over one
					// continuous string.
					while ( fileBuffer != null &&  fileBuffer.ready() )
					{
						fileBufferString = fileBufferString+ fileBuffer.readLine();
					}
					fileBuffer.close();		
				}
				catch (Exception e)
				{
					String errorMsg = "jitk.db: File Not found "+jitkfile+e;
				}
				
				try
				{
					
					String dbcontents = fileBufferString;
				
										
					// The root is the text after this string, skipping one more character, up to
					// the next "UnInst". Example: "...juninst /opt/WAS/UnInst..." skips the space
					// and yields "/opt/WAS/".
					String searchStr = "UninstallString=/usr/bin/juninst";

					// Find the position where to start looking for file name
					int dirIndex = dbcontents.indexOf(searchStr);
					if (dirIndex != -1 )
					{
						dirIndex = dirIndex + searchStr.length()+1;
					
						// If no "UnInst" follows, endIndex is -1 and substring throws; the outer
						// catch then returns the not-found marker.
						int endIndex = dbcontents.indexOf("UnInst",dirIndex);
						
						sAppserverRootDir = dbcontents.substring(dirIndex,endIndex);						
						return sAppserverRootDir;
					}
					else
					{
												
						String searchStr2 = "IBMWebAS.base 4.0.0.0/UninstallString=/usr/bin/juninst";
						
						dirIndex = dbcontents.indexOf(searchStr2);							
						if (dirIndex != -1 )
						{		
						
							dirIndex = dirIndex + searchStr2.length()+1;
							
							int endIndex = dbcontents.indexOf("UnInst",dirIndex);
						
							sAppserverRootDir = dbcontents.substring(dirIndex,endIndex);
												
							return sAppserverRootDir;
						}
						else
						{
							sAppserverRootDir = "AppServerRootNotFound";
							
							new FileNotFoundException(
								"APPSERVER_ROOT=" + sAppserverRootDir);
						}


						

					}
				}
				catch(Exception e)
				{   
					// Any exception in the search, including a null buffer when nothing was read
					// or a missing end marker, yields the marker.
					sAppserverRootDir = "AppServerRootNotFound";
					return sAppserverRootDir;
				}
			}

			else
			{
				// Without jitk.db a fixed default directory is chosen by OS tag; any other tag
				// keeps "", which fails the check below.
				if (sOSTag.equals("AIX")) 
				{
					//default WAS Install on AIX is /usr/WebSphere/AppServer.
					sAppserverRootDir = "/usr/WebSphere/AppServer";
				}

				if (sOSTag.equals("SOL") || sOSTag.equals("LIN")) 
				{
					//default WAS Install on SOL and LIN is /opt/WebSphere/AppServer.
					sAppserverRootDir = "/opt/WebSphere/AppServer";
				}

				File file = new File(sAppserverRootDir);
				File checkAEFile = new File(sAppserverRootDir + fs + wasAdminConfigFile);
				// The default is accepted only if it is a directory that also contains
				// bin/admin.config.
				if (file.exists() && file.isDirectory() && checkAEFile.exists())
				{
																//its ready							   
					return sAppserverRootDir;
				}
				else
				{
					sAppserverRootDir = "AppServerRootNotFound"; 
					
					new FileNotFoundException(
						"APPSERVER_ROOT=" + sAppserverRootDir);
				}
			}

			wasRoot = sAppserverRootDir;
			return sAppserverRootDir;


		}

	}

	public String getVersion() 
	{
		String sWASVersion = null;
		String sDir = null;
		String fileBufferString = null;
		
		// The version is taken from the <version> element of product.xml by plain string search,
		// not by XML parsing.
		sDir = getInstallRoot();
		if(sDir!="AppServerRootNotFound")
		{

			if (!sDir.endsWith(fs)) 
			{
				sDir = sDir + fs ;
			}
			String sProductFile ="";

			sProductFile =
				sDir
					+ "properties"
					+ fs
					+ "com"
					+ fs
					+ "ibm"
					+ fs
					+ "websphere"
					+ fs
					+ "product.xml";

			File file = DGYFileUtil.createFileObject(sProductFile);
			
			if (file.exists())
			{
				try 
				{
					String[] xmllines = DGYUtil.getFileService().readAsciiFile(sProductFile);
					for (int i = 0; i < xmllines.length; i++)
					{
						fileBufferString = fileBufferString + xmllines[i];
					}
					String sXml = fileBufferString;

					int iOpenTag = sXml.indexOf("<version>");
					int iCloseTag = sXml.indexOf("</version>");
					
					// The offset 9 is the length of "<version>". Example:
					// "<version>4.0.2</version>" at offset 0 gives substring(9, 14) = "4.0.2".
					if (iOpenTag + 9 < iCloseTag) 
					{
						sWASVersion = sXml.substring(iOpenTag + 9, iCloseTag);
						sWASVersion = sWASVersion.trim();
					}	
				}
				catch (Exception e)
				{
				
				}
				
			}
		}
		else
		{
			// The not-found marker gives "0.0.0", while a missing file, a missing tag or a read
			// error leaves null.
			sWASVersion = "0.0.0";
		}
		return sWASVersion;
	}

	
	public String getEdition() 
	{
		String sEdition = "";
		String sFullEditionName = null;
		String sDir = null;
		String fileString = null;
		String fileBufferString = null;
		sDir = getInstallRoot();
		if(sDir!=null)
		{

			if (!sDir.endsWith(fs)) 
			{
				sDir = sDir + fs ;
			}
			String sProductFile ="";
		
			sProductFile =
				sDir
					+ "properties"
					+ fs
					+ "com"
					+ fs
					+ "ibm"
					+ fs
					+ "websphere"
					+ fs
					+ "product.xml";

			try 
			{
				String[] xmllines = DGYUtil.getFileService().readAsciiFile(sProductFile);
				for (int i = 0; i < xmllines.length; i++)
				{
					fileBufferString = fileBufferString + xmllines[i];
				}
				String sXml = fileBufferString;

				// The search narrows through nested tags in turn, returning "" as soon as a pair
				// is missing or empty; the offsets 11, 11, 9 and 7 are the lengths of the four
				// opening tags.
				int iOpenTag = sXml.indexOf("<websphere>");
				int iCloseTag = sXml.indexOf("</websphere>");
				
				if (iOpenTag + 11 < iCloseTag) 
				{
					sXml = sXml.substring(iOpenTag + 11, iCloseTag);
				}
				else
					return "";

				iOpenTag = sXml.indexOf("<appserver>");
				iCloseTag = sXml.indexOf("</appserver>");
				if (iOpenTag + 11 < iCloseTag) 
				{
					sXml = sXml.substring(iOpenTag + 11, iCloseTag);
				}
				else
					return "";
				
				iOpenTag = sXml.indexOf("<edition>");
				iCloseTag = sXml.indexOf("</edition>");
				
				if (iOpenTag + 9 < iCloseTag) 
				{
					sXml = sXml.substring(iOpenTag + 9, iCloseTag);
				}
				else
					return "";
				
				iOpenTag = sXml.indexOf("<value>");
				iCloseTag = sXml.indexOf("</value>");
				
				if (iOpenTag + 7 < iCloseTag) 
				{
					// The trimmed <value> text becomes the result; any exception leaves "".
					sEdition = sXml.substring(iOpenTag + 7, iCloseTag);
					sEdition = sEdition.trim();
				}

				iOpenTag = sXml.indexOf("<name>");
				iCloseTag = sXml.indexOf("</name>");
				
				if (iOpenTag + 6 < iCloseTag) 
				{
					sFullEditionName = sXml.substring(iOpenTag + 6, iCloseTag);
					sFullEditionName.trim();
				}	
			}
			catch (Exception e)
			{

			}
		}
		// Example: a value of " AE " trims to "AE" and is returned as "ae".
		return sEdition.toLowerCase();
	}

	/**
	 * Returns whether a server is up or down.
	 */
	public boolean isServerActive() 
	{
		boolean bServerRunning = true;
		
		try 
		{		
			String loginUserid = getUsername();
			String loginPassword = getPassword();
			int adminPort = getAdminPortNumber();
			String adminHost = getNodeName();
			String appRoot = getAppServerRoot();
			
			// set the ConfigURL system property
			String tmpRoot = appRoot;
			// On non-Windows hosts a leading '/' is dropped because "file:/" already supplies one:
			// "/opt/WAS" becomes "file:/opt/WAS/properties/sas.server.props".
			if (System.getProperty("os.name").toLowerCase().indexOf(
				"windows")
				== -1) 
			{
				if (tmpRoot.startsWith("/")) {
					tmpRoot = tmpRoot.substring(1);
				}
			}
			
			String tmpFile = "file:/";
			String serverProps = "";
			if (tmpRoot.endsWith("/")) 
			{
				serverProps =
					tmpFile + tmpRoot + "properties/sas.server.props";
			} 
			else 
			{
				serverProps =
					tmpFile + tmpRoot + "/properties/sas.server.props";
			}

			System.out.println("in WASUtil ConfigURL =  "+serverProps);
			// A system property is visible to all code in this JVM, so this setting stays after
			// the method returns.
			System.setProperty("com.ibm.CORBA.ConfigURL",serverProps);

			// This will attempt to create the JNDI context if WebSphere 
			// administrative server is running. 	
			Properties props = new Properties();
			String sInitContext;
			
			if (adminPort == -1) 
			{
				sInitContext = "iiop://" + adminHost + "/";
			} 
			else 
			{
				sInitContext =
					"iiop://"
						+ adminHost
						+ ":"
						+ adminPort
						+ "/";
			}
			
			props.put("java.naming.provider.url", sInitContext);
			props.put(
				"java.naming.factory.initial",
				"com.ibm.websphere.naming.WsnInitialContextFactory");
			
			// caution this actually creates the context 
			InitialContext ic = new InitialContext(props);

			bServerRunning = true;
		} 
		catch (NamingException e ) 
		{
			bServerRunning = false;
			System.out.println("WASUtil: isServerActive() - could not get initial context"+bServerRunning);
		}
		
		System.out.println("WASUtil: isServerActive() - bServerRunning = " + bServerRunning);
		return bServerRunning;
	}
	
	
	/**
	 * Determines if Websphere security is enabled
	 */
	 public boolean isSecurityEnabled()
	 {
		 boolean bSecurityEnabled = true;
		 String sSecurityEnabled = null;
		 String sDir = null;
		 String fileString = null;
		 String fileBufferString = null;
		 String wasSasServerPropsPath = null;
		 
		 sDir = getAppServerRoot();

		 // If the root is "" or the not-found marker, the file does not load, the property
		 // defaults to "" and the result is false.
		 wasSasServerPropsPath = sDir + fs + wasSasServerFile; 

		 Properties props = new Properties();
		 InputStream in = null;
		 try 
		 {
			 in = DGYFileUtil.createInputStream(wasSasServerPropsPath);
			 props.load(in);
		 } 
		 catch (Exception e) 
		 {
		 }
		 finally
		 {
			 if (in != null)
			 {
				 try { in.close(); } catch (Exception ce) { }
			 }
		 }
		 
		 sSecurityEnabled = props.getProperty("com.ibm.CORBA.securityEnabled", "");
		 // Only a case-insensitive "true" counts; a missing or other value means disabled.
		 if (sSecurityEnabled.equalsIgnoreCase("true") )
		 { 
			 bSecurityEnabled = true;
		 }
		 else
		 {
			 bSecurityEnabled = false;
		 }

		 System.out.println("WASUtil: isSecurityEnabled() - bSecurityEnabled = " + bSecurityEnabled);
		 return bSecurityEnabled;
	 }



	/**
	 * Return an XML Document Object that contains the current configuration 
	 * data from an application servers
	 * @return An XML DOCUMENT
	 */
	public Document getExportedXML()
	{
		try
		{
			
			String loginUserid = getUsername();
			String loginPassword = getPassword();
			int adminPort = getAdminPortNumber();
			String adminHost = getNodeName();
			String appRoot = getAppServerRoot();
			
			Properties props = new Properties();
			String sInitContext;
			
			if (adminPort == -1) 
			{
				sInitContext = "iiop://" + adminHost + "/";
			} 
			else 
			{
				sInitContext = "iiop://" + adminHost + ":" + adminPort + "/";
			}
			
			props.put("java.naming.provider.url", sInitContext);
			props.put("java.naming.factory.initial", "com.ibm.websphere.naming.WsnInitialContextFactory");
			
			// The context is created before the login, so an unreachable server fails here without
			// any login attempt.
			InitialContext ic = new InitialContext(props);

			// need to login when security is turned on
			if (isSecurityEnabled()) 
			{
				LoginHelper lh = new LoginHelper();
				lh.login(loginUserid, loginPassword);
			}

			// get the XML
			XMLConfig xmlConfig = new XMLConfig(adminHost, true, adminHost, adminPort);
			document = xmlConfig.executeFullExport();

		} catch (Exception e) 
		{
			// Failures are only printed, and the document field is returned as it stands.
			e.printStackTrace();
		}

		return document;
	}

	/**
	 * Start an application server or server group
	 * @param sNode
	 * @param sAppServer
	 * @param bAppServerIsGroup boolean indicating whether sAppServer 
	 * is actually a server group
	 */
	public void startApplicationServer(String sNode, String sAppServer, boolean bAppServerIsGroup)
	{
		String sCmd = "";

		if (bAppServerIsGroup)
		{
			MessageTrace.trace("Starting application server group " + sAppServer + ".");

			// Example: node "n1" and server "S1" in the non-group branch give "ApplicationServer
			// start {/Node:n1/ApplicationServer:S1/}".
			sCmd = "ServerGroup start {/ServerGroup:" + sAppServer + "/}";
		}
		else
		{
			MessageTrace.trace("Starting application server " + sAppServer + " on node " + sNode + ".");

			sCmd = "ApplicationServer start {/Node:" + sNode + "/ApplicationServer:" + sAppServer + "/}";
		}
		
		try 
		{
			// Each call opens a new scripting connection to sNode; failures are only traced, never
			// thrown, so callers cannot tell whether the start succeeded.
			WscpCommand wscpCommand = new WscpCommand(sNode, String.valueOf(getAdminPortNumber()), 1);
			WscpResult results = wscpCommand.evalCommand(sCmd);

			MessageTrace.trace("WscpResults: " + results.toString());

			if (!results.success())
			{
				MessageTrace.trace("WscpCommand failed; exception information: " + results.getErrorInfo());
			}
			else
			{
				MessageTrace.trace("Application Server successfully started.");
			}
		}
		catch (Exception wscpex)
		{
			MessageTrace.trace("Exception executing WscpCommand: " + wscpex.toString());
		}
	}
	
	/**
	 * Stop an application server or server group
	 * @param sNode
	 * @param sAppServer
	 * @param bAppServerIsGroup boolean indicating whether sAppServer 
	 * is actually a server group
	 */
	public void stopApplicationServer(String sNode, String sAppServer, boolean bAppServerIsGroup)
	{
		String sCmd = "";
		
		if (bAppServerIsGroup)
		{
			MessageTrace.trace("Stopping application server group " + sAppServer + ".");

			sCmd = "ServerGroup stop {/ServerGroup:" + sAppServer + "/}";
		}
		else
		{
			MessageTrace.trace("Stopping application server " + sAppServer + " on node " + sNode + ".");

			// Same path syntax as the start command, with "stop" as the action.
			sCmd = "ApplicationServer stop {/Node:" + sNode + "/ApplicationServer:" + sAppServer + "/}";
		}
		
		try 
		{
			// As in startApplicationServer, results and exceptions are only traced.
			WscpCommand wscpCommand = new WscpCommand(sNode, String.valueOf(getAdminPortNumber()), 1);
			WscpResult results = wscpCommand.evalCommand(sCmd);

			MessageTrace.trace("WscpResults: " + results.toString());

			if (!results.success())
			{
				MessageTrace.trace("WscpCommand failed; exception information: " + results.getErrorInfo());
			}
			else
			{
				MessageTrace.trace("Application Server successfully stopped.");
			}
		}
		catch (Exception wscpex)
		{
			MessageTrace.trace("Exception executing WscpCommand: " + wscpex.toString());
		}
	}	
	
	/**
	 * Regenerate the plugin-cfg.xml file
	 * @param sNode
	 */
	public void generatePluginCfg(String sNode)
	{
		MessageTrace.trace("Regenerating plugin-cfg.xml for node " + sNode + ".");

		// Example: node "n1" gives "Node regenPluginCfg /Node:n1/".
		String sCmd = "Node regenPluginCfg /Node:" + sNode + "/";

		try 
		{
			WscpCommand wscpCommand = new WscpCommand(sNode, String.valueOf(getAdminPortNumber()), 1);
			WscpResult results = wscpCommand.evalCommand(sCmd);

			MessageTrace.trace("WscpResults: " + results.toString());

			if (!results.success())
			{
				MessageTrace.trace("WscpCommand failed; exception information: " + results.getErrorInfo());
			}
			else
			{
				MessageTrace.trace("Plugin-cfg.xml successfully regenerated.");
			}
		}
		catch (Exception wscpex)
		{
			MessageTrace.trace("Exception executing WscpCommand: " + wscpex.toString());
		}
	}	

	public String getAdminConfigName()
	{
		String returnName;
		returnName = getAppServerRoot();
		// Example: with root "/opt/WAS" and "/" as separator, the result is
		// "/opt/WAS/bin/admin.config" off OS/400 and "/opt/WAS/properties/admin.properties" on it.
		if (DGYUtil.isOs400()) {
			returnName = returnName + fs + wasAdminConfigFile_OS400;
		} else {
			returnName = returnName + fs + wasAdminConfigFile;
		}
		return returnName;
	}

}
