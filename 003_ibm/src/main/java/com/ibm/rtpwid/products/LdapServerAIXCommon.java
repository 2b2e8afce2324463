package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.MessageTrace;

/**
 * AIX server lookup on fixed paths. Each path is returned only when the server is installed and
 * the path is a readable directory; otherwise the result is null.
 */
public class LdapServerAIXCommon extends LdapServerCommon
{

	// Copyright
	static final String copyright =
		"\n\n(C) Copyright Example Group 2001.\n"
		+ "(C) Copyright Acme Labs Ltd., an Example Group company 2001.\n\n";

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

		// A new product object is built on every call, and every path getter calls this method, so
		// each getter repeats the full check.
		LdapAIXProduct preq = new LdapAIXProduct();
	    boolean rc = preq.isInstalled();

		if( rc ) {
			MessageTrace.LogData(6L, this, methodName, "TRUE", false);
		} else {
			MessageTrace.LogData(6L, this, methodName, "FALSE", false);
		}
	    return( rc );
	}

	/**
	 *
	 * Gets the LDAP install drectory corresponding to the
	 * installed version of LDAP. 
	 *
	 * @return drive letter and path to the LDAP installation.
	 *			   ex: /usr/lpp
	 * @throws Nothing.
	 *
	 */
	public String getInstallPath()
	{
		String methodName = "getInstallPath";
    	MessageTrace.LogData(5L, this, methodName, "", false);
	
		String installPath = null;

		if ( isInstalled() )
		{   
			// Fixed location, e.g. "/usr/lpp" with fs "/". It is not looked up from the installed
			// package.
			installPath = new StringBuffer().append( fs )
	                             .append( "usr" )
	                             .append( fs )
	                             .append( "lpp" )
	                             .toString();

			if ( !isValidDirectory( installPath ) )
			{
				MessageTrace.LogData(1L, this, methodName, "Validation failed: " +
					"installPath Directory " + installPath, false);
				installPath = null;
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
	 *
	 * @return drive letter and path to the LDAP etc directory.
	 *         ex: /etc
	 * @throws Nothing.
	 *
	 */
	public String getEtcPath()
	{
		String methodName = "getEtcPath";
    	MessageTrace.LogData(5L, this, methodName, "", false);
	
		String etcPath = null;

		if ( isInstalled() )
		{ 
			// /etc is fixed and does not derive from the install path. It is still returned only
			// when the server is installed.
			etcPath = new StringBuffer().append( fs )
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
	 *			   ex: /usr/lpp/bin
	 * @throws Nothing.
	 *
	 */
	public String getBinPath()
	{
		String methodName = "getBinPath";
    	MessageTrace.LogData(5L, this, methodName, "", false);
	
		String binPath = null;

		// A null from getInstallPath (not installed, or not a valid directory) passes straight
		// through as null.
		binPath = getInstallPath();

		if (null != binPath )
		{   
			// fs is added only when missing, so both "/usr/lpp" and "/usr/lpp/" give
			// "/usr/lpp/bin".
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

} // End of class LdapServerAIXCommon
