package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.SOLProduct;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.NumericVersion;
import com.ibm.rtpwid.util.WriteFile;

import java.io.File;
import java.util.Locale;

import unnamed.TEXT;

/**
*
* This class is used to handle Ldap on Solaris.
*
*/
public class LdapSOLProduct extends SOLProduct
{

	/**
	 * Shadowed by the parameters of the same names in isInstalled(boolean, String).
	 */
	protected boolean   isLDAPServer = true;
	protected String     keyPrefix   = "Server";

	/**
	 * Field initializers run before the constructor body, so the message package name is already
	 * set when the constructor appends it to sInstallCmd. Moving this assignment into the
	 * constructor after that line would append "null" instead.
	 */
	String sMsgPkg =
		getLocalePath();

	protected NumericVersion    minVersion;

	/**
	*
	* Constructor.
	* @throws Nothing.
	*
	*/
	public LdapSOLProduct()
	{
		sKey             =  "Ldap";
		sDisplayName     =  TEXT.get( "Product.Ldap.name" );
		sVersion		 =  "2.1.0.0";
		// createResponseFile writes this same command with sVolumePath in place of each %s, so the
		// two must be kept in step.
		sInstallCmd		 =  "/usr/sbin/pkgadd -a %sldap/LDAPadmin -r %sldap/LDAPresponse -d %sldap IBMldaps "
							+ sMsgPkg;
		sResponseFile	 =  new StringBuffer().append( sSolTemp )
							         .append( "LDAPinstallMsg.sh" ).toString();

		// Silent install runs the identical pkgadd command.
		sSilentInstallCmd = sInstallCmd;

		minVersion       =  new NumericVersion( sVersion );
	}

	/**
	*
	* isInstalled.
	* @returns       boolean true if product/prereqs are installed on the platform
	*
	*/
	public boolean isInstalled()			
	{
		MessageTrace.LogData(5L, this, "isInstalled", "", false);

		// pkginfo must report IBMldaps (IBMldapc for the client) at exactly sVersion.
		String sProdName = 
			SOLCheckPackage( "LdapSOLProduct" );
		String sPreReq = 
			SOLCheckVersion( "LdapSOLProduct" );

		boolean rc = 
			SOLPrereqCheck( sProdName, sPreReq );
		if( rc )
		{
			MessageTrace.LogData(6L, this, "isInstalled", "TRUE", false);
		}
		else
		{
			MessageTrace.LogData(6L, this, "isInstalled", "FALSE", false);
		}
		return( rc );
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
		String methodName = "isInstalled";
		MessageTrace.LogData(5L, this, methodName, "Exit <--", false);
		return false;
	}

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
		String methodName = "createResponseFile";
		MessageTrace.LogData(5L, this, methodName, "", false);

		String ls = System.getProperty("line.separator");
		StringBuffer responses = new StringBuffer();
    
		// This is the install command with sVolumePath filled in, ended by the platform line
		// separator. It is written to sResponseFile.
		responses.append(
			new StringBuffer().append("/usr/sbin/pkgadd -a ")
				.append( sVolumePath ).append("ldap/LDAPadmin -r ")
				.append( sVolumePath ).append("ldap/LDAPresponse -d ")
				.append( sVolumePath ).append("ldap ")
				.append( "IBMldaps " )
				.append( sMsgPkg )
				.append(ls).toString());

		try {
			WriteFile wf = new WriteFile( sResponseFile, responses.toString() );
		}
		catch ( java.io.IOException e )
		{
			MessageTrace.LogData(4L, this, "processNext", true, "INS1004E", e.getMessage(), e.toString(), false);
			// The write failure is logged and then rethrown to the caller.
			throw e;
		}

		MessageTrace.LogData(5L, this, methodName, "Exit <--", false);
	}

	/**
	*
	* getLanguage.
	* @returns		String language for LDAP client to be installed in
	* @throws		Nothing.
	*
	*/
	protected String getLanguage()
	{
		Locale locale = Locale.getDefault();
		String lang = locale.getLanguage();
      	String country = locale.getCountry();
      
      	// If either the language or the country is missing, the method falls back to English
      	// before any disk check.
      	if (lang.equals("")) return "English";
      
      	if (country.equals("")) return "English";

		// e.g. locale fr_FR looks for a directory named fr_FR on the volume. Only if it exists is
		// the language's English name ("French") returned.
		File langInstall = new File( sVolumePath + 
									 "ldap/" + 
									 lang + "_" + country );

      	if (langInstall.exists() && langInstall.isDirectory()) 
			return locale.getDisplayLanguage(Locale.ENGLISH);
      	else
         	return "English";
	}

	/**
	 * Called from the sMsgPkg field initializer during construction. It assigns sMsgPkg itself and
	 * returns the same value. Only the language is used; the country is ignored.
	 */
	private String getLocalePath()
	{
		
		String lang = Locale.getDefault().getLanguage();

		if (lang.equals("en"))
			sMsgPkg = "IBMldmenU";
		else if (lang.equals("pt"))
			sMsgPkg = "IBMldmptB";
		else if (lang.equals("fr"))
			sMsgPkg = "IBMldmfr";
		else if (lang.equals("de"))
			sMsgPkg = "IBMldmde";
		else if (lang.equals("it"))
			sMsgPkg = "IBMldmit";
		else if (lang.equals("es"))
			sMsgPkg = "IBMldmes";
		else  // if we see something we haven't seen, just assume English.
			sMsgPkg = "IBMldmenU";

		return sMsgPkg;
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
		MessageTrace.LogData(5L, this, "configure", "Exit <--", false);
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
		m_bCallSilent = bCallSilent;
	}


	/**
	*
	* getUninstallCmd.
	* @returns       String Uninstall Cmd.
	* @param         bCallSilent set to true if the product is to be uninstalled
	*                in silent mode.
	* @throws        Nothing. 
	*
	*/
	public String getUninstallCmd( boolean bCallSilent ) 
	{ 
		return "";
	}

	/**
	*
	* getInstallDirectory.
	* @returns       String install directory of the product (always empty here)
	* @throws        Nothing.
	*
	*/
	public String getInstallDirectory( ) 
	{ 
		return "";
	}

	/**
	 * Package and version checks through pkginfo; isInstalled() depends on them.
	 */
	public String SOLCheckPackage(String sAIXProduct) { return isLDAPServer ? "IBMldaps" : "IBMldapc"; }	
	public String SOLCheckVersion(String sAIXProduct) { return sVersion; }
	public boolean SOLPrereqCheck(String sProdName, String sPreReq) { return isVersionInstalled(sProdName, sPreReq); }

}
