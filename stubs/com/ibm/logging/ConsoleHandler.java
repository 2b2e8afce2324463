// Stand-in for IBM's logging toolkit (com.ibm.logging), written from the calls that
// MessageTrace and MessageTrace2 make: records go to the files and the console that are set up.
package com.ibm.logging;

/**
 * Writes records to the console (standard output).
 */
public class ConsoleHandler extends Handler {

   private boolean bOpen = false;

   public ConsoleHandler(String sName, String sDescription) {
      super(sName, sDescription);
   }

   public void openDevice() {
      bOpen = true;
   }

   protected void write(String sRecord) {
      if (bOpen) {
         System.out.println(sRecord);
      }
   }
}
