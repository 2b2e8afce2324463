// Stand-in for IBM's logging toolkit (com.ibm.logging), written from the calls that
// MessageTrace and MessageTrace2 make: records go to the files and the console that are set up.
package com.ibm.logging;

/**
 * The configuration side of a logger: its handlers and its message file.
 */
public interface LoggerCfg {

   /** Adds a handler; every later record goes to it too. Adding one twice has no effect. */
   void addHandler(Handler h);

   /** Removes a handler. */
   void removeHandler(Handler h);

   /** Writes each record before the logging call returns (records are always written so here). */
   void setSynchronous(boolean b);

   /** Names the message catalog (a resource bundle) that message ids are looked up in. */
   void setMessageFile(String sBaseName);
}
