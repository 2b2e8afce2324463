package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Wizard action that checks whether the server is active. If it is not, the user must pick OK to
 * go on; any other choice ends the wizard.
 */
public class WasRunningCheckWA extends WizardAction {

	private boolean wasRunning = false;

	/**
	 * Get the bean custom property: wasRunning.
	 * 
	 * @return wasRunning
	 */
	public boolean getWasRunning() {
		return wasRunning;
	}

	/**
	 * Set the bean custom property: WasRunning.
	 * 
	 * @param value  
	 * 			boolean
	 */
	public void setWasRunning(boolean value) {
		this.wasRunning = value;
	}

	/**
	 * Execute the bean.
	 * <P>
	 * @param evt
	 *            com.installshield.wizard.WizardBeanEvent
	 */
	public void execute(WizardBeanEvent evt) {
	

		WASUtil WASInfo = new WASUtil();
		// The result is kept in the wasRunning property, where getWasRunning can read it after
		// execute.
		this.wasRunning = WASInfo.isServerActive();

		logEvent(this, "dbg", "WAS running = "+wasRunning);
		setWasRunning(wasRunning);

		
		if (!wasRunning) {
			String wasNotRunningString = resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , WasNotRunning)").trim();
			String okString		= resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , okButton)").trim();
			String cancelString	= resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit , cancelButton)").trim();
						
			// The custom option array makes the dialog return 0 for OK, 1 for Cancel, or
			// CLOSED_OPTION (-1) if the dialog is closed.
			int result = JOptionPane.showOptionDialog (null, wasNotRunningString, "", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE,
					null, new String[]{okString, cancelString}, okString);
			// YES_OPTION is 0, the index of OK. Cancel and closing the dialog both exit with
			// status 1.
			if (result != JOptionPane.YES_OPTION) 
				getWizard().exit(1);
		}
	}

	/**
	 * Build out rest of the required content.
	 * @param wbs WizardBuilderSupport
	 */
	public void build(WizardBuilderSupport wbs) {
		super.build(wbs);
		try {
			// Packs all of insttk.jar into the installer at build time. A failure is printed and
			// stops the build.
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
