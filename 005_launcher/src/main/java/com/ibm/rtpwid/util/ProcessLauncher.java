package com.ibm.rtpwid.util;

/**
 * Starts a command line (split at white space) as a separate process through a
 * CommandProcessor. The process shares this program's console.
 */
public class ProcessLauncher {

	/**
	 * Runs the command. When bWait is true this returns once the process has ended, else at once.
	 * A command that cannot be started is reported on standard error.
	 * @param sCmd the command line, e.g. "xdg-open /cdrom/"
	 * @param bWait whether to wait for the process to end
	 */
	public void runCommand(String sCmd, boolean bWait) {
		CommandProcessor cp = new CommandProcessor(sCmd, bWait);
		if (bWait) {
			cp.run();
		} else {
			cp.start();
		}
	}
}
