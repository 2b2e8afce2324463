/*
 * Describes WasStartCheckerWA to JavaBeans introspection: a bean descriptor carrying details and a
 * category, plus two property descriptors for the poll count and poll interval. The bean class is
 * loaded by name once, during static initialization, and kept in a static field.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WasStartCheckerWABeanInfo extends SimpleBeanInfo {

	private static final Class beanClass = com.ibm.rtpwid.ismp.WasStartCheckerWABeanInfo.wasStartCheckerWAClass != null ? com.ibm.rtpwid.ismp.WasStartCheckerWABeanInfo.wasStartCheckerWAClass : (com.ibm.rtpwid.ismp.WasStartCheckerWABeanInfo.wasStartCheckerWAClass = classForName( "com.ibm.rtpwid.ismp.WasStartCheckerWA" ));

	private BeanDescriptor bd = null;

	private PropertyDescriptor[] pds = null;

	static Class wasStartCheckerWAClass;


	/**
	 * Provides basic information about the bean.
	 * @return BeanDescriptor the bean's descriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		// SimpleBeanInfo returns null here, so a new descriptor with the details and categories
		// values is built on every call; a non-null superclass result would be returned without
		// those values.
		BeanDescriptor bd = super.getBeanDescriptor();
		if ( bd == null ) {
			bd = new BeanDescriptor(beanClass);
			bd.setValue("details", "Polls WebSphere to determine if the WAS Admin Server has started");
			bd.setValue("categories", "'/IBM Custom Beans/DGYA'");			
		}
		return bd;
	} 


	/**
	 * Returns descriptors for all properties of the bean.
	 * @return PropertyDescriptor[] a list of the bean's property descriptors
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {

		// Built on the first call and reused afterwards. Each name needs a matching getter/setter
		// pair on WasStartCheckerWA, otherwise construction fails and an Error with no message is
		// thrown.
		if ( pds == null ){
			pds = new PropertyDescriptor[2];
			try {
				pds[0] = new PropertyDescriptor("numChecks", beanClass);
				pds[0].setDisplayName("Number of Polls");
				pds[1] = new PropertyDescriptor("checkInterval",beanClass);
				pds[1].setDisplayName("Frequency of Polls");
			} 
			catch ( Exception e ) {
				throw new Error();
			}
		}
		return pds;


	}



	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so it can be called
	 * from a static field initializer.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
