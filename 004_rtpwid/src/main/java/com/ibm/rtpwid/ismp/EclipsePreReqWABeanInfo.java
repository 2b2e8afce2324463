/*
 * Describes EclipsePreReqWA to the installer's bean builder. It supplies a bean descriptor with
 * details and a category, plus one property, sEclipseInstalled. Both are built on first request
 * and then reused.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EclipsePreReqWABeanInfo extends SimpleBeanInfo
{
    static Class beanClassCache;
    /**
     * During class initialization the cache field is still null, so loadClass runs once and fills
     * it.
     */
    private static final Class beanClass = (beanClassCache == null ? (beanClassCache = loadClass("com.ibm.rtpwid.ismp.EclipsePreReqWA")) : beanClassCache);
    private BeanDescriptor bd = null;
    private PropertyDescriptor[] pds = null;
    
    public BeanDescriptor getBeanDescriptor() 
    {
        if (bd == null) 
        {
            bd = super.getBeanDescriptor();
            
            if (bd == null)
                bd = new BeanDescriptor(beanClass);
            
            //-- Add bean-specific information--
            bd.setValue("details", "Checks for installed version of WebSphere Studio Products on target machine.");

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
                pds = new PropertyDescriptor[1];
                
                // Introspection turns "sEclipseInstalled" into the accessor names
                // getSEclipseInstalled and setSEclipseInstalled, which EclipsePreReqWA defines.
                pds[0] = new PropertyDescriptor("sEclipseInstalled", beanClass);                
			}
            catch (Exception pde) 
            {
                // A failure to build the descriptor, such as a missing accessor, becomes an Error
                // with no message.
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
        	// Converting the checked ClassNotFoundException to an error lets this method be called
        	// from a static field initializer.
        	throw new NoClassDefFoundError(e.getMessage()); 
        }
    }
}
