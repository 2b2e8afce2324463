/*
 * Describes CreateLinks400PA to bean tools through three property descriptors, one of them hidden,
 * and a bean descriptor that carries a details text and a category. Each set is built on first
 * request and then cached in an instance field.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CreateLinks400PABeanInfo extends SimpleBeanInfo {

    /**
     * Resolved during class initialisation. If CreateLinks400PA is missing, loadClass raises
     * NoClassDefFoundError.
     */
    private static Class beanClass = ((CreateLinks400PABeanInfo.cachedBeanClass != null) ? CreateLinks400PABeanInfo.cachedBeanClass
		: (CreateLinks400PABeanInfo.cachedBeanClass = loadClass("com.ibm.rtpwid.ismp.CreateLinks400PA")));

    PropertyDescriptor[] pds = null;

    public PropertyDescriptor[] getPropertyDescriptors() {

	if (pds == null) {

	    // Each name must match a getter and setter pair on the bean, or the constructor throws
	    // IntrospectionException.
	    pds = new PropertyDescriptor[3];

	    try {
		pds[0] = new PropertyDescriptor("controlFileName", beanClass);
		pds[0].setDisplayName("control file name on OS/400");

		pds[1] = new PropertyDescriptor("uninstallLinks", beanClass);
		pds[1].setDisplayName("Remove Links at uninstall?");

		pds[2] = new PropertyDescriptor("resolvedLinks", beanClass);
		pds[2].setHidden(true);

	    }
	    catch (IntrospectionException exc) {
		System.out.println("Error: " + exc);
		throw new Error();
	    }
	}
	return pds;
    }

    private BeanDescriptor bd = null;

    public BeanDescriptor getBeanDescriptor() {
	if (bd == null) {
	    // Starts from the inherited descriptor and falls back to a new one for beanClass only when
	    // that is null.
	    bd = super.getBeanDescriptor();
	    if (bd == null) {
		bd = new BeanDescriptor(beanClass);
	    }
	    bd.setValue("details",
			"Processes a control file to create directories and symbolic links in OS/400's IFS file system.");
	    bd.setValue("categories", "'/SEF/OS400'");
	}
	return bd;
    }

    static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	}
	catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    static Class cachedBeanClass;
}
