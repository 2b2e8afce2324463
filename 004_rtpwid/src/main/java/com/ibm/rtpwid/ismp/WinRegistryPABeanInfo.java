/*
 * Describes WinRegistryPA to a bean-aware builder tool. It supplies a bean descriptor carrying a
 * details text and a category path, plus seven property descriptors that give each registry
 * property of the action a display label.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The BeanInfo class for property customization of action 
 */
public class WinRegistryPABeanInfo		extends SimpleBeanInfo
{
	private static Class  beanClass = WinRegistryPA.class;
	/**
	 * Filled once in the constructor. If one descriptor fails, the entries from that one onward
	 * stay null and are still returned.
	 */
	PropertyDescriptor[] propertyDescriptor;

	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor bd = super.getBeanDescriptor();
		// SimpleBeanInfo returns null from this method, so a new descriptor for WinRegistryPA is
		// built on every call.
		if (bd == null)
			bd = new BeanDescriptor(beanClass);
		bd.setValue("details", "Create a product key in Window registry");
		bd.setValue("categories", "'/IBM Custom Beans/DGYA'");
		return bd;
	}

	
	public WinRegistryPABeanInfo()
	{
            try 
            {
            	// Each PropertyDescriptor(name, class) looks up the matching get and set methods
            	// on WinRegistryPA, for example getProductKey and setProductKey, and throws
            	// IntrospectionException if either is missing, so a renamed accessor fails here.
            	propertyDescriptor = new PropertyDescriptor[7];
                 
                propertyDescriptor[0] = new PropertyDescriptor("productKey", 
                                                               beanClass);
                propertyDescriptor[0].setDisplayName("Product Key");
 
                propertyDescriptor[1] = new PropertyDescriptor("versionWindowsReg", 
                                                               beanClass);
                propertyDescriptor[1].setDisplayName("Product Version");

                propertyDescriptor[2] = new PropertyDescriptor("displayName",
                                                               beanClass);
                propertyDescriptor[2].setDisplayName("Product Name");       
                
                propertyDescriptor[3] = new PropertyDescriptor("installPath",
                             beanClass);
                propertyDescriptor[3].setDisplayName("Install Location"); 	
                propertyDescriptor[4] = new PropertyDescriptor("version",
                  			                         beanClass);
                propertyDescriptor[4].setDisplayName("Version"); 
                propertyDescriptor[5] = new PropertyDescriptor("release",
              			                         beanClass);
                propertyDescriptor[5].setDisplayName("Realese");
                propertyDescriptor[6] = new PropertyDescriptor("modification",
                  			                         beanClass);
                propertyDescriptor[6].setDisplayName("Modification");
              
            }
            catch (IntrospectionException e)
            {
	            // The error is only printed, so construction still succeeds with a partly filled
	            // array.
	            System.err.println("Introspection Exception : " + e.getMessage());
	            e.printStackTrace();
            }
	}
	
	
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		return propertyDescriptor;
	}
}
