/*
 * Locates the application server's installation on Windows through the registry: its version,
 * product key, JVM properties file, root directory and installed state. getWebASVersion reads a
 * version subkey under the product key. getWebASWINProductKey turns that version into the product
 * key and the properties value name, writing both into static fields shared by every instance.
 * isInstalled refreshes those statics first, then needs the Core component flag, the uninstall key
 * and a setupdll.dll under APPSERVER_ROOT. findJvmPropertiesFile and findAppserverRootDir call
 * isInstalled before reading the statics, so the refresh always precedes their registry reads.
 */
package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.WIDWIN;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.NativeWin32API;
import com.ibm.rtpwid.util.NumericVersion;
import com.ibm.rtpwid.util.WINChildren;

import java.io.File;
import java.io.FileNotFoundException;

public class WebASWINCommon extends WebASCommon //
{
   static final String copyright = "\n\n(C) Copyright Example Corp. 2001.\n(C) Copyright Example Systems Inc., an Example Company 2001.\n\n";
   
   public final static String fs = java.lang.System.getProperty("file.separator"); 
      
   // WebSphere jvm.properties default file name
   public static boolean bWebSphere11 = true;
   /**
    * Registry value name read by findJvmPropertiesFile. It starts as the 1.1 name, and
    * getWebASWINProductKey switches it to bootstrap.properties for any other version; shown code
    * never switches it back.
    */
   public static String szPropertiesFileName = "ncf.jvm.properties";
   /**
    * Starts as the 1.1 key; each getWebASWINProductKey call rewrites it to end in the detected
    * version.
    */
   public static String szProductWinNTRegKey = "SOFTWARE\\IBM\\WebSphere Application Server\\1.1";
      
   public final static String szBootstrapPropertiesFile = "bootstrap.properties";
   /**
    * Static, so the most recent getWebASVersion call on any instance decides its value.
    */
   public static String sVersion = ""; 

   public final static String sOSWebSphere11 = "1.1";
   public final static String szWebASProductWinNTRegKey = "SOFTWARE\\IBM\\WebSphere Application Server";
   public final static String szUninstallWinNTRegKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\WebASDeinstall";   
   protected WIDWIN win32tools = new WIDWIN();

   /**
    * Detected versions that order below 1.1 are replaced by the default "2.0".
    */
   protected NumericVersion minVersion = new NumericVersion(1, 1);

   /**
    * Reads the file path from the value named szPropertiesFileName under szProductWinNTRegKey; the
    * isInstalled call has just refreshed both. The path must name an existing file, otherwise
    * FileNotFoundException is thrown.
    */
   public String findJvmPropertiesFile() throws FileNotFoundException {
   
      MessageTrace.LogData(5L, this, "findJvmPropertiesFile", "", false);
      String sPropFile = "";
     
      if(isInstalled())
      {
         NativeWin32API ccode = win32tools.ccode;
         sPropFile = ccode.jGetRegistryStringValue(1,szProductWinNTRegKey,szPropertiesFileName);
         
         MessageTrace.LogData(1L, this, "findJvmPropertiesFile", new StringBuffer().append(szPropertiesFileName).append("= ").append(sPropFile).toString(), false);
         File file = new File(sPropFile);
         
         if(file.exists())
         {
            MessageTrace.LogData(6L, this, "findJvmPropertiesFile", "", false);
            return sPropFile;
         }
         else{
            sPropFile = "";    
            FileNotFoundException e = new FileNotFoundException(new StringBuffer().append(szPropertiesFileName).append("=").append(sPropFile).toString());
            MessageTrace.LogData(6L, this, "findJvmPropertiesFile", "throw e", false);
            throw e;
         }
      }
      else{
         sPropFile = "";    
         FileNotFoundException e = new FileNotFoundException(new StringBuffer().append(szPropertiesFileName).append("=").append(sPropFile).toString());
         MessageTrace.LogData(6L, this, "findJvmPropertiesFile", "throw e", false);
         throw e;         
      }
   }

   
   /**
    * Reads APPSERVER_ROOT under the product key that isInstalled just set. The value is returned
    * only if it names an existing directory; otherwise FileNotFoundException is thrown.
    */
   public String findAppserverRootDir()throws FileNotFoundException
   {
      String sAppserverRootDir = "";
     
      if(isInstalled())
      {
         NativeWin32API ccode = win32tools.ccode;
         sAppserverRootDir = ccode.jGetRegistryStringValue(1,szProductWinNTRegKey,new String("APPSERVER_ROOT"));
         File file = new File(sAppserverRootDir);
         
         if(file.exists() && (file.isDirectory()))
         {
            return sAppserverRootDir;
         }
         else{
            sAppserverRootDir = "";
            FileNotFoundException e = new FileNotFoundException(new StringBuffer().append("APPSERVER_ROOT=").append(sAppserverRootDir).toString());
            throw e;
         }
      }else{         
         sAppserverRootDir = "";
         FileNotFoundException e = new FileNotFoundException(new StringBuffer().append("APPSERVER_ROOT=").append(sAppserverRootDir).toString());
         throw e;         
      }
   }
       
