package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * This BeanInfo class describes design-time properties of
 * the WasVersionWC bean.
 */
  
public class WasVersionWCBeanInfo extends SimpleBeanInfo {

	/**
	 * Looks up the bean class once and caches it in wasVersionWCClass. That field has no
	 * initializer, so later static initialisation does not reset it.
	 */
	private static final Class beanClass = com.ibm.rtpwid.ismp.WasVersionWCBeanInfo.wasVersionWCClass != null ? com.ibm.rtpwid.ismp.WasVersionWCBeanInfo.wasVersionWCClass : (com.ibm.rtpwid.ismp.WasVersionWCBeanInfo.wasVersionWCClass = classForName( "com.ibm.rtpwid.ismp.WasVersionWC" ));
    private BeanDescriptor bd = null;
    private PropertyDescriptor[] pds = null;
    static Class wasVersionWCClass;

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
	  
      	  // Let's add additional information about this bean.
		  bd.setValue( "details", "Verify the correct level of the WAS version.");
	      bd.setValue("categories", "'/IBM Custom Beans/DGYA'");  
  	  }
      return bd;
   }

	/**
	 * Creates the property descriptors for this bean.
	 */
	public WasVersionWCBeanInfo() {
	  
	   try {
	       // Neither property is hidden, so both can be set in the builder. The found version is
	       // described as a run-time value.
	       pds = new PropertyDescriptor[2];
	       
	       // Names must match getter/setter pairs on WasVersionWC, or an IntrospectionException is
	       // thrown.
	       pds[0] = new PropertyDescriptor("wasVersionFound", beanClass);
	       pds[0].setDisplayName("WAS Version Found");
	       pds[0].setShortDescription("The version of WAS found during runtime execution.");
	       
	       pds[1] = new PropertyDescriptor("wasVersionReqd", beanClass);
		   pds[1].setDisplayName("WAS Version Required");
		   pds[1].setShortDescription("The version of WAS required for the install to continue.");
	        
        } catch ( IntrospectionException e ) {
		 		// After a failure, pds may hold null entries, and that array is what gets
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
