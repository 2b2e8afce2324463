package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
* This will determine if the WAS Admin Server is running.  And if it is not, will
* sleep for a period of time and check again.  This will repeat however many times the user 
* specifies.
*/

public class WasStartCheckerWA extends WizardAction {
	
	static final String copyright=  "\n\n" +
									"(C) Copyright Sample Vendor 2002.\n\n";

	/**
	 * With the default of 5 and a 15000 ms sleep after each failed poll, the longest wait is 5 ×
	 * 15 s = 75 s.
	 */
	private int numChecks = 5;
	private int checkInterval = 300;
	
	public void execute(WizardBeanEvent evt)
	{
		//Create a WASUtil object for determining whether the server is running
		WASUtil wsutil = new WASUtil(); 
		int currentCheck;

		// A numChecks of zero or less skips polling and goes straight to the error log.
		for( currentCheck = 0; currentCheck < numChecks; currentCheck++ )
		{
			boolean isServerRunning = wsutil.isServerActive();
		
			if (isServerRunning)
			{
				// Returns at the first active poll and logs nothing.
				return;
			}
			else
			{
				try
				{
					Thread.sleep(15000L);
				}
				catch(Exception e)
				{
					logEvent(this, "err", "Problem with sleep() in WASStartChecker()" +e.getMessage());
				}			
			}
		}
		
		// Reached only when every poll failed. This only logs; the wizard keeps going.
		logEvent(this, "err", "WAS never started-install will be compromised");
	}

	/**
	* This method returns the number of checks.
	* @return the number of checks
	*/
	public int getNumChecks()
	{
		return numChecks;
	}
	/**
	* This method is used to override the number of ties the WAS Admin Server is polled.
	* @param numChecks the number of times you would like the admin server to be polled.
	*/
	public void setNumChecks( int numChecks )
	{
		this.numChecks = numChecks;
	}
	/**
	* This method returns the configured check interval.
	* @return the configured check interval.
	*/
	public int getCheckInterval()
	{
		return checkInterval;
	}
	/**
	* This method is used to set the check interval.
	* @param checkInterval the check interval to store.
	*/
	public void setCheckInterval( int checkInterval )
	{
		this.checkInterval = checkInterval;
	}	  	 
}
