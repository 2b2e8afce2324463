/*
 * Describes StartApplicationServerPA's applicationServer and isServerGroup properties, plus a bean
 * descriptor with details and categories attributes. It loads the target class once through a
 * cached static field. Each descriptor is built on first request and kept in an instance field for
 * reuse.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean info so builder can select the properties
 * that should be abstracted.
 * I.e. ones linked to panel fields.
 */
 
public class StartApplicationServerPABeanInfo extends SimpleBeanInfo {
   static final String copyright = "\n\n(C) Copyright Example Corp. 2002.\n\n";
   
   /**
    * cachedBeanClass is still null when this initializer runs, so the class is loaded here and
    * stored in both fields.
    */
   private static final Class beanClass = (StartApplicationServerPABeanInfo.cachedBeanClass == null) ?
         StartApplicationServerPABeanInfo.cachedBeanClass = loadClass ("com.ibm.rtpwid.ismp.StartApplicationServerPA") : StartApplicationServerPABeanInfo.cachedBeanClass;
    
   private BeanDescriptor bd = null;
    
   private PropertyDescriptor[] pds = null;

   static Class cachedBeanClass;

   /** Returns the dynamic bean descriptor. */
   public BeanDescriptor getBeanDescriptor() {
   
      if (bd == null) {
         // Because of SimpleBeanInfo's null default, the descriptor is created from beanClass.
         bd = super.getBeanDescriptor();
         if (bd == null) {
            bd = new BeanDescriptor( beanClass );
         }

         bd.setValue( "details", "Start a WAS application server via wscp commands." );
         bd.setValue( "categories", "'/IBM Custom Beans/DGYA'" );

      }
   
      return bd;
   }

   /** Returns the properties descriptor. */
   public PropertyDescriptor[] getPropertyDescriptors() {
      if( pds == null ) {
         try {
            pds = new PropertyDescriptor[2];
               // Resolves to getApplicationServer and setApplicationServer. The install step
               // replaces a null value with "Default Server".
               pds[0] = new PropertyDescriptor( "applicationServer", beanClass );
               pds[0].setShortDescription( "The application server to start" );
               pds[1] = new PropertyDescriptor( "isServerGroup", beanClass );
               // After resolveString, only text equal to "true", ignoring case, makes the action
               // treat the name as a server group. Values such as "yes" or an empty string give
               // false.
               pds[1].setShortDescription( "Are the application servers ServerGroups? Enter a the string 'true' or 'false'." );

         }
         catch( Exception e ) {
            // Introspection and other failures end in an Error with no message.
            throw new Error();
         }
      }
      return pds;
   }

   //-------------------------------------------------------------------------
   // Utility Methods

   /**
    * Helper load class function
    */
   static Class loadClass( String className ) {
   
      try {
         return Class.forName( className );
      }
      catch( ClassNotFoundException e ) {
         // A missing class surfaces as NoClassDefFoundError, which fails the static initialization
         // of this bean info.
         throw new NoClassDefFoundError( e.getMessage() );
      }
   }

}
