/*
 * Describes GeneratePluginCfgPA to a builder tool with details text, a category path, and the two
 * boolean properties that decide whether the plugin config is regenerated on install and on
 * uninstall. Descriptors are built lazily and cached.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class GeneratePluginCfgPABeanInfo extends SimpleBeanInfo {

	private static final Class beanClass = GeneratePluginCfgPA.class;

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
		if (pds == null) {
			try {

				//Install property
				pds = new PropertyDescriptor[2];
				// For a boolean property the conventional getter is isInstallProperty, which the
				// bean provides; the display name replaces the raw property name in the tool.
				pds[0] = new PropertyDescriptor("installProperty", beanClass);
				pds[0].setDisplayName("Install Property");

				//Uninstall property
				pds[1] = new PropertyDescriptor("uninstallProperty", beanClass);
				pds[1].setDisplayName("Uninstall Property");
			} catch(Exception e) {
				throw  new Error();
			}
		}
		return pds;
	}
}
