package com.ibm.rtpwid.util;

import java.util.EventListener;

/**
 * Receives the events of a CommandProcessor.
 */
public interface ProcessListener extends EventListener {

   /** The command was started. */
   void processLaunched(ProcessEvent pe);

   /** The command ran to its end (whatever its exit code). */
   void processEnded(ProcessEvent pe);

   /** The command could not be run. */
   void processFailed(ProcessEvent pe);
}
