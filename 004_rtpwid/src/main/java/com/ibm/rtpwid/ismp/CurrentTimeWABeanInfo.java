/*
 * Describes CurrentTimeWA to bean tools through one hidden property, time, and a bean descriptor
 * with a details text and a category. Both are built on first request and cached.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CurrentTimeWABeanInfo extends SimpleBeanInfo {

	private static final Class beanClass = ((CurrentTimeWABeanInfo.cachedBeanClass != null) ? CurrentTimeWABeanInfo.cachedBeanClass
	: (CurrentTimeWABeanInfo.cachedBeanClass = loadClass("com.ibm.rtpwid.ismp.CurrentTimeWA")));
	
	private BeanDescriptor bd = null;
	
	public BeanDescriptor getBeanDescriptor() {
		if(bd == null) {
			// Starts from the inherited descriptor and creates a new one only when that is null.
			bd = super.getBeanDescriptor();
			if(bd == null) {
				bd = new BeanDescriptor(beanClass);
			}
			bd.setValue("details","Get the current date and time in milliseconds.");
			bd.setValue("categories","'/IBM Custom Beans/DGYA'");
		}
		return bd;
	}
	
	private PropertyDescriptor[] pds = null;
	public PropertyDescriptor[] getPropertyDescriptors() {
		if(pds == null) {
			try {
				// Any failure while building the descriptor becomes a bare Error.
				pds = new PropertyDescriptor[1];
				pds[0] = new PropertyDescriptor("time", beanClass);
				pds[0].setHidden(true);
			}
			catch(Exception e) {
				throw new Error();
			}
		}
		return pds;
	}
    /**
     * NoClassDefFoundError is unchecked, so this can run inside the static field initialiser
     * above.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Cache for the bean class lookup.
    static Class cachedBeanClass;
	
}