   /**
    * Takes a child key name under the product key as the version. An empty name, or one ordering
    * below 1.1, becomes "2.0": "1.0" gives "2.0", while "3.5" is kept.
    */
   public String getWebASVersion() {
       WINChildren Children = new WINChildren();
       sVersion = Children.getOldestChildKey(szWebASProductWinNTRegKey);

       if (sVersion.equals("")){
          sVersion = "2.0";
          MessageTrace.LogData(1L, this, "getWebASVersion","None found: Default set 2.0", false);
       }
       else if (new NumericVersion(sVersion).compareTo(minVersion) < 0) {
          sVersion = "2.0";
          MessageTrace.LogData(1L, this, "getWebASVersion","Default set 2.0", false);
       }
       return sVersion;       
   }      

  /*
   * getClassPathName()
   * Get the class path name according to the product version.
   */
   public String getClassPathName() {
       String sPath = "java.classpath";
       String sVersion = getWebASVersion();
       // Exact match with "1.1", the registry-style form, so a value such as "1.1.0" would take
       // the default branch.
       if (sVersion.equals(sOSWebSphere11)) {
          sPath = "ncf.jvm.classpath";
       }
       return sPath;
   }

   public String getWebASWINProductKey() {
       String methodName="getWebASWINProductKey";
       MessageTrace.LogData(5L, this, methodName, "", false);
       String sVersion = getWebASVersion();
       // The base product key plus the detected version, e.g. version "3.5" yields a key ending in
       // \3.5.
       szProductWinNTRegKey = new StringBuffer().append("SOFTWARE\\IBM\\WebSphere Application Server\\").append(sVersion).toString();
       if (!sVersion.equals(sOSWebSphere11)) {
          szPropertiesFileName = szBootstrapPropertiesFile;
       }
       MessageTrace.LogData(6L, this, methodName, new StringBuffer().append("szProductWinNTRegKey= ").append(szProductWinNTRegKey).append(", szPropertiesFileName= ").append(szPropertiesFileName).append(", sVersion= ").append(sVersion).toString(), false);
       return szProductWinNTRegKey;
   }
   
   /*
    * @return   A boolean value -if false is returned product is not installed
    */
   public boolean isInstalled()
   {
      String methodName="isInstalled";
      MessageTrace.LogData(5L, this, methodName, "", false);
      
      int rc=0;
      String sRegValue = "";
      
      // A separate instance is used, but the fields it updates are static, so szProductWinNTRegKey
      // below already reflects the detected version.
      WebASWINCommon WCommon = new WebASWINCommon();
      String sProductKey = WCommon.getWebASWINProductKey();
      if(sProductKey.equals("")){
         MessageTrace.LogData(6L, this, methodName, "FALSE", false);
         return false;
      }         
      String szSubKey = new StringBuffer().append(szProductWinNTRegKey).append("\\").append("Components").toString();     
    
      NativeWin32API ccode = win32tools.ccode;
      // A Core component value of exactly "1" counts one point; any other value, including a
      // missing one, counts none.
      sRegValue = ccode.jGetRegistryStringValue(1,szSubKey,"Core");
      if(sRegValue!=null)
      {
         if(sRegValue.equals("1"))
         {
            rc++;
         }else{
            rc += 0;
         }
      }else{
      rc += 0;
      }
      szSubKey = szUninstallWinNTRegKey;
      NativeWin32API ccodeUninstall = win32tools.ccode;
      // Adds the result of the uninstall-key check; the product is accepted only when the total
      // reaches 2, so both tests must pass.
      rc += ccodeUninstall.jDoesRegistryKeyExist(1,szSubKey);
      
      String sTempPath;
      if(2 == rc)
      {
        NativeWin32API ccodeRoot = win32tools.ccode;
        sTempPath = ccodeRoot.jGetRegistryStringValue(1,szProductWinNTRegKey,"APPSERVER_ROOT");
        // Appends the separator so the file name joins onto the root, e.g. C:\root becomes
        // C:\root\ before setupdll.dll is added.
        if(null != sTempPath && !sTempPath.endsWith(fs))
            sTempPath = new StringBuffer().append(sTempPath).append(fs).toString();
        //check the product's vital data
        File file = new File(new StringBuffer().append(sTempPath).append("setupdll.dll").toString());
        if(file.exists())
        {
         MessageTrace.LogData(6L, this, methodName, "TRUE", false);
         return true;
        }
        MessageTrace.LogData(1L, this, methodName, new StringBuffer().append("FALSE, WebSphere vital product file not found: ").append(sTempPath).append("setupdll.dll").toString(), false);
        
      }else{ 
        MessageTrace.LogData(1L, this, methodName, "FALSE, WebSphere Uninstall key is not found.", false);
      } 
      MessageTrace.LogData(6L, this, methodName, "FALSE", false);
      return false;
   }

   /**
    * Runs the JVM properties lookup once and discards any failure, so the outcome appears only in
    * the trace log.
    */
   public static void main(String[] args) {
       WebASWINCommon WCommon = new WebASWINCommon();
       try{
          WCommon.findJvmPropertiesFile();
       }catch(Exception e){ }
   }
}
