package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.NativeWin32API;
import com.ibm.rtpwid.util.NumericVersion;

import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.RunExec;

/**
 * Windows side of the DB2 checks: registry reads through NativeWin32API, and DB2 command-line
 * tools run through a new RunExec each call, judged by their text output.
 */
public class Db2WINCommon extends Db2Common {
    
    /***
     * Define all the valid names for DB2 Editions.
     */
    protected String[] editionNames =
        {
            "Personal",
            "Workgroup",
            "Enterprise",
            "Extended Enterprise"};

    
    protected RunExec Exec = null;
    protected static NativeWin32API win32 = new NativeWin32API();

    public Db2WINCommon() {
	   super();
	}
    
    
   /**
    * Looks in the Windows registry for DB2 keys and returns
    * true if they exist.
    * Also sets these instance variables:
    *		editionName (e.g. "Enterprise")
    *		version     (e.g. "5.2.0")
    *		installPath
    *
    * @return Returns a boolean value. If true then DB2 is installed.
    */
    public boolean isInstalled () {

	// Check to see if we're already installed
	String subKey = "SOFTWARE\\IBM\\DB2";
	String editionKey = null;
	
	// Check to see if this basic key exists.
	if(win32.jDoesRegistryKeyExist(
			1, subKey) < 1) {
	    return false;
	}

	// Check to see if DB2 is installed - it will contain this value
	installPath =
	    win32.jGetRegistryStringValue(
			1,
			subKey,
			"DB2 Path Name");
	if(installPath == null) {
	    return false;
	}

	// Check for which edition was installed
	// Check to see if this basic key exists.
	subKey += "\\DB2 Universal Database ";
	// The first edition whose registry key exists wins, so the order of editionNames decides which
	// edition is reported when several keys are present.
	for(int i = 0; i < editionNames.length; i++) {
	    editionKey = subKey + editionNames[i] + " Edition";
	    if(win32.jDoesRegistryKeyExist(
			    1,
			    editionKey) >= 1) {
		editionName = editionNames[i];
		break;
	    }
	}
	// If no edition is found, then DB2 is not installed.
	if(editionName == null) {
	    return false;
	}

	// Check for the version value
	subKey = editionKey + "\\CurrentVersion";
	// Check to see if this basic key exists.
	if(win32.jDoesRegistryKeyExist(
			1,
			subKey) < 1) {
	    return false;
	}
	    
	// Built from the three integer values under CurrentVersion; for example Version 5, Release 2,
	// Modification 0 give 5.2.0.
	version =
	    new NumericVersion(
		    win32.jGetRegistryIntValue(1,
				    subKey,
				    "Version"),
		    win32.jGetRegistryIntValue(1,
				    subKey,
				    "Release"),
		    win32.jGetRegistryIntValue(1,
				    subKey,
				    "Modification")
	    );

	// Check for the "uninstall" keys
	if(win32.jDoesRegistryKeyExist(1,
		"SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\db2Uninst")
		< 1 &&
	   win32.jDoesRegistryKeyExist(1,
		"SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\DB2")
		< 1 ) {
	    // Reached only when neither uninstall key exists; either one alone is enough.
	    return false;
	}

	// Finally, the db2govd.exe file must exist!
	File file = new File(installPath + "\\bin\\db2govd.exe");
	// Registry keys alone do not count as installed; installPath must also hold bin\db2govd.exe.
	if(!file.exists()) {
	    return false;
	}

	return true;
    }

    public boolean isDB2Password(String word) {
		// Only the length is checked: 1 to 18 characters. Null and empty are rejected.
		return (word != null && 1 <= word.length() && word.length() <= 18) ;
	}
    
	 /**
	 *
	 * <b>Overview:</b><br>
	 *	This method creates a DB2 instance with db2icrt.
	 *
	 * <b>Input</b><br>
	 *	(String)  instanceName - name of the DB2 instance to create<br>
	 *
	 * <b>Outputs</b><br>
	 *	returns true if successful, false if not<br>
	 *
	 */
	public boolean createInstance(String instanceName) {
		String methodName = "createInstance";
		MessageTrace.LogData(5L, this, methodName,instanceName, false);

		boolean result = false;

		// The name is validated before it is put on the db2icrt command line.
		if (isDB2InstanceName(instanceName)) {
			Exec = new RunExec();

			String r = Exec.execGetOutput("db2icrt " + instanceName);
			MessageTrace.LogData(1L, this, methodName, "Returned msg=" + r, false);
			// Success means db2icrt printed nothing; any output text counts as failure.
			if ("".equals(r)) {
				result = true;
			} else {
				result = false;
			}
		} else {
			MessageTrace.LogData(1L, this, methodName, "instanceName=" + instanceName + " is not valid.", false);
		}
		MessageTrace.LogData(6L, this, methodName, result ? "TRUE" : "FALSE", false);
		return result;
	}
    
	public Vector listAllInstances() {
		String methodName = "listAllInstances";
		MessageTrace.LogData(5L, this, methodName, "", false);

		Vector instanceVector = new Vector();

		Exec = new RunExec();

		String r = Exec.execGetOutput("db2ilist");

		MessageTrace.LogData(1L, this, methodName, "Instance names from db2ilist=" + r, false);
		
		// Empty output gives an empty vector. StringTokenizer treats each character of ls as a
		// delimiter, so blank lines add no entries.
		if (!r.equals("")){
			/* Parse string into tokens */
			StringTokenizer sToken = new StringTokenizer(r, ls);
			while (sToken.hasMoreTokens()){
				instanceVector.addElement(sToken.nextToken());
			}
		}
		instanceVector.trimToSize();
		MessageTrace.LogData(6L, this, methodName, "Vector size=" + instanceVector.size(), false);
		return instanceVector;
	}
    
