package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This BeanInfo class describes some design-time properties 
 * of the WasSecurityCheckWA bean. 
 */
  
public class WasSecurityCheckWABeanInfo extends SimpleBeanInfo {

	/**
	 * Looks up the bean class once and caches it in wasSecurityCheckWAClass. That field has no
	 * initializer, so later static initialisation does not reset it. A missing class fails class
	 * loading with NoClassDefFoundError.
	 */
	private static final Class beanClass = com.ibm.rtpwid.ismp.WasSecurityCheckWABeanInfo.wasSecurityCheckWAClass != null ? com.ibm.rtpwid.ismp.WasSecurityCheckWABeanInfo.wasSecurityCheckWAClass : (com.ibm.rtpwid.ismp.WasSecurityCheckWABeanInfo.wasSecurityCheckWAClass = classForName( "com.ibm.rtpwid.ismp.WasSecurityCheckWA" ));
    private BeanDescriptor bd = null;
    private PropertyDescriptor[] pds = null;
    static Class wasSecurityCheckWAClass;

	/**
	 * Provides basic information about this class.
	 * @return java.beans.BeanDescriptor
	 */
    public BeanDescriptor getBeanDescriptor() {
	  
  	  // The descriptor is built on the first call and reused by later calls on this instance.
  	  if ( bd == null ) {
	  	  // Obtaining the beandescriptor through the super-class.
	      bd = super.getBeanDescriptor();
	      
	      // If the superclass didn't return one, make a new one     
      	  if ( bd == null ) {
	        bd = new BeanDescriptor(beanClass);
      	  }
      	  
      	  // Let's add additional information about this bean.
      	  bd.setValue( "details", "Verify the correct level of WAS.");
      	  // The category value keeps its surrounding single quotes exactly as written.
      	  bd.setValue("categories", "'/IBM Custom Beans/DGYA'");  
  	  }
      return bd;
   }

	/**
	 * Creates the property descriptors for this bean.
	 */
	public WasSecurityCheckWABeanInfo() {
	  
	   try {
       	    
	  	    pds = new PropertyDescriptor[1];
	  	    // The name must match the getWasEnabled/setWasEnabled pair, or an
	  	    // IntrospectionException is thrown.
	  	    pds[0] = new PropertyDescriptor("wasEnabled", beanClass);
	  	    pds[0].setDisplayName("Security Enabled");
	      // Hidden, so design tools do not offer it for editing. execute sets it at run time.
	      pds[0].setHidden(true);
	        
       } catch ( IntrospectionException e ) {
		 		// After a failure, pds is a one-element array whose entry is null, and that array
		 		// is what gets returned.
		 		System.err.println( "Introspection Exception : "+ e.getMessage() );
		 		e.printStackTrace();
	   }
   }
   
	public PropertyDescriptor[] getPropertyDescriptors() {
	   return pds;
  	}
	/**
	 * Turns the checked ClassNotFoundException into an Error, so this can be called from a static
	 * field initializer.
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
