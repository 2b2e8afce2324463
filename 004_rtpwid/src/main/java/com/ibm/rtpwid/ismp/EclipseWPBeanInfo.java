/*
 * Describes the EclipseWP panel to the installer's bean builder. It supplies a bean descriptor
 * with details and a category, plus four editable properties. The descriptor and the property list
 * are each built lazily on first request and cached in instance fields.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EclipseWPBeanInfo extends SimpleBeanInfo
{
    static Class beanClassCache;
    /**
     * The cache is null while this class initializes, so the panel class is always loaded here, by
     * name through loadClass.
     */
    private static final Class beanClass = (beanClassCache == null
      ? (beanClassCache = loadClass("com.ibm.rtpwid.ismp.EclipseWP"))
      : beanClassCache);
    private BeanDescriptor bd = null;
    private PropertyDescriptor[] pds = null;
    
    public BeanDescriptor getBeanDescriptor() 
    {
        if (bd == null) 
        {
            // The superclass descriptor is used when it supplies one; otherwise a plain descriptor
            // is made for the panel class.
            bd = super.getBeanDescriptor();
            
            if (bd == null)
                bd = new BeanDescriptor(beanClass);
            
            //-- Add bean-specific information--
            bd.setValue("details", "Ask the user to choose which WebSphere Studio Family to install the product on.");

            bd.setValue("categories", "'/IBM Custom Beans/DGYA'");
        }
        
        return bd;
    }
    
    public PropertyDescriptor[] getPropertyDescriptors() 
    {
        if (pds == null) 
        {
            try 
            {
                /* Property declarations go here */
                pds = new PropertyDescriptor[4];
                
                pds[0] = new PropertyDescriptor("infoText", beanClass);                
                // Maps to getEclipsePath/setEclipsePath, instance accessors over a static field,
                // so the value is shared by every panel instance.
                pds[1] = new PropertyDescriptor("eclipsePath", beanClass);                
                pds[2] = new PropertyDescriptor("targetBeanID", beanClass);                
                pds[3] = new PropertyDescriptor("prereqBeanID", beanClass);                
            } 
            catch (Exception pde) 
            {
                // An IntrospectionException, such as a missing accessor for any of the four names,
                // becomes an Error with no message.
                throw new Error();
            }
        }
        
        return pds;
    }
    
    static Class loadClass(String className) 
    {
        try 
        { 
        	return Class.forName(className); 
        }
        catch (ClassNotFoundException e) 
        { 
        	// The error keeps the ClassNotFoundException message, so it names the class that could
        	// not be found.
        	throw new NoClassDefFoundError(e.getMessage()); 
        }
    }
}
