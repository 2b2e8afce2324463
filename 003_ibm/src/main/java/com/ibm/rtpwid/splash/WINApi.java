/*
 * Supplies Windows values for the PlatformApi interface. The temp directory comes from a native
 * Win32 call and the browser and PDF commands from the Windows helper classes. The shell commands
 * are fixed program names, or a JRE launch line built from the working directory.
 */
package com.ibm.rtpwid.splash;

import com.ibm.rtpwid.util.AcrobatReader;
import com.ibm.rtpwid.util.Browser;
import com.ibm.rtpwid.util.NativeWin32API;
import com.ibm.rtpwid.util.WINAcrobatReader;
import com.ibm.rtpwid.util.WinBrowser;

public class WINApi implements PlatformApi
{

   private NativeWin32API win32 = new NativeWin32API();
   private String fs     = System.getProperty("file.separator");

    public String getSystemTempDir()
    {
        // Delegates to the native helper rather than a Java system property.
        return win32.jGetWindowsTempDirectory();
    }

    public String getBrowserCmd() 
    {
      Browser browser = new WinBrowser() ;
      return (browser.getBrowserCommand());
    }

    public String getPdfCmd() 
    {
      AcrobatReader rdr = new WINAcrobatReader();
      return (rdr.getReaderCommand());
    }

    public String getInfViewer()
    {
      // Windows has no INF viewer here, so callers must handle null.
      return (null);
    }

    public String getCurrentDir() 
    {
      return System.getProperty("user.dir")+fs ;
    }

    public String getShellCmdExplore() 
    {
      return ("explorer");
    }

    public String getShellCmdTextpad()
    {
      return ("notepad");
    }

    public String getShellCmdJava()
    {
      String currentDir = System.getProperty("user.dir")+fs ;
      // With user.dir "C:\inst" this yields "C:\inst\bin\jre -cp .;Instmgr.jar;hursley.jar", with
      // ';' as the classpath separator.
      return (currentDir+"bin\\jre -cp .;Instmgr.jar;hursley.jar");
    }
}
