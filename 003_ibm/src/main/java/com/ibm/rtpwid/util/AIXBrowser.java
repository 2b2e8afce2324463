package com.ibm.rtpwid.util;

import java.awt.Frame;
import java.io.File;

import unnamed.RunExec;

/**
 * A subclass for AIX platform.
 */
public class AIXBrowser extends Browser {
   /**
    * Constructor.
    */  
   public AIXBrowser(Frame parent) {
      super(parent);  //Browser constructor will call browserCommand method to determine
                      //the appropriate command for this platform
   }

   /**
    * Constructor.
    * parent will be set to null as it is not defined, so no error
    * dialog is shown by getBrowserCommand().
    */
   public AIXBrowser() {
      super();
   } 

/**
 * Return the appropriate command string for the specified platform.
 * return: command string
 */  
   public String browserCommand() throws NullPointerException {
      RunExec Exec = new RunExec();
      
      // Only netscape is looked for, and only on the PATH. All whitespace is stripped from the
      // output before the file test.
      String sWork = Exec.execGetOutput("which netscape");
      sWork.trim();
         
      StringBuffer sBuf = new StringBuffer();
      for (int i=0;i<sWork.length();i++) {
         if (!Character.isWhitespace(sWork.charAt(i))) {
            sBuf.append(sWork.charAt(i));
         }
      }
      String sNetscape = sBuf.toString();

      if (fileExists(sNetscape)) {
         // The bare name is returned so the PATH resolves it at launch.
         return "netscape";
      }  
      System.out.println("Error - Browser not found !!");
      // This follows the NullPointerException failure rule. The Browser constructors catch it and
      // leave browserPathname null.
      throw new NullPointerException("Error finding default internet browser!!");
   }

   private boolean fileExists(String path) {
      File file = new File(path);
      return file.exists();
   }

   public static void main (String args[]) {
      // With no parent frame, no dialog appears and the command prints as null.
      Browser browser = new AIXBrowser();
      String command = new String();
      try {
         command = browser.getBrowserCommand();
      }
      catch (NullPointerException e) {
         System.out.println(e);
      }
      System.out.println(
         "Browser command = " + command);
   }
}
