package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.WINProduct;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.NumericVersion;
import com.ibm.rtpwid.util.WriteFile;

import java.io.File;
import java.util.Locale;

import unnamed.InstallProperties;
import unnamed.TEXT;

/**
*
* This class is used to handle Ldap servers and clients.
*
*/
public class LdapWINProduct extends WINProduct
{

	/**
	 * These fields select server or client in isInstalled() and createResponseFile. The defaults
	 * mean a server query under the "Server" registry prefix.
	 */
	protected boolean   isLDAPServer = true;
	protected String     keyPrefix   = "Server";
	protected NumericVersion    minVersion;

	/**
	*
	* Constructor.
	* @throws Nothing.
	*
	*/
	public LdapWINProduct()
	{
		sKey             =  "Ldap";
		sDisplayName     =  TEXT.get( "Product.Ldap.name" );
		sVersion		 =  "2.1";
		// Interactive and silent installs use the same -SMS command, with %s in front of
		// LDAP\setup.exe.
		sInstallCmd		 =  "%sLDAP\\setup.exe -SMS";
		sResponseFile	 =  new StringBuffer().append( sWinTemp )
							         .append( "ldapopt" ).toString();
		sSilentInstallCmd = "%sLDAP\\setup.exe -SMS";
		// isInstalled(boolean, String) rejects installed versions that compare below this.
		minVersion        =  new NumericVersion( sVersion );
	}

	/**
	*
	* isInstalled.
	* @return       boolean true if the queried product is installed.
	* @throws		Nothing.
	*
	*/
	public boolean isInstalled()
	{
		// A client query is also satisfied by a server install. A server query never accepts a
		// client-only install.
		if ( isLDAPServer )
			return isInstalled( isLDAPServer, keyPrefix ) ;
		else
			return 
			isInstalled( true, "Server" ) ||
			isInstalled( isLDAPServer, keyPrefix ) ;
	}

	/**
	*
	* isInstalled.
	* @return       boolean true if the queried product is installed.
	* @param        isLDAPServer is used to distinguish between LDAP Server
	*				and LDAP client
	* @param		keyPrefix is used to give us the specific key
	*				for the version of LDAP we are trying to get the location of.
	* @throws		Nothing.
	*
	*/
	protected boolean isInstalled( boolean isLDAPServer,
	                                  String  keyPrefix )
	{
		// Set ldap base registry subkey
		String subKey = "SOFTWARE\\IBM\\LDAP";
		// Within this method, isLDAPServer and keyPrefix are the parameters, which shadow the
		// fields.
		String sVersion = null;

		// Does registry subkey exist ?
		if ( 1 > win32tools.ccode.jDoesRegistryKeyExist (
								1,
								subKey) ) 
		{
			return false;
		} 

		// Check LDAP version to get path to registry entry 
		sVersion = win32tools.ccode.jGetRegistryStringValue(
									1,
									subKey,
									keyPrefix + "MajorVersion");

		if (sVersion == null) 
		{
			return false;
		} 

		// Set registry subkey to LDAP with Version
		subKey = new StringBuffer().append( subKey )
				.append("\\").append( keyPrefix )
				.append(" ").append( sVersion )
				.toString();

		// If registry subkey exists then read ldap registry values 
		if ( 1 > win32tools.ccode.jDoesRegistryKeyExist(
							1,
							subKey) ) {
			return false;
		}

		// Get minor version value from registry
		String sMinorVersion = win32tools.ccode.jGetRegistryStringValue(
								1,
								subKey,
								keyPrefix + "MinorVersion"); 

		NumericVersion version;

		if ( sMinorVersion == null ) {
			// If incomplete install then no minor version exists
			version = new NumericVersion( sVersion );
		} else {
			// e.g. "2" and "1" give "2.1", which equals minVersion and passes.
			version = new NumericVersion( sVersion + "." + sMinorVersion );
		}

		// Check for a valid version of LDAP (at least minVersion)
		if ( version.compareTo(minVersion) < 0 ) 
		{  
			return false;
		}

		// Get LDAP home registry entry
		String path = win32tools.ccode.jGetRegistryStringValue(
								1,
								subKey,
								"LDAPHome"); 

		// Does registry entry exist
		if (path == null)
		{
			return false; 
		}

		// Set Uninstall Key
		subKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion"
				+"\\Uninstall\\LDAPDeinstKey";
		// Does registry entry exist
		if ( 1 > win32tools.ccode.jDoesRegistryKeyExist (
									1, 
									subKey) ) 
		{
			return false;
		}  

		// Does ldap.dll and/or slapd.exe exist
		File file;

		// A server install is confirmed by slapd.exe and a client install by ldap.dll, both under
		// LDAPHome\bin.
		if (isLDAPServer) 
		{
		    file = new File( path + "\\bin\\slapd.exe" );
		} else {
	    	file = new File( path + "\\bin\\ldap.dll" );
		}

		// Does file exist in ldap home registry directory 
		if ( !file.exists() )
		{  
			return false;
		}

		return true;
	} // End of method isInstalled

