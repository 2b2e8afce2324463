package com.ibm.rtpwid.util;

import unnamed.RunExec;

import java.io.IOException;

/**
 * Starts a command line (split at white space) at once. When made to wait, the state of that
 * command is kept for isAlive and returnCode, which callers poll until it has ended. Only the
 * latest such command is tracked. The command's output goes to this program's console.
 */
public class ProcessCommand {

   private static volatile boolean bAlive = false;
   private static volatile int iReturnCode = -1;
   private static volatile Process pLatest = null;

   /**
    * @param sCommand the command line
    * @param bWait    true to track the command for isAlive and returnCode
    */
   public ProcessCommand(String sCommand, boolean bWait) {
      final Process p;
      if (bWait) {
         synchronized (ProcessCommand.class) {
            pLatest = null;
            iReturnCode = -1;
            bAlive = true;
         }
      }
      try {
         p = RunExec.start(sCommand, true);
      }
      catch (IOException e) {
         System.err.println("Can't run " + sCommand + ": " + e.getMessage());
         if (bWait) {
            bAlive = false;
         }
         return;
      }
      if (bWait) {
         pLatest = p;
         Thread t = new Thread() {
            public void run() {
               int rc = -1;
               try {
                  rc = p.waitFor();
               }
               catch (InterruptedException e) {
               }
               synchronized (ProcessCommand.class) {
                  if (pLatest == p) {
                     iReturnCode = rc;
                     bAlive = false;
                  }
               }
            }
         };
         t.setDaemon(true);
         t.start();
      }
   }

   /** Returns true while the latest tracked command runs. */
   public static boolean isAlive() {
      return bAlive;
   }

   /** Returns the exit code of the latest tracked command; -1 if it could not run. */
   public static int returnCode() {
      return iReturnCode;
   }
}
