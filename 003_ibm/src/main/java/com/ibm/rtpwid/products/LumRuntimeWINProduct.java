package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.WINProduct;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WriteFile;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import unnamed.TEXT;

/**
 * Windows installer entry for LUM Runtime 4.5.1, run through setup.exe from a language folder.
 * Silent mode is driven by a generated response file.
 */
public class LumRuntimeWINProduct extends WINProduct{
	
    private static final String copyright =
    "\n\n"
    + "(C) Copyright IBM Corp. 2001.\n"
    + "(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n"
    + "\n";
    
    /**
     * Registry key of the installed LUM Runtime product.
     */
    public static final String szProductWinNTRegKey = "SOFTWARE\\IBM\\License Use Runtime";

    /**
     * Registry key of the LUM Runtime uninstaller.
     */
    public static final String szUninstallWinNTRegKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\iforDeinstKey";
    
    /**
     * Must be declared before use and is set before the constructor body runs, so the install
     * commands below see the chosen language folder.
     */
    String slang = getLocalePath();
    
    /**
     * The LumRuntimeWINProduct class is a representation of the License Use
     * Management™ product that runs within a Windows/NT environment.  
     */
    public LumRuntimeWINProduct(){
        sKey = "LumRuntime";
        sDisplayName = TEXT.get("Product.LumRuntime.name");
        sVersion = "4.5.1";              
        // The language folder sits between LUsrMgr and Runtime. This matches the path checked in
        // getLocalePath.
        sInstallCmd = "%sLUsrMgr\\"+slang+"\\Runtime\\"+"setup.exe -SMS";
        // Must be assigned before sSilentInstallCmd, which embeds it.
        sResponseFile = sWinTemp+"LumRuntime.iss";
        // The response file follows -f1 with no space. For example, with lang "jp" this gives
        // "%sLUsrMgr\\jp\\Runtime\\setup.exe -f1<sWinTemp>LumRuntime.iss -s -SMS".
        sSilentInstallCmd = "%sLUsrMgr\\"+slang+"\\Runtime\\"+"setup.exe -f1"+sResponseFile+" -s -SMS"; 
    }

    /**
     * Checks for the existence of the Windows registry key for this LUM product.
     *
     * @return  Returns a boolean value that indicates the existence of the 
     * registry key for this product.
     */
    public boolean isInstalled(){
    	// True only when the product key exists, its release, version and modification values read
    	// exactly "4", "5" and "1", and the uninstaller key also exists.
    	MessageTrace.LogData(5L, this, "isInstalled", "", false);
    	boolean bTest1 = false;
        boolean bTest2 = false;
        boolean bTest3 = false;  
        int rc = 0;
        String szSubKey = szProductWinNTRegKey;
    		
        //Check to see if the registry key for the LUM Runtime code exists (1 = HKEY_LOCAL_MACHINE).
        rc = win32tools.ccode.jDoesRegistryKeyExist(1, szSubKey);
        if (rc == 1)
            bTest1 = true;
            
        // The version values are read only when the product key exists. Otherwise bTest2 stays
        // false.
        if (bTest1 == true){
                //Check the registry value for this LUM product as it is currently installed.
                String szCurrentModLevel = win32tools.ccode.jGetRegistryStringValue(1, szSubKey, "CurrentCModficationLevel");
                String szCurrentRelease = win32tools.ccode.jGetRegistryStringValue(1, szSubKey, "CurrentCRelease");
                String szCurrentVersion = win32tools.ccode.jGetRegistryStringValue(1, szSubKey, "CurrentCVersion");
                                                
                //If any registry key values are null, then set the test flag to false.
                if ((null == szCurrentModLevel) 
                    || (null == szCurrentRelease) 
                    || (null == szCurrentVersion))
                    bTest2 = false;
                else
                    if (szCurrentRelease.equals("4") && 
                        szCurrentVersion.equals("5") && 
                        szCurrentModLevel.equals("1"))
                        bTest2 = true;
        }
    
        //Check to see if the registry key for the LUM uninstaler key exists.
        szSubKey = szUninstallWinNTRegKey;
        
        // The uninstaller key is checked even when the product key was missing. Only the combined
        // test at the end decides the result.
        rc = win32tools.ccode.jDoesRegistryKeyExist(1, szSubKey);
        if (rc == 1)
            bTest3 = true;
        
        if (bTest1 && bTest2 && bTest3){
        	MessageTrace.LogData(6L, this, "isInstalled", "TRUE", false);
        	return true;
        }
        else{
       		MessageTrace.LogData(6L, this, "isInstalled", "FALSE", false);
       		return false;
        }
    }

