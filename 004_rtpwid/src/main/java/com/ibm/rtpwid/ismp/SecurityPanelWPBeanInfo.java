/*
 * Describes SecurityPanelWP to bean tools: a bean descriptor with details and category values, and
 * two hidden properties, loginUserid and loginPassword, tied to that class's getters and setters.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SecurityPanelWPBeanInfo extends SimpleBeanInfo
{
	/**
	 * Loads the panel class once through the static cache field; if the class is not found, class
	 * initialization fails with NoClassDefFoundError.
	 */
	private static Class beanClass = (SecurityPanelWPBeanInfo.securityPanelWPClass == null) ? (SecurityPanelWPBeanInfo.securityPanelWPClass = loadClass("com.ibm.rtpwid.ismp.SecurityPanelWP")) :  SecurityPanelWPBeanInfo.securityPanelWPClass;
	private PropertyDescriptor[] pds = null;
		
	public BeanDescriptor getBeanDescriptor()
	{
		// SimpleBeanInfo returns null here, so a new descriptor is built on every call.
		BeanDescriptor bd = super.getBeanDescriptor();
		if (bd == null)
		{
			bd = new BeanDescriptor(beanClass);
			bd.setValue("details", "Get WAS userid and password, validate, and do WAS login");
			bd.setValue("categories", "'/IBM Custom Beans/DGYA'");
		}
		return(bd);
	}	
		
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// Built once and then cached; if introspection throws, the partly filled array is still
		// kept and returned, because pds is no longer null.
		if (pds == null)
		{
			try
			{		
				pds = new PropertyDescriptor[2];
				pds[0] = new PropertyDescriptor("loginUserid",beanClass);
				pds[0].setDisplayName("WAS Admin Userid");
				pds[0].setShortDescription("WAS Admin Userid");
				// Hidden keeps the property out of the ordinary property lists shown by bean
				// tools.
				pds[0].setHidden(true);
				pds[1] = new PropertyDescriptor("loginPassword",beanClass);
				pds[1].setDisplayName("WAS Admin password");
				pds[1].setShortDescription("WAS Admin password");
				pds[1].setHidden(true);
			} catch (IntrospectionException e)
			{
	            System.err.println("Introspection Exception : " + e.getMessage());
				e.printStackTrace();
			}
		}
		return(pds);
	}
	
	static private Class loadClass(String className) 
	{
		try 
		{
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e) 
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class securityPanelWPClass;
}
