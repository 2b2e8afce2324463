/*
 * Supplies OS/2 values for the PlatformApi interface. It takes the temp directory from the WIDOS2
 * helper and the browser and PDF reader commands from the OS/2 helper classes. The remaining
 * values are fixed executable names or strings built from the working directory. Each call builds
 * its helpers afresh, so calls can be made in any order.
 */
package com.ibm.rtpwid.splash;

import com.ibm.rtpwid.suite.WIDOS2;
import com.ibm.rtpwid.util.AcrobatReader;
import com.ibm.rtpwid.util.Browser;
import com.ibm.rtpwid.util.OS2AcrobatReader;
import com.ibm.rtpwid.util.Os2Browser;

public class OS2Api implements PlatformApi
{

   private WIDOS2 os2lib = new WIDOS2();
   private String fs     = System.getProperty("file.separator");

    public String getSystemTempDir()
    {
        return os2lib.getTempDir();
    }

    public String getBrowserCmd() 
    {
      Browser browser = new Os2Browser() ;
      return (browser.getBrowserCommand());
    }

    public String getPdfCmd() 
    {
      AcrobatReader rdr = new OS2AcrobatReader();
      return (rdr.getReaderCommand());
    }

    public String getInfViewer()
    {
      return ("view.exe");
    }

    public String getCurrentDir() 
    {
      // Always ends with the separator, so callers can append a file name directly.
      return System.getProperty("user.dir")+fs ;
    }

    public String getShellCmdExplore() 
    {
      return ("explorer");
    }

    public String getShellCmdTextpad()
    {
      return ("e.exe");
    }

    public String getShellCmdJava()
    {
      String currentDir = System.getProperty("user.dir")+fs ;
      // The appended part hard-codes backslashes and the ';' classpath separator. With user.dir
      // "C:\inst" it yields "C:\inst\os2\jre11\bin\jre -cp .;instmgr.jar".
      return (currentDir + "os2\\jre11\\bin\\jre -cp .;instmgr.jar");
    }
}
