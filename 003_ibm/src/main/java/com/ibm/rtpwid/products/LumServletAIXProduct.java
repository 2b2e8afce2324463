package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.AIXProduct;
import com.ibm.rtpwid.util.MessageTrace;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import unnamed.TEXT;

/**
 * AIX installer entry for the LUM Servlet component (ifor_ls.jcs), version 4.3.2.0.
 */
public class LumServletAIXProduct extends AIXProduct{
	
    static final String copyright =
    "\n\n"
    + "(C) Copyright IBM Corp. 2001.\n"
    + "(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n"
    + "\n";
    
    /**
     * Evaluated during construction before the constructor body, with sInstDir as left by the
     * superclass.
     */
    String slang = getLocalePath();
    
    /**
     * The LumServletAIXProduct class is a representation of the License Use
     * Management™ Servlet product for AIX.  
     */
    public LumServletAIXProduct(){
        sKey = "LumServlet";
        sDisplayName = TEXT.get("Product.LumServlet.name");
        sVersion = "4.3.2.0";        
        // Installs only the ifor_ls.jcs fileset from the LUsrMgr source directory and logs to
        // /tmp/InstMgr.log. The silent command is identical.
        sInstallCmd = "/usr/sbin/installp -acgNQqwX -e /tmp/InstMgr.log -d %sLUsrMgr ifor_ls.jcs";
        sSilentInstallCmd = sInstallCmd;
    }

    public boolean isInstalled(){
    	MessageTrace.LogData(5L, this, "isInstalled", "", false);
        // The result comes only from the AIX check methods defined at the bottom of this class.
        String sProdName = AIXCheckPackage("LumServletAIXProduct");
        String sPreReq = AIXCheckVersion("LumServletAIXProduct");
                    
        boolean rc = AIXPrereqCheck(sProdName, sPreReq);
        if (rc){MessageTrace.LogData(6L, this, "isInstalled", "TRUE", false);}
        else{MessageTrace.LogData(6L, this, "isInstalled", "FALSE", false);}
        return rc;
    }

    private String getLocalePath() {
    	MessageTrace.LogData(5L, this, "getLocalePath", "", false);
    	    
	    // Get the proper file locale based in the Systems locale
	    String lang = Locale.getDefault().getLanguage();
	    // Only Traditional Chinese gets the "zh_TW" folder name. Other languages keep the bare
	    // code.
	    if (lang.equals("zh") && 
				(Locale.getDefault().getCountry().equals("TW"))){
				lang += "_TW";
			}
	    
	    // Check is locale specific file exists
	    File langFile = new File (sInstDir+"LUsrMgr/Servlet/"+lang+"/Setup.exe");
	    // The language is probed through Setup.exe under LUsrMgr/Servlet/<lang>, and falls back
	    // to "en" when it is absent.
	    if (!langFile.exists()) {lang = "en";}
    	
	    MessageTrace.LogData(6L, this, "getLocalePath", "lang ="+lang, false);
	    return lang;
    }
    
    public void createResponseFile(String sLocation) throws IOException {
    	// No response file is written for this product. The call only logs.
    	MessageTrace.LogData(5L, this, "createResponseFile", "Exit <--", false);
    }
        
    /**
     * Configures the LUMServlet product on this machine.
     */
    public void configure(boolean bCallSilent) {
        m_bCallSilent = bCallSilent;
        MessageTrace.LogData(5L, this, "configure", "Exit <--", false);
    }
    
    /**
     * Unconfigures the LUMServlet product on this machine.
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
     * This method returns the name of the LUMServlet installed directory.
     * @return String Always an empty string.
     */
    public String getInstallDirectory(){
    	return "";
    }
    
    public String AIXCheckPackage(String sAIXProduct) {
    	return "ifor_ls.jcs";
    }
    
    public String AIXCheckVersion(String sAIXProduct) {
    	return sVersion;
    }
    
    public boolean AIXPrereqCheck(String sProdName, String sPreReq) { 
    	return isVersionInstalled(sProdName, sPreReq);
    }   
}
