package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

/**
 * Records whether server security is enabled, as the text "true" or "false" in the wasEnabled
 * property.
 */
public class WasSecurityCheckWA extends WizardAction {

	private String wasEnabled;
	private boolean retEnabled;

	/**
	 * Get the bean custom property: WAS Security Enabled.
	 * 
	 * @return WasSecurityEnabled
	 */
	public String getWasEnabled() {
		return wasEnabled;
	}

	/**
	 * Set the bean custom property: WAS Security Enabled.
	 * 
	 * @param value  
	 * 			java.lang.String
	 */
	public void setWasEnabled(String value) {
		this.wasEnabled = value;
	}

	/**
	 * Execute the bean.
	 * <P>
	 * @param evt
	 *            com.installshield.wizard.WizardBeanEvent
	 */
	public void execute(WizardBeanEvent evt) {
	

		WASUtil WASInfo = new WASUtil();
		this.retEnabled = WASInfo.isSecurityEnabled();

		// execute only ever stores "true" or "false". Any other value can come only through the
		// setter.
		if(retEnabled) {
			this.wasEnabled = "true";
		} else {
			this.wasEnabled = "false";
		}

		logEvent(this, "dbg", "WAS Security Enabled = "+wasEnabled);
		// Logs the raw boolean as well as its string form.
		logEvent(this, "dbg", "WAS Security Enabled = "+retEnabled);
		setWasEnabled(wasEnabled);
	}


	/**
	 * Build out rest of the required content.
	 * @param wbs WizardBuilderSupport
	 */
	public void build(WizardBuilderSupport wbs) {
		super.build(wbs);
		try {
			// Any IOException is printed and stops the build.
			wbs.putArchive("insttk.jar", new AllArchiveFilter());
		}
		catch (IOException ioe) {
			System.out.println("Error adding support classes to jar.");
			ioe.printStackTrace();
			throw new RuntimeException("Error adding support classes to jar.", ioe);
		}
		wbs.putRequiredService("win32RegistryService");
	}
}
