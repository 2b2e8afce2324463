/*
 * Describes the StartStopAppServersPA bean to builder tools: a bean descriptor with a description
 * and a category, and four property descriptors, two of which offer a fixed Start/Stop choice. The
 * bean class is resolved by name during static initialization and cached. Both getters build their
 * results on the first call and reuse them.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean information class
 */
public class StartStopAppServersPABeanInfo extends SimpleBeanInfo
{
	static final java.lang.String copyright = "\n\n(C) Copyright Example Software Inc. 2002.\n\n";
	private static final Class beanClass = (StartStopAppServersPABeanInfo.beanClassCache == null ? (StartStopAppServersPABeanInfo.beanClassCache = classForName( "com.ibm.rtpwid.ismp.StartStopAppServersPA" )) : StartStopAppServersPABeanInfo.beanClassCache);
	private BeanDescriptor bd = null;
	private PropertyDescriptor pds[] = null;

	public BeanDescriptor getBeanDescriptor()
	{
		if( bd == null )
		{
			bd = super.getBeanDescriptor();
			if( bd == null )
			{
				// Used when the superclass supplies no descriptor, as SimpleBeanInfo's default
				// does.
				bd = new BeanDescriptor( beanClass );
			}
			// Set additional information.
			bd.setValue( "details", "Start or stop a list of WAS application servers via wscp commands." );
			bd.setValue( "categories", "'/Example Software Custom Beans/DGYA'" );
		}
		return bd;
	}
/**
 *   applicationServers, isServerGroup, installAction and uninstallAction
 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		if( pds == null )
		{
			try
			{
				pds = new PropertyDescriptor[ 4 ];
				// Define customizations for each property.
				pds[ 0 ] = new PropertyDescriptor( "applicationServers", beanClass );
				pds[ 0 ].setShortDescription( "The list of application servers to start or stop" );

				pds[ 1 ] = new PropertyDescriptor( "isServerGroup", beanClass );
				pds[ 1 ].setShortDescription( "Are the application servers ServerGroups? Enter a the string 'true' or 'false'." );

				pds[ 2 ] = new PropertyDescriptor( "installAction", beanClass );
				pds[ 2 ].setShortDescription( "Action to perform at install time" );
				// Each enumeration entry is a triple of display name, stored value and Java
				// initialization string. Choosing "Stop" stores STOP, which changeState matches in
				// order to call stopApplicationServer for every listed server.
				pds[ 2 ].setValue( "enumerationValues", new Object[] {
					"Start", StartStopAppServersPA.START, "",
					"Stop", StartStopAppServersPA.STOP, "",
				});
				pds[ 3 ] = new PropertyDescriptor( "uninstallAction", beanClass );
				pds[ 3 ].setShortDescription( "Action to perform at uninstall time" );
				pds[ 3 ].setValue( "enumerationValues", new Object[] {
					"Start", StartStopAppServersPA.START, "",
					"Stop", StartStopAppServersPA.STOP, "",
				});
			}
			catch( Exception e )
			{
				throw( new Error() );
			}
		}
		return( pds );
	}
	// Cached bean class, resolved by name
	private static Class beanClassCache;
	static Class classForName( String v )
	{
		try
		{
			return( Class.forName( v ) );
		}
		catch(java.lang.ClassNotFoundException e)
		{
			// A missing bean class is reported as an unchecked error instead of a checked
			// exception, so it can propagate out of the static field initializer above.
			throw( new java.lang.NoClassDefFoundError( e.getMessage() ) );
		}
	}
}
