/*
 * Describes SetAuth400PA's six properties and its bean descriptor to JavaBeans introspection. The
 * target class is loaded once in a static block. Both getters build their result on the first call
 * and keep it in an instance field, so later calls on the same instance return the same object.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SetAuth400PABeanInfo extends SimpleBeanInfo {

   /** The bean being described. */
   private static Class beanClass = null;

   PropertyDescriptor[] pds = null;
   private BeanDescriptor bd = null;

   static {
      // If Class.forName fails, the NoClassDefFoundError from loadClass propagates, so this class
      // cannot be initialized when SetAuth400PA cannot be loaded.
      if (beanClass == null)
         beanClass = loadClass("com.ibm.rtpwid.ismp.SetAuth400PA");
   }

   //-------------------------------------------------------------------------
   // Property Descriptors

   public PropertyDescriptor[] getPropertyDescriptors() {
      if (pds == null) {
         pds = new PropertyDescriptor[6];
         try {
            // Each name maps to accessors by capitalizing its first letter. For example,
            // "public_DTAAUT" finds getPublic_DTAAUT and setPublic_DTAAUT on SetAuth400PA, and a
            // name without matching accessors raises IntrospectionException.
            pds[0] = new PropertyDescriptor("targetFile", beanClass);
            pds[0].setDisplayName("Target File or Directory");

            pds[1] = new PropertyDescriptor("processSubdirs", beanClass);
            pds[1].setDisplayName("Process Subdirs?");

            pds[2] = new PropertyDescriptor("owner", beanClass);
            pds[2].setDisplayName("Owner");

            pds[3] = new PropertyDescriptor("autlName", beanClass);
            pds[3].setDisplayName("Authorization List Name");

            pds[4] = new PropertyDescriptor("public_DTAAUT", beanClass);
            pds[4].setDisplayName("Public DTAAUT");

            pds[5] = new PropertyDescriptor("public_OBJAUT", beanClass);
            pds[5].setDisplayName("Public OBJAUT");
         } catch (IntrospectionException exc) {
            // Any introspection failure is printed and then rethrown as an Error without a
            // message.
            System.out.println("Error: " + exc);
            throw new Error();
         }
      }
      return pds;
   }

   //-------------------------------------------------------------------------

   public BeanDescriptor getBeanDescriptor() {
      if (bd == null) {
         // SimpleBeanInfo's default returns null, so the descriptor is created here from
         // beanClass. The details and categories values are stored on it as named attributes.
         bd = super.getBeanDescriptor();
         if (bd == null) {
            bd = new BeanDescriptor(beanClass);
         }
         bd.setValue("details", "Sets authorizations in OS/400's IFS file system for a file or a tree.");
         bd.setValue("categories", "'/SEF/OS400'");
      }
      return bd;
   }

   //-------------------------------------------------------------------------

   static Class loadClass (String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
