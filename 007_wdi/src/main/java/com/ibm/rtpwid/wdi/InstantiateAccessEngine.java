/*
 * Enables an AccessEngine when the wdiserver.access.on system property is "1". build registers
 * LaunchAccessCommandLine as a startup bean so that it can set the property. suspendAE and
 * resumeAE act on the static engine that execute creates.
 */
package com.ibm.rtpwid.wdi;

import com.ibm.sns.svk.AccessEngine;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

import javax.swing.JFrame;

public class InstantiateAccessEngine extends WizardAction {
	static AccessEngine ae;
	private static String accessNoYes = "";
	public String getAccessNoYes() { return accessNoYes; }
	public void setAccessNoYes(String value) { accessNoYes = value; }

	public void execute(WizardBeanEvent event) {
		logEvent(this,"dbg","Enter execute method");
		// The default is "0" when the property is unset, so only an explicit "1" creates the
		// engine.
		setAccessNoYes(System.getProperty("wdiserver.access.on", "0"));
		String AccYesNo = getAccessNoYes();
		if(AccYesNo.equals("1")) {
			logEvent(this,"dbg","Accessibility enabled");
			ae = new AccessEngine();
			JFrame temp = new JFrame();
			temp.show();
			temp.hide();
			temp.dispose();
		} else {
			logEvent(this,"dbg","Accessibility not enabled");
		}
		logEvent(this,"dbg","Exit execute method");
	}
	/**
	 * Both static helpers need execute to have created ae first, because ae stays null otherwise.
	 */
	public static void suspendAE() {	
		ae.close();
	}
	public static void resumeAE() {	
		ae.resume();
	}	
	public void build(WizardBuilderSupport support) {
		super.build(support);
		try {
			support.putClass(LaunchAccessCommandLine.class.getName());
			support.getWizard().addStartupBean(new LaunchAccessCommandLine());
	  	} catch(IOException ioe) {
			ioe.printStackTrace();
	   	}
	}
}
