package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

/**
 * Checks whether the WAS server is active and stores the answer as the string "true" or "false".
 */
public class IsWasRunningWA extends WizardAction {


	/**
	 * The state of WAS running
	 */
	private String wasRunning;
	private boolean boolWasRunning;
	/**
	 * Introspection derives the property name wasRunning from these lowercase-w accessor names.
	 * Changing the names changes the property name.
	 */
	public String getwasRunning () { 
		return wasRunning; 
	}
	public void setwasRunning (String running) { 
		wasRunning = running; 
	}

	/**
	 * set the wasRunning flag
	 */
	public void execute(WizardBeanEvent event) {

		WASUtil WASInfo = new WASUtil();
		boolWasRunning = WASInfo.isServerActive();
		if (boolWasRunning)
			wasRunning = "true";
		else
			wasRunning = "false";

		// wasRunning is already assigned above, so this only stores the same value again.
		setwasRunning( wasRunning );
		// send the WAS running state to the log file
		logEvent(this, "dbg", "WAS running = " + getwasRunning() );

	} // end execute


	/**
	 * this method has the preparations for the installer jar.
	 * It basically adds all the needed java classes to the installer
	 * archive.
	 *
	 */
	public void build(WizardBuilderSupport support) {
			
		super.build(support);
		
		// add classes "archive" to the file
		try 
		{
			// An IOException stops the build, so the installer is never built without these classes.
			support.putArchive("insttk.jar", new AllArchiveFilter());
		} 
		catch (IOException ioe) 
		{
			System.out
			.println("Error adding support classes to jar."
					);
			ioe.printStackTrace();
			throw new IllegalStateException("Error adding support classes to jar.", ioe);
		}

		support.putRequiredService("win32RegistryService");

	}  

	

}
