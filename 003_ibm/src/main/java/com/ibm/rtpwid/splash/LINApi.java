package com.ibm.rtpwid.splash;

import com.ibm.rtpwid.util.AcrobatReader;
import com.ibm.rtpwid.util.Browser;
import com.ibm.rtpwid.util.LINBrowser;
import com.ibm.rtpwid.util.SOLAcrobatReader;

/**
 * Linux commands, like SOLApi.
 */
public class LINApi implements PlatformApi
{

   private String fs     = System.getProperty("file.separator");

    public String getSystemTempDir()
    {
        return (fs+"tmp"+fs);
    }

    public String getBrowserCmd()
    {
      Browser browser = new LINBrowser() ;
      return (browser.getBrowserCommand());
    }

    public String getPdfCmd()
    {
      // The Solaris lookup (acroread on the PATH, then its default folder) serves Linux too.
      AcrobatReader rdr = new SOLAcrobatReader();
      return (rdr.getReaderCommand());
    }

    public String getInfViewer()
    {
      return (null);
    }

    public String getCurrentDir()
    {
      String currentDir = System.getProperty("user.dir")+fs ;
      return (currentDir);
    }

    public String getShellCmdExplore()
    {
      // The desktop's file browser, found on the PATH.
      return ("xdg-open");
    }

    public String getShellCmdTextpad()
    {
      return ("xedit");
    }

    public String getShellCmdJava()
    {
      return ("java -classpath .:utils.jar");
    }
}
