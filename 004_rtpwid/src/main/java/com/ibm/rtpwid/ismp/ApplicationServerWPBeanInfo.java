/*
 * Describes the ApplicationServerWP bean to JavaBeans introspection so that its six properties can
 * be set in the InstallShield builder. The bean class is loaded once, when the class initializes.
 * Each getBeanDescriptor call builds a fresh descriptor and stamps it with the details text and
 * the '/SEF/GetInfo' category. The constructor builds the property descriptors once, and
 * getPropertyDescriptors returns that same array.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ApplicationServerWPBeanInfo extends SimpleBeanInfo 
{
	/**
	 * cachedBeanClass has no initializer of its own, so it is still null when this runs. The
	 * conditional therefore always calls classForName and stores the result in both fields.
	 */
	private static Class beanClass = 
							(ApplicationServerWPBeanInfo.cachedBeanClass == null 
							? cachedBeanClass = classForName("com.ibm.rtpwid.ismp.ApplicationServerWP") 
							: ApplicationServerWPBeanInfo.cachedBeanClass);

	public BeanDescriptor getBeanDescriptor() 
	{
		// The descriptor is not kept in a field, so the details and category values are applied
		// again on every call.
		BeanDescriptor bd = super.getBeanDescriptor();
		if (bd == null) {
			bd = new BeanDescriptor(beanClass);
		}
		bd.setValue("details", "Ask the user to choose an Application Server to install the product on as well as what virtual host to associate enterprise applications with." + "If AppServer is an AppServerGroup, bIsAppServerGroup" + "is set to true.");
		bd.setValue("categories", "'/SEF/GetInfo'");
		return bd;
	}

	PropertyDescriptor[] propertyDescriptor;

	/**
	 * If any descriptor fails, the exception is only printed. The slots built before the failure
	 * stay filled and the rest stay null.
	 */
	public ApplicationServerWPBeanInfo() 
	{
		try {
			propertyDescriptor = new PropertyDescriptor[6];
			// A PropertyDescriptor built from a name and a class looks for is/get and set
			// accessors on the capitalized name. Each name here must therefore match an accessor
			// pair on ApplicationServerWP, or an IntrospectionException is thrown.
			propertyDescriptor[0] = new PropertyDescriptor("appServer", beanClass);
			propertyDescriptor[0].setDisplayName("appServer");
			propertyDescriptor[1] = new PropertyDescriptor("virtualHost", beanClass);
			propertyDescriptor[1].setDisplayName("virtualHost");
			propertyDescriptor[2] = new PropertyDescriptor("isAppServerGroup", beanClass);
			propertyDescriptor[2].setDisplayName("isAppServerGroup");
			propertyDescriptor[3] = new PropertyDescriptor("showAppServerGroup", beanClass);
			propertyDescriptor[3].setDisplayName("showAppServerGroup");
			propertyDescriptor[4] = new PropertyDescriptor("appServerCaption", beanClass);
			propertyDescriptor[4].setDisplayName("appServerCaption");
			propertyDescriptor[5] = new PropertyDescriptor("virtualHostCaption", beanClass);
			propertyDescriptor[5].setDisplayName("virtualHostCaption");
		}
		catch (IntrospectionException e) {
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
	 * A missing class is turned into NoClassDefFoundError, which is an Error. It propagates out of
	 * the static initializer, so the class fails to load instead of leaving beanClass null.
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
