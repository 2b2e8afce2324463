/*
 * Describes WasStartingWA to JavaBeans introspection: a bean descriptor with details and a
 * category, and four property descriptors for the poll count, overall time, service name and
 * progress label. The bean class is loaded by name once, during static initialization; the
 * property descriptors are filled in the constructor.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WasStartingWABeanInfo extends SimpleBeanInfo {

    private static final Class beanClass = com.ibm.rtpwid.ismp.WasStartingWABeanInfo.wasStartingWAClass != null ? com.ibm.rtpwid.ismp.WasStartingWABeanInfo.wasStartingWAClass : (com.ibm.rtpwid.ismp.WasStartingWABeanInfo.wasStartingWAClass = classForName( "com.ibm.rtpwid.ismp.WasStartingWA" ));

    private BeanDescriptor bd = null;

    /**
     * Fixed at four slots, which the constructor fills in order.
     */
    private PropertyDescriptor[] pds = new PropertyDescriptor[4];

    static Class wasStartingWAClass;


    /**
     * Each call asks the superclass again and reapplies details and categories whether or not the
     * superclass supplied a descriptor; the result is also stored in bd.
     */
    public BeanDescriptor getBeanDescriptor() {
        // Obtaining the beandescriptor through the super-class.
        bd = super.getBeanDescriptor();

        // If the superclass didn't return one, make a new one
        if ( bd == null ) {
            bd = new BeanDescriptor(beanClass);
        }
        // Let's add additional information about this bean.
        bd.setValue( "details", "Wizard Action used to display progress bar when waiting" +
                "for WAS service to start.");
        bd.setValue("categories", "'/IBM Custom Beans/DGYA'");
        return bd;
    }


    /**
     * Each name needs a matching getter/setter pair on WasStartingWA; if any descriptor fails, an
     * Error with no message is thrown and this BeanInfo cannot be created.
     */
    public WasStartingWABeanInfo() {
        try {
            pds[0] = new PropertyDescriptor("numChecks", beanClass);
            pds[0].setDisplayName("Number of Polls");

            pds[1] = new PropertyDescriptor("timeToComplete", beanClass);
            pds[1].setDisplayName("Overall polling time");

            pds[2] = new PropertyDescriptor("serviceName", beanClass);
            pds[2].setDisplayName("Service waiting to start");

            pds[3] = new PropertyDescriptor("progressDescription", beanClass);
            pds[3].setDisplayName("Progress bar description");

        } catch ( Exception e ) {
            throw new Error();
        }
    }


    /**
     * Returns the field array itself, so a caller that changes it changes what every later caller
     * sees.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        return pds;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so the static beanClass initializer
     * needs no checked exception handling.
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
