/*
 * Describes the DefaultBrowserWA action to builder tools. It provides a bean descriptor with
 * details and category text and a single property descriptor for browserCommand; each is built
 * once per instance and cached.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DefaultBrowserWABeanInfo extends SimpleBeanInfo {

    static final String copyright = "\n\n(C) Copyright Acme Inc. 2002.\n\n";

	/**
	 * cachedBeanClass is still null when this runs, so the class is always loaded here and also
	 * stored in cachedBeanClass.
	 */
	private static final Class beanClass=
	(DefaultBrowserWABeanInfo.cachedBeanClass==null)? (cachedBeanClass=classForName("com.ibm.rtpwid.ismp.DefaultBrowserWA")) : DefaultBrowserWABeanInfo.cachedBeanClass;

	private BeanDescriptor bd=null;
	private PropertyDescriptor[] pds = null;

	public BeanDescriptor getBeanDescriptor() {
		if (bd==null) {
			bd=super.getBeanDescriptor();
			if (bd==null) {
				bd=new BeanDescriptor(beanClass);
			}// if (bd==null) {
			bd.setValue ("details",  "Examine the user's system to determine the command for invoking the default browser.");
			bd.setValue("categories", "'/Acme Custom Beans/DGYA'");
		}// if (bd==null) {
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			try {
				pds = new PropertyDescriptor[1];

				// The accessor names are given explicitly, so the descriptor binds directly to
				// getBrowserCommand and setBrowserCommand.
				pds[0] = new PropertyDescriptor( "browserCommand", beanClass, "getBrowserCommand", "setBrowserCommand");
				pds[0].setShortDescription ("Command to launch default browser");
				
			} catch(Exception e) {
				// Any introspection failure becomes an Error with no message or cause.
				throw new Error();
			}// try
		}// if (pds == null) {
		return pds;
	}// public PropertyDescriptor[] getPropertyDescriptors() {
	static Class cachedBeanClass;

	static Class classForName(String className){ 
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException ex) { 
			throw new NoClassDefFoundError(ex.getMessage()); 
		}
	}// classForName(String className)
}
