package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.MessageTrace;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Common class for Linux Products
 */
public class WebASLINCommon extends WebASCommon

{
    // OS file separator
    public static final String fs = System.getProperty("file.separator");

    static final String copyright = "\n\n" +
            "(C) Copyright IBM Corp. 2001.\n" +
            "(C) Copyright Tivoli Systems Inc., an IBM Company 2001.\n\n";

    public static final String sOSWebSphere11 = "1.1.0.0";                   // WebSphere 1.1.0.x

    /**
     * Determine the installed WebSphere Product version; defaults to 2.0.0.
     */
    public String getWebASVersion()
    {
        // A new WebASLINProduct is built and the package queried on every call. getClassPathName
        // and findJvmPropertiesFile each repeat this.
        WebASLINProduct webas = new WebASLINProduct();
        String sProdName = webas.LINCheckPackage("WebASLINProduct");
        String sPreReq = webas.LINCheckVersion("WebASLINProduct");
        String sVersion = webas.LINGetVersion(sProdName, sPreReq);
        // An empty version falls back to "2.0.0". That never matches the 1.1 constant, so the
        // names for 2.x and later apply.
        if (sVersion.equals(""))
        {
            sVersion = "2.0.0";
        }

        MessageTrace.LogData(5, this, "getWebASVersion", "Exit <-- sVersion="+sVersion, false);
        return sVersion;
    }

    /**
     *  Returns the WebSphere version dependent classpath variable name to be the pattern
     *      "java.classpath"  is valid for WebSphere 2.x, 3.0.x and 3.5.x
     *      "ncf.jvm.classpath" is used only for WebSphere 1.1.0.x
     *
     */
    public String getClassPathName()
    {
        String sPath = "java.classpath";              // WebSphere 2.x, 3.0.x and 3.5.x

        String sVersion = getWebASVersion();
        if(sVersion.equals(sOSWebSphere11) == true)
        {
            sPath = "ncf.jvm.classpath";          // WebSphere 1.1.0.x
        }

        return sPath;
    }

    /**
    * Locate the JVM properties file in this WebSphere installation:
    * /opt/IBMWebAS/properties/bootstrap.properties, or for WebSphere 1.1.x
    * /opt/IBMWebAS/properties/server/servlet/servletservice/jvm.properties
    *
    * @return path with jvm.properties file name validated
    */
    public String findJvmPropertiesFile() throws FileNotFoundException
    {
        MessageTrace.LogData(5, this, "findJvmPropertiesFile", "", false);
        // The path is fixed under /opt/IBMWebAS whatever the install location. Only the 1.1
        // version switches it.
        String sJvmPropFile = "/opt/IBMWebAS/properties/bootstrap.properties";

        // Check if installed first
        //-----------------------------------------------------------
        if(isInstalled())
        {
            String sVersion = getWebASVersion();

            if (sVersion.equals(sOSWebSphere11) == true)
            {
                //  WebSphere 1.1 has a different path
                    sJvmPropFile = "/opt/IBMWebAS/properties/server/servlet/servletservice/jvm.properties";
            }
        }
        else
        {
            // When not installed, INS1004E is traced and the exception thrown, so callers never
            // get an empty path back.
            sJvmPropFile = "";
            FileNotFoundException ioe = new FileNotFoundException("jvm.properties="+sJvmPropFile);
            MessageTrace.LogData(4, this, "findJvmPropertiesFile", true, "INS1004E", ioe.getMessage(), ioe.toString(), false);
            throw ioe;
        }

        //-----------------------------------------------------------
        // Verify that the properties file exists, and trace error if not.
        //-----------------------------------------------------------
        File file = new File(sJvmPropFile);
        if (file.exists() == false)
        {
            sJvmPropFile = "";
            FileNotFoundException ioe = new FileNotFoundException("jvm.properties="+sJvmPropFile);
            MessageTrace.LogData(4, this, "findJvmPropertiesFile", true, "INS1004E", ioe.getMessage(), ioe.toString(), false);
            throw ioe;
        }

        return (sJvmPropFile);
    }// end method - findJvmPropertiesFile

    /**
    * Return the location to the WebSphere install
    */
    public String findAppserverRootDir() throws FileNotFoundException
    {
        MessageTrace.LogData(5, this, "findAppserverRootDir", "", false);
        String sAppserverRootDir = "";

        // Check if installed first
        //-----------------------------------------------------------
        if(isInstalled())
        {
          // The root is fixed at /opt/IBMWebAS and must exist as a directory. Otherwise INS1004E
          // is traced and FileNotFoundException thrown.
          sAppserverRootDir = "/opt/IBMWebAS";
          File file = new File(sAppserverRootDir);

          // Verify
          if( (file.exists() == false) || (file.isDirectory() == false) )
          {
               sAppserverRootDir = "";
               FileNotFoundException ioe = new FileNotFoundException("APPSERVER_ROOT="+sAppserverRootDir);
               MessageTrace.LogData(4, this, "findAppserverRootDir", true, "INS1004E", ioe.getMessage(), ioe.toString(), false);
               throw ioe;
          }
          else
          {
              MessageTrace.LogData(6, this, "findAppserverRootDir", "TRUE, sAppserverRootDir= " + sAppserverRootDir, false);

              return sAppserverRootDir;
          }
        }
        else
        {
           FileNotFoundException ioe = new FileNotFoundException("APPSERVER_ROOT="+sAppserverRootDir);
           MessageTrace.LogData(4, this, "findAppserverRootDir", true, "INS1004E", ioe.getMessage(), ioe.toString(), false);
           sAppserverRootDir = "";
           throw ioe;
        }
    }// end method - findAppserverRootDir

    // --- Determine if this product is installed object method

    /**
     * Determine if the product is installed.
     */
    public boolean isInstalled()
    {

        MessageTrace.LogData(5, this, "isInstalled", "()", false);

        // Delegates to a new WebASLINProduct. The result shares the static
        // WebASCommon.isInstalledCheck cache, and the check may install a webserver as a side
        // effect.
        WebASLINProduct webas = new WebASLINProduct();

        // Setup default return code

        boolean bRes = false;

        bRes = webas.isInstalled();

        if(bRes)
        {
            MessageTrace.LogData(6, this, "isInstalled", "TRUE", false);
        }
        else
        {
            MessageTrace.LogData(6, this, "isInstalled", "FALSE", false);
        }

        return bRes;
    }
}
