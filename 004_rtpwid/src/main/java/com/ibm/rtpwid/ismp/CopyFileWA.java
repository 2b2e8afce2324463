/*
 * Copies one file as a wizard action, showing the resolved caption as status text while it runs.
 * execute rejects null or blank source and destination by logging and returning. It then resolves
 * both paths, creates the destination's parent directory if needed, and copies. A ServiceException
 * is printed to standard output and not rethrown, so the wizard carries on.
 */
package com.ibm.rtpwid.ismp;

import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

public class CopyFileWA extends WizardAction 
{
	private String caption = "Copying ....";
	private String source = "";
	private String destination = "";
	private String result = "";
	/**
	 * Holds the last validation message. A blank source replaces the message, and a blank
	 * destination appends to it. With only the destination blank, it becomes "ERROR: " followed by
	 * the destination text.
	 */
	private String errorMessage = "ERROR: ";

	public CopyFileWA() {
	}

	public void setCaption( String caption ) {
		this.caption = caption;
	}

	public String getCaption( ) {
		return caption;
	}

	public void setSource( String source ) 
	{
		this.source = source;
	}

	public String getSource( ) 
	{
		return source;
	}

	public void setDestination( String destination ) {
		this.destination = destination;
	}

	public String getDestination( ) {
		return destination;
	}

	public void execute( WizardBeanEvent evt ) {
		RunnableWizardBeanState state = getState();
		// The caption is skipped when null or empty; otherwise it is resolved before being shown.
		if ( null != caption && caption.length() > 0) {
			state.setStatusDescription(resolveString(caption));
		}

		// These checks log the problem and skip the copy below.
		if ((source == null) || (destination == null)) 
		{
			errorMessage = "The source and destination properties, cant be null";
			logEvent(this, "dbg", errorMessage);
			return;
		} 
		else
		{
			// Blankness is judged on the trimmed, unresolved text, so a value that resolves to
			// empty is not caught here.
			if ( source.trim().equals("") ) {
				errorMessage = " The Source cant be empty ";
				logEvent(this, "dbg", errorMessage);
			}
			if ( destination.trim().equals("") ) {
				errorMessage = errorMessage + " \n The destination cant be empty. ";
				logEvent(this, "dbg", errorMessage);
			}
			// Both checks above run before this return, so a blank source and a blank destination
			// are both logged.
			if ( source.trim().equals("") || destination.trim().equals("") ) {
				return;
			}
		}

		try 
		{
			String resolvedSource = resolveString( source );
			String resolvedDestination = resolveString( destination );
			
			// Make sure the destination directory exists
			File f = new File( resolvedDestination );
			// File.getParent gives null when the resolved destination has no parent component.
			String pathToDest = f.getParent();
						
			FileService fileService = (FileService)getService("fileService");
			if (!fileService.isDirectory(pathToDest)) {
				fileService.createDirectory(pathToDest);
			}

			// Perform the copy
			fileService.copyFile( resolveString(source), resolveString(destination),true);
			
		} catch(ServiceException e)
		{
			System.out.println(e);
		}
	}
}
