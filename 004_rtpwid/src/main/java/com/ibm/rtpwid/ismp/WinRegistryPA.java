/*
 * Records a product in the Windows registry during installation and removes it on uninstall.
 * install builds a product key under SOFTWARE\IBM with a version subkey beneath it, then writes
 * five string values into that subkey. uninstall deletes the version subkey and, if nothing else
 * remains, the product key too. Both methods derive the same key paths from the configurable
 * properties, each resolved with resolveString when it is used, so install and uninstall must see
 * the same property values to touch the same keys. build declares the registry service that both
 * methods look up.
 */
package com.ibm.rtpwid.ismp;

import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class WinRegistryPA extends ProductAction {
	
	private String lsc = System.getProperty("line.separator");
    /**
     * These defaults apply when the builder leaves a property unset; the properties are offered
     * for editing through WinRegistryPABeanInfo.
     */
    private String versionWindowsReg = "4.0";
    private String productKey = "Product Key";
    private String displayName = "Product Name";
    private String version = "4";
    private String release = "0";
    private String modification = "0";
    private String installPath = "Install Location";
    
    /**
	 * @return the versionWindowsReg
	 */
	public String getVersionWindowsReg() {
		return versionWindowsReg;
	}

	/**
	 * @return the productKey
	 */
	public String getProductKey() {
		return productKey;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}


	/**
	* @return the version
	*/
	public String getVersion() {
		return version;
	}

	/**
	 * @return the release
	 */
	public String getRelease() {
		return release;
	}

	/**
	 * @return the modification
	 */
	public String getModification() {
		return modification;
	}

	/**
	 * @return the installPath
	 */
	public String getInstallPath() {
		return installPath;
	}

	/**
	 * @param ver the versionWindowsReg to set
	 */
	public void setVersionWindowsReg(String ver) {
		versionWindowsReg = ver;
	}

	/**
	 * @param key the productKey to set
	 */
	public void setProductKey(String key) {
		productKey = key;
	}
	
	/**
	* @param n the displayName to set
	*/
	public void setDisplayName(String n) {
		displayName = n;
	}
	
	/**
	* @param v the version to set
	*/
	public void setVersion(String v) {
		version = v;
	}

	/**
	 * @param r the release to set
	 */
	public void setRelease(String r) {
		release = r;
	}

	/**
	 * @param m the modification to set
	 */
	public void setModification(String m) {
		modification = m;
	}

	/**
	 * @param p the installPath to set
	 */
	public void setInstallPath(String p) {
		installPath = p;
	}

    /**
     * Does nothing off Windows. A ServiceException from any registry call is logged as
     * err.internal and swallowed, so it does not abort the install, but it can leave keys created
     * without their values.
     */
    public void install(ProductActionSupport actionSupport) throws ProductException
    {
       traceLog(this,"execute: entry ------------RegisterProductAction------------------->");
        if (!System.getProperty("os.name").startsWith("Windows")) {
            // Nothing to do when not running on Windows
            return;
        }
        traceLog(this,"Register WCM to Registry: entry .....................>");
        try {
              Win32RegistryService w32reg = (Win32RegistryService)getService("win32RegistryService");
              // With productKey "Product Key" and versionWindowsReg "4.0", key is
              // SOFTWARE\IBM\Product Key and currentVersion is SOFTWARE\IBM\Product Key\4.0.
              String key = "SOFTWARE\\IBM\\" + resolveString(getProductKey());
              String currentVersion = key + "\\" + resolveString(getVersionWindowsReg());
              String msg;
              // root 4 is HKEY_LOCAL_MACHINE
              if (!w32reg.keyExists(4,key)){
                  w32reg.createKey(4,
                                   "SOFTWARE\\IBM",
                                   resolveString(getProductKey()));
                  msg = "Create Key: " + key;
                  traceLog(this,msg);
              }
              // The version subkey is created whether or not it already exists, unlike the product
              // key above.
              w32reg.createKey(4,
                               key,
                               resolveString(getVersionWindowsReg()));

              msg = "Create Key: " + currentVersion;
              traceLog(this,msg);
              // Values are written only when both keys exist after the create calls; otherwise
              // install returns without writing anything and without logging an error.
              if (w32reg.keyExists(4,key) && 
                              w32reg.keyExists(4, currentVersion)) {

                  // The value names are fixed and only their data comes from the properties, so
                  // uninstall needs no record of them: it removes the whole version subkey.
                  w32reg.setStringValue(4,
                                            currentVersion,
                                            "DisplayName",
                                            false,
                                            resolveString(getDisplayName()));
                  w32reg.setStringValue(4,
                 		 currentVersion,
                 		 "Version",
                 		 false,
                 		 resolveString(getVersion()));

                  w32reg.setStringValue(4,
                                            currentVersion,
                                            "Release",
                                            false,
                                            resolveString(getRelease()));
                  w32reg.setStringValue(4,
                 		 currentVersion,
                 		 "Modification",
                 		 false,
                 		 resolveString(getModification()));

                  w32reg.setStringValue(4,
                                            currentVersion,
                                            "InstallPath",
                                            false,
                                            resolveString(getInstallPath()));
                  }
             }
             catch (ServiceException se) {
                  String errorMsg = "execute: Service exception" +
                        "product key not found " + se;
                  logEvent(this, "err.internal", errorMsg);
                  se.printStackTrace();
             }

     }

	/**
	 * Mirrors install: the same key paths are rebuilt from the properties, and nothing is deleted
	 * unless the version subkey exists. Registry failures are logged and swallowed in the same
	 * way.
	 */
	public void uninstall(ProductActionSupport actionSupport) throws ProductException
	{
		if (!System.getProperty("os.name").startsWith("Windows")) {
			// Nothing to do when not running on Windows
			return;
		}
		try {
        	Win32RegistryService w32reg = (Win32RegistryService)getService("win32RegistryService");
        	String key = "SOFTWARE\\IBM\\" + resolveString(getProductKey());
        	String currentVersion = key + "\\" + resolveString(getVersionWindowsReg());
            String msg;
          
        	if (w32reg.keyExists(4,currentVersion)) {
                w32reg.deleteKey(4,
                		key,
                		resolveString(getVersionWindowsReg()),
                                true);
                msg = "Delete Key: " + currentVersion;
                traceLog(this,msg);
                 // The product key is removed only when the version key was its last subkey, so
                 // other versions registered under the same product key keep it alive. A null
                 // subkey list counts as empty.
                 String[] subkeys = w32reg.getSubkeyNames(4, key);
                 if (subkeys == null || subkeys.length == 0) {
                 w32reg.deleteKey(4,
                      		   "SOFTWARE\\IBM",
                      		   resolveString(getProductKey()),
                      		   false);
                     msg = "Delete Key: " + key;
                     traceLog(this,msg);
                 }
        	}
		}
		catch (ServiceException se) {
			  String errorMsg = "execute: Service exception " +
			        "product key not found " + se;
				  logEvent(this, "err.internal", errorMsg);
			        se.printStackTrace();
			
		}


	}

  
    /**
     * Declares win32RegistryService as required so that the getService lookups in install and
     * uninstall can find it.
     */
    public void build(ProductBuilderSupport builderSupport) 
    {
         traceLog(this,"build: entry ..................................>");
         builderSupport.putRequiredService("win32RegistryService");
    }
   
    /**
     * Sends trace messages to the log at the "dbg" level.
     */
    public void traceLog(java.lang.Object origin, java.lang.Object msg)
    {
         logEvent(origin, "dbg", msg);
    }
    
}
