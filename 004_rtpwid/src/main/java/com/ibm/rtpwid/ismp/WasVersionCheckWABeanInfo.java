package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This BeanInfo class describes design-time properties of
 * the WasVersionCheckWA bean.
 */
  
public class WasVersionCheckWABeanInfo extends SimpleBeanInfo {

	/**
	 * Looks up the bean class once and caches it in wasVersionCheckWAClass, which has no
	 * initializer to overwrite it.
	 */
	private static final Class beanClass = com.ibm.rtpwid.ismp.WasVersionCheckWABeanInfo.wasVersionCheckWAClass != null ? com.ibm.rtpwid.ismp.WasVersionCheckWABeanInfo.wasVersionCheckWAClass : (com.ibm.rtpwid.ismp.WasVersionCheckWABeanInfo.wasVersionCheckWAClass = classForName( "com.ibm.rtpwid.ismp.WasVersionCheckWA" ));
    private BeanDescriptor bd = null;
    private PropertyDescriptor[] pds = null;
    static Class wasVersionCheckWAClass;

	/**
	 * Provides basic information about this class.
	 * @return java.beans.BeanDescriptor
	 */
    public BeanDescriptor getBeanDescriptor() {
	  
  	  // Built on the first call and reused by later calls on this instance.
  	  if ( bd == null ) {
	  	  // Obtaining the beandescriptor through the super-class.
	      bd = super.getBeanDescriptor();
	      
	      // If the superclass didn't return one, make a new one     
      	  if ( bd == null ) {
	        bd = new BeanDescriptor(beanClass);
      	  }

		  bd.setValue( "details", "Verify the correct level of WAS.");
      	  bd.setValue("categories", "'/IBM Custom Beans/DGYA'");  
  	  }
      return bd;
   }

	/**
	 * Creates the property descriptors for this bean.
	 */
	public WasVersionCheckWABeanInfo() {
	  
	   try {
       	    
	  	    pds = new PropertyDescriptor[1];
	  	    // The name must match the getWasVersion/setWasVersion pair, or an
	  	    // IntrospectionException is thrown.
	  	    pds[0] = new PropertyDescriptor("wasVersion", beanClass);
	  	    pds[0].setDisplayName("WAS Version");
			// Hidden, so design tools do not offer it for editing. execute fills it at run time.
			pds[0].setHidden(true);
	        
       } catch ( IntrospectionException e ) {
		 		// After a failure, pds holds a single null entry, and that array is what gets
		 		// returned.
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
