package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.MessageTrace;

import unnamed.RunExec;

/**
 * Solaris server lookup. The install path comes from pkginfo, etc is fixed, and bin is derived
 * from the install path. The getters return null when the server is not installed or the directory
 * check fails.
 */
public class LdapServerSOLCommon extends LdapServerCommon
{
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

		// A new LdapSOLProduct is built on each call. Every getter re-runs this check; getBinPath
		// runs it through getInstallPath.
		LdapSOLProduct preq = new LdapSOLProduct();
		boolean rc = preq.isInstalled();

		if ( rc ) {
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
		  // For Solaris, make a call to pkginfo -r, which should
		  // return the base path of the IBMldaps package.
			RunExec Exec = new RunExec();
			installPath = Exec.execGetOutput( "pkginfo -r IBMldaps" );
			if ( installPath.length() > 0 )
			{
				int length = installPath.length();
				installPath = installPath.substring( 0, length - 1 );
			}

			if ( null == installPath ) 
			{
				MessageTrace.LogData(1L, this, methodName, "InstallPath (from pkginfo -r) " +
					"is NULL.", false);
			}
			else 
			{
				// A pkginfo path that is not a readable directory becomes null, so callers see the
				// same result as when the server is not installed.
				if ( !isValidDirectory( installPath ) )
				{
					MessageTrace.LogData(1L, this, methodName, "Validation failed: " +
						"InstallPath Directory " + installPath, false);
					installPath = null;
				}
			}
		}		

		MessageTrace.LogData(6L, this, methodName, "returned installPath=" +
				installPath, false);

		return installPath;
	} // End of method getInstallPath

	/**
	 *
	 * Gets the LDAP etc directory.
	 *
	 * @return path to the LDAP etc directory.
	 *		   ex: /etc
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
			// Fixed "/etc", independent of the package base path.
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
	 * @throws Nothing.
	 *
	 */
	public String getBinPath()
	{
		String methodName = "getBinPath";
   		MessageTrace.LogData(5L, this, methodName, "", false);
	
		String binPath = null;

		binPath = getInstallPath();

		if (null != binPath )
		{   
			// fs is added only when missing, e.g. both "/opt" and "/opt/" give "/opt/bin".
			if ( !binPath.endsWith( fs ) )
				binPath = new StringBuffer().append( binPath )
											.append( fs )
											.toString();

			binPath = new StringBuffer().append( binPath )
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

} // End of class LdapServerSOLCommon
