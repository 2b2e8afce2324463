/*
 * Locates the application server's installation on a package-based Unix system: its installed
 * version, the classpath property name, the JVM properties file and the server root directory. A
 * fresh WebASSOLProduct supplies both the version and the installed state. The two lookup methods
 * call isInstalled first. Only then do they ask "pkginfo -r IBMWebAS" for the install base. The
 * version chooses between the 1.1.0 layout and the later one, so getWebASVersion feeds both
 * getClassPathName and findJvmPropertiesFile. A lookup that fails is logged under message id
 * INS1004E and raised as FileNotFoundException.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.MessageTrace;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.RunExec;

public class WebASSOLCommon extends WebASCommon //
{
   
   public final static String fs = java.lang.System.getProperty("file.separator");
   /**
    * Relative path joined with the platform separator; with "/" it reads
    * properties/server/servlet/servletservice/servlets.properties.
    */
   public final static String szServletPropertiesName = new StringBuffer().append("properties").append(fs).append("server").append(fs).append("servlet").append(fs).append("servletservice").append(fs).append("servlets.properties").toString();
   /**
    * Same directory as the servlet file, ending in rules.properties instead.
    */
   public final static String szRulesPropertiesName = new StringBuffer().append("properties").append(fs).append("server").append(fs).append("servlet").append(fs).append("servletservice").append(fs).append("rules.properties").toString();
   public final static String sOSWebSphere11 = "1.1.0";
   public final static int ADD_FRONT = 0;
   public final static int ADD_END = 1;
   public final static int ACTION_REMOVE_EMPTY_KEY = 1;
   public final static int ACTION_KEEP_EMPTY_KEY = 0;
   String ls = System.getProperty("line.separator");

   
   
   /**
    * Maps the product to its package name ("IBMWebAS") through WebASSOLProduct and reads that
    * package's installed version. A null or empty answer falls back to "2.0.2", so callers always
    * get a non-null string to compare.
    */
   public String getWebASVersion() {

       WebASSOLProduct webas = new WebASSOLProduct();
       String sProdName = "";
       String sPreReq = "";
       String sVersion = "";
     
       sProdName = webas.SOLCheckPackage("WebASSOLProduct");
       sPreReq   = webas.SOLCheckVersion("WebASSOLProduct");
       sVersion  = webas.getInstalledVersion(sProdName);
       if (sVersion == null || sVersion.equals("")) sVersion = "2.0.2";

       MessageTrace.LogData(5L, this, "getWebASVersion", new StringBuffer().append("Exit \u003c-- sVersion=").append(sVersion).toString(),false);
       
       return(sVersion);
   }
   
  /*
   * getClassPathName()
   * Get the class path name according to the product version.
   */
  public String getClassPathName() {
  
      // Defaults to the property name used by later versions; only an exact "1.1.0" switches to
      // the older name.
      String sPath = "java.classpath";
   
      String sVersion = getWebASVersion();
      if (sVersion.equals(sOSWebSphere11)) {
         sPath = "ncf.jvm.classpath";
      }
      return(sPath);
  }

  /**
   * Returns the absolute path of the JVM properties file for the installed version, or throws.
   * With install base "/opt", version 2.0.2 gives /opt/IBMWebAS/properties/bootstrap.properties,
   * while 1.1.0 gives /opt/IBMWebAS/properties/server/servlet/servletservice/jvm.properties.
   */
  public String findJvmPropertiesFile() throws FileNotFoundException {
  
   MessageTrace.LogData(5L, this, "findJvmPropertiesFile", "",false);
      // Find the file that should contain the JVM definition

      String sWebASBaseDir = "";
      String sJvmPropFile = "/IBMWebAS/properties/bootstrap.properties";

      // Only look up the install location if the product is installed, otherwise fail
      if(isInstalled())
      {
         String sVersion = "";
         sVersion = getWebASVersion();
         if (sVersion.equals(sOSWebSphere11)) {
            sJvmPropFile = "/IBMWebAS/properties/server/servlet/servletservice/jvm.properties";
         }
         String sPkginfoOutput = "";
         RunExec Exec = new RunExec();

         // pkginfo -r prints the package's install base; output "/opt\n" becomes "/opt" after the
         // cut below, and the "/IBMWebAS/..." suffix is then appended to it.
         sPkginfoOutput = Exec.execGetOutput("pkginfo -r IBMWebAS");

         // drop the trailing line break of the command output
         int i = sPkginfoOutput.length();
         sWebASBaseDir = sPkginfoOutput.substring(0, i-1);
         sJvmPropFile = new StringBuffer().append(sWebASBaseDir).append(sJvmPropFile).toString();
  
         File file = new File(sJvmPropFile);
         if(file.exists())
         {
            return sJvmPropFile;
         }
         
            // Reached only when the built path does not exist; the message and the trace carry the
            // full path that was tried.
            FileNotFoundException e = new FileNotFoundException(new StringBuffer().append("jvm.properties=").append(sJvmPropFile).toString());
            MessageTrace.LogData(4L, this, "findJvmPropertiesFile", true, "INS1004E", e.getMessage(), e.toString(),false);
            sJvmPropFile = "";
            throw e;
         
      }
      else{
         // Not installed: no install base was looked up, so the message holds the unprefixed
         // default path.
         FileNotFoundException e = new FileNotFoundException(new StringBuffer().append("jvm.properties=").append(sJvmPropFile).toString());
         MessageTrace.LogData(4L, this, "findJvmPropertiesFile", true, "INS1004E", e.getMessage(), e.toString(),false);
         sJvmPropFile = "";
         throw e;
      }
   }

   /**
    * Uses the same install-base lookup as findJvmPropertiesFile, but the result must be an
    * existing directory, not a file; e.g. base "/opt" gives /opt/IBMWebAS.
    */
   public String findAppserverRootDir() throws FileNotFoundException {
   
   MessageTrace.LogData(5L, this, "findAppserverRootDir", "",false);
      
      // Find the directory where WebSphere is installed
      String sAppserverRootDir = "/IBMWebAS";
      String sWebASBaseDir = "";

      // Only look up the install location if the product is installed, otherwise fail
      if(isInstalled())
      { 
         RunExec Exec = new RunExec();
         sWebASBaseDir = Exec.execGetOutput("pkginfo -r IBMWebAS");
         int i = sWebASBaseDir.length();
         sWebASBaseDir = sWebASBaseDir.substring(0, i-1);
         sAppserverRootDir = new StringBuffer().append(sWebASBaseDir).append(sAppserverRootDir).toString();
  
         File file = new File(sAppserverRootDir);

         if(file.exists() && file.isDirectory())
         {
            MessageTrace.LogData(6L, this, "findAppserverRootDir", new StringBuffer().append("TRUE, sAppserverRootDir= ").append(sAppserverRootDir).toString(),false);
            return sAppserverRootDir;
         }
         else
         {
            sAppserverRootDir = "";
            FileNotFoundException e = new FileNotFoundException(new StringBuffer().append("APPSERVER_ROOT=").append(sAppserverRootDir).toString());
            MessageTrace.LogData(4L, this, "findAppserverRootDir", true, "INS1004E", e.getMessage(), e.toString(),false);
            throw e;
         }
      }
      else
      {
         sAppserverRootDir = "";
         FileNotFoundException e = new FileNotFoundException(new StringBuffer().append("APPSERVER_ROOT=").append(sAppserverRootDir).toString());
         MessageTrace.LogData(4L, this, "findAppserverRootDir", true, "INS1004E", e.getMessage(), e.toString(),false);
         throw e;
      }
   }
   
   /*
    * @return   A boolean value -if false is returned product is not installed
    */
   public boolean isInstalled() {
      
      // Delegates to a new WebASSOLProduct. Once that check has succeeded, it is cached in the
      // static WebASCommon.isInstalledCheck, so later calls skip the package queries.
      MessageTrace.LogData(5L, this, "isInstalled", "()",false);
      WebASSOLProduct webas = new WebASSOLProduct();
      boolean bRes = false;
      bRes = webas.isInstalled();
      if (bRes){
         MessageTrace.LogData(6L, this, "isInstalled", "TRUE",false);
      }else{
         MessageTrace.LogData(6L, this, "isInstalled", "FALSE",false);
      }
      return bRes;
   }

   /**
    * Fixed answers for any argument: this class resolves package names and versions through
    * WebASSOLProduct instead, and SOLPrereqCheck here reports false every time.
    */
   public String SOLCheckPackage(String sAIXProduct){
      return("");
   }

   public String SOLCheckVersion(String sAIXProduct){
      return("");
   }

   public boolean SOLPrereqCheck(String sProdName, String sPreReq){
      return(false);
   }
}
