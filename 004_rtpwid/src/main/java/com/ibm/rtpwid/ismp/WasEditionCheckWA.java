package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

/*
 * Determine the installed edition of WAS
 */ 
public class WasEditionCheckWA extends WizardAction
{
	// WAS edition
	private String wasEdition;

	/**
	 * Gets the wasEdition property (String) value.
	 * @return The wasEdition property value.
	 * @see #setWasEdition
	 */
	public String getWasEdition()
	{
		return( wasEdition );
	}

	/**
	 * Sets the wasEdition property (String) value.
	 * @param edi The new wasEdition property value.
	 * @see #getWasEdition
	 */
	public void setWasEdition( String edi )
	{
		wasEdition = edi;
	}

	/**
	 * Execution function for this bean.
	 * @param event The event.
	 */
	public void execute( WizardBeanEvent event )
	{
		// get WAS edition
		WASUtil WASInfo = new WASUtil( );
		// The edition is queried fresh on every execute, replacing any value set earlier through
		// the property.
		wasEdition = WASInfo.getEdition( );
		logEvent( this, "dbg", "WAS Edition = " + wasEdition);
		setWasEdition( wasEdition );
	}

	/**
	 * Overriding build under com.installshield.wizard.WizardAction.
	 * @param support The builder utilities.
	 */
	public void build( WizardBuilderSupport support )
	{
		super.build(support);
		
		// include support libraries
		try
		{
			// Only insttk.jar is bundled. If adding it fails, the message is printed and the
			// registry service below is still registered.
			support.putArchive( "insttk.jar", new AllArchiveFilter() );
		}			
		catch(IOException ioe)
		{
System.out.println("Error adding support classes to jar.");
ioe.printStackTrace();		
			throw new RuntimeException("Error adding support classes to jar.", ioe);
		}

		// indicate that we need the win32registryService at runtime
		support.putRequiredService( "win32RegistryService" );
	}

}
