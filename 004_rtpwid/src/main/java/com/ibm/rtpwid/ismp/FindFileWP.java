package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.DGYUtil;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.panels.ExtendedWizardPanel;
import com.installshield.wizardx.ui.FileInputComponent;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

public class FindFileWP extends ExtendedWizardPanel {
	final static String copyright = "\n\n(C) Copyright Example Corp. 2002.\n\n";
	
	// caption text
	private String captionText = "";
	public String getCaptionText() { return captionText; }
	public void setCaptionText(String sText) { captionText = sText; }

	// label text
	private String labelText = "";
	public String getLabelText() { return labelText; }
	public void setLabelText(String sText) { labelText = sText; }

	// selected pathname
	private String filePathName = "";
	public String getFilePathName() { return filePathName; }
	public void setFilePathName(String sText) { filePathName = sText; }

	// error message
	private String errorMessage = "";
	public String getErrorMessage() { return errorMessage; }
	public void setErrorMessage(String sText) { errorMessage = sText; }
	
	// working variables
	private TextDisplayComponent captionComp = null;
	private TextDisplayComponent labelComp = null;
	private FileInputComponent inputComp = null;
	
	private FileService fileService = null;
	
	/**
	 * Creates the panel's user interface. The method calls
	 * super.createUI(WizardBeanEvent) first.
	 *
	 * @param event the event containing information about the request
	 *        to display the panel
	 */
	public void createUI(WizardBeanEvent event) {
		// pass to superclass
		super.createUI(event);
		// create ui for components
		captionComp.createComponentUI();
		labelComp.createComponentUI();
		inputComp.createComponentUI();
	}

	/**
	 * Initializes information for the panel. The method calls
	 * super.initialize() to allow the superclass to initialize
	 * information first.
	 */
	public void initialize() {
		// call super class
		super.initialize();

		// GUI LAYOUT STUFF
		// get content pane
		Container contentPane = getContentPane();
		contentPane.setLayout(new ColumnLayout(10));
		
		// caption text
		captionComp = new TextDisplayComponent(
				resolveString(captionText), true);
		
		// label text
		labelComp = new TextDisplayComponent(
				resolveString(labelText), true);
		
		// input file
		try {
			// If the lookup fails, fileService stays null and is still handed to the input
			// component.
			fileService = (FileService)getService("fileService");
		}
		catch(ServiceException e) {
			logEvent(this, "err", e);
		}
		
		inputComp = new FileInputComponent(
				resolveString(filePathName),
				getParentFrame(getContentPane()), fileService);
		
		// add the components in order
		contentPane.add(captionComp,
				new ColumnConstraints(1, 1));

		//add space between
		if(!isConsoleInteraction()) // GUI
			contentPane.add(Spacing.createVerticalSpacing(20));

		contentPane.add(labelComp,
				new ColumnConstraints(1, 1));
		contentPane.add(inputComp,
				ColumnConstraints.createHorizontalFill());
		
		// Puts the content pane in the center of the wizard pane's BorderLayout.
		getPane().add(contentPane, 
				BorderLayout.CENTER);
}

	/**
	 * Called by the wizard to determine the <code>WizardPanel</code>'s success.
	 * Stores the selected file name and requires it to be non-empty.
	 */
	public boolean queryExit(WizardBeanEvent event) {
		
		filePathName = inputComp.getSelectedFileName();
		// An empty path shows the configured error and keeps the wizard on this panel.
		if(filePathName.length() < 1) {
			try {
				getWizard().getServices().displayUserMessage(
						resolveString(getTitle()),
						resolveString(errorMessage),
						4);
			} catch (ServiceException e) {
				logEvent(this, "wrn", e);
			}
			return(false);
		}
		return(true);
	}

    // METHOD getParentFrame() -------------------------------------------------------
    // RESPONSIBILITY: recursively bubble up the parent heirarchy to find
    // the first one that is a Frame.
    //--------------------------------------------------------------------------------
    public Frame getParentFrame(Component baseComponent){
        // a little recursion here...
        if(baseComponent == null) return null;
        Component parentComponent = baseComponent.getParent();
        // Reaching the top of the tree without a Frame returns null.
        if(parentComponent == null) return null;
        if (parentComponent instanceof Frame){
            return (Frame)parentComponent;
        } else {
            return getParentFrame(parentComponent);
        }
    }
    
	// Provide the options file template entry for the file path
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType)
	{
		OptionsTemplateEntry[] inputOptions;
		inputOptions = new OptionsTemplateEntry[1];
		
		// Single entry for filePathName, with the resolved current path and both texts as the
		// description.
		inputOptions[0] = DGYUtil.createWizardOption(
				valueType, this, "filePathName",
				resolveString(getFilePathName()),
				"Fully-qualified path to file",
				resolveString(captionText) + "<br/>" + resolveString(labelText));
		
		return inputOptions;
	}
}
