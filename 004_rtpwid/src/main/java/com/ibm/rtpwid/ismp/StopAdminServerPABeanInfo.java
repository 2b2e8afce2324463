/*
 * Describes the StopAdminServerPA bean to builder tools with a bean descriptor that names the wscp
 * node-stop command it issues and a category; it declares no property descriptors of its own.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean information class
 */
public class StopAdminServerPABeanInfo extends SimpleBeanInfo
{
	
	private static final Class beanClass = (StopAdminServerPABeanInfo.beanClassCache == null ? (StopAdminServerPABeanInfo.beanClassCache = classForName( "com.ibm.rtpwid.ismp.StopAdminServerPA" )) : StopAdminServerPABeanInfo.beanClassCache);
	private BeanDescriptor bd = null;
	private PropertyDescriptor pds[] = null;

	public BeanDescriptor getBeanDescriptor()
	{
		if( bd == null )
		{
			// Built only on the first call; later calls return the same descriptor with its
			// attribute values already set.
			bd = super.getBeanDescriptor();
			if( bd == null )
			{
				bd = new BeanDescriptor( beanClass );
			}
			// Set additional information.
			bd.setValue( "details", "Stops the WAS Admin Service using the WSCP command "
					+ "to stop the node:  Node Stop /Node:<node name>/" );
			bd.setValue( "categories", "'/Example Software Custom Beans/DGYA'" );
		}
		return bd;
	}
/**
 * no properties to get
 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// pds is never assigned, so this always returns null, which tells the Introspector to find
		// properties by reflection instead.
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
