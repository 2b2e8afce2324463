package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * <BR>Information about the InitializeToolkitWA class.</BR>
 */
public class InitializeToolkitWABeanInfo extends SimpleBeanInfo
{

    static final String copyright =
    "\n\n(C) Copyright Example Co. 2002.\n\n";

    // Name of the class that this bean is for, identified here.
    private static final Class beanClass = InitializeToolkitWA.class;
        
    // Bean descriptor, identified here but initialized in code.
    private BeanDescriptor bd = null;
    // Property descriptors, identified here but initialized in code.
    private PropertyDescriptor pds[] = null;

    /**
     * Unlike the other BeanInfo classes, descriptors are built eagerly here. On an
     * IntrospectionException the error is only printed, and pds keeps its length of 2 with null
     * entries where construction failed.
     */
    public InitializeToolkitWABeanInfo()
    {
    	try
        {
            pds = new PropertyDescriptor[2];
	    // Names must match getBuildidFile/setBuildidFile and getBuildDate/setBuildDate in
	    // InitializeToolkitWA.
	    pds[0] = new PropertyDescriptor( "buildidFile", beanClass );
	    pds[0].setDisplayName( "Build ID File" );
            pds[1] = new PropertyDescriptor( "buildDate", beanClass );
    	    pds[1].setDisplayName( "Build Date" );
        } catch ( IntrospectionException e )
        {
            System.err.println("Introspection Exception : "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Initialize bean descriptors and set property panel information.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // The descriptor is built on the first call and cached. The superclass descriptor is
        // reused when present.
        if (bd == null)
        {
            bd = super.getBeanDescriptor();
        
            if (bd == null)
            {
                bd = new BeanDescriptor(beanClass);
            }
            bd.setValue("details", 
                "Initialize the Dept. DGYA toolkit for use in a project.  " +
                "This class takes care of setting initial references " +
                "to ISMP services in the toolkit and should be placed at " +
                "the beginning of the install wizard.");
            bd.setValue("categories", "'/Example Custom Beans/DGYA'");
        }			
        return bd;
    }
        
    /**
     * Return the property descriptors created in the constructor.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // This returns the constructor's array itself, so every caller shares one instance.
        return pds;
    }

}
