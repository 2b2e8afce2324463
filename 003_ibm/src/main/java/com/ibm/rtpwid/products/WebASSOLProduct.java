/*
 * Describes the application server as an installable product for the suite framework: its key,
 * display name, default version and install commands, plus the check that decides whether it is
 * installed. isInstalled maps the product to package "IBMWebAS" and checks it against the default
 * version. It then reads the installed version and requires at least one web server plugin through
 * isAnyWebserverInstalled and isWebserverInstalled; each of these checks ends in the inherited
 * isVersionInstalled. A positive result is stored in the static WebASCommon.isInstalledCheck and
 * short-circuits later calls. configure edits the JVM properties through WebASSOLCommon.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.SOLProduct;
import com.ibm.rtpwid.util.MessageTrace;

import java.io.File;
import java.io.IOException;

import unnamed.TEXT;

public class WebASSOLProduct extends SOLProduct //
{
    public final static String fs = java.lang.System.getProperty("file.separator"); 
    String ls = System.getProperty("line.separator");

    /**
     * Prefers a response.res in the sSolTemp directory and falls back to the one under IbmWebAS in
     * sInstDir. The two %s markers in the command string are left unfilled here, and the silent
     * command reuses the same string.
     */
    public WebASSOLProduct()
    {
       sKey =  "WebAS";
       sDisplayName = TEXT.get("Product.WebAS.name");
       sVersion = "2.0.2";
       String sResponseRes = new StringBuffer().append(sSolTemp).append("response.res").toString();
       File responseFile = new File(sResponseRes);
       if (responseFile.exists() == false)
       {
            sResponseRes =new StringBuffer().append(sInstDir).append("IbmWebAS/response.res").toString();
       }
       sInstallCmd = new StringBuffer().append("%sIbmWebAS/WebSphereInstallUNIX.sh ").append(sResponseRes).append(" ").append("%sIbmWebAS").toString();
       sSilentInstallCmd = sInstallCmd;      
    }
    
    public boolean isInstalled()
    {
       String sProdName = "";
       String sVersion = "";
       String sPreReq = "";
       boolean rc = false;
       MessageTrace.LogData(5L, this, "isInstalled", "()",false);
       // This static flag is shared by all instances and only ever set to true here. Once one
       // check succeeds, every later call returns true without querying packages again.
       if(!WebASCommon.isInstalledCheck){
          sProdName = SOLCheckPackage("WebASSOLProduct");
          sPreReq   = SOLCheckVersion("WebASSOLProduct");
          rc = SOLPrereqCheck(sProdName, sPreReq);
          if(rc){
             // The installed version, not the default "2.0.2", is passed on as the version that
             // each web server plugin must match.
             sVersion  = getInstalledVersion(sProdName);
             MessageTrace.LogData(6L, this, "isInstalled", new StringBuffer().append("WebASSOLProduct found, now check for a webserver. sVersion=").append(sVersion).toString(),false);
             rc = isAnyWebserverInstalled(sVersion);
             if (rc) WebASCommon.isInstalledCheck = true;
          }
       }else{
          rc = true;
       }
       if(rc){
         MessageTrace.LogData(6L, this, "isInstalled", "TRUE",false);
       }else{
         MessageTrace.LogData(6L, this, "isInstalled", "FALSE",false);
       } 
       return rc;
    }

    /*
     * Verify that the required webserver plugin is installed
     */
    public boolean isAnyWebserverInstalled(String sPreReq)
    {
       MessageTrace.LogData(5L, this, "isAnyWebserverInstalled", "()",false);
       boolean rc = false;
       boolean returnCode = false;
       String sPluginName = "";
       
       // SOLCheckPackage in this class maps only "WebASSOLProduct" to a package name, so each
       // plugin name here resolves to an empty string unless a subclass overrides that method.
       sPluginName = SOLCheckPackage("LotusGoWebserverSOLProduct");
       rc = isWebserverInstalled(sPluginName, sPreReq);
       if(rc) returnCode = true; 

       if(!sPreReq.equals("1.1.0")){
          sPluginName = SOLCheckPackage("IBMApacheWebserverSOLProduct");
          rc = isWebserverInstalled(sPluginName, sPreReq);
          if(rc) returnCode = true; 
          sPluginName = SOLCheckPackage("ApacheWebserverSOLProduct");
          rc = isWebserverInstalled(sPluginName, sPreReq);
          if(rc) returnCode = true;
       }else{
          // for WebSphere 1.1, check for Netscape 2.0:
          sPluginName = SOLCheckPackage("Netscape2WebserverSOLProduct");
          rc = isWebserverInstalled(sPluginName, sPreReq);
          if(rc) returnCode = true; 
       }

       sPluginName = SOLCheckPackage("Netscape35WebserverSOLProduct");
       rc = isWebserverInstalled(sPluginName, sPreReq);
       if(rc) returnCode = true; 
       sPluginName = SOLCheckPackage("Netscape3WebserverSOLProduct");
       rc = isWebserverInstalled(sPluginName, sPreReq);
       if(rc) returnCode = true; 

       if(returnCode){
          MessageTrace.LogData(6L, this, "isAnyWebserverInstalled", "TRUE",false);
       }else{
          MessageTrace.LogData(6L, this, "isAnyWebserverInstalled", "FALSE",false);
       }
       return(returnCode);
    }

    /**
     * Thin logging wrapper over SOLPrereqCheck, which in this class is the inherited
     * isVersionInstalled.
     */
    public boolean isWebserverInstalled(String sPluginName, String sPreReq)
    {
       MessageTrace.LogData(5L, this, "isWebserverInstalled", new StringBuffer().append("sPluginName= ").append(sPluginName).append(", Version = ").append(sPreReq).toString(),false);
       boolean rc = false;
       rc = SOLPrereqCheck(sPluginName,sPreReq);
       if (rc){
          MessageTrace.LogData(6L, this, "isWebserverInstalled", "TRUE",false);
       }else{
          MessageTrace.LogData(6L, this, "isWebserverInstalled", "FALSE",false);
       }
       return rc;      
    }
   
    public void createResponseFile(String sLocation) throws IOException
    {
        MessageTrace.LogData(5L, this, "createResponseFile", "Exit <--",false);
    }
    
    public void configure(boolean bCallSilent)
    {
        MessageTrace.LogData(5L, this, "configure", "Exit <--",false);
        m_bCallSilent   = bCallSilent;
        String Key_Name = "java.compiler";
        String Key_Value = "none";
        WebASSOLCommon WebASC  = new WebASSOLCommon();
     try
     {
           // This sets java.compiler to none in the JVM properties. Any exception from the update
           // is logged, and configure still returns normally.
           WebASC.replaceJvmPropertiesValue(Key_Name,Key_Value);
     } catch (Exception e) { 
           MessageTrace.LogData(1L, this, "configure", new StringBuffer().append("replaceJvmPropertiesValue failed for ").append(Key_Name).append(": ").append(e.toString()).toString(),false);
     }
    }
    
    
    
    public void unconfigure(boolean bCallSilent)
    {
        m_bCallSilent   = bCallSilent;
    }
    
   
    /**
     * No uninstall command or install directory is provided; callers receive null from both
     * methods.
     */
    public String getUninstallCmd(boolean bCallSilent)  {
        return null;
    }

    public String getInstallDirectory() {
        return null;
    }
    
    public String SOLCheckPackage(String sAIXProduct){
      return sAIXProduct.equals("WebASSOLProduct") ? "IBMWebAS" : "";
    }
    
    public String SOLCheckVersion(String sAIXProduct){
      // Returns the sVersion field, set to "2.0.2" by the constructor, whatever product name is
      // passed.
      return sVersion;
    }
    
    public boolean SOLPrereqCheck(String sProdName, String sPreReq){
      return isVersionInstalled(sProdName, sPreReq);
    }
 

}
