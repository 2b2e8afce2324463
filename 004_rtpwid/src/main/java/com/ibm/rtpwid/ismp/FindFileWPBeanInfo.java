/*
 * Describes FindFileWP to a builder tool with a details text, a category path and four properties
 * located by name. Each descriptor is created once and cached in its field.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class FindFileWPBeanInfo extends SimpleBeanInfo {
    private static final String copyright = "\n\n(C) Copyright Example Corp. 2002.\n\n";

	private static final Class beanClass = FindFileWP.class;

	private BeanDescriptor bd = null;
	private PropertyDescriptor[] pds = null;

	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			bd = super.getBeanDescriptor();

			if ( bd == null)
				bd = new BeanDescriptor(beanClass);

			bd.setValue("details", "A panel to browse for a file.");
			bd.setValue("categories", "'/IBM Custom Beans/DGYA'");
		}
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			try {

				//captionText
				pds = new PropertyDescriptor[4];
				// The two-argument constructor finds accessors by naming convention, so
				// captionText maps to getCaptionText and setCaptionText on FindFileWP.
				pds[0] = new PropertyDescriptor("captionText", beanClass);
				pds[1] = new PropertyDescriptor("labelText", beanClass);
				pds[2] = new PropertyDescriptor("filePathName", beanClass);
				pds[3] = new PropertyDescriptor("errorMessage", beanClass);
				
			} catch(Exception e) {
				throw  new Error();
			}
		}
		return pds;
	}
}
