package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.WIDWIN;
import com.ibm.rtpwid.util.MessageTrace;

public class LdapServerWINCommon extends LdapServerCommon
{

	// Copyright
	static final String copyright =
		"\n\n(C) Copyright Example Group 2001.\n"
		+ "(C) Copyright Acme Labs Ltd., an Example Group company 2001.\n\n";
	protected WIDWIN win32tools = new WIDWIN();
    
	// For getting LDAP registry information
	private LdapWINProduct LdapProd =
		new LdapWINProduct();

	/**
	*
	* info.
	* @return true if the LDAP server is installed.
	* @throws Nothing.
	*
	*/
	public boolean isInstalled()
	{
		String methodName = "isInstalled";
    	MessageTrace.LogData(5L, this, methodName, "", false);

		boolean result = false;

		// Always asks for the server with the "Server" key prefix, whatever the product object's
		// own fields hold.
		result = LdapProd.isInstalled( true, "Server" );
		MessageTrace.LogData(6L, this, methodName, (result ? "TRUE" : "FALSE"), false);

		return( result );
	}

	/**
	 *
	 * Gets the LDAP install drectory corresponding to the
	 * installed version of LDAP, read from the registry.
	 *
	 * @return drive letter and path to the LDAP installation.
	 *			   ex: c:\Ldap
	 * @throws Nothing.
	 *
	 */
	public String getInstallPath()
	{
		String methodName = "getInstallPath";
   		MessageTrace.LogData(5L, this, methodName, "", false);
	
		// Path to subkey to ldap
		String subKey =
			new StringBuffer().append( "SOFTWARE" )
							  .append( "\\" )
							  .append( "IBM" )
							  .append( "\\" )
							  .append( "LDAP" )
							  .toString();
		// Stays null unless every registry read succeeds and LDAPHome is a readable directory.
		String installPath = null;

		// if Version Complete, install path can be extracted from subkey
		if ( isInstalled() )
		{   
			// Prefix of the server registry values
			String keyPrefix = "Server";

			// Check LDAP version to get path to registry entry
			String sVersion = 
				win32tools.ccode.jGetRegistryStringValue( 1,
										subKey,
										keyPrefix + "MajorVersion");

			// Set registry subkey to LDAP with Version
			if (null != sVersion) 
			{
				// e.g. ServerMajorVersion "3" gives subkey "SOFTWARE\IBM\LDAP\Server 3", where
				// LDAPHome is read. LdapWINProduct.isInstalled builds the same layout, so the two
				// must change together.
				subKey = new StringBuffer().append( subKey )
										   .append( "\\" )
										   .append( keyPrefix )
										   .append( " " )
										   .append( sVersion )
										   .toString();

				// If registry subkey exists then read ldap registry values 
				if ( 1 == win32tools.ccode.jDoesRegistryKeyExist (
									1,
									subKey) ) 
				{
					// A missing subkey or LDAPHome value leaves installPath null.
					installPath = win32tools.ccode.jGetRegistryStringValue (
												1,
												subKey,
												"LDAPHome");

					if (installPath != null) 
					{
						if (!isValidDirectory(installPath))
						{  
							MessageTrace.LogData(1L, this, methodName, "Validation failed: " +
								"installPath Directory " + installPath, false);
							installPath = null;
						}
					}
				}
			}
		}		

		MessageTrace.LogData(6L, this, methodName, "returned installPath=" +
			installPath, false);

		return installPath;
	} // End of method getInstallPath

	/**
	 *
	 * Gets the LDAP etc directory relative to the LDAP install directory.
	 *
	 * @return drive letter and path to the LDAP etc directory.
	 *		   ex: c:\Ldap\etc
	 * @throws Nothing.
	 *
	 */
	public String getEtcPath()
	{
		String methodName = "getEtcPath";
   		MessageTrace.LogData(5L, this, methodName, "", false);
	
		String etcPath = null;

		// call other method to get the install
		// directory associated with the 
		// installed version of LDAP.
		etcPath = getInstallPath();

		// Unlike the UNIX classes, etc sits under the install directory, e.g. "c:\Ldap" gives
		// "c:\Ldap\etc".
		if (null != etcPath )
		{   
			// fs is added only when missing, so "c:\Ldap\" still gives "c:\Ldap\etc" without a
			// doubled separator.
			if ( !etcPath.endsWith( fs ) )
				etcPath = new StringBuffer().append(etcPath)
											.append( fs )
											.toString();

			etcPath = new StringBuffer().append(etcPath)
									.append( "etc" )
									.toString();
			if ( !isValidDirectory( etcPath ) ) 
			{
				MessageTrace.LogData(1L, this, methodName, "Validation failed: " +
					"etcPath Directory " + etcPath, false);
				etcPath = null;
			}
		} 

		MessageTrace.LogData(6L, this, methodName, "returned etcPath=" +
			etcPath, false);

		return etcPath;
	} // End of method getEtcPath

	/**
	 *
	 * Gets the LDAP server bin directory.
	 *
	 * @return drive letter and path to the LDAP bin directory.
	 *			   ex: c:\Ldap\bin
	 * @throws Nothing.
	 *
	 */
	public String getBinPath()
	{
		String methodName = "getBinPath";
   		MessageTrace.LogData(5L, this, methodName, "", false);
	
		String binPath = null;

		// Each getter re-reads the registry through getInstallPath. A null there yields null here.
		binPath = getInstallPath();

		if (null != binPath )
		{   
			if ( !binPath.endsWith( fs ) )
				binPath = new StringBuffer().append( binPath )
											.append( fs )
											.toString();

			binPath = new StringBuffer().append(binPath)
									.append( "bin" )
									.toString();

			if ( !isValidDirectory( binPath ) ) 
			{
				MessageTrace.LogData(1L, this, methodName, "Validation failed: " +
					"binPath Directory " + binPath, false);
				binPath = null;
			}
		} 

		MessageTrace.LogData(6L, this, methodName, "returned binPath=" +
			binPath, false);

		return binPath;
	} // End of method getBinPath
} // End of class LdapServerWINCommon
