/*
 * Wizard action that finds the command for launching the default browser and exposes it as the
 * browserCommand property. At build time it packs the support archive and declares the registry
 * service. At run time execute picks an OS-specific Browser by class name and copies its command
 * into the property.
 */
package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.Browser;
import com.ibm.rtpwid.util.DGYUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

public class DefaultBrowserWA extends WizardAction {

    static final String copyright = "\n\n(C) Copyright Acme Inc. 2002.\n\n";

    private String browserCommand=null;

    
	public String getBrowserCommand() {

		return this.browserCommand;

	}

	public void setBrowserCommand(String sCmd) {
		this.browserCommand=sCmd;
	}

	public void build(WizardBuilderSupport support) {
		super.build(support);
        try {
			// Packs insttk.jar, the support classes, into the installer. An IOException is
			// printed, and the build stops.
			support.putArchive("insttk.jar", new AllArchiveFilter() ); 
		} catch(IOException ioe) {
			System.out.println("Error adding support classes to jar.");
			ioe.printStackTrace();
			throw new RuntimeException("Error adding support classes to jar.", ioe);
		}
        
		// Declares win32RegistryService as a service the built installer requires.
		support.putRequiredService( "win32RegistryService" );
		
	}

	public void execute(WizardBeanEvent event) {
		Browser myBrowser=null;
		//Determine which type of OS is installed
		String sOSTag=DGYUtil.getLocalOSTag();
		
		try {
		// The class name is built from the OS tag: a tag T yields com.ibm.rtpwid.util.TBrowser,
		// which needs a public no-argument constructor.
		Object instance=Class.forName("com.ibm.rtpwid.util."+sOSTag+"Browser").newInstance();
		myBrowser = (Browser) instance;
		}
		catch (Exception exc) {
			// Any failure, including an unknown tag or a class that is not a Browser, ends the
			// action silently and leaves browserCommand unchanged.
			return;
		}// catch

		if (myBrowser!=null) {
			setBrowserCommand(myBrowser.getBrowserCommand());
		}// if (myBrowser!=null)
		
	}

}
