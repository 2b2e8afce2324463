package com.ibm.rtpwid.ismp;

import com.ibm.ejs.sm.ejscp.wscpcommand.WscpCommand;
import com.ibm.ejs.sm.ejscp.wscpcommand.WscpResult;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.WASUtil;
import com.ibm.ws.security.util.LoginHelper;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

import java.io.IOException;

/**
 * PA action to stop the WAS admin server via wscp
 */ 
public class StopAdminServerPA extends ProductAction
{
	/**
	 * install is overridden to perform custom installation tasks.
	 * @param support the ProductActionSupport object
	 * @exception ProductException
	 */
	public void install(ProductActionSupport support) throws ProductException
	{
		stopAdminServer();
	}
	
	/**
	 * uninstall is overridden and does nothing.
	 * @param support the ProductActionSupport object
	 * @exception ProductException
	 */
	public void uninstall(ProductActionSupport support) throws ProductException
	{
	}
/**
 * build
 * @param support builder support to include classes required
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
				support.putArchive("csicpi.jar", new AllArchiveFilter());
				support.putArchive("jacl.jar", new AllArchiveFilter());
				support.putArchive("tcljava.jar", new AllArchiveFilter());
				support.putArchive("wscp.jar", new AllArchiveFilter());
	
			}			
			catch(IOException ioe)
			{
				System.out.println( "Error adding support classes to jar." );
				ioe.printStackTrace();
				throw new RuntimeException("Error adding support classes to jar.", ioe);
			}
		}
	
	// shutdown the AdminService
	public void stopAdminServer()
	{
		WscpResult results = null;
		WASUtil wutil = new WASUtil();
		String nodeName = wutil.getNodeName();
		// All connection data is read up front. The user id and password are fetched even when
		// security is off.
		int adminPort = wutil.getAdminPortNumber();
		String loginUserid = wutil.getUsername();
		String loginPassword = wutil.getPassword();
		
		// login if necessary
		if( wutil.isSecurityEnabled() )
		{
			LoginHelper lh = null;
			try
			{
				lh = new LoginHelper();
				// Login must come before the wscp command is evaluated. A failed login is only
				// logged and traced; the stop command is still issued.
				lh.login( loginUserid, loginPassword );
			}
			catch( Exception e )
			{
				logEvent( this, "err", "Error Login into WAS server." );
				logEvent( this, "err", e.getMessage() );
				MessageTrace.traceException( e );
			}
		}

		// The port is passed as text, so 9000 becomes "9000".
		WscpCommand wscpCommand =
			new WscpCommand(nodeName, (new Integer(adminPort)).toString(), 1);		

		// Create wscp stop node command
		String cmd = "Node stop /Node:" + nodeName + "/" ;
		// For a node named node1 the command reads "Node stop /Node:node1/".
		logEvent( this, "dbg", "wscpCommand: " + cmd );
		// A failed command is only printed below. Nothing is thrown, so install still completes.
		System.out.println( "StopAdminServerPA: stopAdminServer() - cmd="+cmd );

		// Evaluate command
		results = wscpCommand.evalCommand( cmd );

		// Print results
		if ( !results.success() )
			System.out.println( "command failed; exception information: " + results.getErrorInfo() );
		else
			System.out.println("Stopping WAS AdminServer");		
	}

}
