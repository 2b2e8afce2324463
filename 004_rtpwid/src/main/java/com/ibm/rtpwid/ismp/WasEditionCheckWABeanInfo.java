/*
 * Describes the WasEditionCheckWA bean to builder tools. The single hidden wasEdition property
 * descriptor is built in the constructor rather than on demand, so getPropertyDescriptors only
 * returns the array prepared there. The bean descriptor is still built on first request and
 * cached.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean information class
 */
public class WasEditionCheckWABeanInfo extends SimpleBeanInfo
{
	private static final Class beanClass = (WasEditionCheckWABeanInfo.beanClassCache == null ? (WasEditionCheckWABeanInfo.beanClassCache = classForName( "com.ibm.rtpwid.ismp.WasEditionCheckWA" )) : WasEditionCheckWABeanInfo.beanClassCache);
	private BeanDescriptor bd = null;
	private PropertyDescriptor pds[] = null;
/**
 * Bean descriptor customizer method.
 */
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
			bd.setValue( "details", "Verify the correct level of the WAS edition." );
			bd.setValue( "categories", "'/Example Software Custom Beans/DGYA'" );
		}
		return bd;
	}

 /**
  * Describes the hidden wasEdition property.
  */
 	public WasEditionCheckWABeanInfo() 
	{
		try 
		{
			pds = new PropertyDescriptor[ 1 ];
			// Bean property customizations.

			// wasEdition
			pds[ 0 ] = new PropertyDescriptor( "wasEdition", beanClass );
			pds[ 0 ].setDisplayName( "WAS Edition" );
			// Hidden marks the property for tool use only; its value is set at run time by execute
			// from the WAS edition lookup, not entered in the builder.
			pds[ 0 ].setHidden( true );
		} 
		catch(IntrospectionException e) 
		{ 
			// The failure is only printed, so construction still succeeds and
			// getPropertyDescriptors returns the array with its slot left null.
			System.err.println( "Introspection Exception : " + e.getMessage() ); 
			e.printStackTrace(); 
		}
	}

/**
 * Property descriptor customizer method.
 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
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
