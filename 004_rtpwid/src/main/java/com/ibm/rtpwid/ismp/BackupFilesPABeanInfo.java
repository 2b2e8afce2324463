/*
 * Publishes BackupFilesPA's six properties and its bean descriptor to JavaBeans introspection for
 * the InstallShield builder. The bean descriptor is built on the first getBeanDescriptor call and
 * cached in bd, so its details and category are set only once per instance. The constructor builds
 * the property descriptors, and the bean class is loaded once when the class initializes.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BackupFilesPABeanInfo extends SimpleBeanInfo 
{
	private BeanDescriptor bd = null;
	private PropertyDescriptor[] pds = null;

	/**
	 * cachedBeanClass is still null when this runs, so classForName always runs here and also
	 * fills the cache.
	 */
	private static final Class beanClass =
							(BackupFilesPABeanInfo.cachedBeanClass == null
							? cachedBeanClass = classForName("com.ibm.rtpwid.ismp.BackupFilesPA")
							: BackupFilesPABeanInfo.cachedBeanClass);

	public BeanDescriptor getBeanDescriptor() 
	{
		// Caching means super.getBeanDescriptor and the setValue calls run only on the first call
		// for this instance.
		if (bd == null) 
		{
			bd = super.getBeanDescriptor();
			if (bd == null) 
			{
				bd = new BeanDescriptor(beanClass);
			}
			bd.setValue("details", "Backup Files from one directory to another");
			bd.setValue("categories", "'/IBM Custom Beans/DGYA'");
		}
		return bd;
	}

	public BackupFilesPABeanInfo() 
	{
		try 
		{
			// Only the first three get display names. The other three keep the default, which
			// JavaBeans takes from the property name itself.
			pds = new PropertyDescriptor[6];

			// Boolean properties resolve to the isRunOnInstall/setRunOnInstall style accessors on
			// BackupFilesPA.
			pds[0] = new PropertyDescriptor("runOnInstall", beanClass);
			pds[0].setDisplayName("Execute at install time?");

			pds[1] = new PropertyDescriptor("runOnUninstall", beanClass);
			pds[1].setDisplayName("Execute at uninstall time?");

			pds[2] = new PropertyDescriptor("performBackup", beanClass);
			pds[2].setDisplayName("Perform the backup or not?");
			
			pds[3] = new PropertyDescriptor("backupList", beanClass);
			pds[4] = new PropertyDescriptor("sourceDir", beanClass);			
			pds[5] = new PropertyDescriptor("destinationDir", beanClass);
			
		} catch (IntrospectionException e) 
		{
			// After a failure, pds keeps the descriptors built so far and nulls in the remaining
			// slots, and it is returned that way.
			System.err.println("Introspection Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}

	// This method is needed by InstallShield, where it needs the list of
	// properties of the Bean which has to be set in the panels and wizard actions
	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		return pds;
	}

	static Class cachedBeanClass;

	/**
	 * Wraps ClassNotFoundException as NoClassDefFoundError, so a missing bean class stops this
	 * class from initializing.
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
