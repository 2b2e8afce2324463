/*
 * Validates a directory chosen in a wizard input panel by checking that it can be written. An
 * existing path must itself be a writable directory. A missing path is accepted when its nearest
 * existing ancestor is writable, since the directory could be created there. A failed check shows
 * a localized error on the console or in a dialog, depending on how the panel interacts, while
 * exceptions reject the value after logging only.
 */
package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.DGYFileUtil;
import com.ibm.rtpwid.util.DGYUtil;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.LogUtils;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.panels.GenericUserInputPanel;
import com.installshield.wizardx.panels.InputFieldValidator;

import java.awt.Frame;

/**
 * Checks if the selected directory is writable. 
 */
public class WritableDirectoryValidator implements InputFieldValidator
{
	String stringBundle = "com.ibm.rtpwid.ismp.res.InstallToolkit";
	
	/* checks if the selected directory is writable. 
	 */
	public boolean validate ( Object value,
							  String fieldName,
							  GenericUserInputPanel gPanel )
	{
		// Starts true, so a value that is not a String[] passes without any check.
		boolean bRC = true;
		
		if (value instanceof String[]) 
		{
			try 
			{
				String[] saValues = (String[])value;	
				// Only the first element is checked; an empty array throws here and is rejected by
				// the generic catch.
				String sValue = saValues[0];
				if (sValue == null || sValue.length() < 1) 
				{
					showError(gPanel);
					bRC = false;
				} 
				else 
				{
					String sPath = DGYFileUtil.canonizePath(sValue);	
					FileService fileService = DGYUtil.getFileService();	
					if (!fileService.fileExists(sPath)) 
					{
						//check that the directory can be created
						String sCurrent = sPath;
						String sParent = fileService.getParent(sPath);
						// Climbs toward the root until getParent returns the path it was given.
						// For /opt/app/new with only /opt existing, it checks /opt/app, then /opt,
						// and stops there to test writability.
						while (!sParent.equals(sCurrent)) 
						{
							sCurrent = sParent;
							if (fileService.fileExists(sCurrent)) 
							{
								//parent dir found
								if (fileService.isDirectoryWritable(sCurrent)) 
								{
									bRC = true;
								} else 
								{
									LogUtils.getLog().logEvent(this,"dbg", "Chosen directory " + sCurrent + " not writable.");
									showError(gPanel);
									bRC = false;
								}
								break;
							}
							sParent = fileService.getParent(sCurrent);
						}
						// True only when the climb reached the top without finding any existing
						// ancestor; after a break sCurrent exists, so no second error is shown.
						if (!fileService.fileExists(sCurrent)) 
						{
							LogUtils.getLog().logEvent(this,"dbg", "Chosen directory " + sCurrent + " not writable.");
							showError(gPanel);
							bRC = false;
						}
					} else 
					{
						if (fileService.isDirectoryWritable(sPath)) 
						{
							bRC = true;
						} else 
						{
							LogUtils.getLog().logEvent(this,"dbg", "Chosen directory " + sPath + " not writable.");
							showError(gPanel);
							bRC = false;
						}
					}
				}
			} catch (ServiceException se) 
			{
				// Both catches reject without calling showError, so the user sees no message for
				// these failures.
				LogUtils.getLog().logEvent(this,"err", "FileService error: " + se.getMessage());
				bRC = false;
			} catch (Exception e) 
			{
				LogUtils.getLog().logEvent(this,"err", "Error validating directory: " + e.getMessage());
				bRC = false;
			}
		}
		return bRC;
	}
	
	private void showError ( GenericUserInputPanel gPanel )
	{
		String errorText = LocalizedStringResolver
						   .resolve(stringBundle,
									"UserInputPanel.DirectoryError");
		
		// Console installs print the text; otherwise the wizard UI is cast to AWTWizardUI to get a
		// parent frame for a message dialog with a single OK button.
		if (gPanel.isConsoleInteraction()) 
		{
			new TTYDisplay();
			
			TTYDisplay.initialize();
			
			TTYDisplay.showNewline();
			
			TTYDisplay.showText(errorText);
		} else 
		{
			Frame parent = ((AWTWizardUI)gPanel.getWizard().getUI()).getFrame();
			MessageDialog d = new MessageDialog(parent,
												errorText,
												LocalizedStringResolver.resolve(
												"com.installshield.wizardx.i18n.WizardXResources",
												"UserInputPanel.title"),
												new String[]{
													LocalizedStringResolver
													.resolve(stringBundle,
															 "okButton")
												});
			d.setVisible(true);
		}
	}
	
	private void showMessage ( String sMsg,GenericUserInputPanel gPanel )
	{
		if (gPanel.isConsoleInteraction()) 
		{
			new TTYDisplay();
			
			TTYDisplay.initialize();
			
			TTYDisplay.showNewline();
			
			TTYDisplay.showText(sMsg);
		} else 
		{
			Frame parent = ((AWTWizardUI)gPanel.getWizard().getUI()).getFrame();
			MessageDialog d = new MessageDialog(parent,
												sMsg,
												LocalizedStringResolver.resolve(
												"com.installshield.wizardx.i18n.WizardXResources",
												"UserInputPanel.title"),
												new String[]{
													LocalizedStringResolver
													.resolve(stringBundle,
															 "okButton")
												});
			d.setVisible(true);
		}
	}
}