	public String getDefaultInstance() {
		String methodName = "getDefaultInstance";
		MessageTrace.LogData(5L, this, methodName, "", false);
		boolean result = false;

		Exec = new RunExec();

		// The raw output of db2set is returned as the name, without parsing or validation.
		String instanceName = Exec.execGetOutput("db2set db2instance");
	
		MessageTrace.LogData(6L, this, methodName, instanceName, false);
		return instanceName;
	}   
	/**
	 * instanceName is name of DB2 instance to be started.
	 * @param instanceName
	 * @return true if db2start reported that the instance was started
	 */
	public boolean startInstance(String instanceName){
		String methodName = "startInstance";
		MessageTrace.LogData(5L, this, methodName, instanceName, false);
		boolean result = false;
		
		if (!isDB2InstanceName(instanceName)) {
			MessageTrace.LogData(1L, this, methodName, "instanceName=" + instanceName + " is not valid.", false);
			MessageTrace.LogData(6L, this, methodName, "FALSE", false);
			return false;
		}

		Exec = new RunExec();
		
		// cmd /c is needed because set and && are shell features. The variable lives only in that
		// shell, so db2start acts on the named instance without changing this process's
		// environment.
		String r = Exec.execGetOutput("cmd /c set db2instance=" + instanceName + " && db2start");
		MessageTrace.LogData(1L, this, methodName, "Returned msg=" + r, false);
		// SQL1063N in the output means the instance was started
		if( -1 != r.indexOf("SQL1063N")){
			result = true;
		}
		MessageTrace.LogData(6L, this, methodName, result ? "TRUE" : "FALSE", false);
		return result;

	}
	public boolean stopInstance(String instanceName){
		String methodName = "stopInstance";
		MessageTrace.LogData(5L, this, methodName, instanceName, false);
		boolean result = false;
		
		if (!isDB2InstanceName(instanceName)) {
			MessageTrace.LogData(1L, this, methodName, "instanceName=" + instanceName + " is not valid.", false);
			MessageTrace.LogData(6L, this, methodName, "FALSE", false);
			return false;
		}

		Exec = new RunExec();
		
		String r = Exec.execGetOutput("cmd /c set db2instance=" + instanceName + " && db2stop");
		MessageTrace.LogData(1L, this, methodName, "Returned msg=" + r, false);
		// SQL1064N in the output means the instance was stopped
		if( -1 != r.indexOf("SQL1064N")){
			result = true;
		}
		MessageTrace.LogData(6L, this, methodName, result ? "TRUE" : "FALSE", false);
		return result;
	}
    
    
	 /**
	 *
	 * <b>Overview:</b><br>
	 *	This method stops a DB2 instance and then removes it.
	 *
	 * <b>Input</b><br>
	 *	(String)  instanceName - name of the DB2 instance to be removed<br>
	 *
	 * <b>Outputs</b><br>
	 *	returns true if it was stopped and removed, false if not.<br>
	 *
	 */
	public boolean removeInstance(String instanceName) {
		String methodName = "removeInstance";
		MessageTrace.LogData(5L, this, methodName,
					instanceName, false);

		boolean result = false;
		// Stop the instance if it's running
		stopInstance(instanceName);

		// db2idrop runs for any valid name, so an instance that was already stopped is dropped
		// too. An invalid name returns false without dropping.
		if ( isDB2InstanceName(instanceName) ) {

			Exec = new RunExec();

			String r = Exec.execGetOutput("db2idrop " + instanceName);
			MessageTrace.LogData(1L, this, methodName,
						"Returned msg=" + r, false);
			// As with db2icrt, only empty output counts as a successful drop.
			if ("".equals(r)) {
				result = true;
			} else {
				result = false;
			}
		}
		MessageTrace.LogData(6L, this, methodName,
				(result ? "TRUE" : "FALSE"), false);
		return result;
	}

    /**
     * FOR TEST PURPOSE ONLY.
     */
   public static void main(String[] args) {

   	int i = 1;
   	Vector vInstances;
	// MessageTrace properties are loaded and log files opened before the first LogData call.
	new MessageTrace();
	MessageTrace.loadPropertiesFile();
	MessageTrace.startNewLogFiles();
   	Db2WINCommon Db2Comm = new Db2WINCommon();
   	
	vInstances = Db2Comm.listAllInstances();
	
	Enumeration elements = vInstances.elements();
	while (elements.hasMoreElements()) {
		System.out.println("Vector element #1" + i +" =" + (elements.nextElement()));
		i++;
 	}
	boolean result = Db2Comm.stopInstance("ldapdb2");
	System.out.println("stopInstance('ldapdb2') =" + result);
	result = Db2Comm.stopInstance("abcxyz");
	System.out.println("stopInstance('abcxyz') =" + result);	
	
	result = Db2Comm.stopInstance("ldapdb2");
	System.out.println("stopInstance('ldapdb2') =" + result);
	result = Db2Comm.startInstance("ldapdb2");
	System.out.println("startInstance('abcxyz') =" + result);
		
	result = Db2Comm.startInstance("ldapdb2");
	System.out.println("startInstance('abcxyz') =" + result);	

	result = Db2Comm.createInstance("SYSIBMDB2Administrator");
	System.out.println("startInstance('SYSIBMDB2Administrator') =" + result);
	
	result = Db2Comm.createInstance("testing");
	System.out.println("startInstance('testing') =" + result);
	result = Db2Comm.removeInstance("testing");
	System.out.println("removeInstance('testing') =" + result);
	
    }


}
