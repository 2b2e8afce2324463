/*
 * Supplies Solaris values for the PlatformApi interface. The temp directory and OpenWindows tool
 * paths are built from the file separator, and the browser and PDF commands come from the Solaris
 * helper classes. The class keeps no state besides the separator.
 */
package com.ibm.rtpwid.splash;

import com.ibm.rtpwid.util.AcrobatReader;
import com.ibm.rtpwid.util.Browser;
import com.ibm.rtpwid.util.SOLAcrobatReader;
import com.ibm.rtpwid.util.SOLBrowser;

public class SOLApi implements PlatformApi
{

   private String fs     = System.getProperty("file.separator");

    public String getSystemTempDir()
    {
        // With "/" as separator this gives "/tmp/", ending in a separator like getCurrentDir.
        return (fs+"tmp"+fs);
    }

    public String getBrowserCmd() 
    {
      Browser browser = new SOLBrowser() ;
      return (browser.getBrowserCommand());
    }

    public String getPdfCmd() 
    {
      AcrobatReader rdr = new SOLAcrobatReader();
      return (rdr.getReaderCommand());
    }

    public String getInfViewer()
    {
      // No INF viewer exists here, so callers must handle null.
      return (null);
    }

    public String getCurrentDir() 
    {
      return System.getProperty("user.dir")+fs ;
    }

    public String getShellCmdExplore() 
    {
      // The "-d" argument is part of the returned string, so callers get one command line rather
      // than a bare path.
      return (fs+"usr"+fs+"openwin"+fs+"bin"+fs+"filemgr -d");
    }

    public String getShellCmdTextpad()
    {
      return (fs+"usr"+fs+"openwin"+fs+"bin"+fs+"textedit");
    }

    public String getShellCmdJava()
    {
      // Uses ':' as the classpath separator. The literal "$CLASSPATH" expands only if whatever
      // runs the string passes it through a shell.
      return ("java -classpath .:utils.jar:$CLASSPATH");
    }
}
