package com.ibm.rtpwid.products;

import com.ibm.rtpwid.suite.WIDWIN;

/**
 * <p>This is a helper class for IBM Personal Communications</p>
 */
public class Pcom
{

  /**
   * Copyright Notice
   */
   static final String copyright =
    "\n\n(C) Copyright Example Corp. 2001." +
    "\n(C) Copyright Sample Software Ltd., an Example Corp. affiliate 2001." +
    "\n\n";

  /**
   * Define the Pcom Platform ProductID
   */
  private static final String c_sPID = "{E990B6D0-283D-11D5-AB5B-00609486D307}";
  private static final String c_sProdKey = "SOFTWARE\\IBM\\Personal Communications";
  /**
   * Ends with the same GUID as c_sPID; keep the two in sync.
   */
  private static final String c_sUninstKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\{E990B6D0-283D-11D5-AB5B-00609486D307}";

  private String fsc = System.getProperty("file.separator");

  protected WIDWIN m_widTools = new WIDWIN();

    /**
     * Windows Temp file name path
     */
  private String m_sWinTemp;


  /**
   * <p>Method used to return the readonly Pcom Platform GUID string</p>
   *
   * @return The Pcom Platform GUID string
   */
  public String getPID()
  {
    return c_sPID;
  }

  /**
   * <p>Method used to identify if Personal Communications has previously been
   * installed on target machine</p>
   *
   * @return Flag indicating if previous install exists
   */
  public boolean isInstalled()
  {
    boolean bRC = false;
    // check for registry key
    int rc = m_widTools.ccode.jDoesRegistryKeyExist(1,
                                                    c_sProdKey );
    // The version is read only when the product key exists.
    if (rc == 1)
    {
      String sVersion = getVersion();
      // Requires a version string starting with "55". A value like "5.5" does not match, and a
      // null version means not installed.
      if(sVersion != null && sVersion.startsWith("55") )
        bRC = true;
    }
    return bRC;
  }

  /**
   * <p>Returns the path to the root install directory</p>
   *
   * @return The path to the install directory
   */
  public String getInstallDirectory()
  {
    String sPath = null;
    String szSubKey = "SOFTWARE\\IBM\\Personal Communications\\CurrentVersion\\Installation Directory";
    // An empty member name reads the key's default value.
    String szMember = "";

    sPath = m_widTools.ccode.jGetRegistryStringValue(1,
                                          szSubKey, szMember);
    // Adds a trailing separator so callers can append file names; C:\PCOM becomes C:\PCOM\. A null
    // path is returned unchanged.
    if(sPath != null && !sPath.endsWith(fsc))
      sPath += fsc;
    return sPath;
  }

  /**
   * <p>Method used to return the installed version of Personal Communications</p>
   *
   * @return Version String
   */
  public String getVersion()
  {
    String sVersion = null;
    String szSubKey = "SOFTWARE\\IBM\\Personal Communications\\CurrentVersion\\VersionNumber";
    String szMember = "";

    sVersion = m_widTools.ccode.jGetRegistryStringValue(1,
                                          szSubKey, szMember);

    return sVersion;
  }

}
