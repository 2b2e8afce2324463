/*
 * A wizard action that, each time it executes, stores the current time as a string of epoch
 * milliseconds in its time property.
 */
package com.ibm.rtpwid.ismp;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.sql.Date;

public class CurrentTimeWA extends WizardAction {

	private String time = "";
	
	public String getTime() {
		return time;
	}

	public void setTime(String input) {
		time = input;
	}
	
	/*
		Get the currentTime in milliseconds
	*/
	public void execute(WizardBeanEvent evt) {
		Date sqlDate = new Date(System.currentTimeMillis());
		// getTime returns the milliseconds unchanged, so 1000 becomes "1000".
		time = String.valueOf(sqlDate.getTime());	
	}
}
