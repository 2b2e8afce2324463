package com.ibm.rtpwid.util;

import unnamed.RunExec;

import java.io.IOException;
import java.util.Vector;

/**
 * A thread that runs one command line (split at white space) and tells its listeners:
 * processLaunched once the command is started; then, when it was made to wait,
 * processEnded once the command has ended; processFailed if it could not be started.
 * The command's output goes to this program's console.
 */
public class CommandProcessor extends Thread {

   private String sCommand;
   private boolean bWait;
   private Vector listeners = new Vector();

   /**
    * @param sCommand the command line
    * @param bWait    true to wait for the command to end and report processEnded
    */
   public CommandProcessor(String sCommand, boolean bWait) {
      this.sCommand = sCommand;
      this.bWait = bWait;
   }

   /** Adds a listener for this command's events. */
   public void addProcessListener(ProcessListener pl) {
      listeners.addElement(pl);
   }

   /** Returns the command line this processor runs. */
   public String getCommand() {
      return sCommand;
   }

   /** Runs the command and reports it to the listeners. */
   public void run() {
      Process p;
      try {
         p = RunExec.start(sCommand, true);
      }
      catch (IOException e) {
         System.err.println("Can't run " + sCommand + ": " + e.getMessage());
         fire(2);
         return;
      }
      fire(0);
      if (bWait) {
         try {
            p.waitFor();
         }
         catch (InterruptedException e) {
         }
         fire(1);
      }
   }

   private void fire(int iKind) {
      ProcessEvent pe = new ProcessEvent(this);
      Vector v = (Vector) listeners.clone();
      for (int i = 0; i < v.size(); i++) {
         ProcessListener pl = (ProcessListener) v.elementAt(i);
         if (iKind == 0) {
            pl.processLaunched(pe);
         } else if (iKind == 1) {
            pl.processEnded(pe);
         } else {
            pl.processFailed(pe);
         }
      }
   }
}
