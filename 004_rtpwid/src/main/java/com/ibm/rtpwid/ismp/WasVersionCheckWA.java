package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

/**
 * Reads the installed version through WASUtil and keeps it, unparsed, in the wasVersion property.
 */
public class WasVersionCheckWA extends WizardAction {

	private String wasVersion;

	/**
	 * Get the bean custom property: WASVersionFound.
	 * 
	 * @return WasVersionFound
	 */
	public String getWasVersion() {
		return wasVersion;
	}

	/**
	 * Set the bean custom property: WASVersionFound.
	 * 
	 * @param value  
	 * 			java.lang.String
	 */
	public void setWasVersion(String value) {
		this.wasVersion = value;
	}

	/**
	 * Execute the bean.
	 * <P>
	 * @param evt
	 *            com.installshield.wizard.WizardBeanEvent
	 */
	public void execute(WizardBeanEvent evt) {
		WASUtil WASInfo = new WASUtil();
		// Stored as returned. Null or empty values are not checked here.
		this.wasVersion = WASInfo.getVersion();

		logEvent(this, "dbg", "WAS Version = "+wasVersion);
		setWasVersion(wasVersion);
	}

	/**
	 * Build out rest of the required content.
	 * @param wbs WizardBuilderSupport
	 */
	public void build(WizardBuilderSupport wbs) {
		super.build(wbs);
		try {
			// Any IOException is printed and the build fails.
			wbs.putArchive("insttk.jar", new AllArchiveFilter());
		}
		catch (IOException ioe) {
			System.out.println("Error adding support classes to jar.");
			ioe.printStackTrace();
			throw new RuntimeException("Error adding support classes to jar: " + ioe);
		}
		wbs.putRequiredService("win32RegistryService");
	}
}
