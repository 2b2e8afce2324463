package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.AIXProduct;
import com.ibm.rtpwid.util.MessageTrace;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import unnamed.TEXT;

/**
 * AIX installer entry for LUM Runtime 4.5.0, installed with installp from the LUsrMgr directory on
 * the install media.
 */
public class LumRuntimeAIXProduct extends AIXProduct{
	
    private static final String copyright =
    "\n\n"
    + "(C) Copyright IBM Corp. 2001.\n"
    + "(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n"
    + "\n";
    
    /**
     * Field initializers run after the superclass constructor and before this constructor body, so
     * sInstDir is read as the superclass left it.
     */
    String slang = getLocalePath();
    
    /**
     * The LumRuntimeAIXProduct class is a representation of the License Use
     * Management™ Runtime product for AIX.  
     */
    public LumRuntimeAIXProduct(){
        sKey = "LumRuntime";
        sDisplayName = TEXT.get("Product.LumRuntime.name");
        sVersion = "4.5.0";
        // -d names the source directory and -e sends the installp log to /tmp/InstMgr.log. The
        // three ifor_ls filesets are installed in one call, and the %s prefix is left as a
        // placeholder. The silent command is the same string.
        sInstallCmd = "/usr/sbin/installp -acgNQqwX -e /tmp/InstMgr.log -d %sLUsrMgr ifor_ls.base.cli ifor_ls.client.base ifor_ls.client.gui"; 
        sSilentInstallCmd = sInstallCmd;
    }

    /**
     * Checks whether the package and version prerequisites for this LUM
     * product are met.
     *
     * @return  Returns a boolean value that indicates whether this product
     * is installed.
     */
    public boolean isInstalled(){
    	MessageTrace.LogData(5L, this, "isInstalled", "", false);
        // The result comes only from the three AIX check methods defined at the bottom of this
        // class.
        String sProdName = AIXCheckPackage("LumRuntimeAIXProduct");
        String sPreReq = AIXCheckVersion("LumRuntimeAIXProduct");
                                
        boolean rc = AIXPrereqCheck(sProdName, sPreReq);
        if (rc){MessageTrace.LogData(6L, this, "isInstalled", "TRUE", false);}
        else{MessageTrace.LogData(6L, this, "isInstalled", "FALSE", false);}
        return rc;
    }

    private String getLocalePath() {
    	    	    
	    // Get the proper file locale based in the Systems locale
	    String lang = Locale.getDefault().getLanguage();
	    // Only Traditional Chinese gets its own folder as "zh_TW". Other zh locales stay "zh".
	    if (lang.equals("zh") && 
				(Locale.getDefault().getCountry().equals("TW"))){
				lang += "_TW";
			}
	    
	    // Check is locale specific file exists
	    File langFile = new File (sInstDir+"LUsrMgr/Runtime/"+lang+"/setup.iss");
	    // Any language without a setup.iss under LUsrMgr/Runtime/<lang> falls back to "en".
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
    
    public String AIXCheckPackage(String sAIXProduct) {
    	return "ifor_ls.base.cli";
    }
    
    public String AIXCheckVersion(String sAIXProduct) {
    	return sVersion;
    }
    
    public boolean AIXPrereqCheck(String sProdName, String sPreReq) { 
    	return isVersionInstalled(sProdName, sPreReq);
    }
}
