package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;

/*
 *   Stop application servers using wscp
 */ 
public class StopAppServersWA extends WizardAction
{
	private String [] applicationServers = new String[] {};
/**
 * Gets the list of applicationServers property (String[]) value.
 * @return The listofapplicationServers property value.
 * @see #setApplicationServers
 */
	public String[] getApplicationServers()
	{
		return( applicationServers );
	}
/**
 * Sets the list of application servers property (String[]) value.
 * @param svrs The application servers.
 * @see #getApplicationServers
 */
	public void setApplicationServers( String[] svrs )
	{
		applicationServers = svrs;
	}

	private String isServerGroup = "";
/**
 * Gets the isServerGroup property (String) value.
 * @return The isServerGroup property value.
 * @see #setIsServerGroup
 */
	public String getIsServerGroup()
	{
		return( isServerGroup );
	}

/**
 * Sets the isServerGroup property (String) value.
 * @param s The new isServerGroup property value.
 * @see #getIsServerGroup
 */
	public void setIsServerGroup( String s )
	{
		isServerGroup = s;
	}

/**
 * Execution function for this bean.
 * @param event The event.
 */
	public void execute(WizardBeanEvent event)
	{
		// Set before stopping so the wizard shows the status text while the wscp calls run. The
		// text comes from key Stopping.status in the InstallToolkit bundle.
		getState().setStatusDescription(resolveString("$L(com.ibm.rtpwid.ismp.res.InstallToolkit, Stopping.status)"));
		// Only a resolved "true", in any letter case, gives true. The default empty string and any
		// other text mean plain servers.
		boolean bAppServerIsGroup = new Boolean( resolveString( isServerGroup ) ).booleanValue();
		// issue wscp command to stop the server
		WASUtil wutil = new WASUtil();
		String nodeName = wutil.getNodeName();
		String sAppServer = "Default Server";
		
		// Servers are stopped one at a time in list order. An empty list does nothing beyond the
		// node lookup above.
		for (int i = 0; i < applicationServers.length; i++) 
		{
			// Each name is resolved at run time, so it may refer to installer variables.
			sAppServer = resolveString( applicationServers[ i ] );
			wutil.stopApplicationServer( nodeName, sAppServer, bAppServerIsGroup );
		}
	}
/**
 * Overriding build under com.installshield.wizard.WizardAction.
 * @param support The builder utilities.
 */
	public void build(WizardBuilderSupport support)
	{
		super.build(support);

		// include support libraries
		try
		{
			// If an archive cannot be added, the message is printed and the build stops.
			support.putArchive("insttk.jar", new AllArchiveFilter());
			// wscp classes required
			support.putArchive("wscp.jar", new AllArchiveFilter());
			support.putArchive("jacl.jar", new AllArchiveFilter());
			support.putArchive("tcljava.jar", new AllArchiveFilter());
			support.putArchive("csicpi.jar", new AllArchiveFilter());
		}			
		catch(IOException ioe)
		{
			System.out.println( "Error adding support classes to jar." );
			ioe.printStackTrace();
			throw new RuntimeException("Error adding support classes to jar.", ioe);
		}
	}
}
