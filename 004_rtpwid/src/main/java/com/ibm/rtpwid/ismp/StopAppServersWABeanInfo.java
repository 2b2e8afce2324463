/*
 * Describes the StopAppServersWA bean to builder tools: a bean descriptor with a description and a
 * category, and descriptors for the applicationServers and isServerGroup properties. The bean
 * class is looked up by name once during static initialization. Both getters build their results
 * on the first call and cache them per instance.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean information class
 */
public class StopAppServersWABeanInfo extends SimpleBeanInfo
{
	static final java.lang.String copyright = "\n\n(C) Copyright Example Software Inc. 2002.\n\n";
	private static final Class beanClass = (StopAppServersWABeanInfo.beanClassCache == null ? (StopAppServersWABeanInfo.beanClassCache = classForName( "com.ibm.rtpwid.ismp.StopAppServersWA" )) : StopAppServersWABeanInfo.beanClassCache);
	private BeanDescriptor bd = null;
	private PropertyDescriptor pds[] = null;

	public BeanDescriptor getBeanDescriptor()
	{
		if( bd == null )
		{
			bd = super.getBeanDescriptor();
			if( bd == null )
			{
				bd = new BeanDescriptor( beanClass );
			}
			// Set additional information.
			bd.setValue( "details", "Stop a list of WAS application servers via wscp commands." );
			bd.setValue( "categories", "'/Example Software Custom Beans/DGYA'" );
		}
		return bd;
	}
/**
 *   applicationServers - which server(s) to stop
 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		if( pds == null )
		{
			try
			{
				// The array is sized for exactly the two entries filled below.
				pds = new PropertyDescriptor[ 2 ];
				// Define customizations for each property.
				pds[ 0 ] = new PropertyDescriptor( "applicationServers", beanClass );
				pds[ 0 ].setShortDescription( "The list of application servers to stop" );

				// isServerGroup is a String property, so introspection pairs getIsServerGroup with
				// setIsServerGroup. execute parses the resolved text with Boolean, so any value
				// other than "true", ignoring case, means plain servers.
				pds[ 1 ] = new PropertyDescriptor( "isServerGroup", beanClass );
				pds[ 1 ].setShortDescription( "Are the application servers ServerGroups? Enter a the string 'true' or 'false'." );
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
			throw( new java.lang.NoClassDefFoundError( e.getMessage() ) );
		}
	}
}
