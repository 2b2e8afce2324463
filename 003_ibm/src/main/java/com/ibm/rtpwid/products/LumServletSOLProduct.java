package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.SOLProduct;
import com.ibm.rtpwid.util.MessageTrace;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import unnamed.TEXT;

/**
 * <p><strong>License Use Management v4.5.1</strong><br/>
 * Class for handling installation of the License Use Management v4.5.1 Servlet
 * product as installed on Solaris Platforms.</p>
 */
public class LumServletSOLProduct extends SOLProduct
{
    /**
     * Copyright Notice
     */
    static final String copyright =
    "\n\n(C) Copyright Example Corp. 2001." +
    "\n(C) Copyright Sample Software Ltd., an Example Corp. affiliate 2001." +
    "\n\n";

    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * this sees sInstDir as the superclass constructor left it.
     */
    String slang = getLocalePath();

  	/**
	 * <p>Constructor for the LumServletSOLProduct object that sets the product
	 * metadata</p>
	 */
    public LumServletSOLProduct()
    {
      // Product Path Locator Key returned from installer
      sKey="LumServlet";
      sDisplayName =  TEXT.get("Product.LumServlet.name");
      // Product Version
      sVersion = "4.5.1";

      // Both %s placeholders must be filled. -a names the admin file and -d the package directory,
      // each under LUsrMgr, for package LUM-JCS.
      sInstallCmd = "/usr/sbin/pkgadd -a %sLUsrMgr/LUMadmin -d %sLUsrMgr LUM-JCS";
      // Silent and interactive installs run the same pkgadd command.
      sSilentInstallCmd = sInstallCmd;
	}

	/**
	 * <p>The isInstalled method</p>
     *
	 * @return Flag indicating if the product is installed
	 * @see com.ibm.rtpwid.suite.SOLProduct#isInstalled()
	 */
	public boolean isInstalled()
	{
		MessageTrace.LogData(5L, this, "isInstalled", "", false);
        String sProdName;
        String sPreReq;
        boolean rc = false;

		//check to see if the software is installed
        sProdName = SOLCheckPackage("LumServletSOLProduct");
        //get the version
        sPreReq = SOLCheckVersion("LumServletSOLProduct");
        // pkginfo must report the LUM-JCS package at exactly this product's version.
        rc = SOLPrereqCheck(sProdName, sPreReq);
        if (rc)
        {
          MessageTrace.LogData(6L, this, "isInstalled", "TRUE", false);
        }
        else
        {
          MessageTrace.LogData(6L, this, "isInstalled", "FALSE", false);
        }
        return(rc);
	}

    /**
     * Routine used to test LOCALE
     */
    private String getLocalePath()
    {
        MessageTrace.LogData(5L, this, "getLocalePath", "", false);
        // Only zh with country TW gets a suffix, giving zh_TW. Other languages use the bare code,
        // such as "fr".
        String lang = Locale.getDefault().getLanguage();

        // traditional chinese
        if (lang.equals("zh")&&
            Locale.getDefault().getCountry().equals("TW"))
            lang = lang + "_TW";

        File langFile = new File(sInstDir + "LUsrMgr/Servlet/" + lang + "/Setup.exe");

        // Any language without its Setup.exe falls back to "en". The "en" file itself is not
        // checked.
        if (!langFile.exists()) {
            lang = "en";
        }

        MessageTrace.LogData(6L, this, "getLocalePath", "lang =" + lang, false);

        return(lang);
    }

    /**
     * <p>Creates the response file used for silent installations</p>
     *
     * @param sLocation Path and name of the response file to create
     * @throws IOException Thrown if problems are encountered attempting to write the file.
     */
    public void createResponseFile(String sLocation) throws IOException
    {
      MessageTrace.LogData(5L, this, "createResponseFile", "Exit <--", false);
	}

   	/**
	 *
	 * @see com.ibm.rtpwid.suite.SOLProduct
         */
    public void configure(boolean bCallSilent)
    {
      // set calling method
      m_bCallSilent = bCallSilent;

      MessageTrace.LogData(5L, this, "configure", "Exit <--", false);
    }

    public void unconfigure(boolean bCallSilent)
    {
      // set calling method
      m_bCallSilent = bCallSilent;

    }

    public String getUninstallCmd(boolean bCallSilent)
    {
      return("");
    }

    public String getInstallDirectory()
    {
	    return("");
    }

/* *********************************************************************
 * Package and version checks through pkginfo.
 * ********************************************************************/
    public String SOLCheckPackage(String sAIXProduct)
    {
	    return "LUM-JCS";
    }

    public String SOLCheckVersion(String sAIXProduct)
    {
	    return sVersion;
    }

    public boolean SOLPrereqCheck(String sProdName,String sPreReq)
    {
	    return isVersionInstalled(sProdName, sPreReq);
    }

}
