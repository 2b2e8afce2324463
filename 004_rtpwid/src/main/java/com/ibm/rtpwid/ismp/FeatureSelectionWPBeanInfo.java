/*
 * Supplies JavaBeans metadata for FeatureSelectionWP so a builder tool can show it: a descriptor
 * with details text and a category path, and two properties, caption and features, bound to their
 * named getters and setters. Both are built on the first request and cached in instance fields, so
 * later calls return the same objects.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class FeatureSelectionWPBeanInfo extends SimpleBeanInfo {
	final static String copyright = "\n\n(C) Copyright Example Corp. 2002.\n\n";

	private static final Class beanClass = FeatureSelectionWP.class;

	private BeanDescriptor bd = null;
	private PropertyDescriptor[] pds = null;

	public BeanDescriptor getBeanDescriptor() {
		if (bd == null) {
			// SimpleBeanInfo's default returns null, so the fallback builds the descriptor, and
			// the details and category values are set on whichever object is used.
			bd = super.getBeanDescriptor();

			if ( bd == null)
				bd = new BeanDescriptor(beanClass);

			bd.setValue("details", "Display a list of product features (or components)"
					+ " the the user can select for install."
					+ "  Displays a description along with the feature name.");
			bd.setValue("categories", "'/IBM Custom Beans/DGYA'");
		}
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		if (pds == null) {
			try {

				pds = new PropertyDescriptor[2];
				// caption text
				pds[0] = new PropertyDescriptor("caption", beanClass,
				"getCaption",
				"setCaption");
				pds[0].setShortDescription("Text to display at the top of the panel.");

				//features
				pds[1] = new PropertyDescriptor("features", beanClass,
				"getFeatures",
				"setFeatures");
				pds[1].setShortDescription("List of ProductBean IDs to include in the"
						+ " selection list.");
			}
			catch(Exception e) {
				throw  new Error();
			}
		}
		return pds;
	}
}
