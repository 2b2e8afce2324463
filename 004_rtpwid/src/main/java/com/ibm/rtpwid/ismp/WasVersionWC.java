package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.NumericVersion;
import com.installshield.wizard.WizardBeanCondition;

/**
 * Condition that is true when the found version is lower than the required one.
 */
public class WasVersionWC extends WizardBeanCondition {
	
	private String wasVersionReqd;
	private String wasVersionFound;
	
	/**
	  * Get the bean custom property: WASVersionReqd.
	  * 
	  * @return WasVersionReqd
	  */
	public String getWasVersionReqd() {
		return wasVersionReqd;
	}

	/**
	 * Set the bean custom property: WASVersionReqd.
	 * 
	 * @param value  
	 * 			java.lang.String
	 */
	public void setWasVersionReqd(String value) {
		this.wasVersionReqd = value;
	}

	/**
	  * Get the bean custom property: WASVersionFound.
	  * 
	  * @return WasVersionFound
	  */
	public String getWasVersionFound() {
		return wasVersionFound;
	}

	/**
	 * Set the bean custom property: WASVersionFound.
	 * 
	 * @param value  
	 * 			java.lang.String
	 */
	public void setWasVersionFound(String value) {
		this.wasVersionFound = value;
	}
	
	/**
	 * Compares the resolved found and required WAS versions.
	 *
	 * @return true if the found version is lower than the required version
	 */
	public boolean evaluateTrueCondition() {
		
		// Both properties are resolved through the wizard services before parsing, so they may
		// hold expressions filled in at run time.
		NumericVersion numericWasVersionReqd = new NumericVersion(getWizardBean().getServices().resolveString(wasVersionReqd));
		NumericVersion numericWasVersionFound = new NumericVersion(getWizardBean().getServices().resolveString(wasVersionFound));
		
		// An equal version counts as met and yields false. Only a strictly lower found version
		// yields true.
		if (numericWasVersionFound.compareTo(numericWasVersionReqd) >= 0) {
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * Default name that identifies this wizard bean condition.
	 *
	 * @return java.lang.String
	 */
	public String defaultName() {
		return "WAS Version";
	}
	
	/**
	 * Describes the conditional expression.
	 *
	 * @return java.lang.String
	 */
	public String describe() {
		// Only an evaluate value of 1 gives the "must be installed" wording; every other value
		// gives "must not".
		if (getEvaluate() == 1) {
			return "WAS Version " + wasVersionReqd + " or greater must be installed.";
		}
		else {
			return "WAS Version " + wasVersionReqd + " or greater must not be installed.";
		}
	}
}
