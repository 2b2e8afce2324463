package com.ibm.rtpwid.products;

import java.io.IOException;

import unnamed.InstallProperties;
import unnamed.TEXT;

/**
 * Windows LDAP client. It keeps the parent's constructor settings and changes only the key,
 * display name and client flags.
 */
public class LdapClientWINProduct extends LdapWINProduct {

    public LdapClientWINProduct() {

        sKey = "LdapClient";
        sDisplayName = TEXT.get("Product.LdapClient.name");
        isLDAPServer = false;
        keyPrefix    = "Client";
    }
    
    //------------------------------------------------------------------------------
    /**
     * Records whether silent mode was requested.
     *
     * @param  bCallSilent - true if running in silent mode
     *                     - false otherwise
     */
    //------------------------------------------------------------------------------
    public  void configure ( boolean bCallSilent ) {
        m_bCallSilent = bCallSilent;
    }

    //------------------------------------------------------------------------------
    /**
    *
    * @param  bCallSilent - true if silent mode is requested
    *                     - false otherwise
    */
    //------------------------------------------------------------------------------
    public  void unconfigure ( boolean bCallSilent ) {
        m_bCallSilent = bCallSilent;
    }

    /* (non-Javadoc)
     * @see com.ibm.rtpwid.suite.Product#getInstallDirectory()
     */
    public String getInstallDirectory() {
        // Returns null rather than a path, as does getUninstallCmd below.
        return null;
    }
    /* (non-Javadoc)
     * @see com.ibm.rtpwid.suite.Product#getUninstallCmd(boolean)
     */
    public String getUninstallCmd(boolean bCallSilent) {
        return null;
    }
    
    /**
     * Command-line check. It prints whether the client is detected; given an argument, it also
     * calls the inherited createResponseFile with a null location.
     */
    public static void main(String[] argv)
                       throws IOException {

        LdapClientWINProduct self             = new LdapClientWINProduct();
          // Find out if the product is installed,
        System.out.println(self.sDisplayName + " is installed: " + self.isInstalled());
        if (argv.length > 0) {
          
            InstallProperties installp = new InstallProperties();
            installp.put("LdapDestination",argv[0]);
            self.setInstallProperties(installp);
            self.createResponseFile(null);
        }
   }
}
