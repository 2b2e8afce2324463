package com.ibm.rtpwid.util;

import java.awt.Frame;
import java.io.File;

import unnamed.RunExec;

/**
 * A subclass for AIX platform.
 */
public class AIXAcrobatReader extends AcrobatReader {

   /**
    * Constructor.
    */
   public AIXAcrobatReader(Frame parent) {
      super(parent);
   }

   /**
    * Constructor.
    * parent will be set to null as it is not defined, so no error
    * dialog is shown by getReaderCommand().
    */
   public AIXAcrobatReader() {
      super();
   }

   /** 
    * Find the Acrobat Reader command. First check for aix/acrobat/bin/acroread
    * under the user directory; if found, use the aixpdf.sh script there. Otherwise
    * check for acroread on the PATH, then in the default install path. If none is
    * found throw a NullPointerException. 
    */
   public String readerCommand() throws NullPointerException {
      String sReturn = null;
      String sWork = null;
      String sAcrobat = null;
      String sDefault = null;   // default Acrobat Reader location
      String sCmd = null;  // command string to launch the reader

      // The bundled reader is used only through the aixpdf.sh wrapper. If acroread is there but
      // the script is missing, the search continues on the PATH.
      sCmd = 
         System.getProperty("user.dir") + 
            "/aix/acrobat/bin/acroread";
      if (sCmd != null) {
         if (fileExists(sCmd)) {
            sCmd =
               System.getProperty("user.dir") +
                  "/aixpdf.sh";
            if (sCmd != null) {
               if (fileExists(sCmd)) {
                  sReturn = sCmd;
               }
            }  // end of PDF viewer file found check
         }  // end of acroread file found check
      }  // end of not null path and filename
      
      if (sReturn == null) {
         RunExec executor = new RunExec();

         // All whitespace, including the trailing newline, is removed before the output is tested
         // as a file. Output that is not a path fails the existence check.
         sWork = executor.execGetOutput("which acroread");
         sWork.trim();
            
         StringBuffer sBuf = new StringBuffer();
         for (int i=0;i<sWork.length();i++) {
            if (!Character.isWhitespace(sWork.charAt(i))) {
               sBuf.append(sWork.charAt(i));
            }
         }
         sAcrobat = sBuf.toString();

         // Check that this is a file
         if (fileExists(sAcrobat)) {
            // Only the bare name is returned, so the PATH resolves it at launch.
            sReturn = "acroread";
         } 
      }

      if (sReturn == null) {  // not found in PATH, try default install path
         sDefault = "/usr/lpp/Acrobat4/bin/acroread";
         if (fileExists(sDefault)) {
            sReturn = sDefault;
         }
      }

      if (sReturn == null) {
         // Throwing NullPointerException is how readerCommand() reports failure. The constructors
         // catch it and leave readerPathname null.
         throw new NullPointerException(
            "Error finding Acrobat Reader.");
      }
      
      return sReturn;
   }

   private boolean fileExists(String path) {
      File file = new File(path);
      return file.exists();
   }

   /**
    * Use this static method to determine if there is an appropriate
    * Acrobat Reader program on this system.
    */
   public static void main (String args[]) {
      // With no parent frame, a missing reader gives a null command and no dialog.
      AcrobatReader rdr = 
         new AIXAcrobatReader();
      String command = new String();
      try {
         command = rdr.getReaderCommand();
      }
      catch (NullPointerException e) {
         System.out.println(e);
      }
      System.out.println(
         "Acrobat Reader command = " + command);
   }   
}
