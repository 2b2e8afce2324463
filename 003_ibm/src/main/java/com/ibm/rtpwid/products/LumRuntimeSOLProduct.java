package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.SOLProduct;
import com.ibm.rtpwid.util.MessageTrace;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import unnamed.TEXT;

/**
 * Solaris installer entry for LUM Runtime 4.5.1, installed with pkgadd.
 */
public class LumRuntimeSOLProduct extends SOLProduct{
		
    /**
     * Runs before the constructor body, so it sees sInstDir as set by the superclass.
     */
    String slang = getLocalePath();
    
    public LumRuntimeSOLProduct(){
        sKey = "LumRuntime";
        sDisplayName = TEXT.get("Product.LumRuntime.name");
        sVersion = "4.5.1";
        // Both %s placeholders take the same prefix. -a points pkgadd at the LUMadmin file beside
        // the package, and -d names the package directory.
        sInstallCmd = "/usr/sbin/pkgadd -a %sLUsrMgr/LUMadmin -d %sLUsrMgr LUM";
        sSilentInstallCmd = sInstallCmd;
    }

    public boolean isInstalled(){
    	MessageTrace.LogData(5L, this, "isInstalled", "", false);
        // The result comes only from the SOL check methods defined at the bottom of this class.
        String sProdName = SOLCheckPackage("LumRuntimeSOLProduct");
        String sPreReq = SOLCheckVersion("LumRuntimeSOLProduct");
                                
        boolean rc = SOLPrereqCheck(sProdName, sPreReq);
        if (rc){MessageTrace.LogData(6L, this, "isInstalled", "TRUE", false);}
        else{MessageTrace.LogData(6L, this, "isInstalled", "FALSE", false);}
        return rc;
    }

    private String getLocalePath() {
    	    	    
	    // Get the proper file locale based in the Systems locale
	    String lang = Locale.getDefault().getLanguage();
	    // zh_TW maps to "zh_TW". Other languages pass through as the bare language code.
	    if (lang.equals("zh") && 
				(Locale.getDefault().getCountry().equals("TW"))){
				lang += "_TW";
			}
	    
	    // Check is locale specific file exists
	    File langFile = new File (sInstDir+"LUsrMgr/Runtime/"+lang+"/setup.iss");
	    // Falls back to "en" when LUsrMgr/Runtime/<lang>/setup.iss is absent.
	    if (!langFile.exists()) {lang = "en";}
    	    	
    	MessageTrace.LogData(5L, this, "getLocalePath", "EXIT <-- lang= "+lang, false);    	
	    return lang;
    }
    
    public void createResponseFile(String sLocation) throws IOException {
    	MessageTrace.LogData(5L, this, "createResponseFile", "EXIT <--", false);
    }
    
    /**
     * Configures the LUM Runtime product on this machine.
     */
    public void configure(boolean bCallSilent) {
        m_bCallSilent = bCallSilent;
        MessageTrace.LogData(5L, this, "configure", "EXIT <--", false);
     }
    
    /**
     * Unconfigures the LUM Runtime product on this machine.
     */
    public void unconfigure(boolean bCallSilent) {
        m_bCallSilent = bCallSilent;
    }
    
    /**
     * Returns the product's uninstall command.
     *
     * @return  Always an empty string.
     */
    public String getUninstallCmd(boolean bCallSilent){
                
        return "";
    }
    
    /**
     * This method returns the name of the LUM Runtime installed directory.
     * @return String Always an empty string.
     */
    public String getInstallDirectory(){
    	return "";
    }
    
    public String SOLCheckPackage(String sAIXProduct) {
    	return "LUM";
    }
    
    public String SOLCheckVersion(String sAIXProduct) {
    	return sVersion;
    }
    
    public boolean SOLPrereqCheck(String sProdName, String sPreReq) { 
    	return isVersionInstalled(sProdName, sPreReq);
    }
}
