package com.ibm.rtpwid.util;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Finds the Acrobat Reader on OS/2: acroread.exe in a folder of the PATH.
 */
public class OS2AcrobatReader extends AcrobatReader {

   /**
    * Returns the full name of acroread.exe, or throws NullPointerException when no PATH folder
    * holds it.
    */
   public String readerCommand() throws NullPointerException {
      String sPath = System.getenv("PATH");
      if (sPath != null) {
         StringTokenizer st = new StringTokenizer(sPath, ";");
         while (st.hasMoreTokens()) {
            File file = new File(st.nextToken(), "acroread.exe");
            if (file.exists())
               return file.getPath();
         }
      }
      throw new NullPointerException("Error finding Acrobat Reader.");
   }
}
