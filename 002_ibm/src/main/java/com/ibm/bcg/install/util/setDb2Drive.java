package com.ibm.bcg.install.util;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/*
 * This custom bean sets the database type, the path separator and either the
 * Oracle home or the db2Drive value in the /product.xml file
 */
public class setDb2Drive extends AsynchronousWizardAction {

    public static final String copyright = 
                "Licensed Material - Property of IBM " 
                + ", 5724-E75, 5724-E87. (C) Copyright IBM Corp. 2003 "
                + "- All Rights Reserved. US Government Users Restricted Rights " 
                + "- Use, duplication or disclosure restricted by GSA ADP "
                + "Schedule Contract with IBM Corp.";

	/**
	 * Registry key read under HKEY_LOCAL_MACHINE in retrieveOracleHome.
	 */
	public static final String OraReg = "SOFTWARE\\ORACLE";

    public String Description;

    public setDb2Drive() {
        Description = new String();
    }

    /**
     * Initialize any dependencies that the bean will need at
     * "build" time
     * 
     *  @param bs
     *         The WizardBuilderSupport instance for this bean
     */
    public void build(WizardBuilderSupport bs) {
        // Both services are fetched with getService at run time, so they must be declared here.
        bs.putRequiredService("productService");
        bs.putRequiredService("win32RegistryService");
    }//end-build

    /**
     *  Custom Action Script which actually implementss the 
     * required custom logic 
     * @param evt 
     *        Event received calling the current bean
     * 
     *  @see com.installshield.wizard.WizardAction#execute()
     */
    public void execute(WizardBeanEvent evt) {
        setDefaults();
    }//end-execute()

    /**
     * Method to set the database type, the path separator and the
     * Oracle home or DB2 drive in the database installation bean
     *
     */
    public void setDefaults() {

        ProductService ps = null;

        //Getting the product service
        try {
            ps = (ProductService) getService("productService");
        } catch (ServiceException se) {
            System.out.println(se.getMessage());
            se.printStackTrace();
            // Without the product service no property can be written, so the method stops.
            return;
        }

        String resource = "DatabaseInstallBean";

        //Setting the db type 
        try {

            //setting the property type in the database installation bean
            ps.setProductBeanProperty("/product.xml", resource, "dbDbType",
                    this.resolveString("$W(databaseTypeBean.dbDbType)"));

        } catch (ServiceException se) {
            // A failure here is only logged, and the path separator and home or drive are still
            // set.
            System.out.println(se.getMessage());
            se.printStackTrace();
        }//end-try

        String osType = this.resolveString("$J(os.name)");
        String pathSep = "";
        String Dir = "";
        // Only an os.name starting with "Windows" counts as Windows here.
        if (osType.indexOf("Windows") == 0) {
            pathSep = "\\";

        } else {
            pathSep = "/";
        }
        try {
            ps.setProductBeanProperty("/product.xml", resource, "PathSep", pathSep);
        } catch (ServiceException se) {
            System.out.println(se.getMessage());
            se.printStackTrace();
        }
        // Any database type other than exactly "DB2", including an empty one, takes the Oracle
        // branch.
        if (!this.resolveString("$W(databaseTypeBean.dbDbType)").equals("DB2")){
            String oraHome = this.retrieveOracleHome();
            try {

                ps.setProductBeanProperty("/product.xml", resource,"OraHome", oraHome);

            } catch (ServiceException se) {
                System.out.println(se.getMessage());
                se.printStackTrace();
            }
        }else{
			try {
                //tables directory under the install location
                Dir =
                    this.resolveString("$N($P(absoluteInstallLocation)/tables)");
                // On Windows only the first two characters are kept. For example, "C:\bcg\tables"
                // gives "C:", so the resolved path must be at least two characters long.
                if (osType.indexOf("Windows") == 0) {
                    //on Windows only the drive part is used
                    Dir = Dir.substring(0, 2);

                } 

                ps.setProductBeanProperty("/product.xml", resource,
                        "Db2Drive", Dir);

            } catch (ServiceException se) {
                System.out.println(se.getMessage());
                se.printStackTrace();
                
            }

        }
    }//end-setDefaults()

