package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean information that goes with the GetShortPathNameWA class.
 */
public class GetShortPathNameWABeanInfo extends SimpleBeanInfo {

	static final String copyright =
		"\n\n(C) Copyright Example Co. 2002.\n\n";
		
	// Name of the class that this bean is for, identified here.
	private static final Class beanClass = GetShortPathNameWA.class;
		
	// Bean descriptor, identified here but initialized in code.
	private BeanDescriptor bd = null;
	// Property descriptors, identified here but initialized in code.
	private PropertyDescriptor pds[] = null;


	/**
	 * Initialize bean descriptors and set property panel information
	 */
	public BeanDescriptor getBeanDescriptor() {
		// The descriptor is built once and cached in bd. The superclass descriptor is used when
		// available.
		if (bd == null) {
			bd = super.getBeanDescriptor();
		
			if (bd == null) {
				bd = new BeanDescriptor(beanClass);
			}
			bd.setValue("details",
						"Convert a long path name (containing spaces) into a short path name. (Windows only)" );
			bd.setValue("categories", "'/Example Custom Beans/DGYA'");
		}			
		return bd;
	}
		
	/**
	 * Create all property descriptors.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			try {
			    pds = new PropertyDescriptor[1];
			    
				// Getter and setter names are given explicitly and must match the methods in
				// GetShortPathNameWA.
				pds[0] = new PropertyDescriptor("pathName", beanClass, "getPathName", "setPathName");
				pds[0].setShortDescription("The path name to convert");
			}
			catch (Exception e) {
				// An introspection failure is turned into an Error with no message.
				throw new Error();
			}
		}
		return pds;
	}
	
}
