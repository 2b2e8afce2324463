/*
 * Rejects a user-input panel field whose first value is null or empty, and shows the localized
 * text-input error. The error appears on the console or in a modal dialog, depending on how the
 * panel interacts with the user. Values that are not String arrays are always accepted.
 */
package com.ibm.rtpwid.ismp;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizardx.panels.GenericUserInputPanel;
import com.installshield.wizardx.panels.InputFieldValidator;

import java.awt.Frame;

public class BlankTextValidator implements InputFieldValidator {

	public boolean validate( 
						Object value, 
						String fieldName, 
						GenericUserInputPanel panel) {

		// Only String[] values are inspected, and any other type falls through to true. Only
		// element 0 is judged: {"", "x"} fails, while {"x", ""} passes.
		if ( value instanceof String[] ) {
			try {
				String[] saValues = (String[])value;
				String sValue = saValues[0];
				if ( sValue == null || sValue.length() < 1 ) {
					showError(fieldName, panel);
					return false;
				}
			} catch (Exception e) {
				showError(fieldName, panel);				
				return false;
			}
		}
		return true;
	}

	/**
	 * fieldName is passed as the single substitution argument of the localized error text.
	 */
	private void showError( String fieldName, GenericUserInputPanel panel ) {
		String errorText = 
			LocalizedStringResolver.resolve(
				"com.installshield.wizardx.i18n.WizardXResources", 
				"UserInputPanel.textInputError", 
				new String[] { fieldName } );
		// Console mode prints through TTYDisplay. Otherwise the wizard UI is cast to AWTWizardUI
		// to get the frame that owns the dialog, so the GUI path assumes that UI type.
		if ( panel.isConsoleInteraction() )  {
			TTYDisplay tty = new TTYDisplay();
			tty.initialize();
			TTYDisplay.showNewline();
			TTYDisplay.showText( errorText );
		} else {
	           	AWTWizardUI ui = 
				(AWTWizardUI)panel.getWizard().getUI();
	           	Frame f = ui.getFrame();
	           	String title = 
	           		LocalizedStringResolver.resolve(
	           			"com.installshield.wizardx.i18n.WizardXResources", 
	           			"UserInputPanel.title");
	           	MessageDialog d = new MessageDialog( 
	           		f, 
	           		errorText, 
	           		title, 
	           		new String[] { "OK" });
	           	d.setVisible( true );
		}
	}
}
