/*
 * Base validator for the database panel that accepts everything: validate returns true, build adds
 * nothing, and the error message starts empty.
 */
package com.ibm.rtpwid.ismp;

import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;

import java.sql.Connection;

public class DatabasePanelWPValidator { 
		
	private String errorMsg="";

	public void setErrorMsg(String _errorMsg) {
		errorMsg=_errorMsg;
	}

	public String getErrorMsg() {
		return this.errorMsg;
	}

	public boolean validate(Connection connection, WizardPanel dbPanel) {
		return true;
	}
	public void build(WizardBuilderSupport support, WizardPanel dbPanel) {
	}
}
