package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.MessageTrace;

import java.util.Vector;

//-----------------------------------------------------------------
/**
 * DB2 checks for Linux.
 */
public class Db2LINCommon extends Db2Common
{
	//------------------------------------------------------------
	/**
	 * Each derived class implements this method to determine if the product being 
	 * installed is installed on this machine. It is used by the
	 * installer to determine which products to install when "processNext" is executed.
	 *
	 * @return true if the product is installed, false otherwise.
	 */
	public boolean isInstalled()
	{
		MessageTrace.LogData(5L, this, "isInstalled", "", false);
		boolean rc = false;

		// Delegates to the product check. installPath is changed only when that check succeeds.
		Db2LINProduct db2 = new Db2LINProduct();
		rc = db2.isInstalled();
		if (rc == true) 
		{
			MessageTrace.LogData(6L, this, "isInstalled", "TRUE", false);
			// A fixed DB2 5 path is set, even when the product check passed on its V6.1 key.
			installPath = "/usr/lpp/db2_05_00";
		}
		else    { MessageTrace.LogData(6L, this, "isInstalled", "FALSE", false); }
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
	* Called to check to determine if the specified string is a valid DB2 user name
	*
	* @return true if the string is a valid DB2 user name, false, otherwise
	*/
	@Override
	public boolean isDB2UserName (String userID)
	{
		String methodName = "isDB2UserName";
		MessageTrace.LogData(5L, this, methodName, "", false);
		
		// The || short-circuits, so the length is read only after isDB2ObjectName accepts the
		// name. At most 8 characters are allowed.
		if (!isDB2ObjectName(userID) || (userID.length() > 8))
		{
			MessageTrace.LogData(6L, this, methodName, "FALSE, name=string error.", false);
			return false;
		}
		
		// Check other name restrictions
		char lastChar = userID.charAt(userID.length()-1);
		// A trailing $ rejects the name; for example, "abc$" fails.
		if (lastChar == '$')
		{
			MessageTrace.LogData(6L, this, methodName, "FALSE", false);
			return false;
		}
		
		// Upper-casing makes the reserved-word test case-insensitive, so "users" and "Users" are
		// both rejected.
		userID = userID.toUpperCase();
		if (userID.equals("USERS") || userID.equals("ADMINS") || userID.equals("GUESTS")
				|| userID.equals("PUBLIC") || userID.equals("LOCAL"))
		{
			MessageTrace.LogData(6L, this, methodName, "FALSE, name=" + userID, false);
			return false;
		}
		
		// Reserved prefixes
		userID = userID.substring(0, Math.min(3, userID.length()));
		// Math.min keeps names shorter than 3 characters whole, so "sy" passes while "sysadm"
		// reduces to "SYS" and is rejected.
		if (userID.equals("IBM") || userID.equals("SQL") || userID.equals("SYS"))
		{
			MessageTrace.LogData(6L, this, methodName, "FALSE, name=" + userID, false);
			return false;
		}
		// userID now holds only the 3-character prefix, so only that is logged.
		MessageTrace.LogData(6L, this, methodName, "TRUE, name=" + userID, false);
		
	  return true;
	}

	//------------------------------------------------------------
	/**
	 * Called to check to determine if the specified string is a valid DB2 password
	 *
	 * @return true if the string is a valid DB2 password, false, otherwise
	 */
	@Override
	public boolean isDB2Password (String word)
	{
		String methodName = "isDB2Password";
		MessageTrace.LogData(5L, this, methodName, "", false);
		
		// Check length and first character
		if ((word == null) || (word.length() < 1))
		{
			MessageTrace.LogData(6L, this, methodName, "FALSE, word=string error.", false);
			return false;
		}
		// The first character must be an ASCII letter, @, # or $. A leading digit, as in "1abc",
		// fails.
		char firstChar = word.charAt(0);
		
		if ( !( (('a'<=firstChar)&&(firstChar<='z'))||(('A'<=firstChar)&&(firstChar<='Z'))||(firstChar=='@')||(firstChar=='#')||(firstChar=='$') ) )
		{
			MessageTrace.LogData(6L, this, methodName, "FALSE, incorrect character error. ", false);
			return false;
		}
		
		// Check the remaining characters
		char aChar;
		// Later characters may also be digits, & or _. For example, "a1_b" passes and "ab-c"
		// fails. No upper length limit is applied.
		for (int i = 1; i < word.length(); i++)
		{
			aChar = word.charAt (i);
			if ( ( !( (('a'<=aChar)&&(aChar<='z')) || (('A'<=aChar)&&(aChar<='Z')) || (('0'<=aChar)&&(aChar<='9')) || (aChar=='@') ||(aChar=='#')||(aChar=='$')||(aChar=='&')||(aChar=='_') ) ) )
			{
				MessageTrace.LogData(6L, this, methodName, "FALSE, incorrect character error. ", false);
				return false;
			}
		}
		MessageTrace.LogData(6L, this, methodName, "TRUE", false);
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

		// This class never creates an instance and always reports false.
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
		
		// An empty Vector is always returned, never null.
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
