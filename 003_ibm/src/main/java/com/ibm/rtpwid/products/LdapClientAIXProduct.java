package com.ibm.rtpwid.products;

import com.ibm.rtpwid.util.MessageTrace;

import unnamed.TEXT;

/**
 * AIX LDAP client. The parent constructor runs first and picks a locale-based server command,
 * which is replaced below.
 */
public class LdapClientAIXProduct extends LdapAIXProduct {

    static final String copyright =
              "\n\n"
            + "(C) Copyright Example Corp. 2001.\n"
            + "(C) Copyright Sample Software Ltd., a subsidiary of Example Corp. 2001.\n"
            + "\n";

    public LdapClientAIXProduct() {

        sKey = "LdapClient";
        sDisplayName = TEXT.get("Product.LdapClient.name");
        // Assigned after the parent has already built minVersion, so minVersion keeps the parent's
        // value; both are "2.1" here.
        sVersion = "2.1";
        // Replaces the parent's server command; no language message fileset is installed for the
        // client.
        sInstallCmd  = "/usr/sbin/installp -acgNQqwX -e /tmp/InstMgr.log -d %sldap ldap.client.rte";
        sSilentInstallCmd = sInstallCmd;
        // These two fields mark this entry as the client rather than the server.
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

       // lslpp must report ldap.client.rte at exactly sVersion.
       sProdName  = AIXCheckPackage("LdapClientAIXProduct");
       sPreReq    = AIXCheckVersion("LdapClientAIXProduct");
       rc         = AIXPrereqCheck(sProdName,sPreReq);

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
      // Only records the flag; the zh_CN link script run by the parent's configure is not run for
      // the client.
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

       return "";
    }

    /* (non-Javadoc)
     * @see com.ibm.rtpwid.suite.Product#getInstallDirectory()
     */
    public String getInstallDirectory() {
        return "";
    }


    /* (non-Javadoc)
     * @see com.ibm.rtpwid.suite.AIXProduct#AIXCheckPackage(java.lang.String)
     */
    public String AIXCheckPackage(String sAIXProduct) {
        return "ldap.client.rte";
    }


    /* (non-Javadoc)
     * @see com.ibm.rtpwid.suite.AIXProduct#AIXCheckVersion(java.lang.String)
     */
    public String AIXCheckVersion(String sAIXProduct) {
        return sVersion;
    }


    /* (non-Javadoc)
     * @see com.ibm.rtpwid.suite.AIXProduct#AIXPrereqCheck(java.lang.String, java.lang.String)
     */
    public boolean AIXPrereqCheck(String sProdName, String sPreReq) {
        return isVersionInstalled(sProdName, sPreReq);
    }
}
