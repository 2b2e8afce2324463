package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * AdminUserCheckWABeanInfo is a <code>SimpleBeanInfo</code> that represents the properties of
 * the corresponding <code>AdminUserCheckWA</code>, allowing all properties to be manipulated from within
 * the Design Time Environment.
 */
public class AdminUserCheckWABeanInfo extends SimpleBeanInfo {

    /** Beans class reference **/
    private static Class beanClass = (AdminUserCheckWABeanInfo.adminUserCheckWAClass == null) ?
        (AdminUserCheckWABeanInfo.adminUserCheckWAClass = loadClass("com.ibm.rtpwid.ismp.AdminUserCheckWA")) : AdminUserCheckWABeanInfo.adminUserCheckWAClass;

    /**
     * Adds the design-time details and category to the descriptor for AdminUserCheckWA.
     */
    public BeanDescriptor getBeanDescriptor() {

        BeanDescriptor bd = super.getBeanDescriptor();
        // SimpleBeanInfo returns null by default, so in practice a new descriptor is built for the
        // bean class.
        if(bd == null){
            bd = new BeanDescriptor(beanClass);
        }
        bd.setValue("details", "Verify whether the current user has administrative privlidges.");
        // The single quotes are part of the stored value.
        bd.setValue("categories", "'/IBM Custom Beans/DGYA'");

        return bd;
    }

    //-- PropertyDescriptor Attributes
    PropertyDescriptor[] propertyDescriptor;


    /**
     * AdminUserCheckWABeanInfo Constructor
     */
    public AdminUserCheckWABeanInfo() {

        try {
            //-- Property Constructors
            propertyDescriptor = new PropertyDescriptor[1];

            // The name must match the getIsUserAdmin/setIsUserAdmin pair, or the constructor
            // throws IntrospectionException.
            propertyDescriptor[0] = new PropertyDescriptor("isUserAdmin", beanClass );
            propertyDescriptor[0].setDisplayName("Result");
            // Hidden because execute sets it; it is an output, not a designer input.
            propertyDescriptor[0].setHidden(true);

        }catch ( IntrospectionException e ) {
            System.err.println ("Introspection Exception : " + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Method to return associated PropertyDescriptors
     *
     * @return PropertyDescriptor[]
     */
    public PropertyDescriptor[] getPropertyDescriptors() { return propertyDescriptor; }

    //-- utility methods

    /**
     * Utility method for referring to a class at runtime
     *
     * @return Class reference
     */
    static Class loadClass(String className) {
        try{
            // Turns the checked exception into an error so it can be used from the static field
            // initializer.
            return Class.forName(className);
        }catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    /** Class reference **/
    static Class adminUserCheckWAClass;


}
