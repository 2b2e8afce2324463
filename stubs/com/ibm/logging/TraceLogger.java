// Stand-in for IBM's logging toolkit (com.ibm.logging), written from the calls that
// MessageTrace and MessageTrace2 make: records go to the files and the console that are set up.
package com.ibm.logging;

/**
 * A logger for trace records.
 */
public class TraceLogger extends Logger {

   public TraceLogger(String sName, String sDescription) {
      super(sName, sDescription);
   }
}
