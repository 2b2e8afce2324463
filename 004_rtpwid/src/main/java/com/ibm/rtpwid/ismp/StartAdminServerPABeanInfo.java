/*
 * Exposes four StartAdminServerPA properties and a bean descriptor with details and categories
 * attributes. The target class is loaded once during static initialization and cached in
 * cachedBeanClass. Each new instance builds its own property array in the constructor, while the
 * bean descriptor is built on the first getBeanDescriptor call.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** 
 * Defines the bean information for StartAdminServerPA.
 * This can be inserted into a custom jar and used as 
 * a Custom Action.
 */
public class StartAdminServerPABeanInfo extends SimpleBeanInfo {
   
   /**
    * Runs during static initialization while cachedBeanClass is still null, so it loads the class
    * and stores it there. cachedBeanClass has no initializer of its own, so the stored value is
    * kept.
    */
   private static final Class beanClass = (StartAdminServerPABeanInfo.cachedBeanClass == null) ? StartAdminServerPABeanInfo.cachedBeanClass = loadClass("com.ibm.rtpwid.ismp.StartAdminServerPA") : 
                                                                     StartAdminServerPABeanInfo.cachedBeanClass;
   private BeanDescriptor beanDescriptor;
   private PropertyDescriptor[] pds;    // bean property descriptors
   static Class cachedBeanClass;
   
   public StartAdminServerPABeanInfo() {
      
      beanDescriptor = null;
      pds = new PropertyDescriptor[4];
      
      try {
         pds[0] = new PropertyDescriptor("name", beanClass);
         // "startArguments" resolves to getStartArguments and setStartArguments, which work on
         // String[] rather than the Vector the action holds.
         pds[1] = new PropertyDescriptor("startArguments", beanClass);
         pds[2] = new PropertyDescriptor("logErrorOnFailure", beanClass);
         pds[3] = new PropertyDescriptor("description", beanClass);
      } catch (IntrospectionException ex) {}
   }
   
    /**
    * Helper load class function
    */
   static Class loadClass (String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   
   public BeanDescriptor getBeanDescriptor() {
      if (beanDescriptor == null) {
         // cachedBeanClass is normally set by static initialization, so loadClass here runs only
         // if it is still null.
         beanDescriptor = new BeanDescriptor( (cachedBeanClass == null) ? 
                                               cachedBeanClass = loadClass ("com.ibm.rtpwid.ismp.StartAdminServerPA") : cachedBeanClass );
         beanDescriptor.setValue( "categories", "'/IBM Custom Beans/DGYA'" );
         beanDescriptor.setValue( "details", "Starts the WebSphere Admin Server." );
      }

      return(beanDescriptor);
   }
   
   public PropertyDescriptor[] getPropertyDescriptors() {
      // Returns the array built in the constructor, the same object on every call for this
      // instance.
      return(pds);
   }

}
