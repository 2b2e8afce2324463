package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.WINProduct;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.NumericVersion;
import com.ibm.rtpwid.util.WriteFile;

import java.io.IOException;

import unnamed.InstallProperties;
import unnamed.TEXT;

/**
 * Installs, configures and uninstalls DB2 on Windows.
 */
public class Db2WINProduct extends WINProduct {

	static final String copyright="\n\n"+
		"(C) Copyright Example Corp. 2001.\n"+
		"(C) Copyright Sample Systems Inc., an Example Company 2001.\n"+
		"\n\n";
    
	public static final String szNTSystemRootKey = "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\\";
    

	public Db2WINProduct() {
	sKey = "Db2";
	sDisplayName = TEXT.get("Product.Db2.name");
	sVersion = "5";

	sInstallCmd = "%sDB2\\setup -SMS";
	sResponseFile = sWinTemp + "db2inst.rsp";
	// The silent command reads the same sResponseFile that createResponseFile writes and logs next
	// to it in sWinTemp, so both paths must stay in step.
	sSilentInstallCmd = "%sDB2\\setup /U " + sResponseFile +
	" /L " + sWinTemp+"db2inst.log -SMS";
	}

    /**
     * Determine if the product is already installed with version 5 or later.
     * 
     * @return a boolean value. true or false if the product is installed.
     */
    public boolean isInstalled() {
        Db2WINCommon db2 = new Db2WINCommon();
        // A DB2 install is found but compares below 5, such as 4.x, counts as not installed. 5.2.0
        // passes.
        if (db2.isInstalled() && db2.getVersion().compareTo(new NumericVersion(new int[] { 5 })) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Override the Base Product's method, creates response file & writes it to
     * disk.
     */
    public void createResponseFile(String sLocation) throws IOException {

		MessageTrace.LogData(5L,
				 this, "createResponseFile", "", false);

		String ls = System.getProperty("line.separator");
		StringBuffer responses = new StringBuffer();
		responses.append("PROD=DB2_PERSONAL" + ls);
		responses.append("TYPE=1" + ls);
		responses.append("AUTOSTART_CCA=NO" + ls);
		responses.append("AUTO_CTRL_CENTER=NO" + ls);
		responses.append("AUTOSTART_FIRST_STEPS=NO" + ls);
		responses.append("REBOOT=NO" + ls);
		// Add "FILE=destination"
		String destPath = m_installp.get("Db2Destination");
		// FILE= is left out when the destination is null or empty, so setup uses its default
		// location.
		if ( destPath != null && !destPath.equals("") ) {
	    		responses.append("FILE=" + destPath + ls);
		} // Else use the default location.
		// The values are appended as returned. A missing property becomes the text "null" by
		// string concatenation.
		responses.append("ADMIN.USERID=" + m_installp.get("Db2UserId") + ls);
		responses.append("ADMIN.PASSWORD=" + m_installp.get("Db2Password") + ls);
		try {
	   		new WriteFile(sResponseFile, responses.toString());
		} catch (IOException e) {
			MessageTrace.LogData(4L,
					 this, "createResponseFile", true, "INS1004E",
					 e.getMessage(), e.toString(), false);
			// The failure is logged as INS1004E and then rethrown, so the caller still sees the
			// IOException.
			throw e;
		}

		MessageTrace.LogData(6L,
				 this, "createResponseFile", "", false);
    }

    /**
     * do post install action to make software work properly.
     *
     */
    public void configure(boolean bCallSilent) {
    int rc =0;
	String methodName = "configure";
	String szNTSystemShellFolders =
	    "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";
	String szSubKey =
	    "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";
	// szRoot is the all-users Programs folder read from the Explorer Shell Folders key.
	String szRoot = 
            win32tools.ccode.jGetRegistryStringValue(1,
				    szNTSystemShellFolders, "Common Programs");

	/**
	 * Delete DB2 Start menu
	 */
	String szNTDB2StartMenuFolder = szRoot +
			"\\DB2 for Windows NT\\Administration Tools";
	// Each folder is emptied of .lnk files before it is removed, and subfolders go before their
	// parent. These return codes are overwritten without being checked.
	rc = // Delete all shortcuts of db2
	win32tools.ccode.jDeleteAllDirectoryFiles(szNTDB2StartMenuFolder + "\\", "*.lnk");
	rc = // Delete folder Administration Tools
	win32tools.ccode.jDeleteDirectory(szNTDB2StartMenuFolder);

	szNTDB2StartMenuFolder = szRoot +
			"\\DB2 for Windows NT\\Problem Determination";
	rc = // Delete all shortcuts of db2
	win32tools.ccode.jDeleteAllDirectoryFiles(szNTDB2StartMenuFolder + "\\", "*.lnk");
	rc = // Delete folder Problem Determination
	win32tools.ccode.jDeleteDirectory(szNTDB2StartMenuFolder);

	// Delete DB2 for Windows NT folder
	szNTDB2StartMenuFolder = szRoot + "\\DB2 for Windows NT";
	rc = // Delete all shortcuts of db2
	win32tools.ccode.jDeleteAllDirectoryFiles(szNTDB2StartMenuFolder + "\\", "*.lnk");
	rc = // Delete folder
	win32tools.ccode.jDeleteDirectory(szNTDB2StartMenuFolder);

	String szNTDB2StartMenuStartup =
	    win32tools.ccode.jGetRegistryStringValue(1,
				    szNTSystemShellFolders,
				    "Common Startup");

	rc = // Delete shortcut of startup folder for db2
	      win32tools.ccode.jDeleteSpecificFile(szNTDB2StartMenuStartup +
				      "\\IFOR.lnk");

	String szNTLUMStartMenuFolder = szRoot + "\\License Use Runtime";
	rc = // Delete shortcut of lum
	win32tools.ccode.jDeleteAllDirectoryFiles(szNTLUMStartMenuFolder + "\\", "*.lnk");
	rc = // Delete folder
	win32tools.ccode.jDeleteDirectory(szNTLUMStartMenuFolder);

	/**
	 * Set IPF_PATH32 to an empty value in both control sets
	 */
	rc = win32tools.ccode.jSetRegistryStringValue(1,
			"SYSTEM\\ControlSet001\\Control\\Session Manager\\Environment",
					"IPF_PATH32", "");
	// A return code of 1 means success. A failure is only logged and configuration continues.
	if ( 1 != rc) {
	    MessageTrace.LogData(4L,
				 this, methodName, true, "INS0001E",
				 "Setting of IPF_PATH32 failed", false);
	}
	// The same value is cleared in the second control set as well.
	rc = win32tools.ccode.jSetRegistryStringValue(1,
			"SYSTEM\\ControlSet002\\Control\\Session Manager\\Environment",
					"IPF_PATH32", "");
	if ( 1 != rc) {
	    MessageTrace.LogData(4L,
				 this, methodName, true, "INS0001E",
				 "Setting of IPF_PATH32 failed", false);
	}

	// Read I4_INSTALL_DRIVE to get Lum Destination
	String szLumDest = win32tools.ccode.jGetRegistryStringValue(1,
							   szSubKey,
							   "I4_INSTALL_DRIVE");

	// DB2 Destination from the install properties
	String szDB2Dest = m_installp.get("Db2Destination");
	// Db2Destination must end with a backslash because misc is appended directly; for example
	// C:\SQLLIB\ gives C:\SQLLIB\misc\db2pers.lic.
	String szDB2LicenseCmd = szLumDest +
			"\\ifor\\win\\bin\\i4nat.exe -a -f " + szDB2Dest + "misc\\db2pers.lic";
	// Register the license command to run once at next logon
	rc = win32tools.ccode.jSetRegistryStringValueReg(
			1,
			"SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\RunOnce",
			"IBMODS0", szDB2LicenseCmd);
	// A failure to register the RunOnce entry is only logged; the license command then never runs.
	if ( 1 != rc) {
	    MessageTrace.LogData(4L,
				 this, methodName, true, "INS0001E",
		"Creation of RegValue IBMODS0 failed", false);
	}

    }

	/**
	 * Prereq check for DB2 install. Removes a leftover DB2 uninstall key
	 * when DB2 is not actually installed.
	 * 
	 * @param bCallSilent
	 *            Boolean flag. If true, calling mode is silent, false calling
	 *            mode is verbose.
	 * @return always true
	 */
	public boolean preInstall(boolean bCallSilent) {
		super.preInstall(bCallSilent);

		// If the registry has the uninstall key, and db2 is not actually
		// installed, then remove this key.
		String sKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\DB2Uninst";
		// Registry key names are case-insensitive, so this is the same db2Uninst key that
		// Db2WINCommon accepts as an uninstall key.
		if (win32tools.ccode.jDoesRegistryKeyExist(1, sKey) == 1) {
			// That key's presence already satisfies the uninstall-key check in isInstalled, so the
			// result rests on the other checks there.
			if (!isInstalled()) {
				win32tools.ccode.jDeleteRegistryKey(1, sKey);
			}

		}

		// Returns true whether or not the key was deleted.
		return true;
	}

    public String getUninstallCmd(boolean bCallSilent) {
	String sUninstCmd;
	if(bCallSilent) {
	    sUninstCmd = "db2unins /U";
	} else {
	    sUninstCmd = "db2unins";
	}

	return sUninstCmd;
    }
	public void uninstall(boolean bCallSilent) {
		// Stop the DB2 services before uninstalling.
		this.stopService("db2");
		this.stopService("db2das00");
		this.stopService("db2governor");
		this.stopService("db2jds");
		this.stopService("db2ntsecserver");
		super.uninstall(bCallSilent);
      }

    public void unconfigure(boolean bCallSilen) {
    }

    public String getInstallDirectory() {
	return null;
    }

    /**
     * FOR TEST PURPOSE ONLY.
     */
   public static void main(String[] argv) throws IOException {
	Db2WINProduct self = new Db2WINProduct();
	System.out.println(self.sDisplayName + " is installed: " + self.isInstalled());

	if(argv.length > 0) {
	    // do some basic testing of the response file creation

	    InstallProperties installp = new InstallProperties();
	    installp.put("Db2Destination", argv[0]);
	    installp.put("Db2UserId", "db2admin");
	    installp.put("Db2Password", "password");
	    self.setInstallProperties(installp);

	    self.createResponseFile(null);
	}
    }

}
