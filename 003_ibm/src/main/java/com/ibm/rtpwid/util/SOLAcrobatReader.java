package com.ibm.rtpwid.util;

import java.io.File;

import unnamed.RunExec;

/**
 * Finds the Acrobat Reader on Solaris (LINApi uses it too): acroread on the PATH, then in its
 * default install folder.
 */
public class SOLAcrobatReader extends AcrobatReader {

   /**
    * Returns "acroread" when the PATH finds it, else the default install path when it exists;
    * throws NullPointerException when neither does.
    */
   public String readerCommand() throws NullPointerException {
      String sAcrobat = new RunExec().execGetOutput("which acroread").trim();
      if (!sAcrobat.equals("") && new File(sAcrobat).exists())
         return "acroread";
      String sDefault = "/opt/Acrobat4/bin/acroread";
      if (new File(sDefault).exists())
         return sDefault;
      throw new NullPointerException("Error finding Acrobat Reader.");
   }
}
