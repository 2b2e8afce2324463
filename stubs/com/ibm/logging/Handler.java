// Stand-in for IBM's logging toolkit (com.ibm.logging), written from the calls that
// MessageTrace and MessageTrace2 make: records go to the files and the console that are set up.
package com.ibm.logging;

/**
 * A device that log records are written to.
 */
public abstract class Handler {

   protected Handler(String sName, String sDescription) {
   }

   /** Opens the device; records written before are dropped. */
   public abstract void openDevice() throws Exception;

   /** Writes one formatted record. */
   protected abstract void write(String sRecord);
}
