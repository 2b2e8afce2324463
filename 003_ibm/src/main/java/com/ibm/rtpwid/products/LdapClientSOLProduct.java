package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.MessageTrace;

import unnamed.TEXT;

/**
 * Solaris entry for the LDAP client, built on the LdapSOLProduct settings.
 */
public class LdapClientSOLProduct extends LdapSOLProduct {

    public LdapClientSOLProduct() {

        sKey = "LdapClient";
        sDisplayName = TEXT.get("Product.Ldap.name");
        sVersion = "2.1.0";
        // Holds three %s placeholders, one each for the pkgadd admin file (-a), response file (-r)
        // and package source (-d); all three must be filled.
        sInstallCmd  = "/usr/sbin/pkgadd -a %sldap/LDAPadmin -r %sldap/LDAPresponse -d %sldap IBMldapc";
        sSilentInstallCmd  = sInstallCmd;
        sDisplayName = TEXT.get("Product.LdapClient.name");
        isLDAPServer = false;
        keyPrefix    = "Client";
    }

    //------------------------------------------------------------------------------
    /**
     * Verifies that the product is installed.
     *
     * @return - true if the product is installed
     *         - false otherwise
     */
     //------------------------------------------------------------------------------

    public boolean isInstalled(){
       MessageTrace.LogData(5L, this,
        "isInstalled",
        "",
        false);
         String  sProdName       = null;
         String  sPreReq         = null;
         boolean rc              = false;

       sProdName  = SOLCheckPackage("LdapClientSOLProduct");
       sPreReq    = SOLCheckVersion("LdapClientSOLProduct");
       // Reports installed only when SOLPrereqCheck returns true for the package and version
       // found.
       rc         = SOLPrereqCheck(sProdName,sPreReq);

       if (rc) {
         MessageTrace.LogData(6L, this,
           "isInstalled",
           "TRUE",
           false);
         return true;
       }

       MessageTrace.LogData(6L, this,
         "isInstalled",
         "FALSE",
         false);


       return false;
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
      // Replaces the parent's configure; here the call only records the flag and traces it.
      m_bCallSilent = bCallSilent;
      MessageTrace.LogData(5L, this,
        "configure",
        "EXIT <--",
        false);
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
    //------------------------------------------------------------------------------
    /**
     * Gets the uninstallation command.
     *
     * @return  an empty String; no uninstall command is provided
     */
    //------------------------------------------------------------------------------
    public String getUninstallCmd( boolean bCallSilent) {

       // Returns an empty string, not null.
       return "";
    }
    /* (non-Javadoc)
     * @see com.ibm.rtpwid.suite.Product#getInstallDirectory()
     */
    public String getInstallDirectory() {
        return "";
    }

}
