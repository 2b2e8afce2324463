package com.ibm.rtpwid.products;

import java.io.File;

/**
*
* This class provides methods common to both UNIX and Win32
* implementations of this class.
*
*/
public abstract class LdapServerCommon {

	// Copyright
	static final String copyright =
		"\n\n(C) Copyright Example Group 2001.\n"
		+ "(C) Copyright Acme Labs Ltd., an Example Group company 2001.\n\n";

	/**
	 * Read once at class load. fs is "/" on UNIX and "\" on Windows; subclasses use it to join
	 * path parts.
	 */
	static final String ls = System.getProperty("line.separator");
	static final String fs = System.getProperty("file.separator");

	/**
	*
	* This method checks if a given directory name represents a valid
	* path to a existing directory.
	*
	* @param	name of the directory to check for validity. 
	* @return	true if we have a valid directory.
	*			false if the directory is not valid.  This indicates that
	*			one of the following was not true:
	*			1) the directory exists
	*			2) it is really a directory
	*			3) it can be read.
	* @throws	nothing.
	*
	*/
	protected boolean isValidDirectory( String sDirName )
	{
		// Callers must pass a non-null name, since new File(null) throws NullPointerException. A
		// missing path gives false rather than an exception.
		boolean result = false;
		File tempFile;
		tempFile = new File(sDirName);
		// Is this a readable directory that exists on disk?
		if ( tempFile.exists() &&
			 tempFile.isDirectory() &&
			 tempFile.canRead() ) 
		{
			result = true;
		}

		return result;
	}



	/**
	*
	*
	* info.
	* @return true if the LDAP server is installed.
	* @throws Nothing.
	*
	*/
	public abstract boolean isInstalled();

	/**
	*
	*
	* Gets the LDAP install drectory corresponding to the
	* installed version of LDAP.
	*
	* @return drive letter and path to the LDAP installation.
	* @throws Nothing.
	*
	*/
	public abstract String getInstallPath();

	/**
	*
	*
	* Gets the LDAP etc directory relative to the LDAP install directory.
	*
	* @return drive letter and path to the LDAP etc directory.
	*		  ex: c:\Ldap\etc
	* @throws Nothing.
	*
	*/
	public abstract String getEtcPath();


	/**
	*
	*
	* Gets the LDAP server bin directory.
	*
	* @return drive letter and path to the LDAP bin directory.
	* @throws Nothing.
	*
	*/
	public abstract String getBinPath();
}
