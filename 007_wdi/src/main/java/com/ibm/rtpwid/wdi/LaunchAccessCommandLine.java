/*
 * Handles the wdiserver.accessibility option by setting wdiserver.access.on to "1", which
 * InstantiateAccessEngine reads.
 */
package com.ibm.rtpwid.wdi;

import com.installshield.wizard.CommandLineBean;
import com.installshield.wizard.CommandLineOption;
import com.installshield.wizard.Wizard;

public class LaunchAccessCommandLine extends CommandLineBean {

    public CommandLineOption getOption() {
        return new CommandLineOption("wdiserver.accessibility");
    }

    public boolean execute(Wizard wizard, String[] arguments) {
		System.setProperty("wdiserver.access.on", "1");
		return true;        
	}
    /**
     * Returning true asks the wizard to run this bean early.
     */
    public boolean getEarlyExecution() {
		return true;
    }	
}
