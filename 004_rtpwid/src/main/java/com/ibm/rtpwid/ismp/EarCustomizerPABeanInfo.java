/*
 * Describes the EarCustomizerPA action to builder tools. The six property descriptors are created
 * eagerly in the constructor, one array per instance, and getPropertyDescriptors returns that
 * array. The bean descriptor is created on the first request, and its details and category values
 * are set again on every call.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EarCustomizerPABeanInfo extends SimpleBeanInfo {

	/**
	 * cachedBeanClass has no initializer and is declared below, so it is null when this runs; the
	 * class is loaded here once and stored in both fields.
	 */
	private static Class beanClass=
	(EarCustomizerPABeanInfo.cachedBeanClass==null)?(cachedBeanClass=classForName("com.ibm.rtpwid.ismp.EarCustomizerPA")):EarCustomizerPABeanInfo.cachedBeanClass;

	private PropertyDescriptor[] propertyDescriptor=null;
	private BeanDescriptor bd=null;


	public EarCustomizerPABeanInfo() {
		try {
			// Each name must match a getX/setX pair on EarCustomizerPA, as earfile through xmlPath
			// do. Only display names are set, so tools show no short descriptions.
			propertyDescriptor = new PropertyDescriptor[6];
			propertyDescriptor[0] = new PropertyDescriptor("earfile", beanClass);
			propertyDescriptor[0].setDisplayName("Ear File Absolute Path");

			propertyDescriptor[1] = new PropertyDescriptor("warfile", beanClass);
			propertyDescriptor[1].setDisplayName("War File Name");

			propertyDescriptor[2] = new PropertyDescriptor("xpathStatement", beanClass);
			propertyDescriptor[2].setDisplayName("XPath Statement");

			propertyDescriptor[3] = new PropertyDescriptor("searchValue", beanClass);
			propertyDescriptor[3].setDisplayName("Value to Replace");

			propertyDescriptor[4] = new PropertyDescriptor("replaceValue", beanClass);
			propertyDescriptor[4].setDisplayName("Replacement Value");

			propertyDescriptor[5] = new PropertyDescriptor("xmlPath", beanClass);
			propertyDescriptor[5].setDisplayName("Path of File to Update");

		}catch (IntrospectionException e){
			System.err.println("Introspection Exception : " + e.getMessage());
			e.printStackTrace();
		}
	}

	  public BeanDescriptor getBeanDescriptor(){
	    if (bd == null){
	      bd = super.getBeanDescriptor();
		  if ( bd == null ) {
			bd = new BeanDescriptor(beanClass);
		  }
	    }
        bd.setValue( "details", "Updates a text file inside an ear file for WAS deployment." );
	    bd.setValue("categories", "'/Acme Custom Beans/DGYA'");
		return bd;
	  } // getBeanDescriptor()

	  public PropertyDescriptor[] getPropertyDescriptors(){

	    return propertyDescriptor;
	  } // public PropertyDescriptor[] getPropertyDescriptors()

	  static Class cachedBeanClass;
	  /**
	   * Wraps ClassNotFoundException in NoClassDefFoundError so it can run inside the static
	   * beanClass initializer.
	   */
	  static Class classForName( String name ) {
	    try {
	      return Class.forName(name);
	    } catch( ClassNotFoundException ex ) {
	      throw new NoClassDefFoundError( ex.getMessage() );
	    }
	  } // classForName()
}
