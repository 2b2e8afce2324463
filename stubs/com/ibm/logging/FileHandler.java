// Stand-in for IBM's logging toolkit (com.ibm.logging), written from the calls that
// MessageTrace and MessageTrace2 make: records go to the files and the console that are set up.
package com.ibm.logging;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes records to a file, one line each, adding to what the file holds.
 */
public class FileHandler extends Handler {

   private String sFileName;
   private PrintWriter out;

   public FileHandler(String sName, String sDescription) {
      super(sName, sDescription);
   }

   /** Sets the file to write; takes effect at openDevice. */
   public void setFileName(String sFileName) {
      this.sFileName = sFileName;
   }

   /** Opens the file for adding records. */
   public synchronized void openDevice() throws IOException {
      if (sFileName == null) {
         throw new IOException("no file name set");
      }
      out = new PrintWriter(new FileWriter(sFileName, true), true);
   }

   /** Closes the file; records written after are dropped until it is opened again. */
   public synchronized void closeDevice() {
      if (out != null) {
         out.close();
         out = null;
      }
   }

   protected synchronized void write(String sRecord) {
      if (out != null) {
         out.println(sRecord);
      }
   }
}
