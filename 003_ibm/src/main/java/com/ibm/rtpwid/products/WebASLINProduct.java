package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.LINProduct;
import com.ibm.rtpwid.util.MessageTrace;

import java.io.File;
import java.io.IOException;

import unnamed.RunExec;
import unnamed.TEXT;

/**
 * Linux installer entry for WebAS, installed by rpm. Unlike the AIX product, its installed check
 * can install IBM HTTP Server when no webserver is found.
 */
public class WebASLINProduct extends LINProduct
{

    // OS file separator
    public static final String fs = System.getProperty("file.separator");

    // OS line separtor
    String ls = System.getProperty("line.separator");

    public WebASLINProduct()
    {
        //--- Set product key, display name, and version
        sKey = "WebAS";
        sDisplayName = TEXT.get("Product.WebAS.name");
        sVersion = "2.0.2";
        //--- Determine the location of the response file

        String sResponseRes = sLinTemp + "response.res"; File fileA = new File(sResponseRes);
        if (fileA.exists() == false)
        {
            sResponseRes = sInstDir + "IbmWebAS/response.res";
        }

        //--- Set install commands

        sInstallCmd = "/bin/rpm -i " + "%sIbmWebAS/IBMWebAS-core-2.03-1.i386.rpm";

        // Silent install runs the same rpm command as interactive install.
        sSilentInstallCmd = sInstallCmd;

    }

    /**
     * Determine if the product is installed.
     */
    public boolean isInstalled()
    {
        MessageTrace.LogData(5, this, "isInstalled", "()", false);

        // Setup default return code

        boolean rc = false;

        // Was the product already found in the list of products

        if (WebASCommon.isInstalledCheck == false)
        {
            // Same caching as on AIX: the static WebASCommon.isInstalledCheck, once true, skips
            // all package queries on later calls. It is never cleared here.
            String sProdName = LINCheckPackage("WebASLINProduct");
            String sPreReq = LINCheckVersion("WebASLINProduct");

            rc = LINPrereqCheck(sProdName, sPreReq);
            if (rc)
            {
                String sVersion = LINGetVersion(sProdName, sPreReq);
                MessageTrace.LogData(6, this, "isInstalled","WebASLINProduct found, now check for a webserver. sVersion="+sVersion, false);
                // This may install IBM HTTP Server as a side effect; see isAnyWebserverInstalled.
                rc = isAnyWebserverInstalled(sVersion);
                if (rc)
                {
                    WebASCommon.isInstalledCheck = true;
                }
            }
        }
        else
        {
            rc = true;
        }

        if(rc)
        {
            MessageTrace.LogData(6, this, "isInstalled", "TRUE", false);
        }
        else
        {
            MessageTrace.LogData(6, this, "isInstalled", "FALSE", false);
        }

        return rc;
    }

    /**
     * If the WebSphere is installed, then determine if a webserver is installed;
     * if none is found, try to install one.
     *
     * sWebASversion - WebSphere Version.
     *
     */
    public boolean isAnyWebserverInstalled(String sWebASversion)
    {
        MessageTrace.LogData(5, this, "isAnyWebserverInstalled", "", false);

        // Setup default return code

        boolean rc = false;
        boolean returnCode = false;

        // Check IBMApacheWebserverLINProduct version.

        String sPluginName = LINCheckPackage("IBMApacheWebserverLINProduct");
        String sPreReq = LINCheckVersion("IBMApacheWebserverLINProduct");

        // Each webserver is checked against its own package's required version. Both checks always
        // run, so both are traced.
        rc = isWebserverInstalled(sPluginName, sPreReq);
        if (rc)
        {
            returnCode = true;
        }

        // Check ApacheWebserverLINProduct versions.

        sPluginName = LINCheckPackage("ApacheWebserverLINProduct");
        sPreReq = LINCheckVersion("ApacheWebserverLINProduct");

        rc = isWebserverInstalled(sPluginName, sPreReq);
        if (rc)
        {
            returnCode = true;
        }

        if (returnCode)
        {
            MessageTrace.LogData(6, this, "isAnyWebserverInstalled", "TRUE", false);
        }
        else
        {
            // Only when neither Apache package is found does this try installing IBM HTTP Server.
            // Its result then becomes the answer.
            returnCode = InstallWebServer();
            if (returnCode)
            {
                 MessageTrace.LogData(6, this, "isAnyWebserverInstalled", "TRUE", false);
            }
            else
            {
              MessageTrace.LogData(6, this, "isAnyWebserverInstalled", "FALSE", false);
            }
        }

        return returnCode;
    }

