/*
 * Supplies JavaBeans metadata for GetProcessorsWA: a bean descriptor carrying details and category
 * values, and descriptors for its processorCount and capacityUnits properties. Both are built on
 * first request and cached in instance fields.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**********************************************************************
 * 
 * Class with the custom bean properties
 * 
 ***********************************************************************/
public class GetProcessorsWABeanInfo extends SimpleBeanInfo {
    
    private static final Class beanClass = com.ibm.rtpwid.ismp.GetProcessorsWA.class;
    
    private BeanDescriptor bd = null;
    private PropertyDescriptor pds[] = null;
    
    public BeanDescriptor getBeanDescriptor() {
        if (bd == null) {
            bd = super.getBeanDescriptor();
        
            // SimpleBeanInfo's default returns null, so a fresh descriptor for GetProcessorsWA is
            // made here.
            if (bd == null) {
                bd = new BeanDescriptor(beanClass);
            }
            bd.setValue("details", "Examine the user's system to determine the number of active processors.");
            bd.setValue("categories", "'/Example Custom Beans/DGYA'");
        }
        
        return bd;
    }
    
    public PropertyDescriptor[] getPropertyDescriptors() {
        if (pds == null) {
            try {
                pds = new PropertyDescriptor[2];
                
                // The two-argument constructor finds getProcessorCount and setProcessorCount by
                // the standard bean naming pattern.
                pds[0] = new PropertyDescriptor("processorCount", beanClass);
                pds[0].setShortDescription("Number of active processors");
                
                pds[1] = new PropertyDescriptor("capacityUnits", beanClass);
                pds[1].setShortDescription("Number of capacity units");
                
            }
            catch (Exception e) {
                // An introspection failure is rethrown as an unchecked Error with no message.
                throw new Error();
            }
        }
        return pds;
    }
}
