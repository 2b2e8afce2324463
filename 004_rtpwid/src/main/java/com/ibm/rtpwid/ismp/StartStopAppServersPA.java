package com.ibm.rtpwid.ismp;

import com.ibm.rtpwid.util.WASUtil;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.IOException;

/*
 *   Start or Stop a list of application servers using wscp
 */ 
public class StartStopAppServersPA extends ProductAction
{
	public static final String START = "start";
	public static final String STOP  = "stop";
	private String [] applicationServers = new String[] {};

/**
 * Gets the list of applicationServers property (String[]) value.
 * @return The applicationServers property value.
 * @see #setApplicationServers
 */
	public String[] getApplicationServers()
	{
		return( applicationServers );
	}
/**
 * Sets the list of application servers property (String[]) value.
 * @param svrs The new applicationServers property value.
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
	 * installAction property
	 */
	private java.lang.String installAction = START;	
	public java.lang.String getInstallAction()
	{
		return installAction;
	}
	public void setInstallAction( java.lang.String val )
	{
		installAction = val;
	}

	/**
	 * uninstallAction property
	 */
	private java.lang.String uninstallAction = STOP;
	public java.lang.String getUninstallAction()
	{
		return uninstallAction;
	}
	public void setUninstallAction( java.lang.String val )
	{
		uninstallAction = val;
	}

	/**
	 * Applies the install action to the application servers.
	 */
	public void install(ProductActionSupport support) throws ProductException
	{
		// Install and uninstall both go through changeState. By default install starts and
		// uninstall stops, but either property can be set to the other value.
		changeState( getInstallAction() );
	}

	/**
	 * Applies the uninstall action to the application servers.
	 */
	public void uninstall(ProductActionSupport support) throws ProductException
	{
		changeState( getUninstallAction() );
	}
/**
 * Starts or stops each configured application server.
 * @param action START or STOP; any other value does nothing.
 */
	public void changeState( String action )
	{
		WASUtil wutil = new WASUtil();
		String nodeName = wutil.getNodeName();
		// Only a resolved value of "true", in any letter case, marks the names as server groups.
		// The default empty string and any other text give false.
		boolean bAppServerIsGroup = new Boolean( resolveString( isServerGroup ) ).booleanValue();
		String sAppServer = "Default Server";
		// An empty list skips the loop, but the node name is still looked up.
		for (int i = 0; i < applicationServers.length; i++) 
		{
			// Each name is passed through resolveString, so it may hold installer variables that
			// are expanded at run time.
			sAppServer = resolveString( applicationServers[ i ] );
			// The comparison is case-sensitive against the stored values "start" and "stop". The
			// display labels "Start" or "Stop", or any other text, make the loop do nothing.
			if( action.equals( START ))
				wutil.startApplicationServer( nodeName, sAppServer, bAppServerIsGroup );
			else if( action.equals( STOP ))
				wutil.stopApplicationServer( nodeName, sAppServer, bAppServerIsGroup );
		}
	}
/**
 * Overriding build under com.installshield.product.ProductAction.
 * @param support The builder utilities.
 */
	public void build(ProductBuilderSupport support)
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
