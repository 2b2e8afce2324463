package com.ibm.rtpwid.util;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Finds the browser on OS/2: Netscape's netscape.exe in a folder of the PATH.
 */
public class Os2Browser extends Browser {

   /**
    * Returns the full name of netscape.exe, or throws NullPointerException when no PATH folder
    * holds it.
    */
   public String browserCommand() throws NullPointerException {
      String sPath = System.getenv("PATH");
      if (sPath != null) {
         StringTokenizer st = new StringTokenizer(sPath, ";");
         while (st.hasMoreTokens()) {
            File file = new File(st.nextToken(), "netscape.exe");
            if (file.exists())
               return file.getPath();
         }
      }
      throw new NullPointerException("Error finding default internet browser!!");
   }
}
