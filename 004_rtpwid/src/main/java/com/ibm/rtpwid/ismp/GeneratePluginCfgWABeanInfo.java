/*
 * Describes GeneratePluginCfgWA to a builder tool with a cached descriptor holding details text
 * and a category path.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class GeneratePluginCfgWABeanInfo extends SimpleBeanInfo {

	private static final Class beanClass = GeneratePluginCfgWA.class;

	private BeanDescriptor bd = null;
	private PropertyDescriptor[] pds = null;

	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			bd = super.getBeanDescriptor();

			if ( bd == null)
				bd = new BeanDescriptor(beanClass);

			bd.setValue("details", "Regenerates the plugin config file for the local WAS node.");
			bd.setValue("categories", "'/IBM Custom Beans/DGYA'");
		}
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		// pds is never assigned, so this returns null, which tells JavaBeans introspection to
		// discover properties by reflection instead.
		return pds;
	}
}
