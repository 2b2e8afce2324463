/*
 * A command-line bean that, when the wdiserver.accessibility option is present, sets the
 * wdiserver.access.on system property to "1". InstantiateAccessEngine.execute later reads that
 * property, and getEarlyExecution returns true.
 */
package com.ibm.rtpwid.wdi;

import com.installshield.wizard.CommandLineBean;
import com.installshield.wizard.CommandLineOption;
import com.installshield.wizard.Wizard;

public class LaunchAccessCommandLine extends CommandLineBean {
	public CommandLineOption getOption() {
		return new CommandLineOption("wdiserver.accessibility");
	}

	public boolean execute(Wizard wizard, String[] args) {
		System.setProperty("wdiserver.access.on", "1");
		return true;
	}

	public boolean getEarlyExecution() {
		return true;
	}
}
