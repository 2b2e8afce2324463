package com.ibm.rtpwid.util;

import unnamed.RunExec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 
 * This class will find you the current number of processors on the Linux box, as the kernel
 * lists them in /proc/cpuinfo (one "processor" line each).
 */
public class ProcessorCounterLIN extends ProcessorCounter {

    /** Counts the processors by running grep from a temporary shell script; returns 1 if the output can't be parsed */
    public int getProcessorCount() {
	   String sScript;
	   try {
		   sScript = File.createTempFile("cntprocs", ".sh").getAbsolutePath();
	   } catch (IOException ioe) {
		   MessageTrace.trace("ProcessorCounterLIN.getProcessorCount(): Error creating tempfile: " + ioe);
		   return 1;
	   }
	   int iProcs = 0;
	   
	   createShellScript(sScript);
	   RunExec exec = new RunExec();
	   
	   String sWork = exec.execGetOutput(sScript);     
	   
	   //strip the whitespace around the count
	   StringBuffer sBuf = new StringBuffer();
	   for (int i = 0; i < sWork.length(); i++) {
		   if (!Character.isWhitespace(sWork.charAt(i))) {
			  sBuf.append(sWork.charAt(i));
		   }
	   }
	   sWork = sBuf.toString();
	   
	   // convert to int...
	   try {
		   iProcs = Integer.parseInt(sWork);
	   } catch (NumberFormatException nfe) {
		   MessageTrace.trace("ProcessorCounterLIN.getProcessorCount(): NumberFormatException: " + nfe);
		   iProcs = 1;
	   } //end catch
		
	   // remove the file
	   try {
			File fTemp = new File(sScript);
			if (fTemp.exists())
				fTemp.delete();
	   } catch (Exception e) {
			MessageTrace.trace("ProcessorCounterLIN.getProcessorCount(): Error erasing tempfile: " + e);
	   } //end catch

	   return iProcs;
   } //end getProcessorCount

   // used to create a shell script to execute system commands
   private void createShellScript(String sFilename) {
	   String lsc = System.getProperty("line.separator");
	   StringBuffer sbFile = new StringBuffer();
	   sbFile.append("#!/bin/sh" + lsc);
	   // one "processor : N" line per processor
	   sbFile.append("grep -c '^processor' /proc/cpuinfo" + lsc);
	   sbFile.append("exit" + lsc);

	   // write it to disk
	   try {
		   FileOutputStream fos = new FileOutputStream(sFilename);
		   fos.write(sbFile.toString().getBytes());
		   fos.close();
	   } catch (Exception e) {
		   MessageTrace.trace("ProcessorCounterLIN.createShellScript("+sFilename+"): Exception: " + e);
	   }

	   // chmod it to 700 so it can be executed by its owner
	   RunExec Exec = new RunExec();
	   Exec.execGetOutput("chmod 700 " + sFilename);
   } //end createShellScript
}
