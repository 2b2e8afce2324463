package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.AIXProduct;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.rtpwid.util.NumericVersion;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import unnamed.RunExec;
import unnamed.TEXT;

/**
 * AIX entry for the LDAP server. The installp command is chosen from the default locale. Client
 * subclasses reuse this class, changing isLDAPServer and keyPrefix.
 */
public class LdapAIXProduct extends AIXProduct {

    static final String copyright =
              "\n\n"
            + "(C) Copyright Example Corp. 2001.\n"
            + "(C) Copyright Sample Software Ltd., a subsidiary of Example Corp. 2001.\n"
            + "\n";

    /**
     * These are the server defaults; client subclass constructors overwrite them with false and
     * "Client".
     */
    protected boolean   isLDAPServer = true;
    protected String    keyPrefix    = "Server";
    protected NumericVersion minVersion;

    public LdapAIXProduct() {

        sKey = "Ldap";
        sDisplayName = TEXT.get("Product.Ldap.name");
        sVersion = "2.1";
        // The locale is read once at construction, so a later change of default locale does not
        // alter the command.
        String lang = java.util.Locale.getDefault().getLanguage();
           System.out.println("Locale = " + java.util.Locale.getDefault());
           System.out.println("Language = " + lang);
       // Each language selects one message fileset. Any language not listed, including an empty
       // one, falls back to en_US.
       if (lang.equals("pt")) {
           sInstallCmd  = "/usr/sbin/installp -acgNQqwX -e /tmp/InstMgr.log -d %sldap ldap.server.rte ldap.msg.pt_BR";
       } else if (lang.equals("fr")) {
           sInstallCmd  = "/usr/sbin/installp -acgNQqwX -e /tmp/InstMgr.log -d %sldap ldap.server.rte ldap.msg.fr_FR";
       } else if (lang.equals("de")) {
           sInstallCmd  = "/usr/sbin/installp -acgNQqwX -e /tmp/InstMgr.log -d %sldap ldap.server.rte ldap.msg.de_DE";
       } else if (lang.equals("it")) {
           sInstallCmd  = "/usr/sbin/installp -acgNQqwX -e /tmp/InstMgr.log -d %sldap ldap.server.rte ldap.msg.it_IT";
       } else if (lang.equals("es")) {
           sInstallCmd  = "/usr/sbin/installp -acgNQqwX -e /tmp/InstMgr.log -d %sldap ldap.server.rte ldap.msg.es_ES";
       } else if (lang.equals("ja")) {
           sInstallCmd  = "/usr/sbin/installp -acgNQqwX -e /tmp/InstMgr.log -d %sldap ldap.server.rte ldap.msg.ja_JP";
       } else if (lang.equals("ko")) {
           sInstallCmd  = "/usr/sbin/installp -acgNQqwX -e /tmp/InstMgr.log -d %sldap ldap.server.rte ldap.msg.ko_KR";
       } else if (lang.equals("zh")) {
           // Only country TW gets zh_TW; every other Chinese locale, including one with no
           // country, gets the Zh_CN fileset.
           if(java.util.Locale.getDefault().getCountry().equals("TW")) {
               sInstallCmd  = "/usr/sbin/installp -acgNQqwX -e /tmp/InstMgr.log -d %sldap ldap.server.rte ldap.msg.zh_TW";
           } else {
               sInstallCmd  = "/usr/sbin/installp -acgNQqwX -e /tmp/InstMgr.log -d %sldap ldap.server.rte ldap.msg.Zh_CN";
           }
       } else {
           sInstallCmd  = "/usr/sbin/installp -acgNQqwX -e /tmp/InstMgr.log -d %sldap ldap.server.rte ldap.msg.en_US";
       }
       // Silent and interactive installs run the same command.
       sSilentInstallCmd = sInstallCmd;
       // Built from the "2.1" set above. Subclass constructors run after this one, so a sVersion
       // they assign does not change minVersion.
       minVersion        = new NumericVersion( sVersion );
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

        // lslpp must report ldap.server.rte (ldap.client.rte for the client) at exactly sVersion.
        sProdName  = AIXCheckPackage("LdapAIXProduct");
        sPreReq    = AIXCheckVersion("LdapAIXProduct");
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
     * No response file is needed for this product; the call is only traced.
     *
     * @param  sLocation - the fully qualified path to the response file.
     * @exception IOException
     *               declared for the overridden method.
     *
     */
    //------------------------------------------------------------------------------

    public  void createResponseFile ( String sLocation )
                         throws IOException {
          MessageTrace.LogData(5L, this,
        "createResponseFile",
        "Exit <--",
        false);
    }

  /**
   * Returns "English" when the language or country is empty, or when no directory named
   * lang_country exists under sInstDir plus "ldap/". Otherwise it returns the English name of the
   * language, e.g. "German" for de_DE with that directory present. sInstDir must end with a
   * separator.
   */
  protected String getLanguage() {
        java.util.Locale locale = java.util.Locale.getDefault();
        String lang    = locale.getLanguage();
        String country = locale.getCountry();
        if (lang.equals(""))        return "English";
        if (country.equals(""))     return "English";
        File   langInstall = new File( sInstDir + "ldap/" + lang + "_" + country);
        if (langInstall.exists() && langInstall.isDirectory()) {
            return locale.getDisplayLanguage(java.util.Locale.ENGLISH);
        }
        return "English";
    }
    //------------------------------------------------------------------------------
    /**
     * <p>
     * Perform post-install tasks
     * <p>
     * @param  bCallSilent - true if running in silent mode
     *                     - false otherwise
     */
    //------------------------------------------------------------------------------

    public  void configure ( boolean bCallSilent ) {
      MessageTrace.LogData(5L, this,
        "configure",
        "Enter <--",
        false);
      m_bCallSilent = bCallSilent;

      // Only zh with country CN runs the link script; zh_TW and all other locales do nothing here.
      // The script's output is not used.
      String lang = java.util.Locale.getDefault().getLanguage();
      if(lang.equals("zh")) {
           if(java.util.Locale.getDefault().getCountry().equals("CN")) {
             RunExec Exec = new RunExec();
             System.out.println("Calling Link_zh_CN.sh ");
             Exec.execGetOutput( sInstDir + "instmgr/Link_zh_CN.sh");
           }
      }
      MessageTrace.LogData(6L, this,
        "configure",
        "Exit <--",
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

       // Returns an empty string, not null, unlike the Windows entries.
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
        return "ldap.server.rte";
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
