package com.ibm.rtpwid.util;

import unnamed.RunExec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 
 * This class will find you the current number of processors on the AIX box, specifically available to you at the time the method
 *  is invoked.
 * Some other useful tools and places to look (NOTE: not all of these necessarily work on our AIX boxes, just other AIX systems...):
 * 
 * All of the following found on AIX 4.3.3:
 *
 * lscfg -vp | grep proc
 *       <shows listing of all objects w/'proc' in them, including processors...>
 * 
 * lsdev -Cc processor   
 * prtconf | grep 'CPUs'
 *   vmstat -> kthr section   
 *
 */
public class ProcessorCounterAIX extends ProcessorCounter {

    /** Counts the available processors by running lsdev from a temporary shell script; returns 1 if the output can't be parsed */
    public int getProcessorCount() {
	   // cmd creates temp file, which I can then delete...
	   String sScript;
	   try {
		   // The temporary file only provides a unique name. createShellScript overwrites it with
		   // the script.
		   sScript = File.createTempFile("cntprocs", ".sh").getAbsolutePath();
	   } catch (IOException ioe) {
		   MessageTrace.trace("ProcessorCounterAIX.getProcessorCount(): Error creating tempfile: " + ioe);
		   // Returns 1 when no temporary file can be created.
		   return 1;
	   }
	   int iProcs = 0;
	   
	   // The script must exist and be executable before it is run. createShellScript writes it and
	   // then runs chmod on it.
	   createShellScript(sScript);
	   RunExec exec = new RunExec();
	   
	   String sWork = exec.execGetOutput(sScript);     
	   sWork.trim();
	   
		//sometimes there are whitespace characters...just to make sure...
	   StringBuffer sBuf = new StringBuffer();
	   // wc -l pads its count with spaces and ends with a newline. For example, "       4\n" is
	   // reduced to "4" and parses as 4.
	   for (int i = 0; i < sWork.length(); i++) {
		   if (!Character.isWhitespace(sWork.charAt(i))) {
			  sBuf.append(sWork.charAt(i));
		   }
	   }
	   sWork = sBuf.toString();
	   
	   // convert to int...
	   try {
		   // Empty or non-numeric output gives 1. A successful parse can still give 0 if no
		   // processor lines were listed.
		   iProcs = Integer.parseInt(sWork);
	   } catch (NumberFormatException nfe) {
		   MessageTrace.trace("ProcessorCounterAIX.getProcessorCount(): NumberFormatException: " + nfe);
		   iProcs = 1;
	   } //end catch
		
	   // remove the file
	   try {
			File fTemp = new File(sScript);
			if (fTemp.exists())
				fTemp.delete();
	   } catch (Exception e) {
			MessageTrace.trace("ProcessorCounterAIX.getProcessorCount(): Error erasing tempfile: " + e);
	   } //end catch

	   return iProcs;
   } //end getProcessorCount

   // used to create a shell script to execute system commands
   private void createShellScript(String sFilename) {
	   String lsc = System.getProperty("line.separator");
	   StringBuffer sbFile = new StringBuffer();
	   sbFile.append("#!/bin/sh" + lsc);
	   // Only processor devices in the Available state are listed, one per line, and wc -l counts
	   // the lines.
	   sbFile.append("lsdev -C -c processor -S a | wc -l" + lsc);
	   sbFile.append("exit" + lsc);

	   // write it to disk
	   try {
		   FileOutputStream fos = new FileOutputStream(sFilename); //ignore root path stuff and just get output...
		   fos.write(sbFile.toString().getBytes());
		   fos.close();
	   } catch (Exception e) {
		   MessageTrace.trace("ProcessorCounterAIX.createShellScript("+sFilename+"): Exception: " + e);
	   }

	   // chmod it to 700 so it can be executed by its owner
	   RunExec Exec = new RunExec();
	   // chmod runs even if writing the script failed. Mode 700 lets only the owner read, write
	   // and run the script.
	   Exec.execGetOutput("chmod 700 " + sFilename);
   } //end createShellScript
}
