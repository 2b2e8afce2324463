/*
 * Starts CommandProcessor threads with a listener that records launched, ended and failed events
 * in order, and checks the static state ProcessCommand keeps between calls.
 */
package com.ibm.rtpwid.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The events the splash, the launcher and the products wait on, and ProcessCommand's state.
 */
class CommandProcessorTest {

   /**
    * cp is started as a thread and joined for at most 30 s; the listener also checks that each
    * launch event comes from cp.
    */
   private static Vector run(String cmd, boolean bWait) throws Exception {
      final Vector events = new Vector();
      final CommandProcessor cp = new CommandProcessor(cmd, bWait);
      cp.addProcessListener(new ProcessListener() {
         public void processLaunched(ProcessEvent pe) { assertSame(cp, pe.getSource()); events.add("launched"); }
         public void processEnded(ProcessEvent pe) { events.add("ended"); }
         public void processFailed(ProcessEvent pe) { events.add("failed"); }
      });
      cp.start();
      cp.join(30000);
      assertEquals(cmd, cp.getCommand());
      return events;
   }

   @Test
   void listenersHearLaunchEndAndFailure() throws Exception {
      // When waiting, a command that exits non-zero still gives ended; without waiting only the
      // launch is reported; a command that cannot start gives only failed.
      assertEquals("[launched, ended]", run("false", true).toString());
      assertEquals("[launched]", run("true", false).toString());
      assertEquals("[failed]", run("no-such-command-h3", true).toString());
   }

   @Test
   void processCommandKeepsTheStateOfTheLastCommandWaitedFor() throws Exception {
      new ProcessCommand("sleep 1", true);
      // ProcessCommand's state is static, so the loop polls it for up to 10 s until the sleep
      // ends.
      for (int i = 0; i < 100 && ProcessCommand.isAlive(); i++) {
         Thread.sleep(100);
      }
      assertFalse(ProcessCommand.isAlive());
      assertEquals(0, ProcessCommand.returnCode());
      new ProcessCommand("no-such-command-h3", true);
      assertFalse(ProcessCommand.isAlive());
      // A command that cannot start leaves isAlive false and returnCode -1 at once.
      assertEquals(-1, ProcessCommand.returnCode());
   }
}
