/*
 * Describes the DatabasePanelWP bean to builder tools through the JavaBeans introspection API. The
 * bean class is loaded once when this class is initialized. getBeanDescriptor attaches details and
 * category text to a descriptor for that class. getPropertyDescriptors builds fifteen property
 * descriptors on its first successful call and returns the same array afterward.
 */
package com.ibm.rtpwid.ismp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DatabasePanelWPBeanInfo extends SimpleBeanInfo {
    /**
     * Static fields are initialized in source order, so cachedBeanClass, declared further down
     * without an initializer, is still null here. The class-qualified name permits that forward
     * reference, so the test always loads the class and also stores it in cachedBeanClass.
     */
    private static Class beanClass=
        (DatabasePanelWPBeanInfo.cachedBeanClass==null)? (cachedBeanClass=classForName("com.ibm.rtpwid.ismp.DatabasePanelWP")) : DatabasePanelWPBeanInfo.cachedBeanClass;

    /**
     * Built lazily by getPropertyDescriptors and kept per instance; null means it has not been
     * built yet or the last attempt failed.
     */
    private PropertyDescriptor[] pds = null;

    /**
     * When the superclass supplies no descriptor, a new one is made on every call, so the details
     * and categories values are attached again each time rather than cached.
     */
    public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor bd=super.getBeanDescriptor();
	if (bd==null) {
	    bd=new BeanDescriptor(beanClass);
	    bd.setValue ("details",
			 "Provides a generic panel to obtain database configuration information from the user.");
	    bd.setValue("categories", "'/Acme Custom Beans/DGYA'");
	}
	return bd;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
	if (pds == null) {
	    try {
		// Each PropertyDescriptor(name, class) constructor looks for isX or getX and setX methods
		// on the bean class; a missing accessor throws IntrospectionException, and the remaining
		// entries are not built.
		pds = new PropertyDescriptor[15];
		pds[0] = new PropertyDescriptor ( "itsDatabasePanelInitial", beanClass);
		pds[0].setDisplayName("Descriptive message");
		pds[0].setShortDescription ("Text to display at the top of the panel.");

		pds[1] = new PropertyDescriptor ( "dbDriverLocation", beanClass );
		pds[1].setShortDescription ("Location of the zip/jar file containing the JDBC driver");
		pds[1].setDisplayName("Database Driver Location");
		pds[2] = new PropertyDescriptor ( "dbUserName", beanClass );
		pds[2].setShortDescription ("Username used to authenticate with the database manager");
		pds[2].setDisplayName("Database Username");
		pds[3] = new PropertyDescriptor ( "dbType", beanClass );
		pds[3].setShortDescription ("Type of database you are retrieving data for. Currently only the \"db2\" and \"oracle\" values are supported");
		pds[3].setDisplayName("Databse Type");
		pds[4] = new PropertyDescriptor ( "dbURL", beanClass );
		pds[4].setShortDescription("JDBC URL used to connect to the database.");
		pds[4].setDisplayName("JDBC URL");
		pds[5] = new PropertyDescriptor ( "dbPassword", beanClass );
		pds[5].setShortDescription ("Password used to authenticate with the database manager");
		pds[5].setDisplayName("Databse Password");
		pds[6] = new PropertyDescriptor ( "dbDriver", beanClass );
		pds[6].setShortDescription ("Classname of the JDBC driver");
		pds[6].setDisplayName("Database Driver");
		pds[7] = new PropertyDescriptor ( "dbName", beanClass );
		pds[7].setShortDescription ("Name of the database to connect to.");
		pds[7].setDisplayName("Database Name");
		pds[8] = new PropertyDescriptor ( "dbServerName", beanClass );
		pds[8].setShortDescription ("Database server hostname");
		pds[8].setDisplayName("Database Host");
		pds[9] = new PropertyDescriptor ( "dbPort", beanClass );
		pds[9].setShortDescription ("Port Number upon which the database server is listening");
		pds[9].setDisplayName("Database Port");

		// No display name is set here, so tools fall back to the default, which is the property
		// name itself.
		pds[10] = new PropertyDescriptor ( "disableDBNameField", beanClass );
		pds[10].setShortDescription ("Set to true to grey out the database name field on the panel");

		pds[11] = new PropertyDescriptor ( "encodedDbPassword", beanClass );
		pds[11].setShortDescription ("Encoded password used to authenticate with the database manager");
		pds[11].setDisplayName("Encoded Database Password");

		pds[12] = new PropertyDescriptor ( "showAllDatabases", beanClass );
		pds[12].setShortDescription ("Set to true to show all five database types as choices in the panel");
		pds[12].setDisplayName("Show All Databases");
		
		//showSqlSvrDatabase
		pds[13] = new PropertyDescriptor ( "showSqlSvrDatabase", beanClass );
		pds[13].setShortDescription ("Set to true to show SqlSvr database type");
		pds[13].setDisplayName("Show SqlSvr Database Type");

		pds[14] = new PropertyDescriptor ( "validatorClassName", beanClass );
		pds[14].setShortDescription("The full name of a subclass of com.ibm.rtpwid.ismp.DatabasePanelWPValidator, or blank for no extra validation.");
		pds[14].setDisplayName("Validator Class name");
	    } catch(IntrospectionException e) {
		// The failure is printed and pds is cleared, so null is returned and the descriptors
		// are built again on the next call.
		System.err.println("Introspection Exception : " + e.getMessage());
		e.printStackTrace();
		pds = null;
	    }
	}
	return pds;
    }
    /**
     * Filled in by the beanClass initializer above.
     */
    static Class cachedBeanClass;

        /**
         * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError so it
         * can be called from a static field initializer, which cannot throw checked exceptions.
         */
        static Class classForName(String className){ 
                try {
                        return Class.forName(className);
                } catch(ClassNotFoundException ex) { 
                        throw new NoClassDefFoundError(ex.getMessage()); 
                }
        }

}