	/**
	*
	* createResponseFile.
	* @param		 sLocation String
	* @throws    	 IOException when file can't be written.
	*
	*/
	public void createResponseFile( String sLocation )
	throws
	java.io.IOException
	{

		String destPath = m_installp.get( "LdapDestination" );
		
		// A missing or empty LdapDestination falls back to "c:\ldap".
		if ( destPath == null || destPath.equals( "" ) )
			destPath = "c:\\ldap";
       
		String installLog = 
			new StringBuffer().append( sWinTemp )
			                  .append( "setup.log" ).toString();

		String ls = System.getProperty("line.separator");

		StringBuffer responses = new StringBuffer();
    
    // The response file holds three lines in this order: language name, component list,
    // destination directory. Each ends in the platform line separator.
    responses.append(new StringBuffer().append(getLanguage()).append(ls).toString());
		// Only a server install adds "server" to the component list.
		if ( isLDAPServer )
			responses.append(
				new StringBuffer().append("documentation client server")
					.append(ls).toString());
		else
			responses.append(
				new StringBuffer().append("documentation client")
					.append(ls).toString());
		responses.append(
			new StringBuffer().append(destPath).append(ls).toString());

		try {
			WriteFile wf = new WriteFile( sResponseFile, responses.toString() );
		}
		catch ( java.io.IOException e )
		{
			throw e;
		}

	}

	/**
	*
	* getLanguage.
	* @return		String language for LDAP client to be installed in
	* @throws		Nothing.
	*
	*/
	protected String getLanguage()
	{
		Locale locale = Locale.getDefault();
		String lang = locale.getLanguage();
		// Unlike the Solaris version, no language directory is checked on the install volume.
		String sLang = "English";
      
		if (lang.equals("")) 
		{
			return "English";
		}  	

		if (lang.equals("en"))
			sLang = "English";
		else if (lang.equals("pt"))
			sLang = "Brazilian Portuguese";
		else if (lang.equals("fr"))
			sLang = "French";
		else if (lang.equals("de"))
			sLang = "German";
		else if (lang.equals("it"))
			sLang = "Italian";
		else if (lang.equals("es"))
			sLang = "Spanish";
		else if (lang.equals("ja"))
			sLang = "Japanese";
		else if (lang.equals("ko"))
			sLang = "Korean";
		else if (lang.equals("zh"))
			if (Locale.getDefault().getCountry().equals("TW"))
				sLang = "Traditional Chinese";
			else
				sLang = "Simplified Chinese";
		else
			sLang = "English";

		return sLang;
	}

	/**
	*
	* Configure.
	* @param        bCallSilent set to true if the product is to be configured
	*               in silent mode. Set to falce otherwise.
	* @throws       Nothing.
	*
	*/
	public void configure(boolean bCallSilent)
	{
		m_bCallSilent = bCallSilent;
	}

	/**
	*
	* Unconfigure.
	* @param        bCallSilent set to true if the product's configuration is to be erased
	*               in silent mode. Set to falce otherwise.
	* @throws       Nothing.
	*
	*/
	public void unconfigure(boolean bCallSilent)
	{
		MessageTrace.LogData(5L, this, "unconfigure", "", false);
		m_bCallSilent = bCallSilent;
		try {
			// Waits for the command to finish. Any exception is logged, and the service stop and
			// removal below still run.
			Runtime.getRuntime().exec("ldapucfg  -d u'cn=root,o=example,c=us' -pPASSWORD_PLACEHOLDER").waitFor();
		} catch (Exception e) {
			MessageTrace.LogData(13L, this, "unconfigure", e.toString(), false);
		}


		stopService("ibmslapd");
		removeService("ibmslapd");
		MessageTrace.LogData(6L, this, "unconfigure", "", false);

	}


	/**
	*
	* getUninstallCmd.
	* @return       String Uninstall Cmd.
	* @param         bCallSilent set to true if the product is to be uninstalled
	*                in silent mode.
	* @throws        Nothing. 
	*
	*/
	public String getUninstallCmd( boolean bCallSilent ) 
	{
		return getUninstallCmd( "LDAPDeinstKey", bCallSilent );
	}

	/**
	*
	* getInstallDirectory.
	* @return       String install directory of the product (always null here)
	* @throws       Nothing.
	*
	*/
	public String getInstallDirectory( ) 
	{ 
		// Returns null here, while the Solaris class returns "", so callers must handle both.
		return null; 
	}

	public void uninstall(boolean bCallSilent)
	{
		// ldapdb2 is stopped before the superclass uninstall runs.
		stopService("ldapdb2");
		super.uninstall(bCallSilent);
	}


	/**
	*
	* test method
	* @param     argv[0] destination directory for responsefile
	* @throws    IOException
	*
	*/
	public static void main( String[] argv )
	throws
	java.io.IOException
	{

		LdapWINProduct self =
			new LdapWINProduct();

		System.out.println( self.sDisplayName + " is installed: " +
			self.isInstalled() );

		// The response file is written only when an argument is given.
		if ( argv.length > 0 )
		{
			InstallProperties installp =
				new InstallProperties();

			installp.put( "LdapDestination", argv[0] );
			self.setInstallProperties( installp );

			self.createResponseFile( null );
		}
	}
}