    /** 
     * Method to retrieve the 'ORACLE_HOME' setting from the
     * registry, the oratab file or the environment
     */
    public String retrieveOracleHome() {
        // This is returned as "" when no home is found.
        String oracleDBHome = "";
		//value of the 'ORACLE_HOME it is retrieved from the environ
        String env_OracleHome = this.resolveString("$E(ORACLE_HOME)");
        // The environment value is read once and used by both platform branches.
        logEvent(this, "dbg", "Environment variable ORACLE_HOME is " + env_OracleHome);
        String osType = this.resolveString("$J(os.name)");
		if (osType.indexOf("Windows") == 0) {
			//This should be only for the Windows platform
			Win32RegistryService w32Reg = null;
			try {
				// If the lookup fails, w32Reg stays null, and the registry read below throws into
				// the catch, which logs the entry as missing.
				w32Reg = (Win32RegistryService) getService("win32RegistryService");
			} catch (ServiceException e3) {
				e3.printStackTrace();
			}
			try {
				//grabing the value of 'ORACLE_HOME' from the registry on Windows
				oracleDBHome =
					w32Reg.getStringValue(
						4, // HKEY_LOCAL_MACHINE
						OraReg,
						"ORACLE_HOME",
						false);
			} catch (Exception e) {
				logEvent(this, "dbg",
						"Could not find registry entry ORACLE_HOME in "+OraReg);
			}
            // On Windows the registry value wins, and the environment is used only when the
            // registry gave "". An unset variable ("" or "null") is never used.
            if(oracleDBHome.compareTo("")==0 && env_OracleHome.compareTo("") != 0 && env_OracleHome.compareTo("null") != 0){
					//if oracle home is not in registry use environment variable
					oracleDBHome = env_OracleHome;
			}
			return(oracleDBHome);
		} else {
			// For all UNIX platforms
			String oratabPath;
			// Solaris keeps oratab in a different directory from other UNIX systems.
			if(osType.indexOf("SunOS")== 0){
				oratabPath = "/var/opt/oracle/oratab";
			}else{
				oratabPath = "/etc/oratab";
			}
			try {
				String oid = "";
				String home = "";
				String curline = "";
				String OraSid = "";
				String GenoraPath = "";
				OraSid = this.resolveString("$W(adminLoginInfoBean.oraSID)");
				FileReader oratabr = new FileReader(oratabPath);
				BufferedReader oratabb = new BufferedReader(oratabr);
				// Lines look like "SID:home:flag". For example, "ORCL:/u01/oracle:Y" gives oid
				// "ORCL" and home "/u01/oracle". Comment lines and lines without a second field
				// are skipped.
				while ((curline = oratabb.readLine()) != null) {
					if (curline.startsWith("#")) {
						continue;
					}
					StringTokenizer tokenizer = new StringTokenizer(curline,":");
					if (tokenizer.hasMoreTokens() == false) {
						continue;
					}
					oid = tokenizer.nextToken();
					if (tokenizer.hasMoreTokens() == false) {
						continue;
					}
					home = tokenizer.nextToken();
					// The first exact SID match ends the scan. For "*" lines, the last one seen
					// before a match is remembered.
					if (oid.compareTo(OraSid) == 0) {
						//if the entered SID matches the oratab entry use its home and stop
						oracleDBHome = home;
						logEvent(this, "dbg","ORACLE_HOME from oratab is "+oracleDBHome);
						break;
					} else if (oid.compareTo("*") == 0) {
						//remember the generic '*' entry of oratab
						GenoraPath = home;
					}
				}
				// On UNIX a set environment variable overrides the oratab match, which is the
				// reverse of the Windows order.
				oratabb.close();
				//if ORACLE_HOME is set in the environ use it
				if (env_OracleHome.compareTo("") != 0 && env_OracleHome.compareTo("null") != 0)
					oracleDBHome = env_OracleHome;
				
				//if ORACLE_HOME is not set anywhere use generic value and return
				if(oracleDBHome.compareTo("") == 0)
				{
					// The generic "*" entry is used only when neither a SID match nor the
					// environment gave a home.
					if (GenoraPath.compareTo("") != 0){
						oracleDBHome = GenoraPath;
						logEvent(this, "dbg","Using generic ORACLE_HOME from oratab - "+oracleDBHome);
						return (oracleDBHome);
					}
					else
					{
						logEvent(this, "err","Could not find ORACLE_HOME in environment or in"+oratabPath+" file");
						return (oracleDBHome);
					}
				}
				logEvent(this, "dbg","Using ORACLE_HOME - "+oracleDBHome);
				return (oracleDBHome);
				
			} catch (IOException fnfe) {
				// When oratab cannot be opened or read, the environment value is used if it is
				// set.
				fnfe.printStackTrace();
				if (env_OracleHome.compareTo("") != 0 && env_OracleHome.compareTo("null") != 0)
					oracleDBHome = env_OracleHome;
			}
		}
        return (oracleDBHome);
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
}
