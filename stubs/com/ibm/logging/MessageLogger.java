// Stand-in for IBM's logging toolkit (com.ibm.logging), written from the calls that
// MessageTrace and MessageTrace2 make: records go to the files and the console that are set up.
package com.ibm.logging;

/**
 * A logger for messages read from a message file (see setMessageFile).
 */
public class MessageLogger extends Logger {

   public MessageLogger(String sName, String sDescription) {
      super(sName, sDescription);
   }
}
