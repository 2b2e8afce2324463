package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.MessageTrace;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * <p><strong>IBM Websphere Application Server</strong><br/>
 * Helper class for the IBM WebSphere Application Server on AIX. The installed
 * version is determined in the support methods within this class.</p>
 */
public class WebASAIXCommon extends WebASCommon
{

  /**
   * File separator
   */
  public static final String fs = System.getProperty("file.separator");
  static final String copyright =
    "\n\n(C) Copyright Example Corp. 2001." +
    "\n(C) Copyright Sample Software Ltd., an Example Corp. affiliate 2001." +
    "\n\n";

  /** Definition for WebSphere 1.1
   *
   */
  public static final String sOSWebSphere11 = "1.1.0.0";

  /**
   *
   * @return The installed WebSphere version, "2.0.2.0" if none is reported
   */
  public String getWebASVersion() {

    // retrieve the webAS version installed on the target system
    String sVersion = null;
    WebASAIXProduct webas = new WebASAIXProduct();
    String sProdName = webas.AIXCheckPackage("WebASAIXProduct");
    sVersion = webas.AIXCheckVersion("WebASAIXProduct");

    // Overwrites the value from AIXCheckVersion, so only the package name from AIXCheckPackage
    // affects the result.
    sVersion = webas.getInstalledVersion(sProdName);

    if (sVersion == null || sVersion.equals(""))
        sVersion = "2.0.2.0";


    MessageTrace.LogData(5L, this, "getWebASVersion", "Exit <-- sVersion=" + sVersion, false);
    return(sVersion);

  }

  public String getClassPathName() {
      String sPath = "java.classpath";
      String sVersion = "";

      sVersion = getWebASVersion();

      if (sVersion.equals(sOSWebSphere11))
          sPath = "ncf.jvm.classpath";

      return (sPath);
  }

  /**
   * <p>Locates and returns the path to the jvm.properties file</p>
   *
   * @return The path to the jvm.properties file
   * @throws java.io.FileNotFoundException Thrown if problems are encountered attempting to find the file
   */
  public String findJvmPropertiesFile() throws FileNotFoundException
  {
    MessageTrace.LogData(5L, this, "findJvmPropertiesFile", "", false);
    String sVersion;
    String sJvmPropFile = "/usr/lpp/IBMWebAS/properties/bootstrap.properties";

    if (isInstalled()) {


        sVersion = getWebASVersion();
        if (sVersion.equals(sOSWebSphere11))
        {
          sJvmPropFile = "/usr/lpp/IBMWebAS/properties/server/servlet/servletservice/" +
                         "jvm.properties";

        }

        File file = new File(sJvmPropFile);
        if(file.exists())
            return(sJvmPropFile);
        else
            sJvmPropFile = "";
            // Reached only when the file is missing, since the exists branch returns. The path was
            // cleared first, so the message ends in "jvm.properties=".
            FileNotFoundException e = new FileNotFoundException("jvm.properties=" + sJvmPropFile);
            MessageTrace.LogData(4L, this, "findJvmPropertiesFile",true, "INS1004E", e.getMessage(), e.toString(), false);
            throw e;
      }
      else
      {
            sJvmPropFile = "";
            FileNotFoundException e = new FileNotFoundException("jvm.properties=" + sJvmPropFile);
            MessageTrace.LogData(4L, this, "findJvmPropertiesFile",true, "INS1004E", e.getMessage(), e.toString(),false);
            throw e;
      }
  }

  /**
   * Returns /usr/lpp/IBMWebAS only if the product is installed and that path is an existing
   * directory. Otherwise it throws FileNotFoundException.
   */
  public String findAppserverRootDir() throws FileNotFoundException
  {
    MessageTrace.LogData(5L, this, "findAppserverRootDir", "", false);

    String sAppserverRootDir = "";

      if (isInstalled())
      {

        sAppserverRootDir = "/usr/lpp/IBMWebAS";

        File file = new File(sAppserverRootDir);

        if (file.exists() && file.isDirectory()) {
            MessageTrace.LogData(6L, this, "findAppserverRootDir", "TRUE, sAppserverRootDir= " + sAppserverRootDir, false);
            return(sAppserverRootDir);
        } else {
            sAppserverRootDir = "";
            FileNotFoundException e = new FileNotFoundException("APPSERVER_ROOT=" + sAppserverRootDir);
            MessageTrace.LogData(4L, this, "findAppserverRootDir",true, "INS1004E", e.getMessage(), e.toString(),false);
            throw e;
        }
      }
      else
      {
            sAppserverRootDir = "";
            FileNotFoundException e = new FileNotFoundException("APPSERVER_ROOT=" + sAppserverRootDir);
            MessageTrace.LogData(4L, this, "findAppserverRootDir",true, "INS1004E", e.getMessage(), e.toString(),false);
            throw e;
      }
  }

  /**
   * <p>This method determines if the product is installed</p>
   *
   * @return True if the application is installed
   * @see com.ibm.rtpwid.products.WebASAIXProduct#isInstalled()
         */
  public boolean isInstalled()
  {
      MessageTrace.LogData(5L, this, "isInstalled", "()", false);
    // A new WebASAIXProduct is created on every call, so no result is cached.
    WebASAIXProduct webas = new WebASAIXProduct();
    boolean bRes = false;


    bRes = webas.isInstalled();

    if (bRes)
    {
      MessageTrace.LogData(6L, this, "isInstalled", "TRUE", false);
    }
    else
    {
      MessageTrace.LogData(6L, this, "isInstalled", "FALSE", false);
    }
    return (bRes);
  }


/* *********************************************************************
 * Stub package and version checks.
 * ********************************************************************/
    public String AIXCheckPackage(String sAIXProduct)
    {
	    // getWebASVersion calls the WebASAIXProduct versions of AIXCheckPackage and
	    // AIXCheckVersion, not these.
	    return("");
    }

    public String AIXCheckVersion(String sAIXProduct)
    {
	    return("");
    }

    public boolean AIXPrereqCheck(String sProdName,String sPreReq)
    {
	    return(false);
    }


}
