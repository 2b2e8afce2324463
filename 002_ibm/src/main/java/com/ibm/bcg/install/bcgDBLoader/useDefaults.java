package com.ibm.bcg.install.bcgDBLoader;

import com.ibm.bcg.install.util.UserInputReader;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * This action sets the db related properties of the DatabaseInstallBean in
 * /product.xml from the install configuration file, falling back to the
 * default properties file for values that are empty.
 */
public class useDefaults extends AsynchronousWizardAction {

	public static final String copyright = "Licensed Material - Property of IBM "
			+ ", 5724-E75, 5724-E87. (C) Copyright IBM Corp. 2003 "
			+ "- All Rights Reserved. US Government Users Restricted Rights "
			+ "- Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with IBM Corp.";

	public String Description;

	public String fileName;

	Properties props;

	Properties defultProps;

	public useDefaults() {
		Description = new String();
		fileName = new String();
		props = new Properties();
		defultProps = new Properties();
	}

	/**
	 * Initialize any dependencies that the bean will need at "build" time
	 * 
	 * @param bs
	 *            The WizardBuilderSupport instance for this bean
	 */
	public void build(WizardBuilderSupport bs) {
		// Both services must be registered at build time so that getService can find them at run
		// time.
		bs.putRequiredService("productService");
		bs.putRequiredService("win32RegistryService");

		try {
			// UserInputReader is packed into the installer because getDefaults creates it at run
			// time. A failure here stops the build.
			bs.putClass("com.ibm.bcg.install.util.UserInputReader");
		} catch (IOException e) {

			System.out.println(e.getMessage());
			e.printStackTrace();
			throw new RuntimeException("Error adding support classes to jar.", e);
		}

	}// end-build

	/**
	 * Custom Action Script which actually implementss the required custom logic
	 * 
	 * @param evt
	 *            Event received calling the current bean
	 * @see com.installshield.wizard.WizardAction#execute()
	 */
	public void execute(WizardBeanEvent evt) {
		getDefaults();
	}// end-execute()

	/**
	 * Method to get the entries of the db specific configuration parameters
	 * from install_cfg.properties, with install_defaults.properties as the
	 * defaults
	 * 
	 */
	public void getDefaults() {

		ProductService ps = null;

		String osType = new String();
		String fileSeparator = new String();

		// Getting the product service
		try {
			ps = (ProductService) getService("productService");
		} catch (ServiceException se) {
			System.out.println(se.getMessage());
			se.printStackTrace();
			// Without the product service no bean property can be written, so nothing else is
			// done.
			return;
		}

		String propValue = "";

		osType = this.resolveString("$J(os.name)");

		// Only an os.name that starts with "Windows" gets a backslash. Every other platform uses a
		// forward slash.
		if (osType.indexOf("Windows") == 0) {
			fileSeparator = "\\";

		} else {
			fileSeparator = "/";
		}

		// The defaults file is read from the media source, while the configuration file is read
		// from the install location.
		fileName = this
				.resolveString("$N($W(mediaSrc.mediaSourceLocation)/install_defaults.properties)");
		UserInputReader reader = new UserInputReader();
		defultProps = reader.getPropObject(fileName);

		if (defultProps == null) {
			JOptionPane.showMessageDialog(null, "default props is null");
		}

		// For example, an install location of /opt/bcg gives /opt/bcg/install_cfg.properties.
		fileName = this.resolveString("$P(absoluteInstallLocation)")
				+ fileSeparator + "install_cfg.properties";

		// create an instance of the class UserInputReadter to
		// get the properties object
		UserInputReader Reader = new UserInputReader();

		if (Reader == null) {
			JOptionPane.showMessageDialog(null, "reader is null");
		}

		props = Reader.getPropObject(fileName, defultProps);

		if (props == null) {
			JOptionPane.showMessageDialog(null, "props is null");
			return;
		}

		Enumeration e = props.propertyNames();

		// Setting the property type variables in the database installation bean
		while (e.hasMoreElements()) {
			String property = (String) e.nextElement();
			propValue = props.getProperty(property);
			// An empty value or the literal text "null" falls back to the defaults file entry,
			// which is resolved so that any wizard variables in it expand.
			if (((propValue.compareTo("") == 0)
					|| (propValue.compareTo("null") == 0))
					&& defultProps != null) {
				propValue = this.resolveString(defultProps
						.getProperty(property));
			}
			// Every key must contain at least one dot, and the second token names the bean
			// property. For example, "db.dbName" gives "dbName", and any further tokens are
			// ignored.
			StringTokenizer tokenizer = new StringTokenizer(property, ".");
			// skip the prefix, the second token is the bean property name
			tokenizer.nextToken();
			String name = tokenizer.nextToken();
			try {

				// Setting the db2 specific defaults
				if (osType.indexOf("Windows") == 0) {
					if (name.compareTo("db2Inst") == 0) {
						propValue = "DB2";
					}
					if (name.compareTo("DBOwner") == 0) {
						propValue = "db2admin";
					}
					if (name.compareTo("db2GroupName") == 0) {
						propValue = "Administrators";
					}
				} else {
					if (name.compareTo("db2Inst") == 0) {
						propValue = "db2inst1";
					}
					if (name.compareTo("DBOwner") == 0) {
						propValue = "db2inst1";
					}
					if (name.compareTo("db2GroupName") == 0) {
						propValue = "db2grp1";
					}
				}

				// setting the properties in the /product.xml file
				ps
						.setProductBeanProperty("/product.xml",
								"DatabaseInstallBean", name, propValue);

			} catch (ServiceException se) {
				System.out.println(se.getMessage());
				se.printStackTrace();
				// A property that cannot be set is logged, and the loop goes on with the next key.
				continue;
			}// end-try
		}// end-while(e.hasMoreElements())
	}// end-getDefaults()

	/**
	 * @return Returns the fileName.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName
	 *            The fileName to set.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return Description;
	}

	/**
	 * @param d
	 *            The description to set.
	 */
	public void setDescription(String d) {
		Description = d;
	}
}// end-class
