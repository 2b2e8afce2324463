/*
 * Exposes CopyFilePA's source and destination file properties, with readable display names, to
 * JavaBeans introspection for the InstallShield builder. The bean descriptor is built lazily and
 * cached per instance. The bean class is loaded once at class initialization, and a missing class
 * becomes NoClassDefFoundError.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CopyFilePABeanInfo extends SimpleBeanInfo 
{
	private BeanDescriptor bd = null;
	private PropertyDescriptor[] pds = null;

	/**
	 * cachedBeanClass is null at this point, so classForName always runs and fills both fields.
	 */
	private static final Class beanClass =
							(CopyFilePABeanInfo.cachedBeanClass == null
							? cachedBeanClass = classForName("com.ibm.rtpwid.ismp.CopyFilePA")
							: CopyFilePABeanInfo.cachedBeanClass);

	public BeanDescriptor getBeanDescriptor() 
	{
		// Built on the first call only, so the details and category are set once per instance.
		if (bd == null) 
		{
			bd = super.getBeanDescriptor();
			if (bd == null) 
			{
				bd = new BeanDescriptor(beanClass);
			}
			bd.setValue("details", "CopyFilePA");
			bd.setValue("categories", "'/IBM Custom Beans/DGYA'");
		}
		return bd;
	}

	public CopyFilePABeanInfo() 
	{
		try 
		{
			// The array order is the order the builder receives. If an accessor is missing, the
			// exception is printed and the later slots stay null.
			pds = new PropertyDescriptor[2];
			pds[0] = new PropertyDescriptor("sourceFile", beanClass);
			pds[0].setDisplayName("Source File");
			pds[1] = new PropertyDescriptor("destinationFile", beanClass);
			pds[1].setDisplayName("Destination File");
		} catch (IntrospectionException e)
		{
			System.err.println("Introspection Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}

	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		return pds;
	}

	static Class cachedBeanClass;
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
