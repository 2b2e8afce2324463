package com.ibm.rtpwid.splash;

import com.ibm.rtpwid.util.Browser;
import com.ibm.rtpwid.util.LINBrowser;

/**
 * Linux commands: SOLApi's temporary and current folders and its Acrobat Reader lookup, with
 * Linux's browser, file browser, editor and class path.
 */
public class LINApi extends SOLApi
{
    public String getBrowserCmd()
    {
      Browser browser = new LINBrowser() ;
      return (browser.getBrowserCommand());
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
