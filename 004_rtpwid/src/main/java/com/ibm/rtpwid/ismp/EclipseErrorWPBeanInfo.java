/*
 * Describes the EclipseErrorWP panel to builder tools. It provides a cached bean descriptor
 * carrying details and category text, and three property descriptors built on the first request.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EclipseErrorWPBeanInfo extends SimpleBeanInfo {

	private static final Class beanClass=
	(EclipseErrorWPBeanInfo.cachedBeanClass==null)? (cachedBeanClass=classForName("com.ibm.rtpwid.ismp.EclipseErrorWP")) : EclipseErrorWPBeanInfo.cachedBeanClass;

	private BeanDescriptor bd=null;
	private PropertyDescriptor[] pds = null;

	public BeanDescriptor getBeanDescriptor() {
		if (bd==null) {
			bd=super.getBeanDescriptor();
			if (bd==null) {
				bd=new BeanDescriptor(beanClass);
			}// if (bd==null) {
			bd.setValue ("details",  "If Eclipse is not found in the registry then the user can choose the destination path for Eclipse.");
			bd.setValue("categories", "'/Acme Custom Beans/DGYA'");
		}// if (bd==null) {
		return bd;
	}// public BeanDescriptor getBeanDescriptor() {

	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			try {
				// Only infoText, targetBeanID and prereqBeanID are listed; pathText has accessors
				// on the panel but is left out, so tools do not offer it.
				pds = new PropertyDescriptor[3];
				pds[0] = new PropertyDescriptor( "infoText", beanClass);
				pds[1] = new PropertyDescriptor( "targetBeanID", beanClass);
				pds[2] = new PropertyDescriptor( "prereqBeanID", beanClass);
			} catch(Exception e) {
				// Any introspection failure, such as a missing accessor, becomes an Error with no
				// message or cause.
				throw new Error();
				}// catch
		}// if (pds == null) {
		return pds;
	}// public PropertyDescriptor[] getPropertyDescriptors() {
	static Class cachedBeanClass;

	/**
	 * Converts a missing class into NoClassDefFoundError so it can be used from the static
	 * beanClass initializer.
	 */
	static Class classForName(String className){ 
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException ex) { 
			throw new NoClassDefFoundError(ex.getMessage()); 
		}
	}// classForName(String className)
}
