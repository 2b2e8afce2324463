/*
 * Describes the database engine as an installable AIX product. The constructor fills the inherited
 * product fields, createResponseFile writes a fixed edition and component list for the setup
 * program, and isInstalled checks the package through the AIX helper methods at the end of the
 * class. Those helpers pass an empty package name and the version from sVersion. A positive check
 * also runs the license installer, so detection changes system state.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.AIXProduct;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WriteFile;

import unnamed.RunExec;
import unnamed.TEXT;

public class Db2AIXProduct extends AIXProduct
{

    static final String copyright =
        "\n\n(C) Copyright Example Co. 2001." +
        "\n(C) Copyright Sample Works Ltd., a unit of Example Co. 2001.\n\n";

    /**
     * sResponseFile is the same temporary path that Db2InstanceAIXProduct uses, so both products
     * write to one file. The install command keeps a literal %s ahead of the setup path and embeds
     * the response file after -r. Normal and silent installs use the same string.
     */
    public Db2AIXProduct()
    {
        // no arg constructor
        sKey = "Db2";                                   
        sDisplayName = TEXT.get("Product.Db2.name");
        sVersion = "5";                                
        sResponseFile = sAixTemp+"db2inst.rsp";
        sInstallCmd = "%sDb2/db2setup -r "+
                      sResponseFile+" -d ";
        sSilentInstallCmd = sInstallCmd;
    }

    //============================================
    // my public methods
    //============================================
    public boolean isInstalled()
    {
        String sProdName;
        String sPreReq;
        boolean rc;

        // Check for product
        MessageTrace.LogData(5L,this,"isInstalled",
      "",false);

        // The package name comes back empty and the prerequisite is sVersion, '5', so the decision
        // rests on isVersionInstalled with those two values.
        sProdName=AIXCheckPackage("Db2AIXProduct");
        sPreReq=AIXCheckVersion("Db2AIXProduct");
        rc=AIXPrereqCheck(sProdName,sPreReq);
        if (rc)
        {
                MessageTrace.LogData(6L,this,"isInstalled",
              "TRUE",false);
                // Runs on every true result, so repeated checks rerun the license installer.
                UpdateLicense();
        }
        else
                MessageTrace.LogData(6L,this,"isInstalled",
              "FALSE",false);
        return rc;
    }

    /**
     * The file is written to sResponseFile, set in the constructor; sLocation does not affect the
     * path. Each line ends with the platform line separator: one PROD entry followed by seven COMP
     * entries.
     */
    public void createResponseFile(String sLocation)
    throws java.io.IOException
    {
        MessageTrace.LogData(5L,this,"createResponseFile","",false);

        String ls = System.getProperty("line.separator");
        StringBuffer responses = new StringBuffer();
        responses.append("PROD=DB2_ENTERPRISE_EDITION"+ls);
        responses.append("COMP=ODBC"+ls);
        responses.append("COMP=JAVA_SUPPORT"+ls);
        responses.append("COMP=REPLICATION"+ls);
        responses.append("COMP=JAPANESE_CONVERSION"+ls);
        responses.append("COMP=KOREAN_CONVERSION"+ls);
        responses.append("COMP=TRADITIONAL_CHINESE_CONVERSION"+ls);        
        responses.append("COMP=SIMPLIFIED_CHINESE_CONVERSION"+ls);        
        
        try
        {
            new WriteFile(sResponseFile, responses.toString());
        }
        catch (java.io.IOException e)
        {
            // The failure is traced at level 4 with message INS1004E and then rethrown, so the
            // caller still receives the IOException.
            MessageTrace.LogData(4L,this,"processNext", true,
               "INS1004E", e.getMessage(), e.toString(), false);
            throw e;
        }
        MessageTrace.LogData(6L,this,"createResponseFile","",false);
    }

    /**
     * Only traces entry and exit; no configuration step runs.
     */
    public void configure(boolean bCallSilent)
    {
            MessageTrace.LogData(5L,this,"configure","",false);
            MessageTrace.LogData(6L,this,"configure","",false);
    }
	/**
	 * Runs the license installer from the fixed install path, with the license file given relative
	 * to the process working directory. Whatever exec returns is not examined, so the outcome does
	 * not change isInstalled's result.
	 */
	public void UpdateLicense()
        {
        MessageTrace.LogData(5L,this,"UpdateLicense","ENTRY <--",false);
	RunExec UnixCmd = new RunExec();
	UnixCmd.exec("/usr/lpp/db2_05_00/cfg/db2licinst ../Db2/db2/license/db2entr.lic");
        MessageTrace.LogData(6L,this,"UpdateLicense","EXIT <--",false);
        }

    public void unconfigure(boolean bCallSilent)
    {
            // TODO: real function needs to be defined.
    }

    public String getUninstallCmd(boolean bCallSilent)
    {
        // TODO: real function needs to be defined.
        return "";
    }

    public String getInstallDirectory()
    {
        // TODO: real function needs to be defined.
        return "";
    }

   //============================================
   // AIX Specific methods
   //============================================
    public String AIXCheckPackage(String sAIXProduct)
    {
    return "";
    }
    public String AIXCheckVersion(String sAIXProduct)
    {
    return sVersion;
    }
    /**
     * Passes both values straight to the inherited isVersionInstalled.
     */
    public boolean AIXPrereqCheck(String sProdName,String sPreReq)
    {
    return isVersionInstalled(sProdName, sPreReq);
    }
}