    /**
     * Determine if the webserver is installed.
     *
     * sPluginName - webserver package name.
     * sPreReq     - required version.
     *
     */
    public boolean isWebserverInstalled(String sPluginName, String sPreReq)
    {
        MessageTrace.LogData(5, this, "isWebserverInstalled","sPluginName= "+sPluginName+", Version = "+sPreReq, false);

        // Setup default return code

        boolean rc = false;

        rc = LINPrereqCheck(sPluginName, sPreReq);

        if(rc)
        {
            MessageTrace.LogData(6, this, "isWebserverInstalled", "TRUE", false);
        }
        else
        {
            MessageTrace.LogData(6, this, "isWebserverInstalled", "FALSE", false);
        }

        return rc;
    }

    /**
     * Response file creation; currently only traces the call.
     *
     * sLocation - the name of the installation directory
     *
     * @exception java.io.IOException - path name is not valid or file could not be created
     */
    public void createResponseFile(String sLocation) throws IOException
    {
        //--- TODO: need to post more messages here

        MessageTrace.LogData(5, this, "createResponseFile", "Exit <--", false);
    }

    /**
     * Configure installed product for use with WebSphere.
     *
     * @param bCallSilent Installation is being invoked silently (no user interaction)
     */
    public void configure(boolean bCallSilent)
    {
        MessageTrace.LogData(5, this, "configure", "Exit <--", false);

        // The silent flag is stored first, so it is kept even if the property change fails.
        m_bCallSilent = bCallSilent;

        String Key_Name = "java.compiler";
        String Key_Value = "none";
        WebASLINCommon WebASC = new WebASLINCommon();
        try
        {
            // Any exception from setting java.compiler is traced, and configure still returns
            // normally.
            WebASC.replaceJvmPropertiesValue(Key_Name, Key_Value);
        }
        catch (Exception ex)
        {
            MessageTrace.LogData(1, this, "configure", "Setting " + Key_Name + " failed: " + ex, false);
        }
    }

    /**
     * Install the IBM HTTP Server package and check that it is installed.
     *
     * This method returns TRUE if success othewise it returns FALSE.
     */
    private boolean InstallWebServer()
    {
        boolean rc = false;
        MessageTrace.LogData(5, this, "InstallWebServer", "", false);

        // sInstDir is joined without a separator, so it must end with one.
        String cmdLine = "/bin/rpm -i "+sInstDir+"IbmWebAS/IBM_HTTP_Server-1.3.6-1.i386.rpm ";
        RunExec UnixCmd = new RunExec();
        System.out.println(cmdLine);
        // The rpm result is overwritten below. Success is judged only by re-checking the IBM
        // Apache package afterwards.
        rc = UnixCmd.execWait( cmdLine );

        // Check IBMApacheWebserverLINProduct version.
        String sPluginName = LINCheckPackage("IBMApacheWebserverLINProduct");
        String sPreReq = LINCheckVersion("IBMApacheWebserverLINProduct");

        rc = LINPrereqCheck(sPluginName, sPreReq);

        if (rc)
        {
            MessageTrace.LogData(6, this, "InstallWebServer", "TRUE", false);
        }
        else
        {
            MessageTrace.LogData(6, this, "InstallWebServer", "FALSE", false);
        }

        return rc;
    }

    /**
     * Complete any post-uninstall steps for this product.
     *
     * @param boolean bCallSilent -- Installation is being invoked silently (no user interaction)
     */
    public void unconfigure(boolean bCallSilent)
    {
        m_bCallSilent = bCallSilent;

        //--- TODO: is there anything else that is specific to  WebAS here?
    }

    /**
     * Get the uninstall command for this package on this platform.
     *
     * @param bCallSilent Installation is being invoked silently (no user interaction)
     */
    public String getUninstallCmd(boolean bCallSilent)
    {
        return "/bin/rpm -e " + LINCheckPackage("WebASLINProduct");
    }

    /**
     * Get the install directory for this product.
     */
    public String getInstallDirectory()
    {
        //--- TODO: this is a stub only, probably should be in super-class
        return null;
    }

 }
