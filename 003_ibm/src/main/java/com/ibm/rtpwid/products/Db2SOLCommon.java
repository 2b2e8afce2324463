package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.MessageTrace;

import java.util.Vector;

//-----------------------------------------------------------------
/**
 * DB2 checks for Solaris.
 */
public class Db2SOLCommon extends Db2Common
{
	//------------------------------------------------------------
	/**
	 * Each derived class implements this method to determine if the 
	 * product being installed is installed on this machine. It is 
	 * used by the installer to determine which products to install
	 * when "processNext" is executed.
	 *
	 * @return true if the product is installed, false otherwise.
	 */
	public boolean isInstalled()
	{
		MessageTrace.LogData(5L, this, "isInstalled", "", false);
		boolean rc = false;

		// Db2SOLProduct.isInstalled runs db2licinst whenever it returns true. It knows no
		// package name, so it returns false and installPath stays unset.
		Db2SOLProduct db2 = new Db2SOLProduct();
		rc = db2.isInstalled();
		if (rc == true) 
		{
			installPath = "/opt/IBMdb2/V5.0";
			MessageTrace.LogData(6L, this, "isInstalled", "TRUE", false);
		}
		else    
		{ 
			MessageTrace.LogData(6L, this, "isInstalled", "FALSE", false); 
		}
		return rc;
	}


	//------------------------------------------------------------
	/**
	 * Editions
	 */
	protected String[] editionNames =
	{
		"Personal",
		"Workgroup",
		"Enterprise",
		"Extended Enterprise"
	};


	//------------------------------------------------------------
	/**
	* Called to check to determine if the specified string is a 
	* valid DB2 user name
	*
	* @return true if the string is a valid DB2 user name, false, otherwise
	*/
	@Override
	public boolean isDB2UserName(String userID)
	{
		// This goes to standard output, not to MessageTrace like the other methods.
		System.out.println("DEBUG: Entry->DB2SOLCommon.isDB2UserName()");
		
		if (!isDB2ObjectName(userID)) 
		{
			return false;
		}
		
		// The rules match Db2LINCommon.isDB2UserName: at most 8 characters, no trailing $, no
		// reserved names, no IBM/SQL/SYS prefix.
		if (userID.length() > 8)
		{
			return false;
		}

		// Check other name restrictions
		char lastChar = userID.charAt(userID.length()-1);
		if (lastChar == '$')
		{
			return false;
		}
		
		// Upper-casing makes the reserved-word and prefix tests case-insensitive.
		userID = userID.toUpperCase();
		if (userID.equals("USERS") || 
			userID.equals("ADMINS") || 
			userID.equals("GUESTS") || 
			userID.equals("PUBLIC") || 
			userID.equals("LOCAL"))
		{
			return false;
		}
		
		// Reserved prefixes
		userID = userID.substring(0, Math.min(3, userID.length()));
		// Names shorter than 3 characters are compared whole; for example, "SY" passes.
		if (userID.equals("IBM") || 
			userID.equals("SQL") || 
			userID.equals("SYS"))
		{
			return false;
		}
		
		return true;
	}


	//------------------------------------------------------------
	/**
	 * Called to check to determine if the specified string is a 
	 * valid DB2 password
	 *
	 * @return true if the string is a valid DB2 password, false, otherwise
	 */
	@Override
	public boolean isDB2Password(String word)
	{
		System.out.println("DEBUG: Entry->DB2SOLCommon.isDB2Password()");

		// Check length
		if ((word == null) || 
			(word.length() < 1))
		{
			return false;
		}
		// The first character must be an ASCII letter, @, # or $, as in Db2LINCommon.
		char firstChar = word.charAt(0);
		
		// Check first character
		if ( !( (('a'<=firstChar)&&(firstChar<='z'))||
		         (('A'<=firstChar)&&(firstChar<='Z'))||
		         (firstChar=='@')||
		         (firstChar=='#')||
		         (firstChar=='$')) )
		{
			return false;
		}
		
		// Check the remaining characters
		char aChar;
		// Later characters may also be digits, & or _, and no maximum length is enforced.
		for (int i = 1; i < word.length(); i++)
		{
			aChar = word.charAt (i);
			if ( ( !( (('a'<=aChar)&&(aChar<='z')) || 
			           (('A'<=aChar)&&(aChar<='Z')) || 
			           (('0'<=aChar)&&(aChar<='9')) || 
			           (aChar=='@') || 
			           (aChar=='#')|| 
			           (aChar=='$') || 
			           (aChar=='&') || 
			           (aChar=='_') ) ) )
			{
				return false;
			}
		}
		return true;
	}


	//------------------------------------------------------------
	/**
	 * Called to create an instance; not supported here.
	 *
	 * @param instanceName The new instance name
	 * @return false
	 */
	public boolean createInstance(String instanceName)
	{
		String methodName = "createInstance";
		MessageTrace.LogData(5L, this, methodName, instanceName, false);

		// Always false; no instance is created.
		boolean result = false;
		
		MessageTrace.LogData(6L, this, methodName, result ? "TRUE" : "FALSE", false);
		
		return result;
	}


	//------------------------------------------------------------
	/**
	 * Called to get the name of this machine's default instance
	 *
	 * @return An empty string
	 */
	public String getDefaultInstance()
	{
		String methodName = "getDefaultInstance";
		MessageTrace.LogData(5L, this, methodName, "", false);

		String defaultInstance = "";
		
		MessageTrace.LogData(6L, this, methodName, defaultInstance, false);
		
		return defaultInstance;
	}
	

	//------------------------------------------------------------
	/**
	 * Called to retrieve a list of all instances for this machine
	 *
	 * @return An empty Vector
	 */	
	public Vector listAllInstances()
	{
		String methodName = "listAllInstances";
		MessageTrace.LogData(5L, this, methodName, "", false);
		
		// Always an empty Vector.
		Vector instanceVector = new Vector();

		MessageTrace.LogData(6L, this, methodName, "Vector size=" + instanceVector.size(), false);
		
		return instanceVector;
	}


	//------------------------------------------------------------
	/**
	 * Called to start an instance; not supported here.
	 *
	 * @param instanceName The instance name to be started
	 * @return false
	 */
	public boolean startInstance(String instanceName)
	{
		String methodName = "startInstance";
		MessageTrace.LogData(5L, this, methodName, instanceName, false);

		boolean result = false;
		
		MessageTrace.LogData(6L, this, methodName, result ? "TRUE" : "FALSE", false);
		
		return result;
	}


	//------------------------------------------------------------
	/**
	 * Called to stop an instance; not supported here.
	 *
	 * @param instanceName The instance name to be stopped
	 * @return false
	 */
	public boolean stopInstance(String instanceName)
	{
		String methodName = "stopInstance";
		MessageTrace.LogData(5L, this, methodName, instanceName, false);

		boolean result = false;
		
		MessageTrace.LogData(6L, this, methodName, result ? "TRUE" : "FALSE", false);
		
		return result;
	}


	//------------------------------------------------------------
	/**
	 * Called to remove an instance; not supported here.
	 *
	 * @param instanceName The instance name to be removed
	 * @return false
	 */
	public boolean removeInstance(String instanceName)
	{
		String methodName = "removeInstance";
		MessageTrace.LogData(5L, this, methodName, instanceName, false);

		boolean result = false;
		
		MessageTrace.LogData(6L, this, methodName, result ? "TRUE" : "FALSE", false);
		
		return result;
	}
}
