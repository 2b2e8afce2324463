package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.AIXProduct;
import com.ibm.rtpwid.util.MessageTrace;

import java.io.File;
import java.io.IOException;

import unnamed.TEXT;

/**
 * AIX installer entry for WebAS. The constructor fixes the key, display name, version, response
 * file choice and install commands. The checks below decide whether WebAS counts as installed.
 */
public class WebASAIXProduct extends AIXProduct
{

    static final String copyright = "\n\n" +
            "(C) Copyright IBM Corp. 2001.\n" +
            "(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n\n";

    // OS file separator
    public static final String fs = System.getProperty("file.separator");

    // OS line separtor
    String ls = System.getProperty("line.separator");

    /**
     * Constructor
     *
     * Name:        WebASAIXProduct
     * Description: 1) Set the product key
     *              2) Set the product display name
     *              3) Set the product version
     *              4) Use response.res from the AIX temp directory if it exists,
     *                 otherwise use installation directory/IbmWebAS/response.res
     *              5) Determine install runtime commands.
     *              6) Set the response file location and name
     *
     */
    public WebASAIXProduct()
    {
        //--- Set product key, display name, and version

        sKey = "WebAS";
        sDisplayName = TEXT.get("Product.WebAS.name");
        sVersion = "2.0.2.0";

        //--- Determine the location of the response file

        String sResponseRes = sAixTemp + "response.res"; File fileA = new File(sResponseRes);
        // A response.res in the AIX temp directory takes precedence over the one under the install
        // directory. Paths are joined without adding a separator, so sAixTemp and sInstDir must
        // end with one.
        if (fileA.exists() == false)
        {
            sResponseRes = sInstDir + "IbmWebAS/response.res";
        }

        //--- Set install commands

        sInstallCmd = "%sIbmWebAS/WebSphereInstallUNIX.sh " + sResponseRes + " " + "%sIbmWebAS";
        // Silent install runs exactly the same command, with no extra options added.
        sSilentInstallCmd = sInstallCmd;

        //--- Full-path filename of the response file

        sResponseFile = sAixTemp + "IbmWebAS.iss";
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
            // The result is cached in the static WebASCommon.isInstalledCheck, which the Linux
            // product shares. Once set true it is never cleared here, so later calls return true
            // without querying packages again.
            String sProdName = AIXCheckPackage("WebASAIXProduct");
            String sPreReq = AIXCheckVersion("WebASAIXProduct");

            rc = AIXPrereqCheck(sProdName, sPreReq);
            if (rc)
            {
                // The installed WebAS version, not its required version, becomes the version every
                // webserver package is checked against.
                String sVersion = getInstalledVersion(sProdName);
                MessageTrace.LogData(6, this, "isInstalled","WebASAIXProduct found, now check for a webserver. sVersion="+sVersion, false);
                rc = isAnyWebserverInstalled(sVersion);
                if (rc)
                {
                    // Only WebAS plus at least one webserver sets the shared flag. A WebAS-only
                    // result is checked again on every call.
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
     * If the WebSphere is installed, then determine if a webserver is installed.
     *
     * sPreReq - WebSphere Version.
     *
     */
    public boolean isAnyWebserverInstalled(String sPreReq)
    {
        MessageTrace.LogData(5, this, "isAnyWebserverInstalled", "", false);

        // Setup default return code

        boolean rc = false;
        boolean returnCode = false;

        // Check LotusGoWebserverAIXProduct versions.

        String sPluginName = AIXCheckPackage("LotusGoWebserverAIXProduct");
        // Every webserver check runs even after one succeeds, so each result is traced. returnCode
        // is true if any of them passes.
        rc = isWebserverInstalled(sPluginName, sPreReq);
        if (rc)
        {
            returnCode = true;
        }

        if (sPreReq.equals("1.1.0.0") == false)
        {
            // Check IBMApacheWebserverAIXProduct version.

            sPluginName = AIXCheckPackage("IBMApacheWebserverAIXProduct");
            rc = isWebserverInstalled(sPluginName, sPreReq);
            if (rc)
            {
                returnCode = true;
            }

            // Check ApacheWebserverAIXProduct versions.

            sPluginName = AIXCheckPackage("ApacheWebserverAIXProduct");
            rc = isWebserverInstalled(sPluginName, sPreReq);
            if (rc)
            {
                returnCode = true;
            }
        }
        else
        {
            // Check Netscape2WebserverAIXProduct versions.

            sPluginName = AIXCheckPackage("Netscape2WebserverAIXProduct");
            rc = isWebserverInstalled(sPluginName, sPreReq);
            if (rc)
            {
                returnCode = true;
            }
        }

        // Check Netscape35WebserverAIXProduct versions.

        sPluginName = AIXCheckPackage("Netscape35WebserverAIXProduct");
        rc = isWebserverInstalled(sPluginName, sPreReq);
        if (rc)
        {
            returnCode = true;
        }

        // Check Netscape3WebserverAIXProduct versions.

        sPluginName = AIXCheckPackage("Netscape3WebserverAIXProduct");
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
            MessageTrace.LogData(6, this, "isAnyWebserverInstalled", "FALSE", false);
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
        // Tracing convention: level 5 on entry with the arguments, level 6 with the TRUE/FALSE
        // result.
        MessageTrace.LogData(5, this, "isWebserverInstalled","sPluginName= "+sPluginName+", Version = "+sPreReq, false);

        // Setup default return code

        boolean rc = false;

        rc = AIXPrereqCheck(sPluginName, sPreReq);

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

        // The silent flag is stored before the JVM property change, so it is kept even when that
        // change fails.
        m_bCallSilent = bCallSilent;

        String Key_Name = "java.compiler";
        String Key_Value = "none";
        WebASAIXCommon WebASC = new WebASAIXCommon();
        // Any exception from the property rewrite is swallowed, so configure always returns
        // normally.
        try
        {
            WebASC.replaceJvmPropertiesValue(Key_Name, Key_Value);
        }
        catch (Exception ex)
        {
            // ignore
        }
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
        //--- TODO: this method should be implemented
        return "";
    }

    /**
     * Get the install directory for this product.
     */
    public String getInstallDirectory()
    {
        //--- TODO: this is a stub only, probably should be in super-class
        return "";
    }

    /**
     * No fileset name is known for WebAS or its webservers on AIX.
     *
     * @param sAIXProduct Product key identifying package to check.
     *
     * @return always an empty string.
     */
    public String AIXCheckPackage(String sAIXProduct)
    {
        return "";
    }

    /**
     * Version check for the product.
     *
     * @param sAIXProduct Product key identifying package to check.
     *
     * @return this product's version.
     */
    public String AIXCheckVersion(String sAIXProduct)
    {
        return sVersion;
    }

    /**
     * Asks lslpp whether the package is installed at exactly the given version.
     *
     * @param sProdName String containing the name of the package, to be checked.
     * @param sPreReq   String containing the version of the package, to be checked.
     *
     * @return true if it is; false for an empty name.
     */
    public boolean AIXPrereqCheck(String sProdName, String sPreReq)
    {
        return isVersionInstalled(sProdName, sPreReq);
    }
 }