    private String getLocalePath() {
    	    	    
	    // Get the proper file locale based in the Systems locale
	    String lang = Locale.getDefault().getLanguage();
	    // Maps locale codes to the media folder names, for example "ja" to "jp" and "sp" to "es".
	    // Only zh with country TW becomes "zh_TW".
	    if (lang.equals("sp")) {lang = "es";}
	    else if (lang.equals("ja")) {lang = "jp";}
	    else if (lang.equals("zh") && 
				(Locale.getDefault().getCountry().equals("TW"))){
				lang += "_TW";
			}
	    
	    // Check is locale specific file exists
	    File langFile = new File (sInstDir+"LUsrMgr\\"+lang+"\\Runtime\\setup.iss");
	    // Falls back to "en" when LUsrMgr\\<lang>\\Runtime\\setup.iss is absent.
	    if (!langFile.exists()) {lang = "en";}
    	    	
	    return lang;
    }
    
    /**
     * Builds an InstallShield silent-install response file and writes it to sLocation. A write
     * failure is logged and then rethrown to the caller.
     */
    public void createResponseFile(String sLocation) throws IOException {
    	        
        // Get the config file entries
        String destPath = m_installp.get("LumDestination");
        String menuPath = m_installp.get("folder") + "IBM\\License Use Runtime";
        String logPath = sWinTemp+"setup.log";
        String ls = System.getProperty("line.separator");
        StringBuffer responseFile = new StringBuffer();
        
        // Must be present in m_installp unless Db2 is installed, because equals is called on it
        // below. Only the exact string "true" selects the new-install dialog path.
        String bNewInst = m_installp.get("LumRuntimeNewInstall");
        
        //Check if the Db2 component is installed.      
        Db2WINProduct db2Prod = new Db2WINProduct();
        
        // When Db2 is detected, the new-install path is never taken, whatever the configuration
        // says.
        if(db2Prod.isInstalled()) {bNewInst="false";}
        
        responseFile.append(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;" + ls); 
        responseFile.append(";;;;;  IBM License Use Runtime                                  ;;;;" + ls);
        responseFile.append(";;;;;  Silent Install Log File                                  ;;;;" + ls);
        responseFile.append(";;;;;                                                           ;;;;" + ls);
        responseFile.append(";;;;; To invoke this product with silent install use the        ;;;;" + ls);
        responseFile.append(";;;;; following syntax:                                         ;;;;" + ls);
        responseFile.append(";;;;;   setup <path\\setup.iss> -s                              ;;;;" + ls);
        responseFile.append(";;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;;" + ls); 
        
        responseFile.append(";" + ls);
        responseFile.append("; Version Info, Do Not Modify" + ls);
        responseFile.append("[InstallShield Silent]" + ls);
        responseFile.append("Version=v5.00.000" + ls);
        responseFile.append("File=Response File" + ls);
        responseFile.append("" + ls);
        
        responseFile.append("; Application Name as it will appear registry, Do not Modify" + ls);
        responseFile.append("[Application]" + ls);
        responseFile.append("Name=License Use Runtime" + ls);
        responseFile.append("Version=4.5.1" + ls);
        responseFile.append("Company=IBM" + ls);
        responseFile.append("Lang=" + ls);
        
        responseFile.append("" + ls);
        responseFile.append("; Standard Dialog Order,  Do Not Modify!!!" + ls);
        responseFile.append("[DlgOrder]" + ls);
        responseFile.append("Dlg0=SdWelcome-0" + ls);
        // Count must equal the number of DlgN entries, Dlg0 to Dlg3.
        responseFile.append("Count=4" + ls);
        responseFile.append("Dlg1=SdShowInfoList-0" + ls);
        
        // The third dialog differs by path. A new install answers AskText with destPath, otherwise
        // a MessageBox is acknowledged. Each DlgN name needs a section of the same name below.
        if(bNewInst.equals("true")) {
            responseFile.append("Dlg2=AskText-0" + ls);        	
            responseFile.append("Dlg3=SdComponentDialogAdv-0" + ls);
            
            // Section for Welcome Panel - Do Not Modify
            responseFile.append("[SdWelcome-0]" + ls);   
            responseFile.append("Result=1" + ls);
       
            //Section for ShowInfoList - Do Not Modify
            responseFile.append("[SdShowInfoList-0]" + ls);
            responseFile.append("Result=1" + ls);
            
            //Section for Ask text panel - Do Not Modify
            responseFile.append("[AskText-0]" + ls);
            responseFile.append("szText=" + destPath + ls);
            responseFile.append("Result=1" + ls);        
        }
        else    //If the IFOR base code has been installed skip the "Ask Text" panel.
        {
            responseFile.append("Dlg2=MessageBox-0" + ls);
            responseFile.append("Dlg3=SdComponentDialogAdv-0" + ls);
            
            // Section for Welcome Panel - Do Not Modify
            responseFile.append("[SdWelcome-0]" + ls);   
            responseFile.append("Result=1" + ls);
       
            //Section for ShowInfoList - Do Not Modify
            responseFile.append("[SdShowInfoList-0]" + ls);
            responseFile.append("Result=1" + ls);
            
            //Section for Message Box panel - Do Not Modify
            responseFile.append("[MessageBox-0]" + ls);
            responseFile.append("Result=1" + ls);        	
        }
      
        responseFile.append("" + ls);
        responseFile.append("; Component choices. Do Not Modify" + ls);
        responseFile.append("[SdComponentDialogAdv-0]" + ls);
        // The components go into an ifor subfolder of destPath. For example, "C:\\LUM" gives
        // "C:\\LUM\\ifor".
        responseFile.append("szDir=" + destPath + "\\ifor"+ ls); 
        responseFile.append("Component-type=string"+ ls);
        // Must match the number of Component-N lines that follow.
        responseFile.append("Component-count=3"+ ls);
        responseFile.append("Component-0=Runtime"+ ls);
        responseFile.append("Component-1=Communications"+ ls);
        responseFile.append("Component-2=Documentation"+ ls);
        responseFile.append("Result=1"+ ls);
        
        try{
            new WriteFile(sLocation,responseFile.toString());
        } catch (IOException ioE) {
        	MessageTrace.LogData(4L, this, "createResponseFile", true, "INS1004E", ioE.getMessage(), ioE.toString(), false);
            throw ioE;
        }
    }
    
    /**
     * Configures the LUM Runtime product on this machine.
     */
    public void configure(boolean bCallSilent) {
        m_bCallSilent = bCallSilent;
    }
    
    /**
     * Returns the product's complete path for uninstalling from the Windows NT 
     * system.
     *
     * @return  The complete path to the installed products uninstaller.
     */
    public String getUninstallCmd(boolean bCallSilent){
        m_bCallSilent = bCallSilent;
        
        
        // The key name is the last segment of szUninstallWinNTRegKey, which isInstalled also
        // checks.
        return getUninstallCmd("iforDeinstKey", bCallSilent);
        
    }
    
    /**
     * Unconfigures the LUM Runtime product on this machine.
     */
    public void unconfigure(boolean bCallSilent) {
        m_bCallSilent = bCallSilent;
    }
    
    /**
     * This method returns the name of the LUM Runtime installed directory.
     * @return String Always null.
     */
    public String getInstallDirectory(){
        
        return null;
    }
}
