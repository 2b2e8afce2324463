/*
 * Lists CopyFileWA's source, destination and caption properties for the InstallShield builder, and
 * supplies a bean descriptor in the '/IBM Custom Beans/DGYA' category. The descriptor is rebuilt
 * on every getBeanDescriptor call rather than cached. The bean class is loaded once at class
 * initialization through classForName.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CopyFileWABeanInfo extends SimpleBeanInfo 
{
	/**
	 * cachedBeanClass is still null when this initializer runs, so the class is always looked up
	 * here and cached.
	 */
	private static Class beanClass = 
							(CopyFileWABeanInfo.cachedBeanClass == null
							? cachedBeanClass = classForName("com.ibm.rtpwid.ismp.CopyFileWA")
							: CopyFileWABeanInfo.cachedBeanClass);

	public BeanDescriptor getBeanDescriptor() 
	{
		// No descriptor is kept between calls, so the details and category are applied to a new
		// descriptor each time.
		BeanDescriptor bd = super.getBeanDescriptor();
		if (bd == null) 
		{
			bd = new BeanDescriptor(beanClass);
		}
		bd.setValue("details", "Copy a file");
		bd.setValue("categories", "'/IBM Custom Beans/DGYA'");
		return bd;
	}

	PropertyDescriptor[] propertyDescriptor;

	public CopyFileWABeanInfo()
	{
		try 
		{
			// Each name needs a get/set accessor pair on CopyFileWA. If one is missing, the
			// exception is printed and that slot and the later ones stay null.
			propertyDescriptor = new PropertyDescriptor[3];
			propertyDescriptor[0] = new PropertyDescriptor("source", beanClass);
			propertyDescriptor[0].setDisplayName("Source File");
			propertyDescriptor[1] = new PropertyDescriptor("destination", beanClass);
			propertyDescriptor[1].setDisplayName("Destination File");
			propertyDescriptor[2] = new PropertyDescriptor("caption", beanClass);
			propertyDescriptor[2].setDisplayName("Descriptive message");
		} catch (IntrospectionException e) 
		{
			System.err.println("Introspection Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}

	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		return propertyDescriptor;
	}

	static Class cachedBeanClass;

	/**
	 * A missing class surfaces as NoClassDefFoundError, so a missing CopyFileWA makes this class
	 * fail to initialize.
	 */
	static Class classForName(String className) 
	{
		try {
				return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
