/*
 * Describes the StartApplicationServerWA bean to builder tools: a bean descriptor carrying a
 * description and a category, and property descriptors for applicationServer and isServerGroup.
 * The bean class is resolved by name once during static initialization. Each getter builds its
 * result on the first call and returns the same cached object afterwards.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean information class
 */
public class StartApplicationServerWABeanInfo extends SimpleBeanInfo
{
	static final java.lang.String copyright = "\n\n(C) Copyright Example Software Inc. 2002.\n\n";
	/**
	 * beanClassCache is still null when this runs, so the class is always looked up by name here
	 * and then cached.
	 */
	private static final Class beanClass = (StartApplicationServerWABeanInfo.beanClassCache == null ? (StartApplicationServerWABeanInfo.beanClassCache = classForName( "com.ibm.rtpwid.ismp.StartApplicationServerWA" )) : StartApplicationServerWABeanInfo.beanClassCache);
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
			bd.setValue( "details", "Start a WAS application server via wscp commands." );
			bd.setValue( "categories", "'/Example Software Custom Beans/DGYA'" );
		}
		return bd;
	}
/**
 *   applicationServer - which server to start
 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		if( pds == null )
		{
			try
			{
				pds = new PropertyDescriptor[ 2 ];
				// Define customizations for each property.
				pds[ 0 ] = new PropertyDescriptor( "applicationServer", beanClass );
				pds[ 0 ].setShortDescription( "The application server to start" );

				pds[ 1 ] = new PropertyDescriptor( "isServerGroup", beanClass );
				pds[ 1 ].setShortDescription( "Are the application servers ServerGroups? Enter a the string 'true' or 'false'." );
			}
			catch( Exception e )
			{
				// A property whose accessors cannot be found on the bean class ends here as an
				// Error with no message.
				throw( new Error() );
			}
		}
		return pds;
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
