package com.ibm.rtpwid.util;

import unnamed.RunExec;

/** 
 * This class will find you the current number of processors on the Linux box, as the kernel
 * lists them in /proc/cpuinfo (one "processor" line each).
 */
public class ProcessorCounterLIN extends ProcessorCounter {

    /** Counts the processor lines with grep; returns 1 if the output can't be parsed */
    public int getProcessorCount() {
	   int iProcs = 0;
	   RunExec exec = new RunExec();
	   
	   String sWork = exec.execGetOutput("grep -c ^processor /proc/cpuinfo").trim();
	   
	   // convert to int...
	   try {
		   iProcs = Integer.parseInt(sWork);
	   } catch (NumberFormatException nfe) {
		   MessageTrace.trace("ProcessorCounterLIN.getProcessorCount(): NumberFormatException: " + nfe);
		   iProcs = 1;
	   } //end catch
		
	   return iProcs;
   } //end getProcessorCount
}
